package effect;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import ltd.linfei.soundtouchlib.SoundTouchUtil;

/**
 * Runs little-endian PCM bytes through a SoundTouchUtil and returns what it has ready, in the
 * same sample format (bytesPerSample 4 = float, 2 = 16-bit). Without util the bytes pass through.
 */
public class SoundTouchHolder {
    public SoundTouchUtil util = null;
    public int bytesPerSample = 4;
    public float tempo = 1.0f;

    public byte[] process(byte[] data) {
        if (util == null || data == null) {
            return data;
        }
        ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int count = data.length / bytesPerSample;
        float[] samples = new float[count];
        for (int i = 0; i < count; i++) {
            samples[i] = bytesPerSample == 2 ? in.getShort() / 32768.0f : in.getFloat();
        }
        util.putSamples(samples, count);
        // Slower tempi give more samples out than in.
        float[] out = new float[(int) (count / Math.max(tempo, 0.25f)) + 8192];
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        ByteBuffer bytes = ByteBuffer.allocate(out.length * bytesPerSample).order(ByteOrder.LITTLE_ENDIAN);
        int received;
        while ((received = util.receiveSamples(out)) > 0) {
            bytes.clear();
            for (int i = 0; i < received; i++) {
                if (bytesPerSample == 2) {
                    float v = Math.max(-1.0f, Math.min(1.0f, out[i]));
                    bytes.putShort((short) (v * 32767.0f));
                } else {
                    bytes.putFloat(out[i]);
                }
            }
            result.write(bytes.array(), 0, bytes.position());
        }
        return result.toByteArray();
    }
}
