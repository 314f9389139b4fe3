/*
 * Any message, whatever its what, rewinds the activity's current frame to zero and then
 * reinitialises its second player on the given looper.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioInsertActivity;

public class AudioInsertResetHandler extends Handler {
    public final AudioInsertActivity activity;

    public AudioInsertResetHandler(AudioInsertActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The frame is zeroed before initPlayer2 runs.
        activity.currentFrame = 0;
        activity.initPlayer2();
    }
}
