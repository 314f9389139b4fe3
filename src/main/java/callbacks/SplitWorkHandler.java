/*
 * Turns the split markers on the wave view into a background split job whenever a message arrives,
 * whatever its code. Each marker's duration becomes a cut point in splitPoints, and one output
 * name is reserved for each piece in the original audio's folder. Consecutive points become
 * AudioClips that copy from the original into those outputs. The clips and a SplitProgressCallback
 * holding the new items and paths go to TaskManager as one SplitTask.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.audio.AudioClip;
import app.audio.task.SplitTask;
import app.audio.task.TaskQueue;
import app.audio2.TaskManager;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.AudioSplitActivity;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.ListItem;
import ltd.linfei.voicerecorderpro.module.Split;

public class SplitWorkHandler extends Handler {

    public final AudioSplitActivity activity;

    public SplitWorkHandler(AudioSplitActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // startTimeMillis marks when this split run began. splitPoints is cleared so points from
        // an earlier run don't carry over.
        activity.startTimeMillis = System.currentTimeMillis();
        activity.splitPoints.clear();
        List<Split> splits = activity.waveScrollView.getSplits();
        // With every split cleared there is nothing to cut, so the dialog closes and nothing is saved.
        if (splits.isEmpty()) {
            activity.dismissProgress();
            return;
        }
        // The clip loop below uses consecutive points as start and end, so the order from
        // getSplits decides each piece's range.
        for (Split split : splits) {
            long duration = split.duration;
            activity.splitPoints.add(duration);
        }
        long created = System.currentTimeMillis();
        List<String> origPaths = new ArrayList<>();
        List<ListItem> splitItems = new ArrayList<>();
        // 新建文件名列表
        String parentFolderPath = FileUtils.getParentPath(activity.audio.getPath());
        // The loop runs splits.size() + 1 times because n markers cut the audio into n + 1 pieces;
        // with 3 markers it reserves names for snippets 1 to 4. makeUniqueName may alter the name,
        // so the stored name is read back from its result, and the hidden directory is prepared
        // before the copy path is derived.
        for (int i = 0; i <= splits.size(); i++) {
            String origFileName = activity.audio.getName() + "(" + String.format(activity.getString(R.string.txt_snippet_1d), i + 1) + ")";
            String origPath1 = parentFolderPath + File.separator + origFileName + "." + activity.audio.getFormat().toLowerCase(Locale.ROOT);
            String origPath2 = FileUtils.makeUniqueName(origPath1);
            String uniqueName = new File(origPath2).getName();
            String uniquePureName = uniqueName.substring(0, uniqueName.lastIndexOf("."));
            FileUtils.prepareDirectory(FileUtils.getHiddenCurrentPath(origPath2), true);
            String origPath = FileUtils.getAudioCopyPath(origPath2);
            // Id, created and modified all take created + i, so each piece gets a distinct value
            // in index order.
            long id = created + i;
            origPaths.add(origPath);
            String.format("拆分文件%s===%s", i+1, origPath);
            ListItem listItem = new Audio(origPath);
            listItem.setName(uniquePureName);
            listItem.setId(id);
            listItem.setCreated(id);
            listItem.setModified(id);
            splitItems.add(listItem);
        }
        String audioPath = activity.audio.getPath();
        TaskQueue taskQueue = TaskQueue.getInstance();
        long duration = activity.audio.getDuration();
        List<Long> piecePoints = activity.splitPoints;
        SplitProgressCallback callback = new SplitProgressCallback(activity, splitItems, origPaths);
        List<AudioClip> clips = new ArrayList<>();
        // Clip i spans from point i-1 (0 for the first) to point i. For example, points 3000 and
        // 7000 give [0,3000] and [3000,7000], written to names 1 and 2.
        for (int i = 0; i < piecePoints.size(); i++) {
            long start = 0L;
            if (i > 0) {
                start = piecePoints.get(i - 1);
            }
            long end = piecePoints.get(i);
            AudioClip clip = new AudioClip(start, end);
            clip.origPath = audioPath;
            clip.destPath = origPaths.get(i);
            clip.isMain = true;
            clips.add(clip);
            String.format("添加拆分音频片段: [%s, %s]", clip.startTime, clip.endTime);
        }
        // 最后一个拆分点之后的剩余部分
        long lastPoint = piecePoints.get(piecePoints.size() - 1);
        // With a duration of 10000, the remainder [7000,10000] goes to the last name. If the last
        // marker is at or past the duration, no remainder clip is made.
        if (lastPoint < duration) {
            AudioClip clip = new AudioClip(lastPoint, duration);
            clip.origPath = audioPath;
            // The remainder goes to the last reserved name, the extra one from the n + 1 loop.
            clip.destPath = origPaths.get(origPaths.size() - 1);
            clip.isMain = true;
            clips.add(clip);
            String.format("添加拆分音频片段(final): [%s, %s]", clip.startTime, clip.endTime);
        }
        TaskManager.submit(new SplitTask(taskQueue, clips, callback));
    }
}
