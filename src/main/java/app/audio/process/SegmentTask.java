/*
 * Callable that AudioCutter runs on its own thread for one segment. It opens the segment's source
 * with a new SegmentListener, passing the segment's destPath as the output path.
 */
package app.audio.process;

import java.util.concurrent.Callable;

import app.audio.AudioClip;

public final class SegmentTask implements Callable {
    public final AudioCutter owner;
    public final AudioClip segmentInfo;

    public SegmentTask(AudioCutter owner, AudioClip segmentInfo) {
        this.owner = owner;
        this.segmentInfo = segmentInfo;
    }

    @Override
    public final Object call() {
        String.format("处理音频片段: [%s, %s], 文件路径: %s", Long.valueOf(this.segmentInfo.startTime),
                Long.valueOf(this.segmentInfo.endTime), this.segmentInfo.origPath);
        // Cleared because the previous segment's SegmentListener sets it at its end byte, and
        // prepare would otherwise skip creating a new decoder.
        this.owner.cancelled = false;
        this.owner.openFile(this.segmentInfo.origPath, this.segmentInfo.destPath, null,
                new SegmentListener(this.owner, this.segmentInfo));
        return null;
    }
}
