/*
 * Blocks its own thread until the outer activity's waveReady flag is set. It then clears the flag
 * and posts a main-thread call that updates the waveform width from the current number of RMS
 * values.
 */
package callbacks;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.BaseTranscriptPlayerActivity;

public final class WaitAndPostRunnable implements Runnable {

    public final BaseTranscriptPlayerActivity.WaveformTask task;

    public WaitAndPostRunnable(BaseTranscriptPlayerActivity.WaveformTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        BaseTranscriptPlayerActivity.WaveformTask task = this.task;
        boolean ready;
        // Spin until the waveform is ready, then consume the flag and continue on the main thread
        do {
            BaseTranscriptPlayerActivity activity = task.outer;
            // Each read holds the activity's monitor, so a write made under that monitor on
            // another thread is visible here.
            synchronized (activity) {
                ready = activity.waveReady;
            }
        } while (!ready);
        BaseTranscriptPlayerActivity activity2 = task.outer;
        synchronized (activity2) {
            activity2.waveReady = false;
        }
        BaseActivity.MAIN_HANDLER.post(() -> activity2.updateWaveWidth(activity2.rmsValues.size(), true));
    }
}
