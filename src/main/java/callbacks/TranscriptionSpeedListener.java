package callbacks;

import app.dialog.AudioEffectSlider;
import ltd.linfei.voicerecorderpro.activity.BaseTranscriptPlayerControllerActivity;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

/**
 * Speed slider of the transcript screen: every value goes to the player and the speed label, and
 * the speed is saved once the slider settles.
 */
public class TranscriptionSpeedListener implements AudioEffectSlider.Callback {
    public final TranscriptionActivity activity;
    /** The slider's neutral speed (1x). */
    public final float normalSpeed;

    public TranscriptionSpeedListener(TranscriptionActivity activity, float normalSpeed) {
        this.activity = activity;
        this.normalSpeed = normalSpeed;
    }

    @Override
    public void onValueChanged(float value) {
        activity.effectSpeed = value;
        TranscriptionActivity.updateSpeedText(activity);
        activity.playerController.setSpeed3(value);
    }

    @Override
    public void onAnimationFinished() {
        BaseTranscriptPlayerControllerActivity.saveAudioEffects(activity);
    }
}
