/*
 * Handler that, on message 2341, calls AudioMixActivity.syncPlaybackToPosition with false, the
 * counterpart of AudioMixDoneHandler's call with true; messages with any other code do nothing.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

public class AudioMixRefreshHandler extends Handler {
    public final AudioMixActivity activity;

    public AudioMixRefreshHandler(AudioMixActivity audioMixActivity, Looper looper) {
        super(looper);
        this.activity = audioMixActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2341) {
            AudioMixActivity.syncPlaybackToPosition(this.activity, false);
        }
    }
}
