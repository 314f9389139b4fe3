/*
 * Relays a denoise task's events for AudioDenoiseActivity. The max event sizes the progress bar
 * and opens the waveform writer on the audio, and each data chunk is fed to the writer's encoder.
 * The result finishes the writer and reloads the audio, while cancel restores the backup. The
 * writer is opened in onMax, so data can only be written after that event.
 */
package callbacks;

import app.callback.ProgressCallback;
import app.util.AppConstants;
import app.util.UnitUtils;
import app.util.RmsWriteCallback;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioDenoiseActivity;
import ltd.linfei.voicerecorderpro.view.RoundProgressBar;

public class AudioDenoiseCallback extends ProgressCallback {

    public final AudioDenoiseActivity activity;
    public final WaveformWriter processor;

    public int lastProgress = 0;

    public AudioDenoiseCallback(AudioDenoiseActivity activity, WaveformWriter processor) {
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
        activity.reloadAudio();
    }

    @Override
    public void onData(int id, byte[] data) {
        // Chunks that arrive while the encoder is null are dropped; a new RmsWriteCallback is made
        // for each chunk.
        if (processor.encoder != null) {
            processor.encoder.feed(data, new RmsWriteCallback(processor));
        }
    }

    @Override
    public void onProgress(int id, int progress, int action) {
        RoundProgressBar progressBar;
        // Only rising progress is drawn; a repeated or lower value is ignored.
        if (progress > lastProgress) {
            lastProgress = progress;
            if (UnitUtils.isNotNull(activity.progressDialog)) {
                progressBar = activity.progressDialog.progressBar;
                if (progressBar != null) {
                    progressBar.setProgress(progress);
                }
            }
        }
    }

    @Override
    public void onMax(int id, int max) {
        int logLevel = AppConstants.logLevel;
        RoundProgressBar progressBar;
        // The bar's max is set only while the dialog still reports 0, but the writer is opened on
        // every max event.
        if (UnitUtils.isNotNull(activity.progressDialog) && activity.progressDialog.getProgressMax() == 0) {
            progressBar = activity.progressDialog.progressBar;
            if (progressBar != null) {
                progressBar.setMax(max);
            }
        }

        processor.openDefault(activity.audio);
    }
}
