// Stand-in for the FMOD voice-changer library (com.demon.fmodsound), which no registry here serves.
package com.demon.fmodsound;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import ltd.linfei.soundtouchlib.SoundTouchUtil;

/**
 * Stand-in for the FMOD voice-changer engine (FMOD is proprietary and not served). It applies no
 * FMOD effect: the source is decoded with the host's ffmpeg program to 44.1 kHz stereo, pitch
 * and tempo are changed with SoundTouch (SoundTouchUtil), echo and gain in plain Java, and the
 * background track is looped under it at the background volume. Play writes the result to an
 * AudioTrack in real time; save writes a 16-bit WAV (other extensions are converted by ffmpeg).
 * Both calls block until done and report through the listener in milliseconds.
 * getState(): 1 playing, 2 paused, 3 stopped.
 */
public class FmodSound {
    private static final int RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int CHUNK_FRAMES = RATE / 50;   // 20 ms
    private static FmodSound instance = null;

    private volatile int state = 3;
    private volatile boolean stopRequested = false;
    private volatile int seekMs = -1;
    private volatile float bgmVolume = 0.5f;

    public interface IPlayProgressListener {
        void onStart(int duration);

        void onProgress(int progress, int total);

        void onComplete();
    }

    public static synchronized FmodSound getInstance() {
        if (instance == null) {
            instance = new FmodSound();
        }
        return instance;
    }

