/*
 * Relays a mixing task's events for AudioMixActivity. The max event sets the progress bar and
 * opens the waveform writer on the activity's audio, and data chunks go to the writer's encoder.
 * The result finishes the writer and restarts the editor, while cancel restores the backup. The
 * writer is shared with the code that created this callback and is opened only here.
 */
package callbacks;

import app.callback.ProgressCallback;
import app.util.AppConstants;
import app.util.UnitUtils;
import app.util.RmsWriteCallback;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;
import ltd.linfei.voicerecorderpro.view.RoundProgressBar;

public class AudioMixCallback extends ProgressCallback {

    public final AudioMixActivity activity;
    public final WaveformWriter processor;

    public int lastProgress = 0;

    public AudioMixCallback(AudioMixActivity activity, String targetPath, WaveformWriter processor) {
        this.activity = activity;
        this.processor = processor;
    }

    @Override
    public void onCancel(int id) {
        int logLevel = AppConstants.logLevel;
        activity.restoreBackup(activity.audio);
    }

    @Override
    public void onResult(int id, Object result) {
        int logLevel = AppConstants.logLevel;
        processor.finish();
        activity.restartEditor();
    }

    @Override
    public void onData(int id, byte[] bytes) {
        // Data is written only after openDefault has set up an encoder; chunks that arrive earlier
        // are dropped, and each chunk gets its own RmsWriteCallback.
        if (processor.encoder != null) {
            processor.encoder.feed(bytes, new RmsWriteCallback(processor));
        }
    }

    @Override
    public void onProgress(int id, int progress, int sourceId) {
        // Progress only moves forward; equal or smaller values are skipped, so a late lower report
        // cannot rewind the bar.
        if (progress > lastProgress) {
            lastProgress = progress;
            if (UnitUtils.isNotNull(activity.progressDialog)) {
                RoundProgressBar progressBar = activity.progressDialog.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            }
        }
    }

    @Override
    public void onMax(int id, int progressMax) {
        int logLevel = AppConstants.logLevel;
        long startTime = activity.insertTime;
        String sourcePath = activity.mixPath;
        long sourceStart = activity.rangeStart;
        long sourceEnd = activity.rangeEnd;
        boolean sourceLoop = activity.repeat;
        int currentVolume = activity.volume;

        // Only the first max reaches the bar, because a dialog whose max is already nonzero is
        // left alone; the writer is opened regardless.
        if (UnitUtils.isNotNull(activity.progressDialog) && activity.progressDialog.getProgressMax() == 0) {
            RoundProgressBar progressBar = activity.progressDialog.progressBar;
            if (progressBar != null) {
                progressBar.setMax(progressMax);
            }
        }
        processor.openDefault(activity.audio);
    }
}
