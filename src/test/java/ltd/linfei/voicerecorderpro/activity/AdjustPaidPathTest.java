package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import app.audio.task.WavFiles;
import app.util.FileUtils;
import com.android.billingclient.api.y_2;
import ltd.linfei.voicerecorderpro.module.Audio;

/** Paid Adjust (J23): speed 2.0 rewrites the recording at half its length and saves Adjust.plist. */
@RunWith(RobolectricTestRunner.class)
public class AdjustPaidPathTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void unpaid() {
        y_2.d = false;
    }

    @Test
    public void speedTwoHalvesTheRecording() throws Exception {
        File wav = WavFiles.write(new File(folder.newFolder(), "take.wav"), 16000, 4.0,
                t -> (float) (0.3 * Math.sin(2 * Math.PI * 440 * t)));
        Audio audio = new Audio(wav.getPath());
        audio.setFormat("WAV");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioAdjustActivity_.class).putExtra("audio", audio);
        AudioAdjustActivity_ activity = Robolectric.buildActivity(AudioAdjustActivity_.class, intent).setup().get();
        // The player loads from the wave view's onDraw, which Robolectric never calls by itself.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 400 && activity.thirdEffectView == null; i++) {
            activity.waveView.draw(canvas);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        y_2.d = true;
        activity.thirdEffectView.callback.onValueChanged(2.0f);
        activity.leftControl.performClick();
        File plist = new File(FileUtils.getCacheFilePath(wav.getPath(), "Adjust.plist"));
        for (int i = 0; i < 400 && activity.status != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        assertTrue(plist.exists());
        assertEquals(2.0, WavFiles.read(wav).seconds(), 0.15);
    }
}
