/*
 * Handler that, on message code 41, pushes the activity's stored repeat flag and volume back into
 * their widgets and moves the second player to the start of the range.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

public class AudioMixHandler extends Handler {

    public final AudioMixActivity activity;

    public AudioMixHandler(AudioMixActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 41) {
            activity.repeatCheck.setChecked(activity.repeat);
            activity.volumeSeekBar.setProgress(activity.volume);
            // This only repositions player2; unlike AudioMixPlayHandler, it does not start
            // playback.
            activity.player2.seekTo(activity.rangeStart);

        }

    }

}
