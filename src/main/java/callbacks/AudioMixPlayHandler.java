/*
 * Handler that loops playback of the mix range: on code 41, when repeat is on, the second player
 * jumps back to rangeStart and plays again.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

public class AudioMixPlayHandler extends Handler {

    public final AudioMixActivity activity;

    public AudioMixPlayHandler(AudioMixActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // With repeat off, or with any other code, the message is ignored.
        if (msg.what == 41 && activity.repeat) {
            activity.player2.seekTo(activity.rangeStart);
            activity.player2.play();

        }

    }

}
