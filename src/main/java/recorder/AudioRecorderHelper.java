package recorder;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;

import app.record.AudioRecordListener;
import app.recorder.RecordState;

/**
 * Capture engine: reads 48 kHz mono float PCM from the microphone, or from the device's playback
 * when given a MediaProjection, in frames of 1200 samples (25 ms). Frames and state changes reach
 * recordListener on the main thread, in order. States: prepare gives READY, resume gives
 * RECORDING, a pause (state set to PAUSE with stateChanged) gives PAUSE, stop gives STOP and then
 * FINISH once the last frame has been delivered.
 */
public class AudioRecorderHelper {
    public static final int SAMPLE_RATE = 48000;
    public static final int FRAME_SAMPLES = 1200;
    /**
     * Channel mask of the monitoring AudioTrack that plays these frames back.
     */
    public static int channelMask = AudioFormat.CHANNEL_OUT_MONO;
    public static int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE,
            AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_FLOAT), FRAME_SAMPLES * 4 * 2);

    public AudioRecord audioRecord = null;
    public AudioRecordListener recordListener = null;
    public volatile RecordState state = RecordState.NO_READY;
    public volatile boolean stateChanged = false;
    public volatile boolean stopped = false;
    public Thread thread = null;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Builds the AudioRecord (playback capture when projection is not null) and reports READY.
     */
    @SuppressLint("MissingPermission")
    public void prepare(MediaProjection projection) {
        AudioFormat format = new AudioFormat.Builder()
                .setSampleRate(SAMPLE_RATE)
                .setChannelMask(AudioFormat.CHANNEL_IN_MONO)
                .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                .build();
        AudioRecord.Builder builder = new AudioRecord.Builder()
                .setAudioFormat(format)
                .setBufferSizeInBytes(bufferSize);
        if (projection != null) {
            builder.setAudioPlaybackCaptureConfig(new AudioPlaybackCaptureConfiguration.Builder(projection)
                    .addMatchingUsage(android.media.AudioAttributes.USAGE_MEDIA)
                    .addMatchingUsage(android.media.AudioAttributes.USAGE_GAME)
                    .addMatchingUsage(android.media.AudioAttributes.USAGE_UNKNOWN)
                    .build());
        } else {
            builder.setAudioSource(MediaRecorder.AudioSource.MIC);
        }
        audioRecord = builder.build();
        stopped = false;
        setState(RecordState.READY);
    }

    public void start(MediaProjection projection) {
        prepare(projection);
    }

    /**
     * Starts recording on a prepared recorder.
     */
    public void start() {
        resume();
    }

    /**
     * From READY or PAUSE: starts (or continues) capture and reports RECORDING.
     */
    public synchronized void resume() {
        if (stopped || audioRecord == null || state == RecordState.RECORDING) {
            return;
        }
        state = RecordState.RECORDING;
        stateChanged = true;
        if (thread == null) {
            audioRecord.startRecording();
            thread = new Thread(this::readLoop, "AudioRecorderHelper");
            thread.start();
        }
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Ends capture. The reading thread releases the AudioRecord and reports STOP and FINISH; a
     * recorder that never started does so here.
     */
    public synchronized void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        if (thread == null) {
            finishCapture();
        }
    }

    public final void readLoop() {
        float[] buffer = new float[FRAME_SAMPLES];
        int filled = 0;
        while (!stopped) {
            if (stateChanged) {
                stateChanged = false;
                RecordState current = state;
                // Capture stops while paused, so nothing from the pause reaches a later frame.
                boolean capturing = audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
                if (current == RecordState.RECORDING && !capturing) {
                    audioRecord.startRecording();
                } else if (current != RecordState.RECORDING && capturing) {
                    audioRecord.stop();
                }
                post(current);
            }
            if (state != RecordState.RECORDING) {
                filled = 0;
                sleep();
                continue;
            }
            int read = audioRecord.read(buffer, filled, FRAME_SAMPLES - filled, AudioRecord.READ_BLOCKING);
            if (read <= 0) {
                sleep();
                continue;
            }
            filled += read;
            if (filled == FRAME_SAMPLES) {
                final float[] frame = buffer.clone();
                filled = 0;
                handler.post(() -> {
                    if (recordListener != null) {
                        recordListener.onFrame(frame);
                    }
                });
            }
        }
        finishCapture();
    }

    public final void finishCapture() {
        AudioRecord record = audioRecord;
        if (record != null) {
            try {
                if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    record.stop();
                }
            } catch (IllegalStateException ignored) {
            }
            record.release();
        }
        audioRecord = null;
        setState(RecordState.STOP);
        setState(RecordState.FINISH);
    }

    public final void setState(RecordState newState) {
        state = newState;
        post(newState);
    }

    public final void post(RecordState reported) {
        handler.post(() -> {
            if (recordListener != null) {
                recordListener.onStateChanged(reported);
            }
        });
    }

    public static void sleep() {
        try {
            Thread.sleep(5L);
        } catch (InterruptedException ignored) {
        }
    }
}
