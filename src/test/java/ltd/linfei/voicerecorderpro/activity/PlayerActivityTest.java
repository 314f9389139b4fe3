package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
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
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.playback.AudioPlayerTest;
import app.audio.task.WavFiles;
import app.audio.state.PlayState;
import app.delegate.AppConfigPrefs;
import app.start.ExternalStorage;
import app.util.FileUtils;
import app.util.TimeFormatter;
import app.util.WaveformWriter;
import library.folders.RecordingIndex;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;
import settings.SettingsHelper;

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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity_.class).putExtra("audio", audio);
        PlayerActivity_ activity = open(intent);
        assertEquals(TimeFormatter.formatTimeDetailed(500, false), activity.durationText.getText().toString());

        playToTheEnd(activity);
        // The track head (fed with the decoded PCM) reached the end: 0.5 s at 48 kHz, in frames.
        assertEquals(24000, activity.playerController.binder.player.lastPosition, 1200);
    }

    /** From the app's start: an MP3 and an M4A tapped in the main list each open the player and play. */
    @Test
    public void mp3AndM4aTappedInTheMainListPlay() throws Exception {
        ExternalStorage.mount();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        String storage = new File(Environment.getExternalStorageDirectory(), "Rec" + System.nanoTime()).getPath();
        new AppConfigPrefs(RuntimeEnvironment.getApplication()).appRootPath().put(storage);
        SettingsHelper.applyAll();
        recording(new File(SettingsHelper.getRootPath(), "song.mp3"));
        recording(new File(SettingsHelper.getRootPath(), "voice.m4a"));
        MainActivity3_ main = Robolectric.buildActivity(MainActivity3_.class).setup().get();
        for (int i = 0; i < 100 && names(main).size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // what reaches the device's track: the bytes of decoded sound (not silence)
        long[] sound = {0};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            for (byte b : data) {
                sound[0] += b != 0 ? 1 : 0;
            }
        });
        for (String name : new String[]{"song", "voice"}) {
            main.localFragment.onItemClick(names(main).indexOf(name));
            Intent tapped = shadowOf(main).getNextStartedActivity();
            assertEquals(PlayerActivity_.class.getName(), tapped.getComponent().getClassName());
            PlayerActivity_ activity = open(tapped);
            assertEquals(name, activity.titleText2.getText().toString());
            sound[0] = 0;
            playToTheEnd(activity);
            // a second of 48 kHz float PCM went to the track and the head moved through it
            assertTrue(name + ": " + sound[0], sound[0] > 48000 * 4);
            assertEquals(name, 48000, activity.playerController.binder.player.lastPosition, 2400);
            activity.finish();
        }
    }

    /** A one-second tone made by ffmpeg, indexed and with its waveform, as an import leaves it. */
    static void recording(File file) throws Exception {
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=1", "-ar", "48000", file.getPath()).start();
        assertEquals(0, ffmpeg.waitFor());
        FileUtils.prepareDirectory(FileUtils.getHiddenCurrentPath(file.getPath()), false);
        Audio audio = new Audio(file.getPath());
        audio.setId(System.nanoTime());
        audio.setCreated(System.currentTimeMillis());
        boolean[] done = {false};
        WaveformWriter.generateWaveform(audio, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                done[0] |= msg.what == 41;
            }
        });
        for (int i = 0; i < 200 && !done[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        RecordingIndex.saveAudio(audio);
    }

    static List<String> names(MainActivity3_ main) {
        List<String> names = new ArrayList<>();
        if (main.localFragment.listAdapter != null) {
            for (ListItem item : new ArrayList<>(main.localFragment.listAdapter.items)) {
                names.add(item.getName());
            }
        }
        return names;
    }

    /** Opens the player with its service bound, as on a device. */
    private static PlayerActivity_ open(Intent intent) throws InterruptedException {
        return open(intent, true);
    }

    /** Unless setUp, returns once the track is READY, before the frame that sets the screen up. */
    static PlayerActivity_ open(Intent intent, boolean setUp) throws InterruptedException {
        ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), PlaybackService.class);
        IBinder binder = Robolectric.setupService(PlaybackService.class).onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, binder);
        PlayerActivity_ activity = Robolectric.buildActivity(PlayerActivity_.class, intent).setup().get();
        long deadline = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (!setUp && activity.playerController != null && activity.playerController.binder != null
                    && activity.playerController.getPlayState() == PlayState.READY) {
                return activity;
            }
            frame(activity);
            if (activity.playerController.binder == null) {
                // BindServiceFlags (API 34+) does not reach Robolectric's connection, so it is connected here.
                activity.playerController.connection.onServiceConnected(name, binder);
            }
            // ready, and the screen set up: the progress bar counts the recording's 25 ms frames
        } while ((activity.playerController.getPlayState() != PlayState.READY
                || activity.progressBar.getMax() != (int) activity.audio.getDuration() / 25)
                && System.currentTimeMillis() < deadline);
        frame(activity);
        return activity;
    }

    /** Runs the main looper and draws the wave view, as the device's display does (that frame starts the player). */
    private static void frame(PlayerActivity_ activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.waveView.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void playToTheEnd(PlayerActivity_ activity) throws InterruptedException {
        activity.playButton.performClick();
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline && activity.playerController.getPlayState() != PlayState.FINISH) {
            frame(activity);
            Thread.sleep(10);
        }
        assertEquals(PlayState.FINISH, activity.playerController.getPlayState());
    }
}
