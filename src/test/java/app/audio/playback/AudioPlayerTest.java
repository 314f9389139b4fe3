/*
 * Drives AudioPlayer through a full playback of a half-second WAV under Robolectric, with a shadow
 * AudioTrack that also accepts float writes. A holder listener writes decoded data back into the
 * track and records progress, completion and states. Meanwhile the test idles the main looper
 * until FINISH arrives or ten seconds pass.
 */
package app.audio.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.audio.state.PlayState;
import app.record.AudioRecordListener;
import ltd.linfei.audiolab.codec.AudioDecoder;

/**
 * The service-held player decodes a WAV through the native decoder, feeds the track, reports
 * progress and reaches FINISH, joined the way the player screen joins it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AudioPlayerTest.FloatAudioTrack.class)
public class AudioPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Robolectric's track counts byte writes only; float writes are counted the same way. */
    @Implements(AudioTrack.class)
    public static class FloatAudioTrack extends ShadowAudioTrack {
        /**
         * Packs the floats little-endian into bytes, passes them to the byte write tagged as float
         * PCM, then divides the byte count returned by 4 so the caller gets a count in floats; 256
         * floats become 1024 bytes, and a return of 1024 becomes 256.
         */
        @Implementation
        protected int native_write_float(float[] data, int offset, int size, int format, boolean blocking) {
            ByteBuffer bytes = ByteBuffer.allocate(size * 4).order(ByteOrder.LITTLE_ENDIAN);
            for (int i = 0; i < size; i++) {
                bytes.putFloat(data[offset + i]);
            }
            return native_write_byte(bytes.array(), 0, size * 4, AudioFormat.ENCODING_PCM_FLOAT, blocking) / 4;
        }
    }

    @Test
    public void playsWavToTheEnd() throws Exception {
        // 4000 samples at 8000 Hz make 500 ms, the duration asserted after init.
        File wav = writeWav(folder.newFile("tone.wav"), 8000, 4000);
        final AudioPlayer player = new AudioPlayer(true);
        final List<PlayState> states = new CopyOnWriteArrayList<>();
        final long[] lastFrame = {0};
        final boolean[] complete = {false};
        // Each decoded buffer is written into the player's track from inside the listener;
        // callbacks may arrive on other threads, hence the CopyOnWriteArrayList and the
        // one-element arrays.
        player.pushHolder(new AudioRecordListener() {
            @Override
            public void onAudioData(byte[] data, long position, long duration) {
                player.writeToTrack(data);
            }

            @Override
            public void onProgress(long position, long duration) {
                lastFrame[0] = position;
            }

            @Override
            public void onPlaybackComplete() {
                complete[0] = true;
            }

            @Override
            public void onStateChanged(PlayState state) {
                states.add(state);
            }
        });
        player.path = wav.getPath();
        (player.decoder = new AudioDecoder()).setDecoderListener(player.decoderListener);
        player.decoder.init_48kHz_Stereo_32Bit(wav.getPath());
        // Idling the main looper runs whatever the decoder's init posted there, after which the
        // player must be READY.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayState.READY, player.state);
        assertEquals(500, player.decodeInfo.durationMs, 30);

        // Playback is started by hand: the state, the track and both flags are set before the two
        // task threads begin.
        player.setState(PlayState.PLAYING);
        player.audioTrack.play();
        player.setStopped(false);
        player.endReached = false;
        new Thread(player.stopTask).start();
        new Thread(player.stateTask).start();
        // The loop polls every 10 ms and keeps idling the main looper so callbacks posted there
        // are delivered; the deadline caps a hang at ten seconds.
        long deadline = System.currentTimeMillis() + 10000;
        while (!states.contains(PlayState.FINISH) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(states.contains(PlayState.FINISH));
        // Completion must be reported as well as the FINISH state; the frame check below allows
        // 1200 of 24000, which is 5 %.
        assertTrue(complete[0]);
        // The track head (fed by the decoded PCM) reached half a second at 48 kHz, in frames.
        assertEquals(24000, lastFrame[0], 1200);
    }

    /** Writes a mono 16-bit WAV holding a 440 Hz tone. */
    static File writeWav(File file, int rate, int samples) throws Exception {
        // The 44-byte header declares PCM, one channel, the given rate, a byte rate of twice the
        // rate and 16 bits; for 8000 Hz and 4000 samples the data chunk is 8000 bytes and the RIFF
        // size is 8036.
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            // An amplitude of 12000 out of 32767 keeps the tone well below clipping.
            b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / rate) * 12000));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b.array());
        }
        return file;
    }
}
