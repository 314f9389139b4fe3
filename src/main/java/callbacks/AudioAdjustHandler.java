/*
 * Handler that, on any message, starts applying the activity's current speed and effect settings
 * to its audio in the background. It calls prepareEdit first, then submits an ApplyEffectTask to
 * TaskManager whose progress, data and result go to an AudioAdjustProgressCallback that shares a
 * fresh WaveformWriter.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.task.ApplyEffectTask;
import app.audio.task.TaskQueue;
import app.audio2.TaskManager;
import app.util.FileUtils;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioAdjustActivity;

public class AudioAdjustHandler extends Handler {

    public final AudioAdjustActivity activity;

    public AudioAdjustHandler(AudioAdjustActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // msg.what is never checked, so every message sent here launches a new task.
        activity.prepareEdit(activity.audio);
        String string = FileUtils.getAudioCopyPath(activity.audio.getPath());
        WaveformWriter waveformWriter = new WaveformWriter();
        TaskQueue t = TaskQueue.getInstance();
        float rate = activity.playSpeed;
        float offset = activity.effectBase;
        float pitch = activity.effectValue;
        AudioAdjustProgressCallback adjustProgressCallback = new AudioAdjustProgressCallback(activity,
                waveformWriter);
        // The same copy path fills both path positions of the task.
        TaskManager.submit(new ApplyEffectTask(t, string, rate, offset, pitch, string, adjustProgressCallback));

    }

}
