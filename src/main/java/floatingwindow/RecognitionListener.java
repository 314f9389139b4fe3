/*
 * Feeds a decoded audio file into a SpeechSession. attach clears the pause, reopens the session's
 * input and runs the decoder on its own thread. onAudio queues a copy of each chunk on the
 * session's audioQueue unless the session is paused. onEnd closes the input so that the feed loop
 * can flush and finish.
 */
package floatingwindow;

import app.speech.listener.SpeechCallback;
import app.audio.AudioInfo;
import app.speech.cloud.StreamSpeechBase;

public class RecognitionListener extends SpeechCallback {
    /**
     * Byte position after which decoding is cut off; -1 means no cut-off and the whole file is
     * decoded.
     */
    public long interruptPos = -1;
    public final long interruptMs;
    public final SpeechSession session;

    public RecognitionListener(SpeechSession session, long interruptMs) {
        this.session = session;
        this.interruptMs = interruptMs;
    }

    @Override
    public void onStart() {
        this.session.decoder.free();
    }

    @Override
    public void onAudio(byte[] data, long currentPosition, long totalPosition) {
        if (interruptPos != -1 && currentPosition > interruptPos) {
            SpeechSession.applyInputClosed(this.session, true);
            this.session.decoder.interrupt();
        } else {
            SpeechSession session = this.session;
            byte[] copy = data.clone();
            if (!session.isPaused()) {
                try {
                    session.audioQueue.put(copy);
                } catch (InterruptedException ignored) {
                }
            }
        }
    }

    @Override
    public void onEnd() {
        this.session.decoder = null;
        synchronized (this.session) {
            this.session.inputClosed = true;
        }

        // A stop on a paced run pauses the session, and a paused session never reaches the feed
        // loop's flush, so the recognizer is cancelled here.
        if (this.session.isPaused()) {
            StreamSpeechBase recognizer = this.session.recognizer;
            if (recognizer != null) {
                recognizer.cancel();
            }
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void attach(AudioInfo audioInfo) {
        // For example, byteRate 32000 and interruptMs 5000 give 32000*5000/1000 = 160000 bytes.
        if (this.interruptMs != -1) {
            // 按字节率把时长换算为解码中断位置
            this.interruptPos = audioInfo.byteRate * this.interruptMs / 1000L;
            String.format("sttDuration: %s, 计算识别中断位置: %s", this.interruptMs, this.interruptPos);
        }

        // The pause is cleared and the input reopened before the decoder thread starts, because
        // onAudio drops chunks while the session is paused.
        synchronized (this.session) {
            session.paused = false;
        }
        SpeechSession.applyInputClosed(this.session, false);
        // The decode loop blocks, so it runs on its own thread.
        new Thread(() -> this.session.decoder.start()).start();
    }

    @Override
    public void onFinish() {
        this.session.decoder.free();
    }
}
