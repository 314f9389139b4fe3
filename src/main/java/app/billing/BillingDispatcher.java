package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

import app.account.OrderRecord;
import app.billing2.BillingConstants;
import app.callback.ResultListener;

/**
 * The Google Play channel: one BillingController for the activity it was made with, and the
 * listener of the latest request, which hears every result.
 */
public class BillingDispatcher {
    public final Context context;
    public final BillingController controller;
    public ResultListener listener;

    public BillingDispatcher(Activity activity) {
        this.context = activity;
        this.controller = new BillingController(activity);
    }

    /**
     * A bought purchase as an order record: OK, version 2, the pass-through data given at launch
     * as token.
     */
    public static OrderRecord createOrderRecord(BillingDispatcher dispatcher, Purchase purchase) {
        OrderRecord record = new OrderRecord();
        record.orderId = purchase.getOrderId();
        record.time = purchase.getPurchaseTime();
        Purchase.AccountIdentifiers identifiers = purchase.getAccountIdentifiers();
        record.token = identifiers != null ? identifiers.getObfuscatedProfileId() : null;
        record.state = BillingConstants.PayResult.OK;
        record.version = 2;
        return record;
    }

    /**
     * Finishes bought purchases: an in-app item is consumed, a subscription acknowledged; the
     * handlers then report it for action. An acknowledged subscription is reported at once.
     * Pending purchases are not reported.
     */
    public static void dispatchPurchases(BillingDispatcher dispatcher, BillingConstants.BillingAction action,
                                         String productType, Purchase[] purchases) {
        BillingClient client = dispatcher.controller.billingClient;
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            if (BillingClient.ProductType.INAPP.equals(productType)) {
                client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new PurchaseStepHandler(dispatcher.controller, new RestoreRequest(dispatcher, purchase, action)));
            } else if (!purchase.isAcknowledged()) {
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        new PurchaseFlowHandler(dispatcher.controller, new PurchaseRequest(dispatcher, purchase, action)));
            } else if (dispatcher.listener != null) {
                OrderRecord record = createOrderRecord(dispatcher, purchase);
                if (action == BillingConstants.BillingAction.PURCHASE) {
                    dispatcher.listener.onPurchaseResult(record);
                } else {
                    dispatcher.listener.onQueryResult(record);
                }
            }
        }
    }

    /** Reports a failed request with the billing response code turned into a PayResult. */
    public static void notifyFailure(BillingDispatcher dispatcher, int code) {
        OrderRecord record = new OrderRecord();
        switch (code) {
            case BillingClient.BillingResponseCode.USER_CANCELED:
                record.state = BillingConstants.PayResult.USER_CANCELED;
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                record.state = BillingConstants.PayResult.ITEM_ALREADY_OWNED;
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                record.state = BillingConstants.PayResult.DEVELOPER_ERROR;
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                record.state = BillingConstants.PayResult.QUERY_PRODUCT_FAIL;
                break;
            default:
                record.state = BillingConstants.PayResult.UNSPECIFIED;
                break;
        }
        if (dispatcher.listener != null) {
            dispatcher.listener.onResult(record);
        }
    }
}
