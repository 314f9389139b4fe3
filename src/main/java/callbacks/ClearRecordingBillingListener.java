/*
 * Callback whose h() shows a fixed message on the speech-to-text activity and then signs the user
 * out there.
 */
package callbacks;

import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivityCM;

public class ClearRecordingBillingListener extends app.callback.CallbackBase {
    public final SpeechToTextActivityCM activity;

    public ClearRecordingBillingListener(SpeechToTextActivityCM speechToTextActivityCM) {
        this.activity = speechToTextActivityCM;
    }

    @Override
    public void h() {
        UiUtils.showMessage(this.activity, "转录时长已清空");
        this.activity.signOut();
    }
}
