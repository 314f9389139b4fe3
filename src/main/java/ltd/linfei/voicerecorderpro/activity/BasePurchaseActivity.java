/*
 * Base for purchase screens. It keeps the billing client, readiness flags and loaded products, and
 * exposes purchaseListener, which receives billing callbacks. Most callbacks are handed to the
 * main thread after a one-second delay through small runnables that reach back into the activity.
 * Subclasses override the hook methods to react to loaded products and purchase outcomes.
 * buildPurchaseData turns a ProductRecord into a ProductDetails whose extra string is picked from
 * resource arrays by product type, and onDestroy ends the billing connection when a client was
 * set.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import callbacks.PurchaseHideRunnable;
import callbacks.PurchaseResultRunnable;

import java.util.Arrays;
import java.util.LinkedHashMap;

import app.account.OrderRecord;
import app.account.ProductDetails;
import app.account.ProductRecord;
import sd.BillingManager;
import app.callback.ResultListener;
import app.billing2.BillingConstants;
import runnables.OrderEventRunnable;
import runnables.ProductsLoadedRunnable;
import app.util.AppConstants;
import app.util.UnitUtils;

import ltd.linfei.voicerecorderpro.R;

public class BasePurchaseActivity extends BaseActivity {

    /**
     * This class never assigns it, so onDestroy skips ending the connection while it is still
     * null.
     */
    public BillingManager billingClient = null;
    public boolean billingReady = false;
    public boolean productsLoaded = false;
    public int retryCount = 0;
    /**
     * LinkedHashMap keeps entries in insertion order, so iterating the products follows the order
     * they were added.
     */
    public LinkedHashMap<String, ProductRecord> products = new LinkedHashMap<>();

    /** The purchase screen's listener; the runnables it posts reach the screen through activity. */
    public abstract class PurchaseActivityHandler implements ResultListener {
        public final BasePurchaseActivity activity = BasePurchaseActivity.this;
    }

    /**
     * Each callback builds a new Handler on the main Looper, so the posted runnables run on the
     * main thread whatever thread the caller is on.
     */
    public final ResultListener purchaseListener = new PurchaseActivityHandler() {
        @Override
        public void onResult(OrderRecord data) {
            // A null record and any state other than ITEM_ALREADY_OWNED both end by posting
            // PurchaseHideRunnable after 1000 ms. Only the already-owned case reacts immediately,
            // on the calling thread.
            if (UnitUtils.isNull(data)) {
                int logLevel = AppConstants.flag;
                new Handler(Looper.getMainLooper()).postDelayed(
                        new PurchaseHideRunnable(this),
                        1000
                );
                return;
            }
            if (data.state == BillingConstants.PayResult.ITEM_ALREADY_OWNED) {
                int logLevel = AppConstants.flag;
                onAlreadyOwned();
            } else {
                int logLevel = AppConstants.flag;
                new Handler(Looper.getMainLooper()).postDelayed(
                        new PurchaseHideRunnable(this),
                        1000
                );
            }
        }

        @Override
        public void onProductDetails(LinkedHashMap<String, ProductRecord> map) {
            // productsLoaded is set before either branch, so it is true even while delivery is
            // still deferred.
            productsLoaded = true;
            // If the wait dialog is showing, delivery is delayed 1000 ms through
            // ProductsLoadedRunnable. Otherwise the dialog is hidden and onProductsLoaded runs at
            // once on the calling thread.
            if (UnitUtils.isNotNull(waitDialogLayout) && waitDialogLayout.getVisibility() == View.VISIBLE) {
                new Handler(Looper.getMainLooper()).postDelayed(
                        new ProductsLoadedRunnable(this, map), 1000
                );
            } else {
                showWaitDialog(false);
                onProductsLoaded(map);
            }
        }

        @Override
        public void onPurchaseResult(OrderRecord data) {
            // Purchase and query results are both wrapped with their record and posted to the main
            // thread one second later, never handled inline.
            new Handler(Looper.getMainLooper()).postDelayed(
                    new PurchaseResultRunnable(this, data), 1000
            );
        }

        @Override
        public void onQueryResult(OrderRecord orderRecord) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    new OrderEventRunnable(this, orderRecord),
                    1000
            );
        }
    };

    public void onProductsLoaded(LinkedHashMap<String, ProductRecord> loadedProducts) {
        int logLevel = AppConstants.flag;
    }

    public void onPurchaseFlowFailed(OrderRecord data) {
        int logLevel = AppConstants.flag;
    }

    public void onAlreadyOwned() {
        int logLevel = AppConstants.flag;
    }

    public void onPurchaseError(OrderRecord purchaseData) {
        int logLevel = AppConstants.flag;
    }

    public ProductDetails buildPurchaseData(ProductRecord productDetails) {
        ProductDetails.Builder builder = new ProductDetails.Builder();
        builder.items = new String[]{productDetails.productId};
        builder.name = productDetails.price;
        builder.icon = productDetails.basePlanId;
        String productType = productDetails.productType;
        builder.note = productType;
        String productKey;

        try {
            String[] productIds = new String[0];
            String[] obfuscatedProfileIds = new String[0];
            String key = null;

            int switchResult = -1;
            // productType "subs" selects 0 and "inapp" selects 1. A null productType throws here and ends up
            // as "err".
            switch (productType.hashCode()) {
                case 3541555: {
                    if (productType.equals("subs")) {
                        switchResult = 0;
                    }
                    break;
                }
                case 100343516: {
                    if (productType.equals("inapp")) {
                        switchResult = 1;
                    }
                    break;
                }
            }
            // Subscriptions look up basePlanId in the plan-id array, and in-app items look up
            // productId in the in-app id array. Any other type leaves both arrays empty and key
            // null.
            switch (switchResult) {
                case 0: {
                    key = productDetails.basePlanId;
                    productIds = getStringArrayRes(R.array.google_play_subscription_product_plan_ids);
                    obfuscatedProfileIds = getStringArrayRes(R.array.google_play_subscription_obfuscated_profile_ids);
                    break;
                }
                case 1: {
                    key = productDetails.productId;
                    productIds = getStringArrayRes(R.array.google_play_inapp_product_ids);
                    obfuscatedProfileIds = getStringArrayRes(R.array.google_play_inapp_obfuscated_profile_ids);
                    break;
                }
            }

            // The id array and the template array are parallel: if key sits at index 2 of
            // productIds, template 2 is formatted with the title and the minutes string. A key
            // missing from the list gives indexOf -1, whose array access throws and falls through
            // to "err"; an unknown product type ends the same way.
            productKey = String.format(obfuscatedProfileIds[Arrays.asList(productIds).indexOf(key)],
                    productDetails.title,
                    getString(R.string.txt_minutes));
        } catch (Exception e) {
            int logLevel = AppConstants.flag;
            productKey = "err";
        }

        String.format("获得透传数据: %s", productKey);
        int logLevel = AppConstants.flag;
        // extra holds "err" whenever the lookup or formatting failed, so callers get that value
        // rather than an exception.
        builder.extra = productKey;
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The connection on the GOOGLE channel is ended after the inherited onDestroy, and only
        // when a client was set.
        if (billingClient != null) {
            billingClient.endConnection(BillingConstants.PayChannel.GOOGLE);
        }
    }
}
