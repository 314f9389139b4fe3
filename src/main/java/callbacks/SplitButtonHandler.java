/*
 * On message code 2341, enables the split button only when the current waveform frame has no split
 * yet; other codes are ignored.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.AudioSplitActivity;
import ltd.linfei.voicerecorderpro.module.Split;

public class SplitButtonHandler extends Handler {

    public final AudioSplitActivity activity;

    public SplitButtonHandler(AudioSplitActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2341) {
            Split alredy = activity.waveScrollView.getCurrentFrameSplit();
            // An existing split at this frame turns the button off; no split turns it on.
            if (UnitUtils.isNotNull(alredy)) {
                activity.doImage.setEnabled(false);
            } else {
                activity.doImage.setEnabled(true);
            }
        }
    }
}
