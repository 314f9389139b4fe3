/*
 * On message 41, dismisses the progress dialog and finishes ChangeVoiceActivity with result code
 * -1 and no data, unlike ChangeVoiceDoneHandler, which also returns the processed Audio.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity;

public class ChangeVoiceResultHandler extends Handler {
    public final ChangeVoiceActivity activity;

    public ChangeVoiceResultHandler(ChangeVoiceActivity changeVoiceActivity, Looper looper) {
        super(looper);
        this.activity = changeVoiceActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 41) {
            this.activity.progressDialog2.dismiss();
            this.activity.setResult(-1);
            this.activity.finish();
        }
    }
}
