package app.audio.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Random;

import app.callback.ProgressCallback;

/** Denoise's export: the working copy runs through the noise suppressor and is rewritten. */
@RunWith(RobolectricTestRunner.class)
public class PcmExportTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void lowersTheNoiseBetweenToneBursts() throws Exception {
        final Random random = new Random(7);
        // 440 Hz bursts at 0.5-1.5 s and 2.5-3.5 s over white noise.
        File copy = WavFiles.write(folder.newFile("Audio.wav"), 48000, 4.0, t -> {
            boolean tone = (t >= 0.5 && t < 1.5) || (t >= 2.5 && t < 3.5);
            double v = (random.nextFloat() * 2 - 1) * 0.03;
            return (float) (tone ? v + 0.5 * Math.sin(2 * Math.PI * 440 * t) : v);
        });
        WavFiles before = WavFiles.read(copy);
        final boolean[] done = {false};
        ProgressCallback callback = new ProgressCallback() {
            @Override
            public void onResult(int id, Object result) {
                done[0] = true;
            }
        };
        // As DenoiseStartHandler joins it: the working copy is input and output.
        new PcmExportTask(TaskQueue.getInstance(), copy.getPath(), copy.getPath(), callback).call();
        assertTrue(done[0]);
        WavFiles after = WavFiles.read(copy);
        assertEquals(before.seconds(), after.seconds(), 0.05);
        double noiseBefore = before.rms(1.7, 2.3);
        double noiseAfter = after.rms(1.7, 2.3);
        assertTrue("noise " + noiseBefore + " -> " + noiseAfter, noiseAfter < noiseBefore / 4);
        // The tone keeps most of its level (the decoder spreads mono over two channels at -3 dB).
        double toneAfter = after.rms(2.7, 3.3);
        assertTrue("tone " + toneAfter, toneAfter > 0.5 / Math.sqrt(2) * 0.707 * 0.8);
    }
}
