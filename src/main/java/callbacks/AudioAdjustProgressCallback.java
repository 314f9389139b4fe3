/*
 * Progress callback for the effect task submitted by AudioAdjustHandler, bridging task events to
 * the activity's progress dialog and waveform writer. onMax sizes the progress bar and opens the
 * writer on the audio, onData feeds audio bytes into the writer's encoder, and onProgress advances
 * the bar. onResult finishes the writer, resets the effect settings and saves. onCancel instead
 * restores the activity's backup of the audio.
 */
package callbacks;

import app.callback.ProgressCallback;
import app.dialog.RoundProgressDialog;
import app.buffer.ChunkedBuffer;
import app.util.AppConstants;
import app.util.UnitUtils;
import app.util.WaveformWriter;
import app.util.RmsWriteCallback;
import ltd.linfei.voicerecorderpro.activity.AudioAdjustActivity;
import ltd.linfei.voicerecorderpro.activity.BaseEditorActivity;
import ltd.linfei.voicerecorderpro.view.RoundProgressBar;

public class AudioAdjustProgressCallback extends ProgressCallback {

    public final AudioAdjustActivity activity;

    public final WaveformWriter writer;

    /**
     * Highest progress forwarded so far; it starts at 0, so any positive value is shown.
     */
    public int lastProgress;

    public AudioAdjustProgressCallback(AudioAdjustActivity activity, WaveformWriter writer) {
        this.lastProgress = 0;
        this.activity = activity;
        this.writer = writer;
    }

    @Override
    public void onCancel(int taskId) {
        if (AppConstants.flag == 0) {

        }

        activity.restoreBackup(activity.audio);

    }

    @Override
    public void onResult(int taskId, Object result) {
        if (AppConstants.flag == 0) {

        }

        // The writer is finished before applyAdjustments and the save run.
        writer.finish();
        activity.applyAdjustments();
        // Sets the three values that AudioAdjustHandler reads back to 0, 0 and 1 before saving.
        activity.effectBase = (float) 0;
        activity.effectValue = (float) 0;
        activity.playSpeed = (float) 1;
        AudioAdjustActivity.saveAdjustedAudio(activity);

    }

    @Override
    public void onData(int taskId, byte[] data) {
        WaveformWriter waveformWriter = this.writer;
        ChunkedBuffer encoder = waveformWriter.encoder;

        // Chunks that arrive while the writer has no encoder are dropped.
        if (encoder != null) {
            encoder.feed(data, new RmsWriteCallback(waveformWriter));

        }

    }

    @Override
    public void onProgress(int taskId, int progress, int total) {
        // Only strictly increasing values update the bar: after 40 has been shown, a later 35 or
        // 40 is ignored.
        if (progress > this.lastProgress) {
            this.lastProgress = progress;
            BaseEditorActivity editorActivity = this.activity;
            RoundProgressDialog progressDialog = editorActivity.progressDialog;
            if (UnitUtils.isNotNull(progressDialog)) {
                RoundProgressBar progressBar = activity.progressDialog.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(progress);

                }

            }

        }

    }

    @Override
    public void onMax(int taskId, int length) {
        if (AppConstants.flag == 0) {

        }

        BaseEditorActivity editorActivity = activity;
        RoundProgressDialog progressDialog = editorActivity.progressDialog;
        if (UnitUtils.isNotNull(progressDialog)) {
            // The maximum is set only while the dialog reports 0, so a second onMax keeps the
            // first length.
            if (activity.progressDialog.getProgressMax() == 0) {
                RoundProgressBar progressBar = activity.progressDialog.progressBar;
                if (progressBar != null) {
                    progressBar.setMax(length);

                }

            }

        }

        // The writer is opened even when no progress dialog is showing.
        writer.openDefault(activity.audio);

    }

}
