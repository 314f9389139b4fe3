/*
 * Turns the result of acknowledging a purchase into a report on the dispatcher's ResultListener.
 * The callback must be a PurchaseRequest, which supplies the purchase, the dispatcher and the
 * action; the BillingController argument is not kept. On success an OrderRecord built from the
 * purchase goes to onPurchaseResult for PURCHASE or to onQueryResult for QUERY, and other actions
 * send nothing.
 */
package app.billing;

import app.account.OrderRecord;
import app.callback.ResultListener;
import billing.PurchaseCallback;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public class PurchaseFlowHandler implements AcknowledgePurchaseResponseListener {
    public final PurchaseCallback callback;

    public PurchaseFlowHandler(BillingController controller, PurchaseCallback callback) {
        this.callback = callback;
    }

    @Override // com.android.billingclient.api.AcknowledgePurchaseResponseListener
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (result.getResponseCode() == 0) {
            if (this.callback != null) {
                PurchaseRequest purchaseRequest = (PurchaseRequest) this.callback;
                BillingDispatcher billingDispatcher = purchaseRequest.controller;
                // Without a listener on the dispatcher, the OrderRecord is not even built.
                if (billingDispatcher.listener != null) {
                    OrderRecord orderRecord = BillingDispatcher.createOrderRecord(billingDispatcher, purchaseRequest.purchase);
                    switch (purchaseRequest.purchaseType) {
                        case PURCHASE:
                            purchaseRequest.controller.listener.onPurchaseResult(orderRecord);
                            return;
                        case QUERY:
                            purchaseRequest.controller.listener.onQueryResult(orderRecord);
                            return;
                        default:
                            return;
                    }
                }
                return;
            }
            return;
        }
        // Any failed acknowledgement sends an empty OrderRecord through onQueryResult, even for a
        // PURCHASE request, instead of going through notifyFailure.
        if (this.callback != null) {
            ResultListener listener = ((PurchaseRequest) this.callback).controller.listener;
            if (listener != null) {
                listener.onQueryResult(new OrderRecord());
            }
        }
    }
}
