package app.ads;

/**
 * Load result of a rewarded ad requested through PurchaseChecker.checkPurchase.
 */
public interface BannerAdCallback {
    void onAdClosed();

    void onAdFailed();

    void onAdLoaded();
}
