/*
 * Runnable that renders the activity's source audio with one effect and optional background music
 * into a target file through FMOD. Progress goes to a SaveProgressListener that reports back
 * through the activity's handler. The effect JSON is parsed on the worker thread.
 */
package ltd.linfei.voicerecorderpro.activity;

import com.demon.fmodsound.FmodAudioEffectBean;
import com.demon.fmodsound.FmodSound;

public class SaveEffectTask implements Runnable {
    public final ChangeVoiceActivity activity;
    public final String effectJson;
    public final String targetPath;
    public final String bgmPath;
    public final float volume;
    /**
     * Not used for rendering; it is carried to SaveProgressListener, which sends it as arg1 of the
     * final message so the handler chooses between keeping and sharing.
     */
    public final int index;

    public SaveEffectTask(
            ChangeVoiceActivity activity, String effectJson,
            String targetPath, String bgmPath,
            float volume, int index) {
        this.activity = activity;
        this.effectJson = effectJson;
        this.targetPath = targetPath;
        this.bgmPath = bgmPath;
        this.volume = volume;
        this.index = index;
    }

    @Override
    public void run() {
        FmodSound.getInstance().doSaveEffectSound(
                activity.sourcePath,
                activity.gson.fromJson(effectJson, FmodAudioEffectBean.class),
                targetPath,
                bgmPath,
                volume,
                new SaveProgressListener(this)
        );
    }
}
