package runnables;

import app.account.OrderRecord;
import ltd.linfei.voicerecorderpro.activity.BasePurchaseActivity;

/**
 * Delivers an owned-purchases (restore) result to the purchase screen, after hiding its wait
 * dialog.
 */
public final class OrderEventRunnable implements Runnable {
    public final BasePurchaseActivity.PurchaseActivityHandler owner;
    public final OrderRecord record;

    public OrderEventRunnable(BasePurchaseActivity.PurchaseActivityHandler owner, OrderRecord record) {
        this.owner = owner;
        this.record = record;
    }

    @Override
    public void run() {
        owner.activity.showWaitDialog(false);
        owner.activity.onPurchaseError(record);
    }
}
