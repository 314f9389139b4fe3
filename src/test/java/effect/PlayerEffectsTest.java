/*
 * Exercises two PCM effects on little-endian 32-bit float buffers: PlaybackTimer, used as a
 * decibel gain with a hard limit, and ProgressDialog2, a block-based denoiser. Helpers pack float
 * arrays into bytes and unpack them again, and an RMS helper measures level over the tail of a
 * signal. Each effect is given init before process, and flush returns whatever the effect still
 * holds.
 */
package effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The player's gain stage and live denoiser on float PCM.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerEffectsTest {

    /**
     * Writes each float as four little-endian bytes, the sample layout the effects take in and
     * give back.
     */
    private static byte[] floats(float... values) {
        ByteBuffer b = ByteBuffer.allocate(values.length * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (float v : values) {
            b.putFloat(v);
        }
        return b.array();
    }

    /**
     * Reverses floats(); any trailing group of fewer than four bytes is ignored by the integer
     * division.
     */
    private static float[] toFloats(byte[] data) {
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        float[] out = new float[data.length / 4];
        for (int i = 0; i < out.length; i++) {
            out[i] = b.getFloat();
        }
        return out;
    }

    @Test
    public void gainScalesByDecibelsAndLimitsToFullScale() {
        PlaybackTimer gain = new PlaybackTimer();
        gain.init(48000, 4, 3);
        // A gain of +6.0206 dB is a factor of 10^(6.0206/20), about 2, so 0.1 becomes 0.2 and -0.2
        // becomes -0.4. The value 0.9 would become 1.8, so it must be clipped to exactly 1.0,
        // which is why the tolerance is zero.
        float[] out = toFloats(gain.process(floats(0.1f, -0.2f, 0.9f), 6.0206f));
        assertEquals(0.2f, out[0], 1e-4);
        assertEquals(-0.4f, out[1], 1e-4);
        assertEquals(1.0f, out[2], 0f);
        // The negative gain halves the sample instead: 0.1 becomes 0.05.
        assertEquals(0.05f, toFloats(gain.applyVolume(floats(0.1f), -6.0206f))[0], 1e-4);
        // Unlike the denoiser, the gain stage returns null from flush.
        assertNull(gain.flush());
    }

    /** Quiet noise is turned down while a louder tone after it passes nearly unchanged. */
    @Test
    public void denoiserLowersTheNoiseFloorButKeepsSpeechLevels() {
        ProgressDialog2 denoiser = new ProgressDialog2();
        denoiser.init(8000, 4, 3);
        // 10 ms blocks of two channels at 8 kHz: 160 samples.
        java.util.Random random = new java.util.Random(1);
        // The input is 20 blocks of noise within ±0.005, and the fixed seed makes every run the
        // same.
        float[] noise = new float[160 * 20];
        for (int i = 0; i < noise.length; i++) {
            noise[i] = (random.nextFloat() - 0.5f) * 0.01f;
        }
        float[] tone = new float[160 * 20];
        for (int i = 0; i < tone.length; i++) {
            tone[i] = (float) Math.sin(i * 0.3) * 0.5f;
        }
        float[] quiet = toFloats(denoiser.process(floats(noise)));
        float[] loud = toFloats(denoiser.process(floats(tone)));
        // Only the last 160-sample block of each signal is compared, after the denoiser has had
        // the earlier blocks to adapt. Its noise RMS must fall below a fifth of the input's.
        assertTrue(rms(quiet, quiet.length - 160) < rms(noise, noise.length - 160) * 0.2);
        // The tone's last-block RMS, about 0.5/√2 ≈ 0.354, must stay within 0.01 of the input's.
        assertEquals(rms(tone, tone.length - 160), rms(loud, loud.length - 160), 0.01);
        // A part block waits for the next call; flush hands it back processed.
        assertEquals(0, denoiser.process(floats(0.1f, 0.1f)).length);
        assertEquals(2, toFloats(denoiser.flush()).length);
    }

    /**
     * Root mean square of samples[from..end), summed in double so that thousands of squared floats
     * lose little precision.
     */
    private static double rms(float[] samples, int from) {
        double sum = 0;
        for (int i = from; i < samples.length; i++) {
            sum += samples[i] * samples[i];
        }
        return Math.sqrt(sum / (samples.length - from));
    }
}
