/*
 * Slider callback that applies a new playback speed live to the activity's player and saves the
 * adjusted audio once the slider animation ends.
 */
package callbacks;

import app.dialog.AudioEffectSlider;
import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.AudioAdjustActivity;

public class AudioAdjustSeekListener implements AudioEffectSlider.Callback {

    public final AudioAdjustActivity activity;

    public AudioAdjustSeekListener(AudioAdjustActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChanged(float rate) {
        if (AppConstants.flag == 0) {

        }

        // playSpeed is also the rate that AudioAdjustHandler passes to the effect task.
        activity.playSpeed = rate;
        AudioAdjustActivity.refreshActionButtons(activity);
        activity.player.setSpeed2(activity.playSpeed);

    }

    @Override
    public void onAnimationFinished() {
        AudioAdjustActivity.saveAdjustedAudio(activity);

    }

}
