package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
        boolean started = false;
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && !(started && activity.playState == PlayState.FINISH)) {
            shadowOf(Looper.getMainLooper()).idle();
            started |= activity.playState == PlayState.PLAYING;
            System.out.println("DBG " + activity.playState + " " + activity.playerController.state + " " + activity.playerController.positionMs);
            Thread.sleep(10);
        }
        assertTrue(started);
        assertEquals(PlayState.FINISH, activity.playState);
        // The gain stage and denoiser were built for the decoded format when the player got ready.
        assertEquals(48000, activity.effectProcessor.sampleRate);
    }
}
