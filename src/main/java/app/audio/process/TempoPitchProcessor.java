/*
 * Changes the tempo, pitch and volume of a decoded file. attach builds a SoundTouchUtil stage from
 * the stream format, tempo and pitchCents, plus a volume stage, then creates the output cache and
 * starts decoding. onAudio routes each frame through the stages and into the cache. tempo and
 * pitchCents are passed to the util only in attach. Both end callbacks release the stages; one
 * discards the output and reports cancel, the other commits it and reports the result.
 */
package app.audio.process;

import ltd.linfei.soundtouchlib.SoundTouchUtil;

import app.audio.AudioInfo;
import app.speech.listener.SpeechCallback;
import effect.SoundTouchHolder;
import effect.PlaybackTimer;

public class TempoPitchProcessor extends AudioProcessor {

    public float tempo = 1.0f;
    /**
     * Pitch shift in cents, 1200 per octave; attach converts it to a ratio.
     */
    public float pitchCents = 0.0f;
    /**
     * Gain passed to applyVolume. A value of 0.0f skips the volume step entirely.
     */
    public float volume = 0.0f;
    public SpeechCallback processListener = new SpeechCallback() {
        public AudioInfo segment = null;
        public long startTime = 0L;
        public long bytesRead = 0L;
        public SoundTouchHolder soundTouch = null;
        public PlaybackTimer pitchShifter = null;

        @Override
        public void attach(AudioInfo info) {
            this.segment = TempoPitchProcessor.this.copyInfo(info);
            this.startTime = this.segment.outputSize;

            this.soundTouch = new SoundTouchHolder();
            int sampleRate = this.segment.sampleRate;
            int bytesPerSample = this.segment.bytesPerSample;
            // The SoundTouchUtil is created unless both values are -1. Without it, the tempo and
            // pitch setters below are skipped.
            if (sampleRate != -1 || bytesPerSample != -1) {
                this.soundTouch.bytesPerSample = bytesPerSample;
                this.soundTouch.util = new SoundTouchUtil();
                this.soundTouch.util.setSampleRate(sampleRate);
                this.soundTouch.util.setChannels(this.segment.channels);
            }
            float tempo = TempoPitchProcessor.this.tempo;
            if (this.soundTouch.util != null) {
                String.format("配置音频调整器[变速]===变速倍数:%s", Float.valueOf(tempo));
                this.soundTouch.util.setTempo(tempo);
                this.soundTouch.tempo = tempo;
            }
            // cents to pitch ratio
            float pitch = (float) Math.pow(2.0d, (double) (TempoPitchProcessor.this.pitchCents / 1200.0f));
            // For example, 1200 cents gives 2.0, -1200 gives 0.5 and 0 gives 1.0.
            if (this.soundTouch.util != null) {
                String.format("配置音频调整器[变调]===音调值:%s", Float.valueOf(pitch));
                this.soundTouch.util.setPitch(pitch);
            }
            this.pitchShifter = new PlaybackTimer();
            this.pitchShifter.init(info.sampleRate, info.bytesPerSample, 3);

            TempoPitchProcessor.this.setCacheInfo(this.segment);
            TempoPitchProcessor.this.notifyStart();
            TempoPitchProcessor.this.startDecoder();
        }

        @Override
        public void onAudio(byte[] data, long start, long end) {
            byte[] targetData = data.clone();
            // With tempo 1 and pitch 0 the SoundTouchUtil stage is bypassed. For tempo above 1,
            // volume is applied after that stage. Otherwise, meaning a slower tempo or a pitch
            // change at tempo 1, volume is applied before it.
            if (TempoPitchProcessor.this.tempo == 1.0f && TempoPitchProcessor.this.pitchCents == 0.0f) {
                if (TempoPitchProcessor.this.volume != 0.0f) {
                    targetData = this.pitchShifter.applyVolume(targetData, TempoPitchProcessor.this.volume);
                }
            } else if (TempoPitchProcessor.this.tempo > 1.0f) {
                targetData = this.soundTouch.process(targetData);
                if (TempoPitchProcessor.this.volume != 0.0f) {
                    targetData = this.pitchShifter.applyVolume(targetData, TempoPitchProcessor.this.volume);
                }
            } else {
                if (TempoPitchProcessor.this.volume != 0.0f) {
                    targetData = this.pitchShifter.applyVolume(targetData, TempoPitchProcessor.this.volume);
                }
                targetData = this.soundTouch.process(targetData);
            }

            byte[] outputData = TempoPitchProcessor.this.writeToCache(targetData, targetData.length);
            if (outputData != null) {
                // Progress counts input bytes (data.length, not the processed length) against
                // startTime, the outputSize copied in attach.
                this.bytesRead += data.length;
                TempoPitchProcessor.this.notifyChunk(this.startTime, this.bytesRead, outputData);
            }
        }

        @Override
        public void onFinish() {
            TempoPitchProcessor.this.deleteCache();
            SoundTouchUtil util = this.soundTouch.util;
            if (util != null) {
                util.release();
                this.soundTouch.util = null;
            }
            this.soundTouch.tempo = 1.0f;
            this.pitchShifter.release();
            TempoPitchProcessor.this.notifyCancelled();
        }

        @Override
        public void onStart() {
            TempoPitchProcessor.this.flushCache();
            SoundTouchUtil util = this.soundTouch.util;
            if (util != null) {
                util.release();
                this.soundTouch.util = null;
            }
            this.soundTouch.tempo = 1.0f;
            this.pitchShifter.release();
            TempoPitchProcessor.this.notifyResult(null);
        }
    };

    public TempoPitchProcessor() {
        this.name = "音频调整";
        this.type = 7;
    }
}
