package effect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Gain stage of the player and of the tempo/pitch export: scales little-endian PCM (bytesPerSample
 * 4 = float, 2 = 16-bit) by a gain in dB (0 leaves the samples as they are) and limits the result
 * to full scale. A trailing partial sample is kept for the next call; flush() returns it.
 */
public class PlaybackTimer {
    public int sampleRate = 0;
    public int bytesPerSample = 4;
    public int mode = 0;
    /**
     * Bytes of an incomplete sample carried over to the next call.
     */
    public byte[] tmp = new byte[0];

    public void init(int sampleRate, int bytesPerSample, int mode) {
        this.sampleRate = sampleRate;
        this.bytesPerSample = bytesPerSample == 2 ? 2 : 4;
        this.mode = mode;
        this.tmp = new byte[0];
    }

    public byte[] process(byte[] data, float gainDb) {
        return applyVolume(data, gainDb);
    }

    public byte[] applyVolume(byte[] data, float gainDb) {
        if (data == null) {
            return null;
        }
        byte[] in = data;
        if (tmp.length > 0) {
            in = new byte[tmp.length + data.length];
            System.arraycopy(tmp, 0, in, 0, tmp.length);
            System.arraycopy(data, 0, in, tmp.length, data.length);
        }
        int usable = in.length - in.length % bytesPerSample;
        tmp = new byte[in.length - usable];
        System.arraycopy(in, usable, tmp, 0, tmp.length);
        float gain = (float) Math.pow(10.0, gainDb / 20.0);
        ByteBuffer src = ByteBuffer.wrap(in, 0, usable).order(ByteOrder.LITTLE_ENDIAN);
        ByteBuffer out = ByteBuffer.allocate(usable).order(ByteOrder.LITTLE_ENDIAN);
        while (src.remaining() >= bytesPerSample) {
            float v = (bytesPerSample == 2 ? src.getShort() / 32768.0f : src.getFloat()) * gain;
            v = Math.max(-1.0f, Math.min(1.0f, v));
            if (bytesPerSample == 2) {
                out.putShort((short) (v * 32767.0f));
            } else {
                out.putFloat(v);
            }
        }
        return out.array();
    }

    /**
     * @return the bytes still held back, or null when there are none
     */
    public byte[] flush() {
        byte[] rest = tmp.length > 0 ? tmp : null;
        tmp = new byte[0];
        return rest;
    }

    public void release() {
        tmp = new byte[0];
    }
}
