/*
 * Passes ad events on to SubsActivity through the holder: a failed load closes the wait dialog, a
 * loaded ad is shown through showRewardedAd, and clicks are ignored.
 */
package ltd.linfei.voicerecorderpro.activity;

import ads.AdListener;

/**
 * 用于处理SubsActivity中广告的回调
 *
 * 该类实现了AdListener接口，用于处理广告加载的回调。
 */
public class SubsAdCallback implements AdListener{

    public final SubsActivity.AdHolder adActivity;

    /**
     * 构造函数，用于初始化SubsAdCallback的实例。
     *
     * @param adActivity 广告关联的SubsActivity对象
     */
    public SubsAdCallback(SubsActivity.AdHolder adActivity) {
        this.adActivity = adActivity;
    }

    /**
     * 当广告加载失败时，关闭等待对话框。
     */
    @Override
    public void onAdFailed() {
        // Only failure closes the wait dialog here; on success the dialog is left to
        // showRewardedAd.
        adActivity.activity.showWaitDialog(false);
    }

    /**
     * 当广告被点击时调用，此处为空方法。
     */
    @Override
    public void onAdClicked() {
    }

    /**
     * 当广告加载成功时，调用SubsActivity中的showRewardedAd方法显示广告。
     */
    @Override
    public void onAdLoaded() {
        adActivity.activity.showRewardedAd();
    }
}
