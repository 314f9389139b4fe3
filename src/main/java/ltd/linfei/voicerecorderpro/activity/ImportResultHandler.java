/*
 * Finishes an audio import when a what 41 message arrives. First it moves existing files to unique
 * names. Then it resets the task pool with 1 and queues one encode job per file to build its
 * waveform. Finally it refreshes the shared audio host. Each Audio gets the id baseId + index,
 * which is reused as its created and modified values, so list order fixes the ids. Waveform
 * results and the final completion both arrive on main-looper handlers, so host updates run on the
 * UI thread.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import common.FileValidator;
import ltd.linfei.voicerecorderpro.module.Audio;
import app.audio2.EncodeJob;
import app.audio2.TaskManager;
import app.util.FileUtils;
import app.util.UnitUtils;
import app.util.WaveformWriter;

/**
 * 导入结果回调处理器
 *
 * 该类是一个 Handler 的实现类，负责在音频导入结果回调时，处理导入结果并更新UI。
 */
public class ImportResultHandler extends Handler{

    public final BaseBottomMenuActivity activity;
    /**
     * The first id for this batch; item i gets baseId + i.
     */
    public final long baseId;
    public final List pendingItems;

    /**
     * 构造函数，用于初始化 ImportResultHandler 的实例。
     *
     * @param looper Handler 的 Looper 对象。
     */
    public ImportResultHandler(BaseBottomMenuActivity activity,Looper looper, long baseId, List pendingItems) {
        super(looper);
        this.activity = activity;
        this.baseId = baseId;
        this.pendingItems = pendingItems;
    }

    /**
     * 重写 handleMessage 方法，用于处理导入结果回调。
     *
     * @param msg 收到的消息对象。
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 41) {
            Bundle data = msg.getData();
            // The extra keyed "outputList" supplies the source paths and "renameList" supplies the
            // target names; the two lists are matched by index.
            List sourceList = data.getStringArrayList("outputList");
            List outputList = data.getStringArrayList("renameList");
            if(outputList.size() > 0){
                for (int i = 0; i < sourceList.size(); i++) {
                    String sourcePath = (String) sourceList.get(i);
                    // A source that fails FileValidator.exists is not moved, and its target name
                    // stays unchanged in the list.
                    if (FileValidator.exists(sourcePath)) {                                // 判断文件是否符合条件
                        String sourceName = (String) outputList.get(i);
                        String outputName = FileUtils.makeUniqueName(sourceName);                 // 生成唯一文件名
                        // The entry is replaced only when the move succeeded and makeUniqueName
                        // returned a different name; for example, if it returns b for target a, b
                        // is stored at that index.
                        if (FileUtils.moveFile(sourcePath, outputName) && !outputName.equals(sourceName)) {      // 移动文件
                            outputList.set(i, outputName);                        // 替换文件名
                        }
                    }
                }
            }

            TaskManager.resetPool(1);
            for (int i = 0; i < outputList.size(); i++) {
                String sourcePath = (String) outputList.get(i);
                // The hidden working folder for each file is prepared before that file's waveform
                // job is queued.
                FileUtils.prepareDirectory(FileUtils.getHiddenCurrentPath(sourcePath), true);
                final Audio audio = new Audio(sourcePath);
                // Example: baseId 1000 with three files gives ids 1000, 1001 and 1002, and each id
                // also becomes the created and modified value.
                audio.setId(baseId + (long) i);
                audio.setCreated(audio.getId());
                audio.setModified(audio.getId());
                TaskManager.add2(new EncodeJob() {
                    @Override
                    public Object call() throws Exception {
                        // generateWaveform reports to a main-looper handler; on what 41 the Audio
                        // in msg.obj is inserted at the top of the host list, but only if a host
                        // is attached.
                        WaveformWriter.generateWaveform(audio, new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 41) {
                                    Audio obj = (Audio) msg.obj;
                                    if (UnitUtils.isNotNull(activity.sharedAudioHost)) {
                                        ((BaseFragmentControllerActivity) activity.sharedAudioHost).insertAudio(0, 0, obj, true);
                                    }
                                }
                            }
                        });
                        // The job returns nothing; its effect is the insertion done through the
                        // handler.
                        return null;
                    }
                });
            }

            // executeAll reports on the main looper; on what 41 the activity runs
            // waitForReadyAndRun, and the host then gets finishCheck, refreshPanel(false) and
            // onRefresh, in that order.
            TaskManager.executeAll(new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 41) {
                        activity.waitForReadyAndRun();
                        // sharedAudioHost may be null, so every host update is skipped when no
                        // host is attached.
                        if (UnitUtils.isNotNull(activity.sharedAudioHost)) {
                            ((BaseFragmentControllerActivity) activity.sharedAudioHost).finishCheck();
                            ((BaseFragmentControllerActivity) activity.sharedAudioHost).refreshPanel(false);
                            activity.sharedAudioHost.onRefresh();
                        }
                    }
                }
            }, null);
        }
    }
}
