/*
 * Handler that reacts to message code 2341 by queueing a SnippetLoader on the crop activity's wave
 * scroll view; other codes are ignored.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.AudioCropActivity;

public class AudioCropHandler extends Handler {

    public final AudioCropActivity activity;

    public AudioCropHandler(AudioCropActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 2341) {
            int val = ltd.linfei.voicerecorderpro.activity.AudioCropActivity_.defaultPosition;
            // View.post runs the loader on the view's UI thread, after work already queued there.
            activity.waveScrollView.post(new SnippetLoader(activity));

        }

    }

}
