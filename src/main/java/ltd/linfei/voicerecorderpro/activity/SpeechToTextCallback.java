/*
 * Once the operation reports done, posts to the main looper to close the wait dialog, hide the
 * upgrade button, show the retry button and remove the purchase layout.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * 用于处理语音转文本操作结束后的回调。
 *
 * 该类实现了 SpeechToTextActivityCM.OnDoneListener 接口。
 */
public class SpeechToTextCallback implements SpeechToTextActivityCM.OnDoneListener {

    public final SpeechToTextActivityCM activity;

    /**
     * 构造函数，用于初始化 SpeechToTextCallback 的实例。
     *
     */
    public SpeechToTextCallback(SpeechToTextActivityCM activity) {
        this.activity = activity;
    }

    /**
     * 操作完成时调用该方法。
     * 在主线程中隐藏等待对话框，并设置相关按钮的显示状态。
     */
    @Override
    public void onDone() {
        // Posting to the main looper lets onDone be called from any thread while the view changes
        // still run on the UI thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            activity.showWaitDialog(false);
            activity.upgradeButton.setVisibility(View.INVISIBLE);
            activity.retryButton.setVisibility(View.VISIBLE);
            activity.purchaseLayout.setVisibility(View.GONE);
        });
    }

}
