/*
 * Drives the change-voice screen end to end under Robolectric with real media tools: ffmpeg
 * creates and measures audio, ffprobe reads durations, and FmodSound decodes the effect files. The
 * first test saves an effect directly through SaveEffectTask. The second starts on MainActivity3_,
 * records through RecorderDialog with a tone from RecordServiceTest.feed, and follows the
 * activity-for-result into ChangeVoiceActivity_ and back again. Screens run on the paused main
 * looper, so idle alternates looper runs with real sleeps. Each wait is a bounded loop on
 * isFinishing or on a started activity.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.demon.fmodsound.FmodSound;

import app.dialog.RecorderDialog;
import app.start.ExternalStorage;
import ltd.linfei.audiolab.recorder.service.RecordServiceTest;
import ltd.linfei.voicerecorderpro.R;
import settings.SettingsHelper;
import app.util.SpUtils;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ChangeVoiceBean;

/** Change voice: the pack from raw/files.zip is listed and a chosen effect is saved. */
@RunWith(RobolectricTestRunner.class)
public class ChangeVoiceActivityTest {

    /** External storage must read as mounted before FileUtils loads (it fixes the storage root then). */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static String probe(String path) throws Exception {
        // Prints only the container duration as a bare number, such as 2.000000, which callers
        // parse as a double.
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    @Test
    public void savingTheFastEffectWritesAShorterRecording() throws Exception {
        // A fresh directory under the JVM temp directory, made unique by nanoTime.
        File dir = new File(System.getProperty("java.io.tmpdir"), "voice-" + System.nanoTime());
        dir.mkdirs();
        File wav = new File(dir, "hello.wav");
        // ffmpeg's lavfi sine source makes a 3 s tone, and exit code 0 is required before the test
        // goes on.
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=duration=3", wav.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        Audio audio = new Audio(wav.getPath());
        audio.setDuration(3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeVoiceActivity_.class).putExtra("audio", audio);
        ChangeVoiceActivity_ activity = Robolectric.buildActivity(ChangeVoiceActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Five effects are listed. Index 3 is the fast effect, whose config is shown later to
        // contain tempo 1.5.
        assertEquals(5, activity.effectAdapter.getItemCount());
        ChangeVoiceBean fast = activity.effectBeans.get(3);
        // The effect file's bytes are decoded into the config text that SaveEffectTask takes; it
        // is the same text later searched for "tempo":1.5.
        String effect = new String(FmodSound.getInstance().decodeEffect(Files.readAllBytes(Paths.get(fast.getFilePath()))));
        new SaveEffectTask(activity, effect, activity.outputPath, "", 0.5f, 13).run();
        // Waits up to 200 × 25 ms, or 5 s, for the save to finish the activity.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // tempo 1.5: three seconds become two
        assertEquals(2.0, Double.parseDouble(probe(activity.outputPath)), 0.1);
        // After the save, the original path also probes at 2 s instead of its 3 s.
        assertEquals(2.0, Double.parseDouble(probe(wav.getPath())), 0.1);
        assertTrue(activity.isFinishing());
    }

    /**
     * The main screen's Change sound: holding the dialog's button records (a 5 kHz tone here), the
     * change-voice screen opens with that recording, the background track is chosen and the save
     * comes back to the main screen as a recording whose low band holds the background.
     */
    @Test
    public void changeSoundRecordsThroughTheDialogAndSavesWithTheBackground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ExternalStorage.mount();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.MANAGE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        SettingsHelper.applyAll();
        // Chooses WAV as the recording format in the LIN.FEI preferences. commit writes
        // synchronously, so the value is in place when the screens are built.
        SpUtils.getInstance("LIN.FEI").prefs.edit().putString("format", "WAV").commit();
        // 1.5 s of a 5 kHz tone at amplitude 0.2 lies far above the 500 Hz band measured later, so
        // the recording's low band is nearly silent.
        RecordServiceTest.feed(1.5, t -> (float) (0.2 * Math.sin(2 * Math.PI * 5000 * t)));
        MainActivity3_ main = Robolectric.buildActivity(MainActivity3_.class).setup().get();
        idle(500);
        main.findViewById(R.id.lltChangeSound).performClick();
        idle(500);
        RecorderDialog dialog = (RecorderDialog) main.getSupportFragmentManager().findFragmentByTag("RecorderDialog");
        long down = SystemClock.uptimeMillis();
        // Presses the record button at (10, 10), holds it through 1.5 s of looper runs and sleeps,
        // then releases it. Both events share the down time, as one gesture requires.
        dialog.recordButton.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(1500);
        dialog.recordButton.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowActivity.IntentForResult opened = null;
        // Polls for up to 100 × 50 ms until the main screen has started an activity for result.
        for (int i = 0; i < 100 && opened == null; i++) {
            idle(50);
            opened = shadowOf(main).getNextStartedActivityForResult();
        }
        assertEquals(ChangeVoiceActivity_.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(25, opened.requestCode);
        Audio recorded = (Audio) opened.intent.getSerializableExtra("audio");
        double seconds = Double.parseDouble(probe(recorded.getPath()));
        // The recording lasts as long as the signal fed, 1.5 s.
        assertEquals(1.5, seconds, 0.1);
        double quiet = lowBandVolume(recorded.getPath());
        // Below -60 dB in the low band, so any rise after the save can be set down to the
        // background.
        assertTrue("low band " + quiet, quiet < -60);

        ChangeVoiceActivity_ voice = Robolectric.buildActivity(ChangeVoiceActivity_.class, opened.intent).setup().get();
        idle(100);
        tap(voice.effectListView, 3); // Fast: tempo 1.5
        idle(100);
        assertTrue(voice.effectConfigPath.contains("\"tempo\":1.5"));
        tap(voice.bgmListView, 1); // the pack's background track
        idle(100);
        assertTrue(voice.bgmPath.endsWith("Tone.mp3"));
        FmodSound.getInstance().stopPlayer();
        voice.findViewById(R.id.tv_change_voice_save).performClick();
        // Waits up to 300 × 50 ms, or 15 s, for the save to finish the screen.
        for (int i = 0; i < 300 && !voice.isFinishing(); i++) {
            idle(50);
        }
        assertTrue(voice.isFinishing());
        Audio saved = (Audio) shadowOf(voice).getResultIntent().getSerializableExtra("audio");
        // -1 is Activity.RESULT_OK.
        assertEquals(-1, shadowOf(voice).getResultCode());
        // the saved recording: readable, two thirds as long, and with the background under 500 Hz
        assertEquals(seconds / 1.5, Double.parseDouble(probe(saved.getPath())), 0.1);
        double low = lowBandVolume(saved.getPath());
        // Above -50 dB, where the input was below -60 dB, shows that the background fills the low
        // band.
        assertTrue("low band " + low, low > -50);
        // back on the main screen the recording is listed and opened in the player
        shadowOf(main).receiveResult(opened.intent, -1, shadowOf(voice).getResultIntent());
        idle(200);
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity_.class.getName(), player.getComponent().getClassName());
        assertEquals(saved.getPath(), ((Audio) player.getSerializableExtra("audio")).getPath());
    }

    /** Taps the icon of a list's item, laid out as on a phone screen. */
    private static void tap(RecyclerView list, int position) {
        // Measures and lays out the list at 1080×1200 first. Without a layout the RecyclerView has
        // no view holders, and findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1200);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_effect_item).performClick();
    }

    /** Mean volume in dB below 500 Hz (three low-pass stages), read by ffmpeg's volumedetect. */
    private static double lowBandVolume(String path) throws Exception {
        // Three 500 Hz low-pass stages steepen the cut so that the 5 kHz tone is mostly removed.
        // volumedetect prints mean_volume to stderr, which is merged into the output read here.
        Process p = new ProcessBuilder("ffmpeg", "-nostdin", "-i", path, "-af",
                "lowpass=f=500,lowpass=f=500,lowpass=f=500,volumedetect", "-f", "null", "-").redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        p.waitFor();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("mean_volume: (-?[0-9.]+) dB").matcher(out);
        // When there is no mean_volume line the result is -200, which passes the below -60 check
        // and fails the above -50 one.
        return m.find() ? Double.parseDouble(m.group(1)) : -200;
    }

    private static void idle(long ms) throws InterruptedException {
        // In 10 ms steps, runs the tasks already due on the main looper and then sleeps. Unlike
        // settle in RecordServiceTest, it never moves the looper clock forward.
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
