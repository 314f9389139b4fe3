/*
 * Decodes one segment for an AudioCutter. attach seeks to the segment start and starts the owner's
 * decoder. onAudio writes frames into the owner's cache and advances the shared byte counter until
 * the segment's end byte, then interrupts the decoder. An interrupted run finishes through
 * onStart. A run that finishes without reaching the end byte sets cancelled2, which stops the
 * cutter's remaining segments.
 */
package app.audio.process;

import app.audio.AudioClip;
import app.audio.AudioInfo;
import app.speech.listener.SpeechCallback;

public class SegmentListener extends SpeechCallback {
    public final AudioCutter owner;
    public final AudioClip segment;
    /**
     * Byte offset of segment.endTime in this file's stream, set in attach. Frames ending past it
     * are trimmed and end the segment.
     */
    public long endByte = 0;
    public boolean interrupted = false;

    public SegmentListener(AudioCutter owner, AudioClip segment) {
        this.owner = owner;
        this.segment = segment;
    }

    @Override
    public void onAudio(byte[] data, long start, long end) {
        int writeSize = data.length;
        // drop the bytes past the segment end
        if (end > this.endByte) {
            // For example, endByte 480000 and a 4096-byte frame ending at 481000 keep 4096 - 1000
            // = 3096 bytes.
            writeSize = (int) (((long) data.length) - (end - this.endByte));
        }
        byte[] stream = this.owner.writeToCache(data, writeSize);
        if (stream != null) {
            this.owner.bytesDone += (long) writeSize;
            if (this.owner.previewOnly) {
                // Uses the same 0–1000 scale as notifyChunk: bytesDone 240000 of totalDuration
                // 480000 gives 500.
                this.owner.completeCallback.onProgress(this.owner.type, (int) (this.owner.bytesDone * 1.0f / this.owner.totalDuration * 1000.0f), 1000);
            } else {
                this.owner.notifyChunk(this.owner.totalDuration, this.owner.bytesDone, stream);
            }
        }
        if (end > this.endByte) {
            String tag = this.owner.name;
            Object[] objArr = new Object[]{Long.valueOf(this.endByte)};
            String.format("解码超出指定字节: %s, 完成中断", objArr);
            this.interrupted = true;
            // Setting cancelled makes prepare return early until SegmentTask clears it for the
            // next segment.
            this.owner.cancelled = true;
            if (this.owner.decoder != null) {
                this.owner.decoder.interrupt();
            }
        }
    }

    @Override
    public void onFinish() {
        if (this.interrupted) {
            String tag = this.owner.name;
            Object[] objArr = new Object[]{Long.valueOf(this.segment.startTime), Long.valueOf(this.segment.endTime), this.segment.origPath};
            String.format("音频片段处理完成（中断）: [%s, %s], 文件路径: %s", objArr);
            onStart();
            return;
        }
        String tag = this.owner.name;
        Object[] objArr = new Object[]{Long.valueOf(this.segment.startTime), Long.valueOf(this.segment.endTime), this.segment.origPath};
        String.format("音频片段处理被中断: [%s, %s], 文件路径: %s", objArr);
        this.owner.releaseDecoder();
        this.owner.cancelled2 = true;
    }

    @Override
    public void attach(AudioInfo info) {
        // In preview mode each segment with a destPath gets its own cache. Otherwise frames go to
        // the cutter's shared cache.
        if (this.owner.previewOnly && this.segment.destPath != null) {
            AudioInfo outInfo = this.owner.copyInfo(info);
            this.owner.setCacheInfo(outInfo);
        }
        long startByte = (this.segment.startTime * ((long) info.byteRate)) / 1000;
        // For example, an endTime of 3500 ms at byteRate 192000 gives 672000.
        this.endByte = (this.segment.endTime * ((long) info.byteRate)) / 1000;
        String tag = this.owner.name;
        this.owner.decoder.seekTo(((float) this.segment.startTime) / 1000.0f);
        this.owner.startDecoder();
    }

    @Override
    public void onStart() {
        String tag = this.owner.name;
        Object[] objArr = new Object[]{Long.valueOf(this.segment.startTime), Long.valueOf(this.segment.endTime), this.segment.origPath};
        String.format("音频片段处理完成: [%s, %s], 文件路径: %s", objArr);
        if (this.owner.previewOnly && this.segment.destPath != null) {
            this.owner.flushCache();
        }
        this.owner.releaseDecoder();
    }
}
