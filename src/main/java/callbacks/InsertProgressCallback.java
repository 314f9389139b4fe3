/*
 * Progress sink for the insert job. onMax opens the waveform writer on the main audio, and each
 * onData chunk goes through the writer's encoder buffer with an RmsWriteCallback. onResult
 * finishes the writer, then saves and exits, while a cancel restores the audio's backup.
 */
package callbacks;

import app.buffer.ChunkedBuffer;
import app.callback.ProgressCallback;
import app.util.UnitUtils;
import app.util.RmsWriteCallback;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioInsertActivity;

public class InsertProgressCallback extends ProgressCallback {
    public final AudioInsertActivity activity;
    public final WaveformWriter reader;
    public int lastProgress;
    public InsertProgressCallback(AudioInsertActivity activity, String path, WaveformWriter reader){
        this.lastProgress = 0;
        this.activity = activity;
        this.reader = reader;
    }
    @Override
    public void onCancel(int i) {
        this.activity.restoreBackup(activity.audio);
    }

    @Override
    public void onResult(int i, Object o) {
        this.reader.finish();
        this.activity.saveAndExit();
    }

    @Override
    public void onData(int i, byte[] bytes) {
        ChunkedBuffer writer = reader.encoder;
        // Chunks that arrive while the writer has no encoder are dropped.
        if (writer != null) {
            writer.feed(bytes, new RmsWriteCallback(reader));
        }
    }

    @Override
    public void onProgress(int i, int progress, int max) {
        // Only forward moves update the bar, so a repeated or lower progress value is ignored.
        if (progress > lastProgress) {
            lastProgress = progress;
            if (UnitUtils.isNotNull(activity.progressDialog) && activity.progressDialog.progressBar != null) {
                activity.progressDialog.progressBar.setProgress(progress);
            }
        }
    }

    @Override
    public void onMax(int i, int max) {
        // The bar's maximum is set only while the dialog still reports a max of 0, so a later
        // onMax leaves it unchanged. The writer is opened either way.
        if (UnitUtils.isNotNull(activity.progressDialog) && activity.progressDialog.getProgressMax() == 0 && activity.progressDialog.progressBar != null) {
            activity.progressDialog.progressBar.setMax(max);
        }
        this.reader.openDefault(activity.audio);
    }
}
