/*
 * Handler that, on message 41, calls AudioMixActivity.syncPlaybackToPosition with true;
 * AudioMixRefreshHandler makes the same call with false, and any other message code is ignored
 * here.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

public class AudioMixDoneHandler extends Handler {
    public final AudioMixActivity activity;

    public AudioMixDoneHandler(AudioMixActivity audioMixActivity, Looper looper) {
        super(looper);
        this.activity = audioMixActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 41) {
            AudioMixActivity.syncPlaybackToPosition(this.activity, true);
        }
    }
}
