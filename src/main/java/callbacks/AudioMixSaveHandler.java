package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.audio.task.DecodeTask;
import app.audio.task.TaskQueue;
import app.audio2.TaskManager;
import app.util.FileUtils;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioMixActivity;

/**
 * Runs once the save progress is showing: mixes the chosen range of the mix track, at the chosen
 * volume, into the recording from the insert time on, writing the recording's copy path.
 */
public class AudioMixSaveHandler extends Handler {

    public final AudioMixActivity activity;

    public AudioMixSaveHandler(AudioMixActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AudioMixActivity activity = this.activity;
        activity.prepareEdit(activity.audio);
        String copyPath = FileUtils.getAudioCopyPath(activity.audio.getPath());
        AudioMixCallback callback = new AudioMixCallback(activity, copyPath, new WaveformWriter());
        // With repeat the mix track loops up to the end of the recording.
        TaskManager.submit(new DecodeTask(TaskQueue.getInstance(), copyPath, activity.insertTime,
                activity.mixPath, activity.rangeStart, activity.rangeEnd, activity.repeat,
                activity.volume, copyPath, callback));
    }
}
