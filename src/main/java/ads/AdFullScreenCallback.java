package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import nc.PurchaseChecker;

/**
 * A shown rewarded ad is used up: when it closes, or fails to show, the cached ad is dropped and
 * the callback told.
 */
public class AdFullScreenCallback extends FullScreenContentCallback {
    public final PurchaseChecker adManager;
    public final AdCallback callback;

    public AdFullScreenCallback(PurchaseChecker adManager, AdCallback callback) {
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        PurchaseChecker.rewardedAd = null;
        callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        PurchaseChecker.rewardedAd = null;
        callback.onAdClosed();
    }
}
