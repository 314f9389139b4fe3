/*
 * Records through RecordService's binder, with the microphone replaced by a ShadowAudioRecord
 * source that serves a generated signal. Each frame delivered is written with AudioFileWriter in
 * the format named by the file's extension. The record helper drives a fixed script of start,
 * wait, pause, resume and stop. Its listener logs every RecordState, resumes on READY and stops
 * the writer on FINISH. settle alternates real sleeps with main-looper time so that both the
 * capture thread and the looper move on. Files are checked by running the external ffprobe, and
 * feed is also called from ChangeVoiceActivityTest.
 */
package ltd.linfei.audiolab.recorder.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.AudioInfo;
import app.audio2.AudioFileWriter;
import app.audio2.ShadowAdtsExtractor;
import app.audio2.ShadowMp4Muxer;
import app.audio2.PcmUtils;
import app.record.AudioRecordListener;
import app.recorder.RecordState;
import app.audio.task.WavFiles;

/**
 * The recording service's capture engine fed two seconds of a tone through Robolectric's
 * AudioRecord, written by the app's file writer in each format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordServiceTest {
    static final int RATE = 48000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Feeds `seconds` of a 440 Hz tone, then nothing. */
    public static void feedTone(double seconds) {
        // A sine of amplitude 0.5 at 440 Hz, with t in seconds.
        feed(seconds, t -> (float) (0.5 * Math.sin(2 * Math.PI * 440 * t)));
    }

    /** The microphone hears `seconds` of the signal at 48 kHz, then nothing. */
    public static void feed(double seconds, WavFiles.Signal signal) {
        // The total sample count: 2.0 s at 48000 Hz is 96000 samples. fed is a one-element array
        // so that the anonymous source can update it.
        final int total = (int) (RATE * seconds);
        final int[] fed = {0};
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInFloatArray(float[] data, int offset, int size, boolean blocking) {
                // Serves at most what is left. For example, a read of 4096 with 1000 samples left
                // yields 1000, and once fed reaches total every later read returns 0.
                int n = Math.max(0, Math.min(size, total - fed[0]));
                for (int i = 0; i < n; i++) {
                    // Each sample's time is its absolute index divided by the rate, so the
                    // waveform continues across reads with no phase jump.
                    data[offset + i] = signal.at((fed[0] + i) / (double) RATE);
                }
                fed[0] += n;
                return n;
            }
        });
    }

    /** Lets the capture thread run while the main looper delivers its frames. */
    static void settle(long ms) throws InterruptedException {
        // Works in 20 ms steps: the sleep lets the capture thread fill buffers, then the paused
        // main looper moves its clock 20 ms and runs what is due. A ms value that is not a
        // multiple of 20 is rounded up to the next step.
        for (long t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    String record(String format) throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        feedTone(2.0);
        // The service is created but never started; the test reaches it only through the binder
        // returned by onBind.
        RecordService service = Robolectric.buildService(RecordService.class).create().get();
        BaseRecordService.RecordBinder binder = (BaseRecordService.RecordBinder) service.onBind(new Intent());
        String path = new File(tmp.getRoot(), "Audio." + format).getPath();
        AudioInfo info = new AudioInfo();
        info.setPath(path);
        info.sampleRate = RATE;
        info.setChannels(1);
        info.setCodecId(32);
        // The bitrate is 320 for mp3 and 128 for every other format; the writer takes it from the
        // AudioInfo.
        info.bitrate = format.equals("mp3") ? 320 : 128;
        AudioFileWriter writer = new AudioFileWriter(info);
        List<RecordState> states = new ArrayList<>();
        // The first RECORDING in the expected list follows the resumeRecording that the listener
        // issues on READY.
        binder.startRecording(null, new AudioRecordListener() {
            @Override
            public void onFrame(float[] samples) {
                writer.write(PcmUtils.floatsToBytes(samples));
            }

            @Override
            public void onStateChanged(RecordState state) {
                states.add(state);
                if (state == RecordState.READY) {
                    binder.resumeRecording();
                } else if (state == RecordState.FINISH) {
                    // The writer is stopped only on FINISH, which comes after STOP, so frames
                    // delivered up to then are still written.
                    writer.stop();
                }
            }
        });
        // About 1.5 s of capture, a 0.1 s pause and 1 s more make 2.6 s of wall time, which covers
        // the 2 s the source serves.
        settle(1500);
        binder.pauseRecording();
        settle(100);
        binder.resumeRecording();
        settle(1000);
        binder.stopRecording();
        settle(200);
        // Each transition is reported exactly once and in this order, including the second
        // RECORDING after the pause.
        assertEquals(List.of(RecordState.READY, RecordState.RECORDING, RecordState.PAUSE,
                RecordState.RECORDING, RecordState.STOP, RecordState.FINISH), states);
        assertEquals(RecordState.FINISH, binder.getState());
        return path;
    }

    /**
     * Runs ffprobe and returns its key=value lines, such as sample_rate=48000, channels=1 and
     * duration=2.000000. stderr is merged so that errors end up in the assertion message.
     */
    public static String probe(String path) throws Exception {
        Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                "stream=sample_rate,channels:format=duration", "-of", "default=nw=1", path)
                .redirectErrorStream(true).start();
        StringBuilder out = new StringBuilder();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) out.append(line).append('\n');
        }
        p.waitFor();
        return out.toString();
    }

    public static double duration(String probed) {
        for (String line : probed.split("\n")) {
            // Cuts off the 9-character prefix "duration="; the method returns -1 when there is no
            // duration line.
            if (line.startsWith("duration=")) return Double.parseDouble(line.substring(9));
        }
        return -1;
    }

    @Test
    public void twoSecondsOfToneMakeATwoSecondWav() throws Exception {
        String path = record("wav");
        assertTrue(new File(path).isFile());
        // 44-byte header, then 2 s of 48 kHz mono 32-bit float samples.
        assertEquals(44 + 2 * RATE * 4, new File(path).length());
        String probed = probe(path);
        // The probe output is passed as the assertion message, so a failure shows what ffprobe
        // reported.
        assertTrue(probed, probed.contains("sample_rate=48000") && probed.contains("channels=1"));
        assertEquals(2.0, duration(probed), 0.01);
    }

    @Test
    public void mp3FormatWritesAnMp3OfAboutTwoSeconds() throws Exception {
        String path = record("mp3");
        assertTrue(new File(path).isFile());
        String probed = probe(path);
        assertTrue(probed, probed.contains("sample_rate=48000") && probed.contains("channels=1"));
        // The tolerance is 0.1 s, ten times the WAV test's.
        assertEquals(2.0, duration(probed), 0.1);
    }

    @Test
    @Config(shadows = {ShadowAdtsExtractor.class, ShadowMp4Muxer.class})
    public void m4aFormatPacksTheAacIntoAnM4aOfAboutTwoSeconds() throws Exception {
        String path = record("m4a");
        // The encoder's ADTS file is packed into the M4A and then removed.
        assertTrue(new File(path).isFile());
        assertFalse(new File(path.replace(".m4a", ".aac")).exists());
        byte[] head = java.nio.file.Files.readAllBytes(new File(path).toPath());
        // Bytes 4–7 of an MP4-family file hold the type of its first box, which must be ftyp.
        assertEquals("ftyp", new String(head, 4, 4, "US-ASCII"));
        String probed = probe(path);
        assertTrue(probed, probed.contains("sample_rate=48000") && probed.contains("channels=1"));
        assertEquals(2.0, duration(probed), 0.1);
    }
}
