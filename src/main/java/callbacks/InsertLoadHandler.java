/*
 * Runs on the given looper after the insert screen reports message code 2341. It enables the
 * action button, keeps a copy of the main waveform, then tries to restore a saved insertion from a
 * plist in the cache next to the audio. When a valid saved insertion exists, its paths, timing and
 * name are copied into the activity and the merge view is built. Otherwise only the main waveform
 * is drawn at the restored playback position.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.plist.PlistDict;
import app.plist.PlistValue;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.activity.AudioInsertActivity;
import ltd.linfei.voicerecorderpro.module.InsertSnippet;

public class InsertLoadHandler extends Handler {
    public final AudioInsertActivity activity;

    public InsertLoadHandler(AudioInsertActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 2341){
            activity.actionImage.setEnabled(true);

            // 原音频波形
            activity.savedWaveYs.clear();
            // This keeps a copy of waveData before any insertion is merged, and scrollOffset2
            // takes waveMax at the same moment. Clearing first keeps repeated messages from
            // appending twice.
            activity.savedWaveYs.addAll(activity.waveData);
            activity.scrollOffset2 = activity.waveMax;

            AudioInsertActivity target = this.activity;
            String mainPath = target.audio.getPath();
            String bakPath = FileUtils.getCacheFilePath(mainPath, "Insert.plist");
            PlistValue[] values = app.plist.PlistStore.readPlists("insert", bakPath);
            InsertSnippet snippet = null;
            // Restoring happens only when exactly one plist value was read; a null or multi-value
            // result skips it. The three numbers are parsed before the snippet is built, so a
            // missing or non-numeric insert, start or end leaves snippet null.
            if (values != null && values.length == 1){
                PlistDict dict = (PlistDict) values[0];
                try {
                    String name = String.valueOf(dict.entries.get("name"));
                    String origPath = String.valueOf(dict.entries.get("path"));
                    String origRmsPath = String.valueOf(dict.entries.get("rms"));
                    long leftDuration = Long.parseLong(String.valueOf(dict.entries.get("insert")));
                    long start = Long.parseLong(String.valueOf(dict.entries.get("start")));
                    long end = Long.parseLong(String.valueOf(dict.entries.get("end")));
                    snippet = new InsertSnippet(leftDuration, start, end);
                    snippet.insertName = name;
                    // The stored paths are resolved relative to the main audio path.
                    snippet.insertPath = app.plist.PlistStore.resolvePath(mainPath, origPath);
                    snippet.insertRMSPath = app.plist.PlistStore.resolvePath(mainPath, origRmsPath);
                }catch (Exception ignore){
                }
            }
            long offset = app.plist.PlistStore.savedPosition;
            // A saved position past the end of the audio falls back to 0.
            if (offset > target.audio.getDuration()) {
                offset = 0;
            }

            //初始化播放点和定位结束
            if (snippet != null && snippet.insertDuration < target.audio.getDuration()) {
                target.insertPath = snippet.insertPath;
                target.insertRmsPath = snippet.insertRMSPath;
                target.headEnd = snippet.insertDuration;
                target.insertStart = snippet.insertStart;
                target.insertEnd = snippet.insertEnd;
                target.nameText2.setText(snippet.insertName);

                target.currentFrame = (int) (offset / target.frameDurationMs);
                target.setupMergeView();
            }else {
                target.drawFrame((int) (offset / target.frameDurationMs),true);
            }

        }
    }
}
