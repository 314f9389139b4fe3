/*
 * Shared plumbing for the decoding tasks. prepare and openFile create a fresh decoder wired to a
 * listener, setCacheInfo creates the writer that writeToCache fills, and the notify methods
 * forward to the ProgressCallback on a 0–1000 scale. The subclasses usually commit with flushCache
 * before notifyResult, or discard with deleteCache before notifyCancelled. Both notify methods
 * release the decoder before calling back.
 */
package app.audio.process;

import java.io.File;

import ltd.linfei.audiolab.codec.AudioDecoder;
import app.audio.AudioInfo;
import app.audio2.AudioFileWriter;
import app.callback.ProgressCallback;
import app.speech.listener.SpeechCallback;

public class AudioProcessor {
    public String name = null;
    public int type = -1;
    public String filePath = null;
    public AudioDecoder decoder = null;
    public ProgressCallback callback = null;
    public AudioFileWriter cacheWriter = null;
    /**
     * When set, prepare returns early, so openFile initialises whatever decoder is already held.
     * SegmentTask clears it before each segment.
     */
    public boolean cancelled = false;

    public void releaseDecoder() {
        if (decoder != null) {
            decoder.free();
        }
        // Nulling the field makes repeated release calls and startDecoder do nothing.
        decoder = null;
    }

    public AudioInfo copyInfo(AudioInfo segInfo) {
        AudioInfo info = new AudioInfo();
        if (filePath != null) {
            info.setPath(filePath);
        }
        info.sampleRate = segInfo.sampleRate;
        info.setChannels(segInfo.channels);
        info.setCodecId(segInfo.codecId);
        info.setDurationMs(segInfo.durationMs);
        // Bitrate is copied only if the new info still reports 0 after the setters above.
        if (info.bitrate == 0) {
            info.bitrate = segInfo.bitrate;
        }
        return info;
    }

    public final void prepare(String path, ProgressCallback cb, SpeechCallback listener) {
        if (cancelled) {
            return;
        }
        filePath = path;
        // A null cb keeps the callback from an earlier prepare. AudioCutter's segments pass null
        // and so report through the cutter's callback.
        if (cb != null) {
            this.callback = cb;
        }
        decoder = new AudioDecoder();
        decoder.setDecoderListener(listener);
    }

    public void openFile(String sourcePath, String path, ProgressCallback cb, SpeechCallback listener) {
        prepare(path, cb, listener);
        decoder.init_48kHz_Stereo_32Bit(sourcePath);
    }

    public void setCacheInfo(AudioInfo segInfo) {
        cacheWriter = new AudioFileWriter(segInfo);
    }

    public void notifyCancelled() {
        releaseDecoder();
        if (callback != null) {
            callback.onCancel(this.type);
        }
    }

    public void notifyResult(Object data) {
        releaseDecoder();
        if (callback != null) {
            callback.onResult(this.type, data);
        }
    }

    public void notifyChunk(long total, long current, byte[] chunk) {
        if (callback != null) {
            if (chunk != null && chunk.length > 0) {
                callback.onData(this.type, chunk);
            }
            // Scales progress to 0–1000: current 480000 of total 960000 gives 500. A total of 0
            // makes the quotient infinite or NaN, which the int cast turns into Integer.MAX_VALUE
            // or 0.
            callback.onProgress(this.type, (int) (current * 1.0f / total * 1000.0f), 1000);
        }
    }

    public void notifyStart() {
        if (callback != null) {
            callback.onMax(this.type, 1000);
        }
    }

    public void startDecoder() {
        if (decoder != null) {
            decoder.start();
        }
    }

    public byte[] writeToCache(byte[] chunk, int size) {
        if (cacheWriter != null) {
            byte[] data = null;
            // Returns a copy of the first size bytes, or null when there is no writer or size is
            // outside 1..chunk.length. Callers skip progress on null.
            if (size > 0 && size <= chunk.length) {
                data = new byte[size];
                System.arraycopy(chunk, 0, data, 0, size);
            }
            if (data != null) {
                cacheWriter.write(data);
            }
            return data;
        }
        return null;
    }

    public void deleteCache() {
        AudioFileWriter writer = this.cacheWriter;
        // The outputStream check makes a second call do nothing, because the fields are nulled
        // below. It also skips a writer whose stream is already null.
        if (writer != null && writer.outputStream != null) {
            writer.finish();
            File pcmFile = new File(writer.format.path);
            if (pcmFile.exists()) {
                pcmFile.delete();
            }
            File targetFile = new File(writer.outputPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            writer.format = null;
            writer.outputPath = null;
            writer.outputStream = null;
        }
    }

    public void flushCache() {
        if (cacheWriter != null) {
            cacheWriter.stop();
        }
    }
}
