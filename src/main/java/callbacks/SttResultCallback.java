/*
 * Sets the transcription screen's remaining speech-to-text time from a license response, then asks
 * the screen to check its transcription state. Both callbacks write remainingTime before calling
 * checkTranscribeResult.
 */
package callbacks;

import app.callback.CallbackBase;
import com.android.billingclient.api.y_2;

import app.account.LicenseInfo;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public class SttResultCallback extends CallbackBase {
    public final TranscriptionActivity activity;

    public SttResultCallback(TranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g() {
        // Only this path sets -1; the j path always stores 0 or more, so -1 tells
        // checkTranscribeResult that this path ran.
        activity.remainingTime = -1;
        TranscriptionActivity.checkTranscribeResult(activity);
    }

    @Override
    public void j(String response) {
        // The response is parsed into a LicenseInfo only when it is non-empty. Its sttDuration is
        // used only when y_2.i accepts the user and license. Every other case gives 0.
        TranscriptionActivity activity = this.activity;
        long duration;
        if (UnitUtils.isNotEmpty(response)) {
            activity.purchaseInfo = new LicenseInfo(response);
            if (y_2.i(activity.userInfo, activity.purchaseInfo)) {
                duration = activity.purchaseInfo.sttDuration;
            } else {
                duration = 0L;
            }
        } else {
            duration = 0L;
        }

        activity.remainingTime = duration;
        TranscriptionActivity.checkTranscribeResult(this.activity);
    }
}
