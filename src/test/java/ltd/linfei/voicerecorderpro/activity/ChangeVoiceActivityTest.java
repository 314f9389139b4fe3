package ltd.linfei.voicerecorderpro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import com.demon.fmodsound.FmodSound;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ChangeVoiceBean;

/** Change voice (J25): the pack from raw/files.zip is listed and a chosen effect is saved. */
@RunWith(RobolectricTestRunner.class)
public class ChangeVoiceActivityTest {

    /** External storage must read as mounted before FileUtils loads (it fixes the storage root then). */
    @Before
    public void mountExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static String probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path).start();
        String out = new String(p.getInputStream().readAllBytes()).trim();
        p.waitFor();
        return out;
    }

    @Test
    public void savingTheFastEffectWritesAShorterRecording() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"), "voice-" + System.nanoTime());
        dir.mkdirs();
        File wav = new File(dir, "hello.wav");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "sine=duration=3", wav.getPath())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor());
        Audio audio = new Audio(wav.getPath());
        audio.setDuration(3000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangeVoiceActivity_.class).putExtra("audio", audio);
        ChangeVoiceActivity_ activity = Robolectric.buildActivity(ChangeVoiceActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, activity.effectAdapter.getItemCount());
        ChangeVoiceBean fast = activity.effectBeans.get(3);
        String effect = new String(FmodSound.getInstance().decodeEffect(Files.readAllBytes(Paths.get(fast.getFilePath()))));
        new SaveEffectTask(activity, effect, activity.outputPath, "", 0.5f, 13).run();
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }

        // tempo 1.5: three seconds become two
        assertEquals(2.0, Double.parseDouble(probe(activity.outputPath)), 0.1);
        assertEquals(2.0, Double.parseDouble(probe(wav.getPath())), 0.1);
        assertTrue(activity.isFinishing());
    }
}
