/*
 * Handler on the given looper that, on any message whatever its code, resets the merge activity's
 * current frame to zero and then asks it to prepare merge playback.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioMergeActivity;

public class AudioMergeHandler extends Handler {
    public final AudioMergeActivity activity;

    public AudioMergeHandler(AudioMergeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Reset first so the prepared playback starts from the first frame.
        activity.currentFrame = 0;
        activity.prepareMergePlayback();
    }

}
