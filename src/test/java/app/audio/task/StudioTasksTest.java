/*
 * Builds mono 16-bit tone or silence WAVs, runs the trim, split, merge, insert and mix tasks on
 * them through TaskQueue, and checks the outputs by reading WAV headers and sample peaks directly.
 * Each task reports through a Done callback, whose latch the test awaits for up to 20 s before
 * measuring.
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
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.audio.AudioClip;
import app.callback.ProgressCallback;

/**
 * The studio's cutter tasks decode a WAV written here through the native decoder and write the
 * result the way the editor screens start them.
 */
@RunWith(RobolectricTestRunner.class)
public class StudioTasksTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void trimKeepsTheChosenRange() throws Exception {
        // 6000 ms at 8000 Hz is 48000 samples of a tone at amplitude 0.5.
        File src = writeWav(folder.newFile("six.wav"), 8000, 6000, 0.5);
        String out = new File(folder.getRoot(), "crop.wav").getPath();
        List<AudioClip> clips = new ArrayList<>();
        // One main clip from 1000 to 3000 ms, so the crop should last 2000 ms within 60 ms.
        clips.add(clip(src, 1000, 3000, true));
        Done done = new Done();
        new TrimTask(TaskQueue.getInstance(), clips, out, done).call();
        assertTrue(done.latch.await(20, TimeUnit.SECONDS));
        assertEquals(2000, durationMs(new File(out)), 60);
    }

    @Test
    public void splitWritesOnePiecePerRange() throws Exception {
        File src = writeWav(folder.newFile("six.wav"), 8000, 6000, 0.5);
        List<AudioClip> clips = new ArrayList<>();
        // Consecutive points cut 0 to 6000 ms into three 2000 ms ranges, each given its own output
        // path.
        long[] points = {0, 2000, 4000, 6000};
        for (int i = 0; i < 3; i++) {
            clips.add(clip(src, points[i], points[i + 1], true));
            clips.get(i).destPath = new File(folder.getRoot(), "part" + i + ".wav").getPath();
        }
        Done done = new Done();
        new SplitTask(TaskQueue.getInstance(), clips, done).call();
        assertTrue(done.latch.await(20, TimeUnit.SECONDS));
        // A cancel would also release the latch, so this separates success from cancellation.
        assertTrue(done.finished);
        for (AudioClip c : clips) {
            assertEquals(2000, durationMs(new File(c.destPath)), 60);
        }
    }

    @Test
    public void mergeJoinsTwoRecordings() throws Exception {
        File a = writeWav(folder.newFile("a.wav"), 8000, 2000, 0.5);
        // The second source has a different rate, 16000 Hz, yet the joined length is expected to
        // be 2000 + 3000 = 5000 ms.
        File b = writeWav(folder.newFile("b.wav"), 16000, 3000, 0.5);
        List<AudioClip> clips = new ArrayList<>();
        clips.add(clip(a, 0, 2000, true));
        clips.add(clip(b, 0, 3000, false));
        String out = new File(folder.getRoot(), "merged.wav").getPath();
        Done done = new Done();
        new MergeTask(TaskQueue.getInstance(), clips, out, done).call();
        assertTrue(done.latch.await(20, TimeUnit.SECONDS));
        assertEquals(5000, durationMs(new File(out)), 80);
    }

    @Test
    public void insertPutsTheRecordingAtThePosition() throws Exception {
        // The main file is silent and the other is loud, so the output's level shows where each
        // part landed.
        File main = writeWav(folder.newFile("main.wav"), 8000, 3000, 0);
        File tone = writeWav(folder.newFile("tone.wav"), 8000, 2000, 0.5);
        List<AudioClip> clips = new ArrayList<>();
        // The clips are main 0 to 1000 ms, the tone's 2000 ms, then main 1000 to 3000 ms, so the
        // expected result is silence, tone from 1000 to 3000 ms, then silence to 5000.
        clips.add(clip(main, 0, 1000, true));
        clips.add(clip(tone, 0, 2000, false));
        clips.add(clip(main, 1000, 3000, true));
        String out = new File(folder.getRoot(), "inserted.wav").getPath();
        Done done = new Done();
        new InsertTask(TaskQueue.getInstance(), clips, out, done).call();
        assertTrue(done.latch.await(20, TimeUnit.SECONDS));
        File result = new File(out);
        assertEquals(5000, durationMs(result), 80);
        // Each window keeps at least 100 ms away from a join.
        assertEquals(0, level(result, 200, 900), 0.01);
        assertTrue(level(result, 1100, 2900) > 0.2);
        assertEquals(0, level(result, 3100, 4900), 0.01);
    }

    @Test
    public void mixOverlaysTheRangeAtTheVolume() throws Exception {
        File main = writeWav(folder.newFile("silence.wav"), 8000, 3000, 0);
        File tone = writeWav(folder.newFile("music.wav"), 8000, 3000, 0.8);
        String out = new File(folder.getRoot(), "mixed.wav").getPath();
        Done done = new Done();
        // insert at 1 s the music's first second, at volume 50 %
        new DecodeTask(TaskQueue.getInstance(), main.getPath(), 1000, tone.getPath(), 0, 1000,
                false, 50, out, done).call();
        assertTrue(done.latch.await(20, TimeUnit.SECONDS));
        File result = new File(out);
        // The mix keeps the main file's 3000 ms length, and only 1000 to 2000 ms should carry
        // sound, peaking near 0.8 × 0.5 / √2 ≈ 0.283.
        assertEquals(3000, durationMs(result), 80);
        assertEquals(0, level(result, 100, 900), 0.01);
        // a 0.8 sine at half volume, decoded from mono into both channels at -3 dB
        assertEquals(0.8 * 0.5 / Math.sqrt(2), level(result, 1100, 1900), 0.03);
        assertEquals(0, level(result, 2100, 2900), 0.01);
    }

    /**
     * Wraps a millisecond range of src as an AudioClip with the given isMain flag.
     */
    static AudioClip clip(File src, long start, long end, boolean main) {
        AudioClip clip = new AudioClip(start, end);
        clip.origPath = src.getPath();
        clip.isMain = main;
        return clip;
    }

    /** Peak of a 32-bit float or 16-bit WAV between two times, full scale 1. */
    static double level(File wav, long fromMs, long toMs) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            ByteBuffer hb = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
            int byteRate = hb.getInt(28);
            int bits = hb.getShort(34);
            int bytes = bits / 8;
            // The product fromMs * byteRate is computed in long, so it cannot overflow int;
            // rounding to whole samples keeps getFloat and getShort on sample boundaries.
            long from = fromMs * byteRate / 1000 / bytes * bytes;
            long to = toMs * byteRate / 1000 / bytes * bytes;
            byte[] data = new byte[(int) (to - from)];
            f.seek(44 + from);
            f.readFully(data);
            ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
            double peak = 0;
            while (b.remaining() >= bytes) {
                double v = bits == 32 ? b.getFloat() : b.getShort() / 32768.0;
                peak = Math.max(peak, Math.abs(v));
            }
            return peak;
        }
    }

    /**
     * A one-shot latch: either onResult or onCancel releases it, and only onResult sets finished.
     */
    static class Done extends ProgressCallback {
        final CountDownLatch latch = new CountDownLatch(1);
        boolean finished;
        @Override
        public void onResult(int id, Object result) {
            finished = true;
            latch.countDown();
        }
        @Override
        public void onCancel(int id) {
            latch.countDown();
        }
    }

    /** Length of a WAV in ms from its header's byte rate and data size. */
    static long durationMs(File wav) throws Exception {
        // The data size is taken as the file length minus the 44-byte header, not from the header
        // field; 32000 bytes at 16000 bytes/s gives 2000 ms.
        try (RandomAccessFile f = new RandomAccessFile(wav, "r")) {
            byte[] h = new byte[44];
            f.readFully(h);
            ByteBuffer b = ByteBuffer.wrap(h).order(ByteOrder.LITTLE_ENDIAN);
            return (f.length() - 44) * 1000L / b.getInt(28);
        }
    }

    /** Writes a mono 16-bit WAV with a 440 Hz tone of the given amplitude (0 = silence). */
    static File writeWav(File file, int rate, long ms, double level) throws Exception {
        // rate * ms is computed in long, then cast: 8000 Hz for 6000 ms gives 48000 samples and a
        // 96044-byte file.
        int samples = (int) (rate * ms / 1000);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The header holds the RIFF size (36 plus the data bytes), a 16-byte fmt chunk, PCM, one
        // channel, the rate, a byte rate of twice the rate, block align 2, 16 bits, then the data
        // size.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // A level of 0.5 peaks near 16383, and a level of 0 writes all zeros.
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 32767 * level));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }
}
