/*
 * When onDone fires, starts sign-in through the activity's authProvider with false and a
 * CloudSignInResultCallback whose follow-up listener is null.
 */
package ltd.linfei.voicerecorderpro.activity;

/**
 * 操作完成后请求授权的回调。
 */
public class CloudSignInCallback implements SpeechToTextActivityCM.OnDoneListener {

    public final SpeechToTextActivityCM activity;

    public CloudSignInCallback(SpeechToTextActivityCM activity) {
        this.activity = activity;
    }

    @Override
    public void onDone() {
        activity.authProvider.signIn(false, new CloudSignInResultCallback(activity, null));
    }
}
