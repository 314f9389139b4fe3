/*
 * Mixes a second track into an audio file in two decoding passes. First, writeListener decodes
 * mixDecoder from seekMs and writes its PCM, up to mixEndBytes, into a .pcm file beside
 * sourcePath. When that pass completes, either directly or through onFinish after the interrupt,
 * onStart frees mixDecoder and opens inputPath with mixListener. mixListener reads that .pcm file
 * alongside each decoded input frame, adds it scaled by volumePercent, and writes the sum to the
 * output cache. mixDecoder, sourcePath and the ms fields must be set before writeListener.attach
 * runs, since it dereferences and converts them.
 */
package app.audio.process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import app.audio2.PcmUtils;

import ltd.linfei.audiolab.codec.AudioDecoder;

import app.audio.AudioInfo;
import app.speech.listener.SpeechCallback;
import app.callback.ProgressCallback;

public class AudioMixer extends AudioProcessor {
    public String inputPath = null;
    public String outputPath = null;
    public AudioDecoder mixDecoder = null;
    /**
     * When true, the mix track restarts from the beginning of the .pcm file once exhausted. When
     * false, the rest of the output gets silence from it.
     */
    public boolean loop;
    /**
     * Derived in writeListener.attach from mixStartMs, mixEndMs and the mix stream's byteRate.
     * mixListener compares mixStartBytes with the input frame offsets.
     */
    public long mixStartBytes;
    public long mixEndBytes;
    public long mixStartMs;
    public long mixEndMs;
    public int volumePercent;
    public String sourcePath;
    public long seekMs;
    public ProgressCallback callback2;
    public final SpeechCallback mixListener = new SpeechCallback() {
        public long startTime = 0L;
        public long outputBytes = 0L;
        public String pcmPath = null;
        public RandomAccessFile pcmFile = null;
        // Bytes consumed from the .pcm file. Compared with the file length to detect the end of
        // the mix track.
        public int mixedBytes = 0;
        public int frameCount = 0;
        public boolean firstFrame = true;

        @Override
        public void attach(AudioInfo info) {
            AudioInfo segment = AudioMixer.this.copyInfo(info);
            this.startTime = segment.outputSize;
            AudioMixer.this.setCacheInfo(segment);
            try {
                // Uses the same .pcm name writeListener wrote. Opening comes before notifyStart,
                // so if it throws, neither the start callback nor the decoder runs; the task is
                // then reported cancelled.
                this.pcmPath = AudioMixer.this.sourcePath.substring(0, AudioMixer.this.sourcePath.lastIndexOf(".")) + ".pcm";
                this.pcmFile = new RandomAccessFile(this.pcmPath, "r");
                AudioMixer.this.notifyStart();
                AudioMixer.this.startDecoder();
            } catch (Exception e) {
                AudioMixer.this.deleteCache();
                AudioMixer.this.notifyCancelled();
            }
        }

        @Override
        public void onAudio(byte[] data, long start, long end) {
            int frameCount;
            if (this.frameCount < 5) {
                String.format("onDecodedFrame: [%s, %s]", Long.valueOf(start), Long.valueOf(end));
                frameCount = this.frameCount + 1;
                this.frameCount = frameCount;
            }
            byte[] sourceData = data.clone();
            int bufferSize = sourceData.length;

            float[] sourceFloats = PcmUtils.toFloats(sourceData);
            // Stays all zeros where nothing is read, so frames before mixStartBytes, or past an
            // unlooped mix track, pass the source through unchanged.
            byte[] mixData = new byte[bufferSize];

            // fill mixData with the matching bytes of the extracted mix track
            try {
                if (end > AudioMixer.this.mixStartBytes) {
                    if (start < AudioMixer.this.mixStartBytes) {
                        String.format("进入混合的部分: [%s, %s]", Long.valueOf(start), Long.valueOf(end));
                        // The frame straddles mixStartBytes, so only its tail is mixed. For
                        // example, start 10000, end 14096 and mixStartBytes 12000 read 2096 bytes
                        // into mixData[2000..4096).
                        frameCount = (int) (end - AudioMixer.this.mixStartBytes);
                        this.pcmFile.read(mixData, bufferSize - frameCount, frameCount);
                        this.mixedBytes += frameCount;
                    } else if (((long) this.mixedBytes) < this.pcmFile.length()) {
                        if (((long) (this.mixedBytes + bufferSize)) > this.pcmFile.length()) {
                            String.format("超出混合的部分: [%s, %s]", Long.valueOf(start), Long.valueOf(end));
                            // Last partial read of the mix track. For example, length 10000,
                            // mixedBytes 8000 and bufferSize 4096 read 2000 bytes. The other 2096
                            // bytes come from the file start when loop is set, and otherwise stay
                            // zero.
                            frameCount = (int) (this.pcmFile.length() - ((long) this.mixedBytes));
                            this.pcmFile.read(mixData, 0, frameCount);
                            this.mixedBytes += frameCount;
                            int remainSize = bufferSize - frameCount;
                            byte[] temp = new byte[remainSize];
                            if (AudioMixer.this.loop) {
                                this.pcmFile.seek(0L);
                                this.pcmFile.read(temp, 0, remainSize);
                                // Set to the bytes already taken from the restarted track, so the
                                // next frames continue right after them.
                                this.mixedBytes = remainSize;
                            }
                            System.arraycopy(temp, 0, mixData, frameCount, remainSize);
                        } else {
                            if (this.firstFrame) {
                                String.format("在混合范围内，正常处理: [%s, %s]", Long.valueOf(start), Long.valueOf(end));
                                this.firstFrame = false;
                            }
                            this.pcmFile.read(mixData, 0, bufferSize);
                            this.mixedBytes += bufferSize;
                        }
                    }
                }
            } catch (Exception e) {
            }

            float[] mixFloats = PcmUtils.toFloats(mixData);
            float[] resultFloats = new float[sourceFloats.length];
            // For example, volumePercent 50 gives 0.5, so a source sample of 0.2 with a mix sample
            // of 0.4 becomes 0.2 + 0.4 * 0.5 = 0.4.
            float volumeRatio = ((float) AudioMixer.this.volumePercent) / 100.0f;
            int i = 0;
            while (i < sourceFloats.length) {
                resultFloats[i] = sourceFloats[i] + (mixFloats[i] * volumeRatio);
                i++;
            }
            byte[] resultData = PcmUtils.floatsToBytes(resultFloats);
            byte[] writeBuffer = writeToCache(resultData, resultData.length);
            if (writeBuffer != null) {
                // Progress advances only when the cache accepted the chunk, and counts source
                // bytes against startTime, the outputSize copied in attach.
                this.outputBytes += (long) bufferSize;
                notifyChunk(this.startTime, this.outputBytes, writeBuffer);
            }
        }

        @Override
        public void onFinish() {
            // This path discards both the output cache and the .pcm file and only releases the
            // decoder; no result or cancel callback is sent.
            deleteCache();
            try {
                this.pcmFile.close();
                new File(this.pcmPath).delete();
            } catch (Exception e) {
            }
            releaseDecoder();
        }

        @Override
        public void onStart() {
            flushCache();
            try {
                this.pcmFile.close();
                new File(this.pcmPath).delete();
            } catch (Exception e) {
            }
            notifyResult(null);
        }
    };
    public final SpeechCallback writeListener = new SpeechCallback() {
        public boolean stopped = false;
        public String outputPath = null;
        public FileOutputStream outputStream = null;

        @Override
        public void attach(AudioInfo info) {
            // seekTo takes seconds, so a seekMs of 2500 becomes 2.5f.
            AudioMixer.this.mixDecoder.seekTo(((float) AudioMixer.this.seekMs) / 1000.0f);
            AudioMixer.this.mixStartBytes = (AudioMixer.this.mixStartMs * ((long) info.byteRate)) / 1000;
            AudioMixer.this.mixEndBytes = (AudioMixer.this.mixEndMs * ((long) info.byteRate)) / 1000;
            StringBuilder sb = new StringBuilder();
            this.outputPath = PathUtil.replaceSuffix(AudioMixer.this.sourcePath, ".", 0, sb, ".pcm");
            try {
                // If the stream cannot be opened, outputStream stays null and onAudio skips
                // writing while decoding still runs.
                this.outputStream = new FileOutputStream(this.outputPath);
            } catch (Exception e) {
            }
            AudioMixer.this.mixDecoder.start();
        }

        @Override
        public void onAudio(byte[] data, long start, long end) {
            byte[] stream = data.clone();
            int writeSize = stream.length;
            if (end > AudioMixer.this.mixEndBytes) {
                // Trims the part past mixEndBytes. For example, a 4096-byte frame ending at 100096
                // with mixEndBytes 98000 keeps 4096 - 2096 = 2000 bytes.
                writeSize = (int) (((long) stream.length) - (end - AudioMixer.this.mixEndBytes));
            }
            if (this.outputStream != null) {
                try {
                    this.outputStream.write(stream, 0, writeSize);
                } catch (Exception e) {
                }
            }
            if (end > AudioMixer.this.mixEndBytes) {
                // stopped makes onFinish, reached after the interrupt, continue to the second pass
                // through onStart.
                this.stopped = true;
                AudioMixer.this.mixDecoder.interrupt();
            }
        }

        @Override
        public void onFinish() {
            if (this.stopped) {
                onStart();
                return;
            }
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Exception e) {
                }
            }
            // Without stopped, the mix decode ended before mixEndBytes. The decoder is freed and
            // the second pass is not started from here.
            AudioMixer.this.mixDecoder.free();
        }

        @Override
        public void onStart() {
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Exception e) {
                }
            }
            AudioMixer.this.mixDecoder.free();
            // prepare replaces decoder, and also callback when callback2 is non-null, then
            // decoding of inputPath reaches mixListener.attach.
            AudioMixer.this.openFile(AudioMixer.this.inputPath, AudioMixer.this.outputPath, AudioMixer.this.callback2, AudioMixer.this.mixListener);
        }
    };

    public AudioMixer() {
        this.name = "音频混合";
        this.type = 5;
    }
}
