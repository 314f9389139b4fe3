/*
 * Purchase success callback that clears the usage cache, notifies purchase listeners, and records
 * the purchase time and a 366-day expiry on the activity. It then refreshes the expiry text, hides
 * the wait dialog and sets result -1 (RESULT_OK).
 */
package callbacks;

import app.account.LicenseInfo;
import app.purchase.PurchaseNotifier;
import ltd.linfei.voicerecorderpro.activity.InAppActivity;
import usage.UsageCache;

public class PurchaseSuccessCallback extends app.callback.CallbackBase {

    public final InAppActivity activity;

    public final LicenseInfo purchase;

    public PurchaseSuccessCallback(InAppActivity activity, LicenseInfo purchase) {
        this.activity = activity;
        this.purchase = purchase;
    }

    @Override
    public void k() {
        UsageCache.getInstance().clear();
        PurchaseNotifier.getInstance()
                .notifyPurchased();
        long purchaseTime = purchase.purchaseTime;
        InAppActivity inAppActivity = activity;
        inAppActivity.startTime = purchaseTime;
        // Valid for 366 days from the purchase time
        inAppActivity.validUntil = purchaseTime + (long) 366 * 24 * 3600 * 1000;
        inAppActivity.isExpired = false;
        inAppActivity.updateExpiryText();
        activity.showWaitDialog(false);
        activity.setResult(-1);

    }

}
