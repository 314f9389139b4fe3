package app.audio.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.AudioClip;
import app.callback.ProgressCallback;

/** Delete blank's detection: silent stretches longer than the given length come back as clips. */
@RunWith(RobolectricTestRunner.class)
public class MonoResampleTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public static float voice(double t) {
        // A buzzing vowel-like sound: 150 Hz with harmonics, syllables at 4 Hz.
        double v = 0;
        for (int h = 1; h <= 8; h++) {
            v += Math.sin(2 * Math.PI * 150 * h * t) / h;
        }
        return (float) (0.3 * v * (0.6 + 0.4 * Math.sin(2 * Math.PI * 4 * t)));
    }

    @Test
    public void findsTheSilentMiddle() throws Exception {
        File audio = WavFiles.write(folder.newFile("a.wav"), 16000, 4.0,
                t -> t >= 1.0 && t < 3.0 ? 0f : voice(t));
        final List<AudioClip> clips = new ArrayList<>();
        ProgressCallback callback = new ProgressCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResult(int id, Object result) {
                clips.addAll((List<AudioClip>) result);
            }
        };
        // As the Delete blank screen joins it: 1000 ms minimum, the audio path twice.
        new MonoResampleTask(TaskQueue.getInstance(), 1000L, audio.getPath(), audio.getPath(), callback).call();
        assertEquals(1, clips.size());
        assertEquals(1000, clips.get(0).startTime, 150);
        assertEquals(3000, clips.get(0).endTime, 350);
        assertTrue(audio.length() > 16000 * 2 * 4);
    }
}
