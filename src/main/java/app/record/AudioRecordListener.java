package app.record;

import app.audio.state.PlayState;
import app.recorder.RecordState;

/**
 * Hooks of the audio players and recorders; each does nothing unless overridden. A player reports
 * decoded data, progress, completion and its state; a recorder reports each frame of samples and
 * its state.
 */
public abstract class AudioRecordListener {
    /**
     * A decoded chunk, with the playback position and the total duration.
     */
    public void onAudioData(byte[] data, long position, long duration) {
    }

    public void onProgress(long position, long duration) {
    }

    public void onPlaybackComplete() {
    }

    public void onStateChanged(PlayState state) {
    }

    /**
     * One frame of recorded samples.
     */
    public void onFrame(float[] samples) {
    }

    public void onStateChanged(RecordState state) {
    }
}
