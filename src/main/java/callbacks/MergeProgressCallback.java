/*
 * Receives a merge task's events and forwards them to the merge activity and a WaveformWriter.
 * onMax sets the progress maximum and opens the writer on the activity's audio. onData feeds each
 * byte chunk to the writer's encoder and drops the chunk while that encoder is null. onProgress
 * advances the bar, and onResult finishes the writer before saving the merged markers. onCancel
 * restores the activity's backup instead.
 */
package callbacks;

import java.util.List;

import app.dialog.RoundProgressDialog;
import app.util.UnitUtils;
import app.util.RmsWriteCallback;
import app.util.WaveformWriter;
import app.buffer.ChunkedBuffer;
import ltd.linfei.voicerecorderpro.activity.AudioMergeActivity;
import ltd.linfei.voicerecorderpro.view.RoundProgressBar;
import app.callback.ProgressCallback;

public class MergeProgressCallback extends ProgressCallback {
    public final AudioMergeActivity activity;

    public int lastProgress;

    public final List snippets;

    public final WaveformWriter merger;

    public MergeProgressCallback(AudioMergeActivity activity, List snippets, WaveformWriter merger) {
        this.lastProgress = 0;
        this.activity = activity;
        this.snippets = snippets;
        this.merger = merger;
    }

    @Override
    public void onCancel(int id) {
        AudioMergeActivity activity = this.activity;
        activity.restoreBackup(activity.audio);
    }

    @Override
    public void onResult(int id, Object result) {
        merger.finish();
        activity.saveMergedMarkers();
    }

    @Override
    public void onData(int id, byte[] data) {
        WaveformWriter merger = this.merger;
        ChunkedBuffer encoder = merger.encoder;
        if (encoder != null) {
            encoder.feed(data, new RmsWriteCallback(merger));
        }
    }

    @Override
    public void onProgress(int id, int progress, int total) {
        // Only increases are applied, so a lower value never moves the bar back: after 40, a
        // report of 35 is ignored and lastProgress stays 40.
        if (progress > lastProgress) {
            lastProgress = progress;
            RoundProgressDialog progressDialog = activity.progressDialog;
            if (UnitUtils.isNotNull(progressDialog)) {
                RoundProgressDialog progressDialog2 = activity.progressDialog;
                RoundProgressBar progressBar = progressDialog2.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            }
        }
    }

    @Override
    public void onMax(int id, int max) {
        snippets.size();
        RoundProgressDialog progressDialog = activity.progressDialog;
        // The maximum is set only while the dialog still reports 0, so a later onMax keeps the
        // first maximum; the writer is still reopened each time.
        if (UnitUtils.isNotNull(progressDialog) && activity.progressDialog.getProgressMax() == 0) {
            RoundProgressDialog progressDialog2 = activity.progressDialog;
            RoundProgressBar progressBar = progressDialog2.progressBar;
            if (progressBar != null) {
                progressBar.setMax(max);
            }
        }
        merger.openDefault(activity.audio);
    }
}
