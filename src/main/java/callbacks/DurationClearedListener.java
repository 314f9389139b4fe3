/*
 * Callback that, when h() fires, shows a fixed message, signs the speech-to-text activity out and
 * then calls showWaitDialog(false) on it.
 */
package callbacks;

import app.callback.CallbackBase;

import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.activity.SpeechToTextActivity;

public class DurationClearedListener extends CallbackBase {
    public final SpeechToTextActivity activity;

    public DurationClearedListener(SpeechToTextActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void h() {
        UiUtils.showMessage(activity, "\u8f6c\u5f55\u65f6\u957f\u5df2\u6e05\u7a7a");
        activity.signOut();
        activity.showWaitDialog(false);
    }

}
