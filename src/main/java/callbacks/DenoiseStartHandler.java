/*
 * Starts denoising on any message. It prepares the activity's audio for editing, builds the copy
 * path from the audio path, and submits a PCM export task whose events go to an
 * AudioDenoiseCallback holding a fresh WaveformWriter.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.task.PcmExportTask;
import app.audio.task.TaskQueue;
import app.audio2.TaskManager;
import app.util.FileUtils;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioDenoiseActivity;

public class DenoiseStartHandler extends Handler {

    public final AudioDenoiseActivity activity;

    public DenoiseStartHandler(AudioDenoiseActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // prepareEdit runs first, before the task is submitted and so before any of its callbacks
        // can reach the activity.
        activity.prepareEdit(activity.audio);
        String targetPath = FileUtils.getAudioCopyPath(activity.audio.getPath());
        WaveformWriter processor = new WaveformWriter();
        TaskQueue taskQueue = TaskQueue.getInstance();
        // The writer is handed only to the callback, which opens it when the task reports its max.
        AudioDenoiseCallback callback = new AudioDenoiseCallback(activity, processor);
        TaskManager.submit(new PcmExportTask(taskQueue, targetPath, targetPath, callback));
    }
}
