package callbacks;

import app.dialog.AudioEffectSlider;
import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.AudioAdjustActivity;
import ltd.linfei.voicerecorderpro.activity.BasePlayerActivity;

/**
 * On each change, the pitch is stored in effectBase and applied to the player at once. The
 * adjusted audio is saved only after the slider animation finishes.
 */
public class PitchCallback implements AudioEffectSlider.Callback {
    public final AudioAdjustActivity activity;

    public PitchCallback(AudioAdjustActivity audioAdjustActivity) {
        this.activity = audioAdjustActivity;
    }

    @Override
    public void onValueChanged(float value) {
        int flag = AppConstants.flag;
        this.activity.effectBase = value;
        AudioAdjustActivity.refreshActionButtons(this.activity);
        BasePlayerActivity basePlayerActivity = this.activity;
        basePlayerActivity.player.setPitch2(basePlayerActivity.effectBase);
    }

    @Override
    public void onAnimationFinished() {
        AudioAdjustActivity.saveAdjustedAudio(this.activity);
    }
}
