/*
 * Handler that calls the mix activity's onResetFinished when it receives message code 41 and
 * ignores every other code.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

public class AudioMixRefreshHandler2 extends Handler {

    public final AudioMixActivity activity;

    public AudioMixRefreshHandler2(AudioMixActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 41) {
            // Runs on the looper given to the constructor.
            activity.onResetFinished();

        }

    }

}
