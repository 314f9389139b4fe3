package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.IBinder;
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
import app.util.TimeFormatter;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.voicerecorderpro.module.Audio;

/** Tapping a recording opens the player: it shows the duration and playing runs to the end. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPlayerTest.FloatAudioTrack.class)
public class PlayerActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void showsTheDurationAndPlaysToTheEnd() throws Exception {
        File wav = WavFiles.write(folder.newFile("memo.wav"), 8000, 0.5, t -> (float) Math.sin(2 * Math.PI * 440 * t) * 0.4f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(7L);
        audio.setDuration(500);
        audio.setFrequency(8000);
        // The player's service, bound as on a device.
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class);
        IBinder binder = Robolectric.setupService(PlaybackService.class).onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity_.class).putExtra("audio", audio);
        PlayerActivity_ activity = Robolectric.buildActivity(PlayerActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The frame that draws the wave view starts the player, as on a device.
        activity.waveView.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.playerController.binder == null) {
            // BindServiceFlags (API 34+) does not reach Robolectric's connection, so it is connected here.
            activity.playerController.connection.onServiceConnected(name, binder);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TimeFormatter.formatTimeDetailed(500, false), activity.durationText.getText().toString());

        activity.playButton.performClick();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && activity.playerController.getPlayState() != PlayState.FINISH) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(PlayState.FINISH, activity.playerController.getPlayState());
        // The track head (fed with the decoded PCM) reached the end: 0.5 s at 48 kHz, in frames.
        assertEquals(24000, activity.playerController.binder.player.lastPosition, 1200);
    }
}
