/*
 * Runs ApplyEffectTask synchronously on a three-second 440 Hz tone and checks the rewritten file's
 * length, frequency and level for a tempo, a pitch and a gain setting.
 */
package app.audio.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.callback.ProgressCallback;

/** Adjust's export: the working copy is decoded, stretched/shifted by SoundTouch and rewritten. */
@RunWith(RobolectricTestRunner.class)
public class ApplyEffectTaskTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each call writes a fresh Audio.wav in its own new folder, so the two runs in the gain test
     * never share a file; done must already be set when call() returns.
     */
    private WavFiles apply(float tempo, float pitchCents, float gainDb) throws Exception {
        File copy = WavFiles.write(new File(folder.newFolder(), "Audio.wav"), 48000, 3.0,
                t -> (float) (0.4 * Math.sin(2 * Math.PI * 440 * t)));
        final boolean[] done = {false};
        ProgressCallback callback = new ProgressCallback() {
            @Override
            public void onResult(int id, Object result) {
                done[0] = true;
            }
        };
        // The Adjust handler passes the working copy as both input and output.
        new ApplyEffectTask(TaskQueue.getInstance(), copy.getPath(), tempo, pitchCents, gainDb,
                copy.getPath(), callback).call();
        assertTrue(done[0]);
        return WavFiles.read(copy);
    }

    @Test
    public void tempoTwoHalvesTheDurationAndKeepsThePitch() throws Exception {
        WavFiles out = apply(2.0f, 0f, 0f);
        // Tempo 2 turns 3.0 s into 1.5 s, and the frequency window of 0.3 to 1.2 s stays inside
        // the shorter output.
        assertEquals(1.5, out.seconds(), 0.15);
        assertEquals(440, out.frequency(0.3, 1.2), 15);
    }

    @Test
    public void plusTwelveSemitonesDoublesTheFrequency() throws Exception {
        // 1200 cents is twelve semitones, one octave, so 440 Hz should read as 880 while the
        // length stays 3 s.
        WavFiles out = apply(1.0f, 1200f, 0f);
        assertEquals(3.0, out.seconds(), 0.2);
        assertEquals(880, out.frequency(0.5, 2.5), 20);
    }

    @Test
    public void gainOnlyScalesTheLevel() throws Exception {
        WavFiles plain = apply(1.0f, 0f, 0f);
        WavFiles out = apply(1.0f, 0f, -6f);
        assertEquals(3.0, out.seconds(), 0.05);
        // -6 dB is a factor of 10^(-6/20), about 0.501, so the RMS ratio against the unchanged run
        // should be 0.5 within 0.02.
        assertEquals(0.5, out.rms(0.5, 2.5) / plain.rms(0.5, 2.5), 0.02);
    }
}
