package ads;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import nc.PurchaseChecker;

/**
 * The user watched the rewarded ad to its end: the ad trial starts.
 */
public class AdShowListener implements OnUserEarnedRewardListener {
    public final PurchaseChecker adManager;
    public final AdCallback callback;

    public AdShowListener(PurchaseChecker adManager, AdCallback callback) {
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        PurchaseChecker.startTrial();
    }
}
