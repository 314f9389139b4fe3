package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.Collections;
import java.util.List;

import billing.ProductCallback;
import billing.PurchaseListener;
import billing.PurchaseListener2;

/**
 * Buys one product: loads its details, then launches the Play purchase flow for it. For a
 * subscription the offer of the requested base plan is bought (its offer, when it has one, before
 * the bare base plan). The pass-through data goes with the purchase as obfuscated profile id. The
 * result arrives in BillingController.onPurchasesUpdated, which reaches this task through
 * UpdateCallback.owner().
 */
public class ProductDetailsQueryTask implements ProductCallback {
    public final BillingDispatcher controller;
    public final String[] productIds;
    public final String productType;
    public final app.account.ProductDetails details;

    public ProductDetailsQueryTask(BillingDispatcher controller, String[] productIds, String productType,
                                   app.account.ProductDetails details) {
        this.controller = controller;
        this.productIds = productIds;
        this.productType = productType;
        this.details = details;
    }

    @Override // billing.ProductCallback
    public void run() {
        this.controller.controller.queryProductDetails(this.productIds, this.productType, new PurchaseListener2() {
            @Override
            public void onItemsLoaded(List<ProductDetails> detailsList) {
                launch(detailsList.get(0));
            }

            @Override
            public void onSelected(int code) {
                BillingDispatcher.notifyFailure(controller, code);
            }
        });
    }

    final void launch(ProductDetails productDetails) {
        BillingFlowParams.ProductDetailsParams.Builder params =
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails);
        if (BillingClient.ProductType.SUBS.equals(productDetails.getProductType())) {
            ProductDetails.SubscriptionOfferDetails chosen = null;
            List<ProductDetails.SubscriptionOfferDetails> offers = productDetails.getSubscriptionOfferDetails();
            if (offers != null) {
                for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                    if (offer.getBasePlanId().equals(this.details.name) && (chosen == null || offer.getOfferId() != null)) {
                        chosen = offer;
                    }
                }
            }
            if (chosen == null) {
                BillingDispatcher.notifyFailure(this.controller, BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
                return;
            }
            params.setOfferToken(chosen.getOfferToken());
        }
        BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(Collections.singletonList(params.build()))
                .setObfuscatedProfileId(this.details.note)
                .build();
        BillingController billingController = this.controller.controller;
        billingController.purchaseListener = new UpdateCallback();
        BillingResult result = billingController.billingClient.launchBillingFlow(billingController.activity, flowParams);
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            BillingDispatcher.notifyFailure(this.controller, result.getResponseCode());
        }
    }

    @Override // billing.ProductCallback
    public void cancel() {
    }

    /** Purchase-flow listener through which the controller reaches the task that launched it. */
    class UpdateCallback implements PurchaseListener {
        ProductDetailsQueryTask owner() {
            return ProductDetailsQueryTask.this;
        }
    }
}
