package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import app.audio.playback.AudioPlayerTest;
import app.audio.task.WavFiles;
import app.audio.state.PlayState;
import ltd.linfei.voicerecorderpro.module.Audio;

/** The older player opened by an explicit intent plays a WAV recording to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPlayerTest.FloatAudioTrack.class)
public class PlayerActivityV1Test {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void playsAWavRecording() throws Exception {
        File wav = WavFiles.write(folder.newFile("old.wav"), 8000, 0.4, t -> (float) Math.sin(2 * Math.PI * 440 * t) * 0.4f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(3L);
        audio.setDuration(400);
        audio.setSpeed(1f);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityV1_.class).putExtra("audio", audio);
        PlayerActivityV1_ activity = Robolectric.buildActivity(PlayerActivityV1_.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && activity.playState != PlayState.FINISH) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PlayState.FINISH, activity.playState);
        // The track head (fed with the decoded PCM) reached the end: 0.4 s at 48 kHz, in frames.
        assertEquals(19200, activity.playerController.positionMs, 1200);
        // The gain stage and denoiser were built for the decoded format when the player got ready.
        assertEquals(48000, activity.effectProcessor.sampleRate);
    }

    /** A save from the recorder counts against the record limit; at the limit the unpaid user gets the subscription page. */
    @Test
    public void recordCounterAtItsLimitOpensTheSubscriptionPage() throws Exception {
        File wav = WavFiles.write(folder.newFile("rec.wav"), 8000, 0.2, t -> 0.1f);
        Audio audio = new Audio(wav.getPath());
        audio.setSpeed(1f);
        RuntimeEnvironment.getApplication().getSharedPreferences("SubsPref", 0).edit().putInt("recordCount", 3).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivityV1_.class)
                .putExtra("audio", audio).putExtra("fromRecorder", true);
        PlayerActivityV1_ activity = Robolectric.buildActivity(PlayerActivityV1_.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && activity.effectProcessor == null) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubsActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("SubsPref", 0).getInt("recordCount", -1));
    }
}
