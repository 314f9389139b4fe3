package nc;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ads.AdListener;
import app.ads.BannerAdCallback;
import ltd.linfei.voicerecorderpro.R;

/**
 * The rewarded-ad trial: loads the rewarded ad the subscription screen offers, and tells whether
 * the user has earned the trial by watching one. The trial lasts while the app's process does.
 */
public class PurchaseChecker {
    /** The loaded ad not yet shown, or null. */
    public static RewardedAd rewardedAd;
    private static boolean trialActive = false;

    public final Activity activity;

    public PurchaseChecker(Activity activity) {
        this.activity = activity;
    }

    /** Whether the ad trial unlocks the pro features. */
    public static boolean isPurchased() {
        return trialActive;
    }

    public static boolean isTrialActive() {
        return trialActive;
    }

    /** Called when the user has watched a rewarded ad to its end. */
    public static void startTrial() {
        trialActive = true;
    }

    public void loadAd(final AdListener listener) {
        load(new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                listener.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
                listener.onAdFailed();
            }
        });
    }

    public void checkPurchase(final BannerAdCallback callback) {
        load(new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
                callback.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                rewardedAd = null;
                callback.onAdFailed();
            }
        });
    }

    private void load(RewardedAdLoadCallback loadCallback) {
        RewardedAd.load(activity, activity.getString(R.string.rewarded_ad_unit_id), new AdRequest.Builder().build(), loadCallback);
    }
}
