/*
 * Runnable that captures an effect, a path, a volume and an item index. When run, it asks the
 * FmodSound singleton to play the activity's source audio with that effect. Playback events go to
 * a ChangeVoicePlayListener built with the same index, which ties them to the item that started
 * them. Because sourcePath is read at run time, its value when the runnable executes is the one
 * used.
 */
package callbacks;

import com.demon.fmodsound.FmodAudioEffectBean;
import com.demon.fmodsound.FmodSound;

import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity;
import ltd.linfei.voicerecorderpro.activity.ChangeVoicePlayListener;

public final class EffectPlayRunnable implements Runnable {

    public final ChangeVoiceActivity activity;

    public final FmodAudioEffectBean effect;

    public final String path;

    public final float volume;

    public final int index;

    public EffectPlayRunnable(ChangeVoiceActivity activity, FmodAudioEffectBean effect, String path, float volume, int index) {
        this.activity = activity;
        this.effect = effect;
        this.path = path;
        this.volume = volume;
        this.index = index;
    }

    @Override
    public final void run() {
        ChangeVoiceActivity activity = this.activity;
        FmodAudioEffectBean audioEffectBean = this.effect;
        String path = this.path;
        float volume = this.volume;
        int index = this.index;
        FmodSound.getInstance().doPlayEffectSound(activity.sourcePath, audioEffectBean, path, volume, new ChangeVoicePlayListener(activity, index));
    }
}
