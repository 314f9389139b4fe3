/*
 * write samples a Signal at each sample time into a 16-bit mono WAV with a fixed 44-byte header.
 * read takes the rate, channels, format and bit depth from that header layout and averages each
 * frame's channels into the mono array. seconds, rms and frequency then measure that array over
 * time windows.
 */
package app.audio.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Writes 16-bit mono test WAVs and reads any WAV the app writes back as mono floats. */
public final class WavFiles {
    public int rate;
    public int channels;
    /**
     * One float per frame, the average of its channels, at a full scale of ±1.
     */
    public float[] mono;

    public interface Signal {
        float at(double seconds);
    }

    public static File write(File file, int rate, double seconds, Signal signal) throws IOException {
        int n = (int) (rate * seconds);
        ByteBuffer b = ByteBuffer.allocate(44 + n * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n * 2).put("WAVE".getBytes()).put("fmt ".getBytes())
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(n * 2);
        for (int i = 0; i < n; i++) {
            // Values are clamped to ±1 before scaling by 32767, so an overshooting signal
            // saturates instead of wrapping.
            float v = Math.max(-1f, Math.min(1f, signal.at(i / (double) rate)));
            b.putShort((short) (v * 32767));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }

    public static WavFiles read(File file) throws IOException {
        byte[] all = new byte[(int) file.length()];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.readFully(all);
        }
        ByteBuffer b = ByteBuffer.wrap(all).order(ByteOrder.LITTLE_ENDIAN);
        WavFiles wav = new WavFiles();
        // Format code 3 means IEEE float samples; every other code is read as 16-bit integers.
        int format = b.getShort(20);
        wav.channels = b.getShort(22);
        wav.rate = b.getInt(24);
        int bits = b.getShort(34);
        // Assumes the data begins at byte 44; for example, 96000 data bytes of 16-bit stereo give
        // 24000 frames.
        int frames = (all.length - 44) / (bits / 8) / wav.channels;
        wav.mono = new float[frames];
        b.position(44);
        for (int i = 0; i < frames; i++) {
            float sum = 0;
            for (int c = 0; c < wav.channels; c++) {
                sum += format == 3 ? b.getFloat() : b.getShort() / 32768f;
            }
            wav.mono[i] = sum / wav.channels;
        }
        return wav;
    }

    public double seconds() {
        return mono.length / (double) rate;
    }

    /** RMS level of the samples between two times. */
    public double rms(double from, double to) {
        // Both ends are rounded down to sample indices and the end is clipped to the array, so a
        // window past the end shrinks; max(1, ...) avoids dividing by zero on an empty window.
        int a = (int) (from * rate);
        int z = Math.min(mono.length, (int) (to * rate));
        double sum = 0;
        for (int i = a; i < z; i++) {
            sum += mono[i] * mono[i];
        }
        return Math.sqrt(sum / Math.max(1, z - a));
    }

    /** Frequency from rising zero crossings between two times. */
    public double frequency(double from, double to) {
        int a = (int) (from * rate);
        int z = Math.min(mono.length, (int) (to * rate));
        int crossings = 0;
        for (int i = a + 1; i < z; i++) {
            if (mono[i - 1] < 0 && mono[i] >= 0) {
                crossings++;
            }
        }
        // Rising crossings per sample, times the rate: a 440 Hz tone over 43200 samples at 48000
        // Hz has about 396 crossings, and 396 × 48000 / 43200 = 440.
        return crossings * (double) rate / (z - a);
    }
}
