package app.billing;

import app.billing2.BillingConstants;
import app.callback.ResultListener;
import billing.ProductCallback;
import billing.QueryListener;

import com.android.billingclient.api.QueryPurchasesParams;

/**
 * Queries owned purchases of productType. The result arrives in BillingController.onQueryPurchasesResponse, which reaches
 * this task through QueryCallback.owner().
 */
public class PurchaseQueryTask implements ProductCallback {
    public final BillingDispatcher controller;
    public final String productType;
    public final ResultListener listener;
    public final BillingConstants.BillingAction purchaseType;

    public PurchaseQueryTask(BillingDispatcher controller, String productType, ResultListener listener, BillingConstants.BillingAction purchaseType) {
        this.controller = controller;
        this.productType = productType;
        this.listener = listener;
        this.purchaseType = purchaseType;
    }

    @Override // billing.ProductCallback
    public void run() {
        BillingController billingController = this.controller.controller;
        String type = this.productType;
        QueryListener callback = new QueryCallback();
        // When the client is not ready, nothing happens and the listener is never called.
        if (billingController.billingClient.isReady()) {
            // Set before validation so the failure reports reach notifyFailure for this task's
            // controller.
            billingController.queryListener = callback;
            // A null type throws only after the listener has been replaced.
            billingController.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(type).build(), billingController);
        }
    }

    @Override // billing.ProductCallback
    public void cancel() {
    }

    /** Query callback through which the controller reaches the task that started the query. */
    class QueryCallback implements QueryListener {
        PurchaseQueryTask owner() {
            return PurchaseQueryTask.this;
        }
    }

}
