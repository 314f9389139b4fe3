/*
 * Turns FMOD save callbacks into handler messages that drive the save progress dialog: code 9 sets
 * the maximum, code 10 updates progress, and code 11 ends the save. Code 11 carries the task's
 * index.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Message;
import android.util.Log;

import com.demon.fmodsound.FmodSound;

public class SaveProgressListener implements FmodSound.IPlayProgressListener {
    public final SaveEffectTask task;

    public SaveProgressListener(SaveEffectTask task) {
        this.task = task;
    }

    @Override
    public void onStart(int duration) {
        Log.d("TAG", "保存开始" + duration);
        // The dialog is shown inside the callback itself, before the message that sets its maximum
        // is queued.
        task.activity.progressDialog2.show(task.activity.getSupportFragmentManager(), "RoundProgressDialog");
        Message msg = Message.obtain();
        msg.what = 9;
        msg.arg1 = duration;
        task.activity.handler.sendMessage(msg);
    }

    @Override
    public void onProgress(int progress, int total) {
        Log.d("TAG", "保存进度" + progress + "/" + total);
        // Throttled through the activity's shared timestamp. With callbacks at 0, 5 and 12 ms
        // after a sent update, the one at 5 ms is dropped and the one at 12 ms is sent.
        if (System.currentTimeMillis() - task.activity.lastProgressTime > 10) {
            Message msg = Message.obtain();
            msg.what = 10;
            msg.arg1 = progress;
            task.activity.handler.sendMessage(msg);
            task.activity.lastProgressTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onComplete() {
        Log.d("TAG", "保存完成");
        Message msg = Message.obtain();
        msg.what = 11;
        msg.arg1 = task.index;
        task.activity.handler.sendMessage(msg);
    }
}
