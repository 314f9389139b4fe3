/*
 * Defines speech lifecycle hooks as empty methods that subclasses override as needed; only attach,
 * which receives an AudioInfo, must be implemented.
 */
package app.speech.listener;

import app.audio.AudioInfo;

/**
 * 语音的回调。
 */
public abstract class SpeechCallback {

    public void onStart() {
    }

    public void onAudio(byte[] data, long lengthInBytes, long tailMillis) {
    }

    public void onText(String text) {
    }

    public void onReset() {
    }

    public abstract void attach(AudioInfo audioInfo);

    public void onEnd() {
    }

    public void onProgress(long currentPos, long totalProgress) {
    }

    public void onFinish() {
    }

    public void onStop() {
    }
}
