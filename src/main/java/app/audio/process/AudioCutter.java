/*
 * Cuts time ranges out of audio files. start2 opens the main segment's source only to read its
 * format. The listener's attach then sums the byte size of every segment and decodes each one in
 * turn through SegmentTask and SegmentListener, which share this object's cache, counters and
 * flags. With a null target path it runs in preview mode: each segment with a destPath gets its
 * own cache, and progress goes to completeCallback. Otherwise all segments feed one cache created
 * from the main file, and cancelled2 decides at the end whether the run reports a result or a
 * cancellation.
 */
package app.audio.process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.audio.AudioClip;
import app.audio.AudioInfo;
import app.callback.ProgressCallback;
import app.speech.listener.SpeechCallback;

public class AudioCutter extends AudioProcessor {
    public final List<AudioClip> segments = new ArrayList();
    public ProgressCallback completeCallback = null;
    public boolean previewOnly = false;
    /**
     * Holds bytes, not time: the sum over segments of (endTime - startTime) * byteRate / 1000. It
     * is the denominator for preview and chunk progress.
     */
    public long totalDuration = 0;
    public long bytesDone = 0;

    public final SpeechCallback segmentListener = new SpeechCallback() {
        @Override
        public void attach(AudioInfo info) {
            if (!AudioCutter.this.previewOnly) {
                // copyInfo stamps the info with filePath, which prepare set to start2's
                // targetPath, so the single shared cache is built for the output path.
                AudioInfo target = AudioCutter.this.copyInfo(info);
                AudioCutter.this.setCacheInfo(target);
            }
            for (AudioClip seg : AudioCutter.this.segments) {
                String tag = AudioCutter.this.name;
                Object[] objArr = new Object[]{Integer.valueOf(AudioCutter.this.segments.size())};
                String.format("准备处理修剪音频片段，处理个数: %s", objArr);
                tag = AudioCutter.this.name;
                objArr = new Object[]{Long.valueOf(seg.startTime), Long.valueOf(seg.endTime), seg.origPath};
                String.format("修剪音频时长范围: [%s, %s], 文件路径: %s", objArr);
                // For example, a 1000–3500 ms segment at a byte rate of 192000 adds 2500 * 192000
                // / 1000 = 480000 bytes, using the main file's byte rate.
                AudioCutter.this.totalDuration += ((seg.endTime - seg.startTime) * ((long) info.byteRate)) / 1000;
            }
            if (AudioCutter.this.previewOnly) {
                AudioCutter.this.completeCallback.onMax(AudioCutter.this.type, 1000);
            } else {
                AudioCutter.this.notifyStart();
            }
            // segments are handled one after another, each on its own thread
            for (AudioClip seg2 : AudioCutter.this.segments) {
                if (AudioCutter.this.cancelled2) {
                    break;
                }
                SegmentTask task = new SegmentTask(AudioCutter.this, seg2);

                FutureTask<Exception> loader = new FutureTask<Exception>(task);
                new Thread(loader).start();
                try {
                    // Blocks until call() returns, so segments are opened one at a time. An
                    // ExecutionException from the task or an interruption sets cancelled2, which
                    // ends the loop and selects the cancel branch below.
                    loader.get();
                } catch (InterruptedException e) {
                    AudioCutter.this.cancelled2 = true;
                } catch (Exception e2) {
                    AudioCutter.this.cancelled2 = true;
                }
            }
            if (AudioCutter.this.cancelled2) {
                if (AudioCutter.this.previewOnly) {
                    AudioCutter.this.completeCallback.onCancel(AudioCutter.this.type);
                } else {
                    AudioCutter.this.deleteCache();
                    AudioCutter.this.notifyCancelled();
                }
            } else if (AudioCutter.this.previewOnly) {
                AudioCutter.this.completeCallback.onResult(AudioCutter.this.type, null);
            } else {
                AudioCutter.this.flushCache();
                AudioCutter.this.notifyResult(null);
            }
        }
    };
    public boolean cancelled2 = false;

    public AudioCutter(String tag, int type) {
        this.name = tag;
        this.type = type;
    }

    public void start2(List<AudioClip> segments, String targetPath, ProgressCallback cb) {
        if (targetPath == null) {
            this.previewOnly = true;
        }
        if (segments != null) {
            this.segments.clear();
            this.segments.addAll(segments);
        }
        String sourcePath = null;
        for (AudioClip seg : this.segments) {
            if (seg.isMain) {
                sourcePath = seg.origPath;
                break;
            }
        }
        if (sourcePath != null) {
            if (this.previewOnly) {
                this.completeCallback = cb;
                // Preview keeps cb out of prepare, so the base callback is not set and progress
                // reaches the caller only through completeCallback.
                openFile(sourcePath, targetPath, null, this.segmentListener);
            } else {
                openFile(sourcePath, targetPath, cb, this.segmentListener);
            }
        }
    }
}
