/*
 * Turns the result of consuming a purchase into a report for the dispatcher. The callback must be
 * a RestoreRequest, which supplies the purchase, the dispatcher and the action; the
 * BillingController argument and the returned token are ignored. On success the OrderRecord goes
 * to onPurchaseResult for PURCHASE or to onQueryResult for QUERY; other actions, or a missing
 * listener, report nothing.
 */
package app.billing;

import app.account.OrderRecord;
import billing.ConsumeCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

public class PurchaseStepHandler implements ConsumeResponseListener {
    public final ConsumeCallback callback;

    public PurchaseStepHandler(BillingController controller, ConsumeCallback callback) {
        this.callback = callback;
    }

    @Override // com.android.billingclient.api.ConsumeResponseListener
    public void onConsumeResponse(BillingResult result, String str) {
        int code = result.getResponseCode();
        if (code == 0) {
            if (this.callback != null) {
                RestoreRequest restoreRequest = (RestoreRequest) this.callback;
                BillingDispatcher billingDispatcher = restoreRequest.controller;
                if (billingDispatcher.listener != null) {
                    OrderRecord orderRecord = BillingDispatcher.createOrderRecord(billingDispatcher, restoreRequest.purchase);
                    switch (restoreRequest.purchaseType) {
                        case PURCHASE:
                            restoreRequest.controller.listener.onPurchaseResult(orderRecord);
                            return;
                        case QUERY:
                            restoreRequest.controller.listener.onQueryResult(orderRecord);
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            return;
        }
        // Unlike a failed acknowledgement, a failed consume passes its response code on to
        // notifyFailure.
        if (this.callback != null) {
            BillingDispatcher.notifyFailure(((RestoreRequest) this.callback).controller, code);
        }
    }
}
