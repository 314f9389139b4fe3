package vad;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import callbacks2.ByteStreamCallback;

/**
 * Judges each 20 ms frame with the detector's VAD and adds the result (1 voice, 0 silence,
 * -1 error) to results. Frames are mixed down to mono 16-bit first.
 */
public class FrameCollector extends ByteStreamCallback {
    private final VadDetector detector;
    private final List<Integer> results;

    public FrameCollector(VadDetector detector, List<Integer> results) {
        this.detector = detector;
        this.results = results;
    }

    @Override
    public void writeBytes(byte[] frame) {
        int channels = Math.max(detector.channels, 1);
        int bytesPerSample = detector.bytesPerSample;
        ByteBuffer in = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        int length = frame.length / bytesPerSample / channels;
        short[] mono = new short[length];
        for (int i = 0; i < length; i++) {
            float sum = 0;
            for (int c = 0; c < channels; c++) {
                sum += bytesPerSample == 4 ? in.getFloat() * 32767.0f : in.getShort();
            }
            mono[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum / channels));
        }
        results.add(detector.vadUtil.process(detector.handle, detector.sampleRate, mono, length));
    }
}
