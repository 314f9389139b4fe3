/*
 * Runnable that hides the wait dialog and then reacts to a finished order record. A null record
 * only hides the dialog.
 */
package callbacks;

import app.account.OrderRecord;
import app.billing2.BillingConstants;
import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BasePurchaseActivity;

public final class PurchaseResultRunnable implements Runnable {
    public final BasePurchaseActivity.PurchaseActivityHandler owner;

    public final OrderRecord result;

    @Override
    public final void run() {
        BasePurchaseActivity.PurchaseActivityHandler handler = this.owner;
        OrderRecord record = this.result;
        handler.activity.showWaitDialog(false);
        if (record != null) {
            // Only an OK result with version 2 counts. retryCount rises on each such result, but
            // the success message and onPurchaseFlowFailed run only when it first reaches 1, so a
            // second delivery shows nothing.
            if (record.state == BillingConstants.PayResult.OK && record.version == 2) {
                BasePurchaseActivity purchaseActivity = handler.activity;
                ++purchaseActivity.retryCount;
                if (handler.activity.retryCount == 1) {
                    UiUtils.showMessage(handler.activity, handler.activity.getString(R.string.txt_subs_succeed));
                    handler.activity.onPurchaseFlowFailed(record);
                }
            }
        }
    }

    public PurchaseResultRunnable(BasePurchaseActivity.PurchaseActivityHandler owner, OrderRecord record) {
        this.owner = owner;
        result = record;
    }
}
