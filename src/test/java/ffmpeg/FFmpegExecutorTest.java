/*
 * Runs real conversions through FFmpegExecutor, which reports its progress as Message codes to a
 * Handler on the main looper. The run helper collects those codes by polling. It sleeps and idles
 * the main looper until two codes arrive or 20 s pass, so a hung conversion returns a short list
 * and fails the equality check instead of blocking. The input is a WAV written byte by byte, and
 * the command comes from FFmpegCommandBuilder.
 */
package ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Format conversion through the ffmpeg program, reported as handler messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FFmpegExecutorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private List<Integer> run(String[] command) throws InterruptedException {
        List<Integer> codes = new ArrayList<>();
        // Only msg.what is recorded. handleMessage runs when the looper is idled in the loop
        // below, on the test thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
            }
        };
        new FFmpegExecutor(handler).execute(command);
        long deadline = System.currentTimeMillis() + 20000;
        // Two codes are awaited, the first report and the final one. The deadline bounds the wait
        // at about 20 s.
        while (codes.size() < 2 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return codes;
    }

    @Test
    public void convertsAWavToMp3AndReportsStartThenDone() throws Exception {
        File wav = folder.newFile("in.wav");
        writeTone(wav, 16000, 16000);
        File mp3 = new File(folder.getRoot(), "out.mp3");

        List<Integer> codes = run(FFmpegCommandBuilder.build(wav.getPath(), mp3.getPath()));

        // Both outcomes share the first code, and only the second code tells success from failure.
        assertEquals(List.of(9012, 1112), codes);
        // More than 1000 bytes rules out an empty or header-only output for one second of audio.
        assertTrue(mp3.length() > 1000);
    }

    @Test
    public void aMissingInputEndsWithTheFailureMessage() throws Exception {
        File out = new File(folder.getRoot(), "out.mp3");

        List<Integer> codes = run(FFmpegCommandBuilder.build(new File(folder.getRoot(), "none.wav").getPath(), out.getPath()));

        assertEquals(List.of(9012, 1113), codes);
        // A failed run leaves no output file behind.
        assertTrue(!out.exists());
    }

    /**
     * Builds a 16-bit mono PCM WAV: a 44-byte RIFF header, then little-endian samples. For a rate
     * of 16000 and 16000 samples this is one second, with a data size of 32000 and a RIFF size of
     * 36 + 32000.
     */
    private static void writeTone(File file, int rate, int samples) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        // The header fields in order are: RIFF size, fmt chunk size 16, format 1 (PCM), 1 channel,
        // sample rate, byte rate rate*2, block align 2, 16 bits, and the data size.
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 10000 out of 32767 keeps the 440 Hz tone well inside the 16-bit
            // range.
            b.putShort((short) (10000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
    }
}
