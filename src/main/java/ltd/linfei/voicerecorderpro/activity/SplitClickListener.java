/*
 * Handles a tap on one split marker. It selects the split in the waveform view and stores on the
 * activity a main-looper handler whose message redraws the frame at split.frame. It then pauses
 * playback first if the player is playing, and otherwise runs the pending action at once.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.audio.state.PlayState;
import ltd.linfei.voicerecorderpro.module.Split;

/**
 * onClick
 */
public class SplitClickListener implements View.OnClickListener {
    public final AudioSplitActivity activity;
    public final Split split;

    public SplitClickListener(AudioSplitActivity activity, Split split) {
        this.activity = activity;
        this.split = split;
    }

    @Override
    public void onClick(View v) {
        activity.waveScrollView.setSelectedSplit(split);
        // The handler is kept on the activity rather than run here, so the redraw can wait until
        // after the pause.
        activity.pendingActionHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                activity.drawFrame(split.frame, true);
            }
        };
        if (activity.player.state == PlayState.PLAYING) {
            activity.pauseForAction();
        } else {
            activity.runPendingAction();
        }
    }
}
