/*
 * Player screen that reloads audio by completing the edit and re-initializing the player, and
 * releases the player before finishing.
 */
package ltd.linfei.voicerecorderpro.activity;

public class AudioDenoiseActivity extends BasePlayerActivity {
    public static final int DEFAULT_INDEX = 0;

    public void reloadAudio() {
        completeEdit(audio);
        initPlayer();
    }

    @Override
    public void finish() {
        releasePlayer();
        super.finish();
    }
}
