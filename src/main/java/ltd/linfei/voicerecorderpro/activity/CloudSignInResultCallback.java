/*
 * Bundles the SpeechToTextActivityCM with an optional OnDoneListener for an auth result;
 * CloudSignInCallback passes null for that listener, so any use of it must allow null.
 */
package ltd.linfei.voicerecorderpro.activity;

import auth.AuthResultListener;

/**
 * 用于处理授权结果回调
 *
 * 该类实现了 AuthResultListener 接口。
 */
public class CloudSignInResultCallback implements AuthResultListener {

    public final SpeechToTextActivityCM activity;
    public final SpeechToTextActivityCM.OnDoneListener callback;

    /**
     * 构造函数，用于初始化 CloudSignInResultCallback 的实例。
     *
     */
    public CloudSignInResultCallback(SpeechToTextActivityCM activity, SpeechToTextActivityCM.OnDoneListener callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
