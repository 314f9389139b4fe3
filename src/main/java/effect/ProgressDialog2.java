package effect;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Live noise suppressor for little-endian PCM (bytesPerSample 4 = float, 2 = 16-bit). Works on
 * 10 ms blocks: it tracks the noise floor as the quietest recent block level and turns blocks
 * near that floor down, by 6 dB per level (0..3), with smoothed gain changes. Input that does not
 * fill a block waits for the next call; flush() returns it processed.
 */
public class ProgressDialog2 {
    public int bytesPerSample = 4;
    public int blockBytes = 0;
    public float floor = -1.0f;
    public float gain = 1.0f;
    public float minGain = 1.0f;
    public byte[] pending = new byte[0];

    public void init(int sampleRate, int bytesPerSample, int level) {
        this.bytesPerSample = bytesPerSample == 2 ? 2 : 4;
        // 10 ms of two channels.
        this.blockBytes = Math.max(1, sampleRate / 100) * 2 * this.bytesPerSample;
        this.minGain = (float) Math.pow(10.0, -6.0 * (Math.max(0, Math.min(3, level)) + 1) / 20.0);
        this.floor = -1.0f;
        this.gain = 1.0f;
        this.pending = new byte[0];
    }

    public byte[] process(byte[] data) {
        if (data == null || blockBytes == 0) {
            return data;
        }
        byte[] in = new byte[pending.length + data.length];
        System.arraycopy(pending, 0, in, 0, pending.length);
        System.arraycopy(data, 0, in, pending.length, data.length);
        int whole = in.length - in.length % blockBytes;
        pending = new byte[in.length - whole];
        System.arraycopy(in, whole, pending, 0, pending.length);
        ByteArrayOutputStream out = new ByteArrayOutputStream(whole);
        for (int off = 0; off < whole; off += blockBytes) {
            byte[] block = suppress(in, off, blockBytes);
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }

    private byte[] suppress(byte[] in, int off, int len) {
        int count = len / bytesPerSample;
        float[] samples = new float[count];
        ByteBuffer src = ByteBuffer.wrap(in, off, len).order(ByteOrder.LITTLE_ENDIAN);
        double energy = 0;
        for (int i = 0; i < count; i++) {
            samples[i] = bytesPerSample == 2 ? src.getShort() / 32768.0f : src.getFloat();
            energy += samples[i] * samples[i];
        }
        float rms = (float) Math.sqrt(energy / Math.max(1, count));
        // The floor follows quieter blocks at once and rises slowly (about 3 dB per second).
        if (floor < 0 || rms < floor) {
            floor = rms;
        } else {
            floor *= 1.0035f;
        }
        float target = rms <= floor * 2.0f + 1e-5f ? minGain : 1.0f;
        ByteBuffer out = ByteBuffer.allocate(len).order(ByteOrder.LITTLE_ENDIAN);
        float step = (target - gain) / count;
        for (int i = 0; i < count; i++) {
            gain += step;
            float v = samples[i] * gain;
            if (bytesPerSample == 2) {
                out.putShort((short) Math.max(-32768, Math.min(32767, Math.round(v * 32768.0f))));
            } else {
                out.putFloat(v);
            }
        }
        return out.array();
    }

    /**
     * @return the held-back input, processed, or null when there is none
     */
    public byte[] flush() {
        if (pending.length < bytesPerSample) {
            pending = new byte[0];
            return null;
        }
        int usable = pending.length - pending.length % bytesPerSample;
        byte[] rest = suppress(pending, 0, usable);
        pending = new byte[0];
        return rest;
    }

    public void release() {
        pending = new byte[0];
        floor = -1.0f;
    }
}
