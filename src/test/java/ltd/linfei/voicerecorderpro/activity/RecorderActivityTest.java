/*
 * Exercises the record screen end to end under Robolectric, with AudioRecord fed a tone. Each open
 * binds a freshly created RecordService binder and builds RecorderActivity_ from an intent, made
 * directly or taken from the main screen's started activities. The main looper is then stepped
 * with settle while recording runs. Results are read from the activity's result intent and from
 * the files written: length, waveform, markers plist and probed format. The static screen field is
 * shared by settle, which draws it each step, and by stopLeftOver, which stops a recording left
 * running. Tests clear it once they have stopped recording themselves.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio2.ShadowAdtsExtractor;
import app.audio2.ShadowMp4Muxer;
import app.audio.playback.AudioPlayerTest;
import app.audio.state.PlayState;
import app.dialog.BottomMenuDialog;
import app.dialog.RecordTimePickerDialog;
import app.plist.PlistStore;
import app.start.ExternalStorage;
import app.recorder.RecordState;
import app.util.FileUtils;
import app.util.SpUtils;
import ltd.linfei.audiolab.recorder.service.RecordService;
import ltd.linfei.audiolab.recorder.service.RecordServiceTest;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Marker;
import settings.SettingsHelper;

/**
 * The record screen as the main screen opens it, with Robolectric's AudioRecord fed a tone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RecorderActivityTest {
    /**
     * Sample rate used in the size checks, e.g. 44 + 2 × 48000 × 4 = 384044 bytes for two seconds
     * of WAV.
     */
    static final int RATE = 48000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    Application app;

    @Before
    public void setUp() {
        // External storage must read as mounted before FileUtils loads (it fixes the storage root then).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // Without this grant the screen could not start AudioRecord.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** A recording a failed test left running is stopped, so its capture thread does not outlive the test. */
    @After
    public void stopLeftOver() throws InterruptedException {
        // Acts only when the shown screen is a RecorderActivity with a bound service. The static
        // field is reset afterwards so the next test starts with no screen.
        if (screen instanceof RecorderActivity && ((RecorderActivity) screen).recordService != null) {
            ((RecorderActivity) screen).stopRecording();
            settle(300);
        }
        screen = null;
    }

    /**
     * Queues seconds of tone for Robolectric's AudioRecord to return; the screen-recording tests
     * call it too.
     */
    static void feedTone(double seconds) {
        RecordServiceTest.feedTone(seconds);
    }

    /** The screen on show: Robolectric never draws a window, so settle draws it each frame as the device would. */
    static Activity screen;

    static void settle(long ms) throws InterruptedException {
        // Steps in 50 ms of looper time with only 10 ms of real sleep each, so capture threads get
        // time to run. For example, settle(1000) makes 20 steps: 1000 ms of looper clock and about
        // 200 ms of real time. A count that is not a multiple of 50 rounds up.
        for (long t = 0; t < ms; t += 50) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (screen != null) {
                View decor = screen.getWindow().getDecorView();
                // Drawing is skipped until the decor view has a size, since a bitmap cannot be
                // created with zero width or height.
                if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                    decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
                }
            }
        }
    }

    RecorderActivity_ open(Intent intent) throws InterruptedException {
        // Each open builds its own RecordService, and the binder is registered under its component
        // so the activity's bindService receives it.
        IBinder binder = Robolectric.buildService(RecordService.class).create().get().onBind(intent);
        ComponentName name = new ComponentName(app, RecordService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name, binder);
        RecorderActivity_ activity = Robolectric.buildActivity(RecorderActivity_.class, intent).setup().get();
        screen = activity;
        // Idling runs the connection callback if the shadowed bindService delivered it.
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.recordService == null) {
            // Robolectric shadows only the int-flag bindService; the API 34 overload with
            // BindServiceFlags does not reach the connection, so it is connected here.
            activity.serviceConnection.onServiceConnected(name, binder);
        }
        return activity;
    }

    Intent intent(String format) {
        // commit writes synchronously, so the screen created next reads this format.
        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", format).commit();
        return new Intent(app, RecorderActivity_.class).putExtra("folderPath", tmp.getRoot().getPath());
    }

    /**
     * Feeds 2 s, records about 1 s, adds a marker, records about 1.5 s more, then stops. The
     * looper runs 2.5 s, but the file should hold only the 2.0 s that was fed.
     */
    Audio recordTwoSeconds(String format) throws Exception {
        feedTone(2.0);
        RecorderActivity_ activity = open(intent(format));
        settle(1000);
        assertEquals(RecordState.RECORDING, activity.recordService.getState());
        // The recorded length at the moment of the click is where the marker should be stored.
        long markedAt = activity.recordedDuration;
        activity.findViewById(R.id.imgAddMarker).performClick();
        settle(1500);
        activity.findViewById(R.id.imgStop).performClick();
        settle(500);
        // Stopping ends the screen with RESULT_OK and the saved Audio in the result.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Audio audio = (Audio) shadowOf(activity).getResultIntent().getSerializableExtra("audio");
        assertNotNull(audio);
        assertEquals(2000, audio.getDuration());
        assertTrue(new File(audio.getPath()).isFile());
        // The waveform file must be longer than 320 bytes.
        assertTrue(new File(FileUtils.getWaveformPath(audio.getPath())).length() > 80 * 4);
        // The marker added while recording is in the recording's markers plist at its position.
        List<Marker> markers = PlistStore.readMarkers(FileUtils.getMarkersPath(audio.getPath()));
        // Exactly one marker, named "1", at the recorded position taken just before the click.
        assertEquals(1, markers.size());
        assertEquals(markedAt, markers.get(0).duration);
        assertEquals("1", markers.get(0).name);
        return audio;
    }

    @Test
    public void wavRecordingHasTheFedLength() throws Exception {
        Audio audio = recordTwoSeconds("wav");
        assertTrue(audio.getPath().endsWith(".wav"));
        // 44 header bytes plus two seconds of 48000 frames at four bytes each: 384044 bytes.
        assertEquals(44 + 2 * RATE * 4, new File(audio.getPath()).length());
    }

    /** Settings → format → MP3, then the main screen's record button: the recording is an MP3. */
    @Test
    public void choosingMp3InSettingsMakesTheNextRecordingAnMp3() throws Exception {
        // Starts from the upper-case WAV preference, so the format screen has to change it to MP3.
        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", "WAV").commit();
        MainActivity3_ main = openMain();
        main.leftImage.performClick(); // the settings icon
        // Settings is built from the intent that main started.
        ActivityController<SettingsActivity_> settings = Robolectric.buildActivity(SettingsActivity_.class,
                shadowOf(main).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.cltFormat).performClick();
        Intent chooseFormat = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(SetFormatActivity_.class.getName(), chooseFormat.getComponent().getClassName());
        SetFormatActivity_ format = Robolectric.buildActivity(SetFormatActivity_.class, chooseFormat).setup().get();
        format.findViewById(R.id.txtFmtMp3).performClick();
        // Choosing MP3 unticks the WAV box.
        assertTrue(!format.wavCheckBox.isChecked());
        format.finish();
        // Pausing and resuming settings makes it refresh the format text from the stored
        // preference.
        settings.pause().resume();
        assertEquals("MP3", settings.get().formatText.getText().toString());

        // With the format chosen, main's record button starts the record screen, whose intent is
        // opened below.
        main.modeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        feedTone(2.0);
        RecorderActivity_ recorder = open(shadowOf(main).getNextStartedActivity());
        settle(1000);
        recorder.findViewById(R.id.imgStop).performClick();
        settle(500);
        // Recording has already stopped, so stopLeftOver is told there is nothing to stop.
        screen = null;
        Audio audio = (Audio) shadowOf(recorder).getResultIntent().getSerializableExtra("audio");
        assertTrue(audio.getPath().endsWith(".mp3"));
        // ffprobe must be installed on the test machine; its trimmed output is the container name
        // alone.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=format_name",
                "-of", "default=nw=1:nk=1", audio.getPath()).start();
        assertEquals("mp3", new String(ffprobe.getInputStream().readAllBytes()).trim());
        String probed = RecordServiceTest.probe(audio.getPath());
        // The probed duration must be within 0.1 s of the fed 2.0 s.
        assertEquals(probed, 2.0, RecordServiceTest.duration(probed), 0.1);
        // Every fed sample is in the file, behind the 1105 samples of delay that LAME puts first.
        assertTrue(probed, RecordServiceTest.duration(probed) >= 2.0 + 1105.0 / RATE);
    }

    /**
     * The ADTS extractor and MP4 muxer shadows apply to this test only, for the M4A path.
     */
    @Test
    @Config(shadows = {ShadowAdtsExtractor.class, ShadowMp4Muxer.class})
    public void m4aFormatPreferenceGivesAnM4a() throws Exception {
        Audio audio = recordTwoSeconds("m4a");
        assertTrue(audio.getPath().endsWith(".m4a"));
        String probed = RecordServiceTest.probe(audio.getPath());
        assertTrue(probed, probed.contains("sample_rate=48000") && probed.contains("channels=1"));
        assertEquals(2.0, RecordServiceTest.duration(probed), 0.1);
    }

    /** The main screen as the app opens it, its list showing the storage root. */
    static MainActivity3_ openMain() throws InterruptedException {
        // Storage is mounted and the storage permissions granted before the main screen reads its
        // root folder.
        ExternalStorage.mount();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        SettingsHelper.applyAll();
        MainActivity3_ main = Robolectric.buildActivity(MainActivity3_.class).setup().get();
        // Polls up to 50 times at 100 ms until the list fragment has a parent folder. It does not
        // assert, so main is returned even if loading never finished.
        for (int i = 0; i < 50 && main.currentFragment2.parentFolder == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    @Test
    public void scheduleModeRecordsFromThePickedStartToThePickedEnd() throws Exception {
        MainActivity3_ main = openMain();
        main.findViewById(R.id.lltSchedule).performClick();
        // The picker starts at the next whole minute: leave the test a few seconds before it.
        long toNextMinute = 60000 - System.currentTimeMillis() % 60000;
        // If under 5 s remain, e.g. 2500 ms, it sleeps 2600 ms so the offered start is almost a
        // full minute ahead.
        if (toNextMinute < 5000) {
            Thread.sleep(toNextMinute + 100);
        }
        main.modeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecordTimePickerDialog picker = (RecordTimePickerDialog) main.getSupportFragmentManager()
                .findFragmentByTag("RecordTimePickerDialog");
        // The picker offers the next whole minute as the start, then a minute after it as the end.
        picker.confirmButton.performClick();
        // The first confirm accepts the start, the second the end; main then starts the recorder
        // with both times.
        picker.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(main).getNextStartedActivity();
        long start = request.getLongExtra("startTime", 0);
        long end = request.getLongExtra("endTime", 0);
        // The start lies in the future and the window is exactly 60000 ms.
        assertTrue(start > System.currentTimeMillis());
        assertEquals(60000, end - start);

        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", "wav").commit();
        feedTone(2.0);
        RecorderActivity_ recorder = open(request);
        // A short settle lets the screen read its times and start counting down.
        settle(200);
        // The countdown and the recording's length run on the looper's clock: let it pass to a
        // second before each time (countdownMs and durationLeftMs are what is left at the last tick).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(recorder.countdownMs - 1000));
        // A second before the start, nothing is recording yet.
        assertEquals(RecordState.READY, recorder.recordService.getState());
        // 1500 ms carries the looper past the start.
        settle(1500);
        assertEquals(RecordState.RECORDING, recorder.recordService.getState());
        // About a minute is left once recording starts, within 2000 ms.
        assertEquals(60000, recorder.durationLeftMs, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(recorder.durationLeftMs - 1000));
        // A second before the end, it is still recording.
        assertEquals(RecordState.RECORDING, recorder.recordService.getState());
        // This settle passes the end time; the recorder stops by itself.
        settle(1500);
        screen = null;
        assertEquals(RecordState.FINISH, recorder.recordService.getState());
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Audio audio = (Audio) shadowOf(recorder).getResultIntent().getSerializableExtra("audio");
        // Only 2.0 s was fed, so the file lasts 2000 ms although the window was a minute.
        assertEquals(2000, audio.getDuration());
    }

    /**
     * The float AudioTrack shadow lets the player's written data be counted.
     */
    @Test
    @Config(shadows = AudioPlayerTest.FloatAudioTrack.class)
    public void mixModePlaysThePickedMp3WhileRecording() throws Exception {
        File mp3 = new File(tmp.getRoot(), "music.mp3");
        // ffmpeg must be installed; it writes a 3 s, 220 Hz tone at 48 kHz, and exit code 0 shows
        // it succeeded.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-f", "lavfi", "-i",
                "sine=frequency=220:duration=3", "-ar", "48000", mp3.getPath()).start();
        assertEquals(0, ffmpeg.waitFor());
        MainActivity3_ main = openMain();
        main.findViewById(R.id.lltMix).performClick();
        main.modeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Music, the first entry of the menu, opens the audio picker; it returns the picked file.
        BottomMenuDialog menu = (BottomMenuDialog) main.getSupportFragmentManager().findFragmentByTag("BottomMenuDialog");
        ((ViewGroup) menu.requireView().findViewById(R.id.lltMenuList)).getChildAt(0).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(FilePickerActivity_.class.getName(), pick.getComponent().getClassName());
        // The picker's answer is an Audio carrying the MP3's path and name.
        Audio music = new Audio();
        music.setPath(mp3.getPath());
        music.setName("music");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("audio", music));
        Intent request = shadowOf(main).getNextStartedActivity();
        // Once the picker returns, main starts the recorder with the music path as an extra.
        assertEquals(mp3.getPath(), request.getStringExtra("mixAudioPath"));

        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", "wav").commit();
        feedTone(2.0);
        RecorderActivity_ recorder = open(request);
        settle(1500);
        // Recording has started after 1500 ms while the music plays.
        assertEquals(RecordState.RECORDING, recorder.recordService.getState());
        // Robolectric's track never blocks, so the whole track has been played out by now.
        assertTrue(recorder.player.state.toString(),
                recorder.player.state == PlayState.PLAYING || recorder.player.state == PlayState.FINISH);
        // The player read the MP3 as 3000 ms, within 50 ms.
        assertEquals(3000, recorder.player.info.durationMs, 50);
        // All of it was decoded and written to the track: 3 s of 48 kHz stereo float.
        assertEquals(3 * RATE * 2 * 4, recorder.player.readCount);
        // Stopping the recording should pause the player, which is checked once the result is in.
        recorder.findViewById(R.id.imgStop).performClick();
        settle(500);
        screen = null;
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        assertEquals(PlayState.PAUSE, recorder.player.state);
    }

    @Test
    public void recordButtonOnTheMainScreenPutsTheRecordingInTheList() throws Exception {
        // Main's record button in its default mode opens RecorderActivity_.
        MainActivity3_ main = openMain();
        main.modeIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(RecorderActivity_.class.getName(), request.getComponent().getClassName());

        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", "wav").commit();
        feedTone(2.0);
        RecorderActivity_ recorder = open(request);
        settle(1000);
        recorder.findViewById(R.id.imgStop).performClick();
        settle(500);
        screen = null;
        Intent result = shadowOf(recorder).getResultIntent();
        // The recorder's result goes back to main, which records and lists the file.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
        Audio audio = (Audio) result.getSerializableExtra("audio");
        // The file is saved in the folder that main passed as folderPath.
        assertEquals(new File(request.getStringExtra("folderPath")), new File(audio.getPath()).getParentFile());
        assertTrue(new File(FileUtils.getCacheFilePath(audio.getPath(), "Audio.plist")).isFile());
        assertTrue(new File(FileUtils.getWaveformPath(audio.getPath())).isFile());

        assertListed(main, audio.getName());
    }

    /** Waits for the main list to show a row of that name (the list is refilled in the background). */
    static void assertListed(MainActivity3_ main, String name) throws InterruptedException {
        // Polls up to 50 times at 100 ms. Each pass measures and lays out the list at 1080×1920 so
        // its rows are bound, then collects their names.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 50 && !names.contains(name); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            View list = main.findViewById(R.id.rcvAudioList);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            collectNames(list, names);
        }
        // On failure the message shows every name that was found.
        assertTrue("listed: " + names, names.contains(name));
    }

    /**
     * Walks the view tree depth first and collects the text of every TextView whose id is txtName,
     * in child order.
     */
    static void collectNames(View view, List<String> names) {
        if (view.getId() == R.id.txtName && view instanceof TextView) {
            names.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectNames(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }
}
