/*
 * Starts a merge when any message arrives. It prepares the activity's audio for editing, turns
 * each MergeSnippet into an AudioClip carrying its start, end, source path and main flag, and
 * submits a MergeTask through TaskManager. The task writes to a copy path derived from the audio's
 * path. It reports through a MergeProgressCallback that shares the same clip list and a fresh
 * WaveformWriter.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

import app.audio.AudioClip;
import app.audio.task.MergeTask;
import app.audio.task.TaskQueue;
import app.audio2.TaskManager;
import app.util.FileUtils;
import app.util.WaveformWriter;
import ltd.linfei.voicerecorderpro.activity.AudioMergeActivity;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;

public class AudioMergeStartHandler extends Handler {
    public final AudioMergeActivity activity;

    public AudioMergeStartHandler(AudioMergeActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        AudioMergeActivity activity = this.activity;
        activity.prepareEdit(activity.audio);
        ArrayList<AudioClip> mergeSegments = new ArrayList<>();
        // Clips keep the order of the activity's snippet list; an empty list still submits a task,
        // with no clips.
        for (MergeSnippet snippet : activity.mergeSnippets) {
            AudioClip task = new AudioClip(snippet.mergeStart, snippet.mergeEnd);
            task.origPath = snippet.mergePath;
            task.isMain = snippet.isMain;
            mergeSegments.add(task);
        }
        String saveAudioPath = FileUtils.getAudioCopyPath(activity.audio.getPath());
        WaveformWriter mergeMediaPlayer = new WaveformWriter();
        TaskQueue taskQueue = TaskQueue.getInstance();
        MergeProgressCallback callback = new MergeProgressCallback(activity, mergeSegments, mergeMediaPlayer);
        TaskManager.submit(new MergeTask(
                taskQueue,
                mergeSegments, saveAudioPath, callback));
    }
}
