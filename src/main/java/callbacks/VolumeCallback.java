/*
 * Callback for the gain slider: each change stores the value in effectValue and refreshes the
 * action buttons without touching the player, and the adjusted audio is saved once the slider
 * animation finishes.
 */
package callbacks;

import app.dialog.AudioEffectSlider;
import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.AudioAdjustActivity;

public class VolumeCallback implements AudioEffectSlider.Callback {
    public final AudioAdjustActivity activity;

    public VolumeCallback(AudioAdjustActivity audioAdjustActivity) {
        this.activity = audioAdjustActivity;
    }

    @Override
    public void onValueChanged(float value) {
        int flag = AppConstants.flag;
        this.activity.effectValue = value;
        AudioAdjustActivity.refreshActionButtons(this.activity);
    }

    @Override
    public void onAnimationFinished() {
        AudioAdjustActivity.saveAdjustedAudio(this.activity);
    }
}
