package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

import com.android.billingclient.api.y_2;

import app.audio.task.WavFiles;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Split;

/** Studio screens (J17, J20, J21): split saves its pieces when paid; mix and insert stay behind the paywall. */
@RunWith(RobolectricTestRunner.class)
public class StudioScreensTest {

    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void unpaid() {
        y_2.d = false;
    }

    private static Intent open(Class<?> screen, int seconds) throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "studio-" + System.nanoTime());
        dir.mkdirs();
        File wav = WavFiles.write(new File(dir, "six.wav"), 8000, seconds, t -> (float) (0.5 * Math.sin(2 * Math.PI * 440 * t)));
        Audio audio = new Audio(wav.getPath());
        audio.setName("six");
        audio.setFormat("WAV");
        audio.setFrequency(8000);
        audio.setDuration(seconds * 1000L);
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("audio", audio);
    }

    private static double probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return Double.parseDouble(out);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(25);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void paidSplitAtTwoAndFourSecondsSavesThreePieces() throws Exception {
        AudioSplitActivity_ activity = Robolectric.buildActivity(AudioSplitActivity_.class, open(AudioSplitActivity_.class, 6)).setup().get();
        idle();
        activity.waveScrollView.addSplit(new Split(2000L));
        activity.waveScrollView.addSplit(new Split(4000L));
        y_2.d = true;
        activity.leftControl.performClick();
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) idle();

        assertTrue(activity.isFinishing());
        List<Audio> pieces = (List<Audio>) shadowOf(activity).getResultIntent().getSerializableExtra("audios");
        assertEquals(3, pieces.size());
        for (Audio piece : pieces) {
            assertEquals(2.0, probe(piece.getPath()), 0.06);
        }
    }

    @Test
    public void unpaidMixAndInsertOpenTheSubscriptionScreen() throws Exception {
        for (Class<? extends BasePlayerActivity> screen : List.of(AudioMixActivity_.class, AudioInsertActivity_.class)) {
            Intent intent = open(screen, 3);
            BasePlayerActivity activity = Robolectric.buildActivity(screen, intent).setup().get();
            idle();
            activity.leftControl.performClick();

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(SubsActivity_.class.getName(), next.getComponent().getClassName());
            assertFalse(activity.isFinishing());
        }
    }
}