    public void doPlayEffectSound(String path, FmodAudioEffectBean effect, String bgmPath, float volume,
                                  IPlayProgressListener listener) {
        stopRequested = false;
        seekMs = -1;
        bgmVolume = volume;
        float[] voice = applyEffect(decode(path), effect);
        float[] bgm = isEmpty(bgmPath) ? null : decode(bgmPath);
        int frames = voice.length / CHANNELS;
        int durationMs = (int) (frames * 1000L / RATE);
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(RATE)
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(CHUNK_FRAMES * CHANNELS * 2 * 4)
                .build();
        state = 1;
        track.play();
        if (listener != null) {
            listener.onStart(durationMs);
        }
        int frame = 0;
        long clock = System.nanoTime();
        long lastReport = 0;
        short[] chunk = new short[CHUNK_FRAMES * CHANNELS];
        try {
            while (!stopRequested && frame < frames) {
                int seek = seekMs;
                if (seek >= 0) {
                    seekMs = -1;
                    frame = (int) Math.min((long) seek * RATE / 1000, frames);
                    clock = System.nanoTime();
                }
                if (state == 2) {
                    Thread.sleep(10);
                    clock = System.nanoTime();
                    continue;
                }
                int n = Math.min(CHUNK_FRAMES, frames - frame);
                mix(voice, bgm, frame, n, bgmVolume, chunk);
                track.write(chunk, 0, n * CHANNELS);
                frame += n;
                // Keep to real time, as a device's audio output would.
                clock += n * 1_000_000_000L / RATE;
                long wait = clock - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                }
                long now = System.currentTimeMillis();
                if (listener != null && now - lastReport >= 100) {
                    lastReport = now;
                    listener.onProgress((int) (frame * 1000L / RATE), durationMs);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            track.stop();
            track.release();
            state = 3;
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void doSaveEffectSound(String path, FmodAudioEffectBean effect, String targetPath, String bgmPath,
                                  float volume, IPlayProgressListener listener) {
        float[] voice = applyEffect(decode(path), effect);
        float[] bgm = isEmpty(bgmPath) ? null : decode(bgmPath);
        int frames = voice.length / CHANNELS;
        int durationMs = (int) (frames * 1000L / RATE);
        if (listener != null) {
            listener.onStart(durationMs);
        }
        boolean wav = targetPath.toLowerCase().endsWith(".wav");
        File wavFile = wav ? new File(targetPath) : new File(targetPath + ".tmp.wav");
        try (OutputStream out = new FileOutputStream(wavFile)) {
            out.write(wavHeader(frames));
            short[] chunk = new short[CHUNK_FRAMES * CHANNELS];
            ByteBuffer bytes = ByteBuffer.allocate(chunk.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int frame = 0; frame < frames; frame += CHUNK_FRAMES) {
                int n = Math.min(CHUNK_FRAMES, frames - frame);
                mix(voice, bgm, frame, n, volume, chunk);
                bytes.clear();
                for (int i = 0; i < n * CHANNELS; i++) {
                    bytes.putShort(chunk[i]);
                }
                out.write(bytes.array(), 0, bytes.position());
                if (listener != null) {
                    listener.onProgress((int) ((frame + n) * 1000L / RATE), durationMs);
                }
            }
        } catch (Exception e) {
            wavFile.delete();
        }
        if (!wav && wavFile.exists()) {
            runFfmpeg("-i", wavFile.getPath(), "-y", targetPath);
            wavFile.delete();
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    public int getState() {
        return state;
    }

    /**
     * True while a playback is under way, paused or not.
     */
    public boolean isPlaying() {
        return state == 1 || state == 2;
    }

    public void pausePlayer() {
        if (state == 1) {
            state = 2;
        }
    }

    public void resumePlayer() {
        if (state == 2) {
            state = 1;
        }
    }

    public void stopPlayer() {
        if (state != 3) {
            stopRequested = true;
        }
    }

    public void setPosition(int positionMs) {
        seekMs = Math.max(positionMs, 0);
    }

    public void setBmgVolume(float volume) {
        bgmVolume = volume;
    }

    /**
     * Effect files start with "lf-". This stand-in decrypts nothing: it hands back what follows
     * the prefix, so only packs written for it in plain JSON give a usable effect.
     */
    public byte[] decodeEffect(byte[] data) {
        if (data == null || data.length < 3) {
            return new byte[0];
        }
        byte[] body = new byte[data.length - 3];
        System.arraycopy(data, 3, body, 0, body.length);
        return body;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Decodes any file ffmpeg reads to interleaved 44.1 kHz stereo floats (empty on failure). */
    private static float[] decode(String path) {
        if (isEmpty(path) || !new File(path).exists()) {
            return new float[0];
        }
        try {
            Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-i", path,
                    "-f", "f32le", "-ac", String.valueOf(CHANNELS), "-ar", String.valueOf(RATE), "-")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(pcm);
            }
            process.waitFor();
            ByteBuffer buffer = ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
            float[] samples = new float[buffer.remaining() / 4 / CHANNELS * CHANNELS];
            buffer.asFloatBuffer().get(samples);
            return samples;
        } catch (Exception e) {
            return new float[0];
        }
    }

    private static void runFfmpeg(String... args) {
        String[] argv = new String[args.length + 2];
        argv[0] = "ffmpeg";
        argv[1] = "-nostdin";
        System.arraycopy(args, 0, argv, 2, args.length);
        try {
            new ProcessBuilder(argv).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start().waitFor();
        } catch (Exception e) {
            // the target is simply not written
        }
    }

    private static float[] applyEffect(float[] in, FmodAudioEffectBean effect) {
        if (effect == null || in.length == 0) {
            return in;
        }
        float[] out = in;
        if (effect.pitch > 0 && effect.tempo > 0 && (effect.pitch != 1.0f || effect.tempo != 1.0f)) {
            SoundTouchUtil touch = new SoundTouchUtil();
            touch.setSampleRate(RATE);
            touch.setChannels(CHANNELS);
            touch.setPitch(effect.pitch);
            touch.setTempo(effect.tempo);
            touch.putSamples(in, in.length);
            touch.flush();
            float[] result = new float[(int) (in.length / effect.tempo) + RATE * CHANNELS];
            int count = 0;
            int received;
            float[] block = new float[8192 * CHANNELS];
            while ((received = touch.receiveSamples(block)) > 0) {
                if (count + received > result.length) {
                    float[] bigger = new float[(count + received) * 2];
                    System.arraycopy(result, 0, bigger, 0, count);
                    result = bigger;
                }
                System.arraycopy(block, 0, result, count, received);
                count += received;
            }
            touch.release();
            out = new float[count];
            System.arraycopy(result, 0, out, 0, count);
        }
        if (effect.echoDelay > 0 && effect.echoDecay > 0) {
            out = out == in ? in.clone() : out;
            int delay = effect.echoDelay * RATE / 1000 * CHANNELS;
            for (int i = delay; i < out.length; i++) {
                out[i] += out[i - delay] * effect.echoDecay;
            }
        }
        if (effect.volume != 1.0f && effect.volume >= 0) {
            out = out == in ? in.clone() : out;
            for (int i = 0; i < out.length; i++) {
                out[i] *= effect.volume;
            }
        }
        return out;
    }

    /** Voice plus the looped background track at the given volume, as 16-bit samples. */
    private static void mix(float[] voice, float[] bgm, int frame, int frames, float volume, short[] out) {
        for (int i = 0; i < frames * CHANNELS; i++) {
            int at = frame * CHANNELS + i;
            float v = voice[at];
            if (bgm != null && bgm.length > 0) {
                v += bgm[at % bgm.length] * volume;
            }
            v = Math.max(-1.0f, Math.min(1.0f, v));
            out[i] = (short) (v * 32767);
        }
    }

    private static byte[] wavHeader(int frames) {
        int dataBytes = frames * CHANNELS * 2;
        ByteBuffer h = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        h.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataBytes)
                .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                .putShort((short) CHANNELS).putInt(RATE).putInt(RATE * CHANNELS * 2)
                .putShort((short) (CHANNELS * 2)).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataBytes);
        return h.array();
    }
}
