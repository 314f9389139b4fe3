package ads;

/**
 * Load result of a rewarded ad requested through PurchaseChecker.loadAd.
 */
public interface AdListener {
    void onAdFailed();

    void onAdClicked();

    void onAdLoaded();
}
