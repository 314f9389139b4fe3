package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.audio.playback.DeviceAudioTrack;
import app.audio.state.PlayState;
import app.audio.task.WavFiles;
import app.dialog.AudioEffectDialog;
import app.plist.PlistStore;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Marker;

/** The player's controls: speed, pause, seek, markers and next, on a track that plays in device time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceAudioTrack.class)
public class PlayerControlsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void speedOneAndAHalfPlaysInTwoThirdsOfTheTime() throws Exception {
        PlayerActivity_ activity = open(audio("long.wav", 1L, 1.5), null);
        activity.speedText2.performClick();
        idle();
        AudioEffectDialog dialog = (AudioEffectDialog) activity.getSupportFragmentManager().findFragmentByTag("AudioEffectDialog");
        SeekBar slider = dialog.getView().findViewById(R.id.skbEffectValue);
        slider.setProgress(125); // 0.25 + 125 steps of 0.01
        idle();
        assertEquals(1.5f, activity.effectSpeed, 0.001f);

        DeviceAudioTrack.playedSeconds = 0;
        activity.playButton.performClick();
        waitFor(() -> activity.playerController.getPlayState() == PlayState.FINISH);
        assertEquals(1.0, DeviceAudioTrack.playedSeconds, 0.08);
    }

    /** Pausing stops the track; a marker is added at the paused frame; a seek moves on from the dragged frame. */
    @Test
    public void pauseMarkAndSeek() throws Exception {
        Audio audio = audio("memo.wav", 1L, 1.5);
        PlayerActivity_ activity = open(audio, null);
        activity.playButton.performClick();
        waitFor(() -> activity.currentFrame >= 12);
        activity.playButton.performClick();
        waitFor(() -> activity.playerController.getPlayState() == PlayState.PAUSE);
        Thread.sleep(200);
        idle();
        double played = DeviceAudioTrack.playedSeconds;
        int frame = activity.currentFrame;
        Thread.sleep(300);
        idle();
        // nothing more reached the track and the playhead stayed
        assertEquals(played, DeviceAudioTrack.playedSeconds, 0.0);
        assertEquals(frame, activity.currentFrame);
        assertTrue(frame >= 12 && frame < 60);

        activity.addMarkerButton.performClick();
        List<Marker> saved = PlistStore.loadMarkers(audio.getPath());
        assertEquals(1, saved.size());
        assertEquals("1", saved.get(0).name);
        assertEquals(frame * 25L, saved.get(0).duration);
        assertEquals(1, activity.waveScroll.markers.size());
        activity.loadMarkers();
        assertEquals("1", activity.markers.get(0).name);

        // drag the progress bar to 1.0 s and play the remaining half second
        SeekBar.OnSeekBarChangeListener bar = shadowOf(activity.progressBar).getOnSeekBarChangeListener();
        bar.onStartTrackingTouch(activity.progressBar);
        idle();
        activity.progressBar.setProgress(40);
        bar.onStopTrackingTouch(activity.progressBar);
        idle();
        assertEquals(40, activity.currentFrame);
        DeviceAudioTrack.playedSeconds = 0;
        activity.playButton.performClick();
        waitFor(() -> activity.playerController.getPlayState() == PlayState.FINISH);
        assertEquals(0.5, DeviceAudioTrack.playedSeconds, 0.08);
    }

    @Test
    public void nextOpensTheFollowingRecording() throws Exception {
        Audio first = audio("first.wav", 1L, 0.4);
        Audio second = audio("second.wav", 2L, 0.6);
        PlayerActivity_ activity = open(first, new ArrayList<>(Arrays.asList(first, second)));
        activity.nextIcon.performClick();
        waitFor(() -> second.getName().equals(activity.titleText2.getText().toString()));
        assertEquals(2L, activity.audio.getId());
        assertEquals(second.getPath(), activity.playerController.binder.player.path);
        assertEquals(600, activity.playerController.getCurrentTrack().durationMs, 30);
    }

    /** A WAV tone with the waveform file an import writes for it. */
    Audio audio(String name, long id, double seconds) throws Exception {
        File wav = WavFiles.write(folder.newFile(name), 8000, seconds, t -> (float) Math.sin(2 * Math.PI * 440 * t) * 0.4f);
        Audio audio = new Audio(wav.getPath());
        audio.setId(id);
        audio.setSpeed(1f);
        InlinePlayerTest.writeWaveform(audio);
        return audio;
    }

    /** Opens the player on audio (and its list) with the service bound, as PlayerActivityTest does. */
    private PlayerActivity_ open(Audio audio, ArrayList<Audio> list) throws Exception {
        name = new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class);
        binder = Robolectric.setupService(PlaybackService.class).onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity_.class).putExtra("audio", audio);
        if (list != null) {
            ArrayList<Long> ids = new ArrayList<>();
            for (Audio a : list) {
                ids.add(a.getId());
            }
            intent.putExtra("recordIds", ids).putExtra("audioList", list);
        }
        PlayerActivity_ activity = Robolectric.buildActivity(PlayerActivity_.class, intent).setup().get();
        shown = activity;
        // the player's screen is set up: the progress bar counts the recording's 25 ms frames
        waitFor(() -> activity.playerController.getPlayState() == PlayState.READY
                && activity.progressBar.getMax() == (int) audio.getDuration() / 25);
        idle();
        return activity;
    }

    private PlayerActivity_ shown;

    /** Leaving the screen stops its playback, so no player of this test runs on into the next. */
    @After
    public void leave() {
        if (shown != null) {
            shown.finish();
        }
    }

    private ComponentName name;
    private IBinder binder;

    /**
     * Runs the main looper and draws a frame of the wave view, as the device's display does; a
     * player connection the screen opens is connected (Robolectric's bindService does not take
     * BindServiceFlags).
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        if (shown != null) {
            shown.waveView.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
            shadowOf(Looper.getMainLooper()).idle();
            if (shown.playerController.binder == null) {
                shown.playerController.connection.onServiceConnected(name, binder);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
