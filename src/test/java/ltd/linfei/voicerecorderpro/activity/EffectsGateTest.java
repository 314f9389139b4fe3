/*
 * Checks three editing screens under Robolectric: tapping the action button must start
 * SubsActivity_ for a result and must leave the audio file untouched. Each test passes one shared
 * helper the screen class and the request code that screen is expected to use. The helper writes a
 * short WAV into a temporary folder and keeps a copy of its bytes. It then launches the screen
 * with an Audio extra and clicks txtDo. Last, it checks the started intent, its request code and
 * that the file's bytes are unchanged.
 */
package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import app.audio.task.WavFiles;
import com.android.billingclient.api.y_2;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

/** Without the pro flag or a purchase, Denoise, Adjust and Delete blank open the subscription screen. */
@RunWith(RobolectricTestRunner.class)
public class EffectsGateTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so every test writes
     * its WAV afresh.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * y_2.d is static and outlives a single test, so it is set here each time to give every screen
     * the same starting value.
     */
    private void opensSubscription(Class<? extends Activity> screen, int requestCode) throws Exception {
        y_2.d = false;
        // One second at 16000 samples per second of a 440 Hz sine at amplitude 0.3, with the
        // sample function given the time t.
        File wav = WavFiles.write(new File(folder.newFolder(), "take.wav"), 16000, 1.0,
                t -> (float) (0.3 * Math.sin(2 * Math.PI * 440 * t)));
        byte[] before = Files.readAllBytes(wav.toPath());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("audio", new Audio(wav.getPath()));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        // The first idle runs work posted during setup(). The idle after the click runs what the
        // click posted, so the started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.txtDo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SubsActivity_.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        // Byte-for-byte equality shows the gated click did not rewrite the recording.
        assertArrayEquals(before, Files.readAllBytes(wav.toPath()));
    }

    @Test
    public void denoiseNeedsPro() throws Exception {
        opensSubscription(AudioDenoiseActivity_.class, 24);
    }

    @Test
    public void adjustNeedsPro() throws Exception {
        opensSubscription(AudioAdjustActivity_.class, 18);
    }

    @Test
    public void deleteBlankNeedsPro() throws Exception {
        opensSubscription(AudioDelBlankActivity_.class, 23);
    }
}
