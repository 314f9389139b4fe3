/*
 * Steps a RoundProgressDialog from a start value in equal increments on a worker thread, pausing
 * interval ms between values, and sets UiUtils.progressDone when the loop ends.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import app.dialog.RoundProgressDialog;

public final class WaveformProgressTask implements Runnable {
    public final int steps;
    public final int startProgress;
    public final float stepSize;
    public final Handler handler;
    public final RoundProgressDialog dialog;
    public final int interval;

    @Override
    public final void run() {
        int steps = this.steps;
        int startProgress = this.startProgress;
        float stepSize = this.stepSize;
        Handler handler = this.handler;
        RoundProgressDialog dialog = this.dialog;
        int interval = this.interval;


        // The loop is inclusive, so steps + 1 values are produced, the last being startProgress +
        // steps × stepSize after rounding.
        for(int i = 0; i <= steps; ++i) {
            // Math.round rounds to nearest. With startProgress 20 and stepSize 8, step 10 gives
            // round(100) = 100.
            int progress = Math.round((float)i * stepSize + startProgress);
            LogUtils.logD("当前进度条:" + progress);
            Message msg = new Message();
            msg.what = 0;
            msg.obj = progress;
            // Each value goes both to the handler, which applies it on its looper, and directly to
            // the dialog from this thread.
            handler.sendMessage(msg);
            dialog.setProgress(progress);

            try {
                Thread.sleep((long) interval);
            } catch (InterruptedException e) {
                LogUtils.logD(String.valueOf(e));
            }
        }

        UiUtils.progressDone = true;
    }

    public WaveformProgressTask(int steps, int startProgress, float stepSize, Handler handler, RoundProgressDialog dialog, int interval) {
        this.steps = steps;
        this.startProgress = startProgress;
        this.stepSize = stepSize;
        this.handler = handler;
        this.dialog = dialog;
        this.interval = interval;
    }
}
