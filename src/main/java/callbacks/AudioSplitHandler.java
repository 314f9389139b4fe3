/*
 * Handler on the given looper that, when message code 2341 arrives, posts a SplitsLoadTask for
 * this activity onto waveScrollView, so the task runs later through that view's queue.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioSplitActivity;

public class AudioSplitHandler extends Handler {
    public final AudioSplitActivity activity;

    public AudioSplitHandler(AudioSplitActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message code is ignored.
        if (msg.what == 2341){
            activity.waveScrollView.post(new SplitsLoadTask(activity));
        }
    }
}
