/*
 * Seek bar listener for the voice-change screen that keeps the time label in step with the bar and
 * moves FmodSound playback when a drag ends. A drag that starts during playback sets isSeeking,
 * and if the player reports state 1 it is paused and isPrepared marks it for resuming.
 * onStopTrackingTouch then seeks, clears isSeeking, and resumes only in that case.
 */
package callbacks;

import android.widget.SeekBar;

import app.util.TimeFormatUtils;
import com.demon.fmodsound.FmodSound;

import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity;

public class ChangeVoiceSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final ChangeVoiceActivity activity;

    public ChangeVoiceSeekListener(ChangeVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for programmatic changes, because fromUser is not checked.
        activity.currentTimeText.setText(TimeFormatUtils.formatDuration(seekBar.getProgress()));

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (FmodSound.getInstance().isPlaying()) {
            activity.isSeeking = true;
            if (FmodSound.getInstance().getState() == 1) {
                FmodSound.getInstance().pausePlayer();
                activity.isPrepared = true;

                return;
            }

        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // If nothing was playing when the drag began, the new bar position is not sent to the
        // player.
        if (activity.isSeeking) {
            FmodSound.getInstance().setPosition(seekBar.getProgress());
            activity.isSeeking = false;
            if (activity.isPrepared) {
                FmodSound.getInstance().resumePlayer();
                activity.isPrepared = false;

            }

        }

    }

}
