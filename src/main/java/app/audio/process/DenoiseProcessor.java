/*
 * Denoises a decoded file. attach sets up the denoiser and output cache from the stream format and
 * starts decoding, and onAudio passes each frame through the denoiser into the cache. Both end
 * callbacks release the denoiser. One discards the output and reports cancel; the other commits it
 * and reports the result.
 */
package app.audio.process;

import effect.ProgressDialog2;
import app.audio.AudioInfo;
import app.speech.listener.SpeechCallback;

public class DenoiseProcessor extends AudioProcessor {

    public final SpeechCallback listener = new SpeechCallback() {
        public AudioInfo segment = null;
        public long startTime = 0;
        public long bytesRead = 0;
        public ProgressDialog2 denoiser = null;

        @Override
        public void attach(AudioInfo info) {
            this.segment = copyInfo(info);
            this.startTime = this.segment.outputSize;

            this.denoiser = new ProgressDialog2();
            this.denoiser.init(this.segment.sampleRate, this.segment.bytesPerSample, 3);

            setCacheInfo(this.segment);
            notifyStart();
            startDecoder();
        }

        @Override
        public void onAudio(byte[] data, long start, long end) {
            byte[] target = data.clone();
            target = this.denoiser.process(target);
            
            byte[] result = writeToCache(target, target.length);
            if (result != null) {
                // Progress counts input bytes against startTime, the outputSize copied in attach.
                this.bytesRead += data.length;
                notifyChunk(this.startTime, this.bytesRead, result);
            }
        }

        @Override
        public void onFinish() {
            deleteCache();
            this.denoiser.release();
            notifyCancelled();
        }

        @Override
        public void onStart() {
            flushCache();
            this.denoiser.release();
            notifyResult(null);
        }
    };

    public DenoiseProcessor() {
        this.name = "音频降噪";
        this.type = 2;
    }
}
