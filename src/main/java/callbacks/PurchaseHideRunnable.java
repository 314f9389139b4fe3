/*
 * Runnable that hides the wait dialog of the purchase activity reached through the given handler.
 */
package callbacks;

import ltd.linfei.voicerecorderpro.activity.BasePurchaseActivity;

public final class PurchaseHideRunnable implements Runnable {
    public final BasePurchaseActivity.PurchaseActivityHandler owner;

    @Override
    public final void run() {
        BasePurchaseActivity.PurchaseActivityHandler handler = this.owner;
        handler.activity.showWaitDialog(false);
    }

    public PurchaseHideRunnable(BasePurchaseActivity.PurchaseActivityHandler handler) {
        this.owner = handler;
    }
}
