/*
 * Worker that plays queued recorder samples through the activity's AudioTrack. It clears the
 * pending queue, starts the track, sleeps for the given delay, and posts a runnable built from the
 * activity to the main thread. It then loops while the record service reports RECORDING; each pass
 * writes a copy of the oldest queued float block and only then removes it.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.recorder.RecordState;
import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.RecorderActivity;

public final class RecorderWriteRunnable implements Runnable {

    public final RecorderActivity activity;

    public final long delay;

    public RecorderWriteRunnable(RecorderActivity activity, long delay) {
        this.activity = activity;
        this.delay = delay;
    }

    @Override
    public final void run() {
        RecorderActivity recorderActivity = activity;
        long delayMs = delay;
        recorderActivity.pendingSamples.clear();
        recorderActivity.audioTrack.play();
        // This blocks the calling thread for the delay, so run belongs on a background thread.
        SystemClock.sleep(delayMs);
        if (AppConstants.flag == 0) {
        }

        (new Handler(Looper.getMainLooper())).post(new com.google.firebase.installations.b_2(recorderActivity, 1));

        // Drains queued sample blocks into the audio track while recording lasts
        while (recorderActivity.recordService.getState() == RecordState.RECORDING) {
            // An exception leaves the head block in the queue, so the same block is tried again on
            // the next pass.
            try {
                if (!recorderActivity.pendingSamples.isEmpty()) {
                    float[] samples = recorderActivity.pendingSamples.getFirst()
                            .clone();
                    // Write mode 0 is AudioTrack.WRITE_BLOCKING.
                    recorderActivity.audioTrack.write(samples, 0, samples.length, 0);
                    recorderActivity.pendingSamples.removeFirst();

                }

            } catch (Exception e) {
                if (AppConstants.flag == 0) {
                }
            }

        }

    }

}
