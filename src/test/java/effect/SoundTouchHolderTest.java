package effect;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import ltd.linfei.soundtouchlib.SoundTouchUtil;

/** Tempo and pitch changes of decoded float PCM, as the Adjust screen applies them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundTouchHolderTest {
    private static final int RATE = 16000;

    private static SoundTouchHolder holder(float tempo, float pitch) {
        SoundTouchHolder holder = new SoundTouchHolder();
        holder.bytesPerSample = 4;
        holder.util = new SoundTouchUtil();
        holder.util.setSampleRate(RATE);
        holder.util.setChannels(1);
        holder.util.setTempo(tempo);
        holder.util.setPitch(pitch);
        holder.tempo = tempo;
        return holder;
    }

    /** Four seconds of a 440 Hz tone, fed in 100 ms blocks; returns all samples that came out. */
    private static float[] run(SoundTouchHolder holder) {
        ByteBuffer out = ByteBuffer.allocate(RATE * 4 * 8).order(ByteOrder.LITTLE_ENDIAN);
        for (int start = 0; start < RATE * 4; start += RATE / 10) {
            ByteBuffer block = ByteBuffer.allocate(RATE / 10 * 4).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < RATE / 10; i++) {
                block.putFloat((float) (0.5 * Math.sin(2 * Math.PI * 440 * (start + i) / RATE)));
            }
            out.put(holder.process(block.array()));
        }
        holder.util.release();
        out.flip();
        float[] samples = new float[out.remaining() / 4];
        out.asFloatBuffer().get(samples);
        return samples;
    }

    /** Frequency from the rising zero crossings in the middle of the signal. */
    private static double frequency(float[] s) {
        int crossings = 0;
        int from = s.length / 4;
        int to = s.length * 3 / 4;
        for (int i = from + 1; i < to; i++) {
            if (s[i - 1] < 0 && s[i] >= 0) {
                crossings++;
            }
        }
        return crossings * (double) RATE / (to - from);
    }

    @Test
    public void tempoTwoHalvesTheLengthAndKeepsThePitch() {
        float[] out = run(holder(2.0f, 1.0f));
        // Output still held back by the engine is at most a few hundred ms.
        assertEquals(2.0, out.length / (double) RATE, 0.25);
        assertEquals(440, frequency(out), 15);
    }

    @Test
    public void pitchTwoDoublesTheToneAndKeepsTheLength() {
        float[] out = run(holder(1.0f, 2.0f));
        assertEquals(4.0, out.length / (double) RATE, 0.35);
        assertEquals(880, frequency(out), 25);
    }
}
