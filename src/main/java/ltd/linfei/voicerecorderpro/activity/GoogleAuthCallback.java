package ltd.linfei.voicerecorderpro.activity;

import auth.AuthListener;

/**
 * 用于Google登录回调。
 *
 * 该类实现了 AuthListener 接口，持有所属的 SpeechToTextActivityCM。
 */
public class GoogleAuthCallback implements AuthListener {

    /**
     * Only carries the activity that GoogleAuthResultCallback reads as session.activity.
     */
    public final SpeechToTextActivityCM activity;

    /**
     * 构造函数，用于初始化 GoogleAuthCallback 的实例。
     *
     */
    public GoogleAuthCallback(SpeechToTextActivityCM activity) {
        this.activity = activity;
    }

}
