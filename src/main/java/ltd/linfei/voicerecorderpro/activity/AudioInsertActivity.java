/*
 * Splices a second audio clip into the current recording at an insertion point, with a preview and
 * a save step. setupMergeView builds three merge segments (head of the original, the chosen range
 * of the inserted clip, tail of the original) and starts preview playback on the first. After
 * layout it draws the inserted clip's waveform, adds a range selector, and splices the selected
 * slice into the main waveform. The range and drag callbacks keep headEnd, insertStart, insertEnd,
 * the InsertSnippet and segments 0, 1 and 2 in step. exportSegments turns those values into clips
 * for an InsertTask, and saveAndExit shifts markers before closeEditor tears the editor down.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.plist.PlistStore;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.audio.AudioClip;
import app.audio.task.InsertTask;
import app.audio.task.TaskQueue;
import app.audio2.TaskManager;
import app.dialog.DurationRangeView;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UnitUtils;
import app.util.WaveformWriter;
import calc.MathUtil;
import callbacks.AudioInsertResetHandler;
import callbacks.InsertProgressCallback;
import callbacks.RmsReadTask2;
import ltd.linfei.voicerecorderpro.module.InsertSnippet;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

/**
 * AudioInsertActivity：音频插入编辑器
 * 在音频指定位置插入另一段音频，支持预览、拖拽调整插入位置与插入范围，并合并保存。
 */
public class AudioInsertActivity extends BaseMultiSnippetPlayerActivity {
    // ==================== 常量 ====================

    public static final int DEFAULT_INDEX = 0;

    // ==================== 插入相关状态 ====================

    public String insertPath = null;
    /**
     * insertRmsPath is deleted together with insertPath in resetInsertState. headEnd is the
     * insertion point in the original audio; insertStart and insertEnd bound the kept part of the
     * inserted clip. An insertAudioId of -1 makes saveAndExit skip the inserted clip's markers.
     */
    public String insertRmsPath = null;
    public long headEnd = 0;        // 插入点（毫秒）
    public long insertStart = 0;    // 插入音频起始
    public long insertEnd = 0;      // 插入音频结束
    public long insertAudioId = -1;

    // ==================== 波形数据 ====================

    public final List<Float> insertWaveYs = new ArrayList<>();
    public final List<Float> sourceWaveYs = new ArrayList<>();
    /**
     * When savedWaveYs is not empty, waveData is reset from it before each splice, so repeated
     * drags never stack several copies of the inserted slice.
     */
    public final List<Float> savedWaveYs = new ArrayList<>();

    // ==================== UI ====================

    public ConstraintLayout topPanel;
    public ConstraintLayout bottomPanel;
    public View divider;
    public View insertView = null;
    public WaveViewWithoutBitmap waveView2;
    public RelativeLayout rootLayout;
    public TextView nameText2;
    public float startOffset = 0.0F;
    public float scrollOffset2 = 0.0F;

    // ==================== 范围选择监听器 ====================

    public final DurationRangeView.OnRangeChangeListener insertRangeListener =
            new DurationRangeView.OnRangeChangeListener() {
        @Override
        public void onRangeChanged(long start, long end) {
            // Pushes the new range into the snippet, recomputes its duration against headEnd and
            // relays it out, then rebuilds the slice and re-splices through onDragging.
            insertStart = start;
            insertEnd = end;
            waveScrollView.getInsertSnippet().insertStart = insertStart;
            waveScrollView.getInsertSnippet().insertEnd = insertEnd;
            waveScrollView.getInsertSnippet().updateInsertDuration(headEnd);
            waveScrollView.layoutInsertSnippet();
            insertWaveYs.clear();
            // The cast binds to insertEnd before the integer division. With frameDurationMs 50 and
            // 100 source frames, an insertEnd of 5200 gives 104 > 100 and is clamped to 5000.
            if ((int) insertEnd / frameDurationMs > sourceWaveYs.size()) {
                insertEnd = (long) sourceWaveYs.size() * frameDurationMs;
            }
            insertWaveYs.addAll(
                sourceWaveYs.subList((int) insertStart / frameDurationMs, (int) insertEnd / frameDurationMs));
            insertWaveYs.size();
            int flag = AppConstants.flag;
            scrollCallback.onDragging();
        }

        @Override
        public void onDragStart(DurationRangeView.DragHandle handle) {
            // Only a real handle (not NULL) blocks the play button and pauses playback while the
            // range is dragged.
            if (handle != DurationRangeView.DragHandle.NULL) {
                playButton.setClickable(false);
                pendingActionHandler = new Handler();
                pauseForAction();
            }
        }

        @Override
        public void onDragEnd(DurationRangeView.DragHandle handle) {
            // When the drag ends, the new layout is committed through onDeselected and playback
            // seeks to match.
            if (handle != DurationRangeView.DragHandle.NULL) {
                playButton.setClickable(true);
                scrollCallback.onDeselected();
                seekToPosition(true);
            }
        }
    };

    // ==================== 水平滚动回调 ====================

    public final WaveHorizontalScrollView.ElementListener scrollCallback =
            new WaveHorizontalScrollView.ElementListener() {
        @Override
        public void onSelected() {
        }

        @Override
        public void onChanged() {
        }

        @Override
        public void onEmpty() {
            // Persists the insert layout with the current position in milliseconds, that is, the
            // frame times frameDurationMs.
            PlistStore.saveInsert(audio.getPath(), waveScrollView.getInsertSnippet(),
                    (long) currentFrame * frameDurationMs);
        }

        @Override
        public void onDeselected() {
            // 将插入位置信息保存到snippets
            String path = audio.getPath();
            InsertSnippet insertSnippet = waveScrollView.getInsertSnippet();
            long offset = (long) currentFrame * frameDurationMs;
            PlistStore.saveInsert(path, insertSnippet, offset);
            // These index writes assume setupMergeView already filled snippets with exactly three
            // segments. Segment 0 ends and segment 2 starts at headEnd, while segment 1 spans the
            // kept range. Clearing currentSnippet and recomputing the total duration keeps the
            // preview consistent with the new layout.
            snippets.get(0).mergeEnd = headEnd;
            snippets.get(2).mergeStart = headEnd;
            snippets.get(1).mergeStart = insertStart;
            snippets.get(1).mergeEnd = insertEnd;
            currentSnippet = null;
            updateTotalDuration();
        }

        @Override
        public void onDragging() {
            if (!savedWaveYs.isEmpty()) {
                waveData.clear();
                waveData.addAll(savedWaveYs);
            }
            // The insertion index is headEnd in frames. For example, headEnd 3000 with
            // frameDurationMs 50 splices the slice in at index 60.
            headEnd = waveScrollView.getInsertSnippet().insertDuration;
            waveData.addAll((int) (headEnd / frameDurationMs), insertWaveYs);
            // Keeps the play cursor inside the rebuilt waveform when it became shorter.
            if (currentFrame > waveData.size()) {
                currentFrame = waveData.size();
            }
            waveView.setWaveData(waveData, waveMax);
            updateCanvasSize(waveData.size());
            refreshMarkers();
        }
    };

    // ==================== 关闭编辑器 ====================

    public void closeEditor() {
        // resetInsertState deletes the temporary insert files and zeroes the insert fields;
        // savedWaveYs is left as it is. The player and its handlers are nulled so that initPlayer
        // builds new ones, before and after completeEdit.
        topPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        waveScrollView.removeInsertSnippet();
        resetInsertState();
        hideControls();
        releasePlayer();
        player = null;
        seekHandler = null;
        playerEventHandler = null;
        initPlayer();
        completeEdit(audio);
        initPlayer();
        reloadAudioInfo();
    }

    // ==================== 重置插入状态 ====================

    public final void resetInsertState() {
        FileUtils.deletePath(insertPath);
        FileUtils.deletePath(insertRmsPath);
        frameOffset = 0;
        insertPath = null;
        insertRmsPath = null;
        headEnd = 0;
        insertStart = 0;
        insertEnd = 0;
        insertAudioId = -1;
        sourceWaveYs.clear();
        insertWaveYs.clear();
    }

    // ==================== 合并导出 ====================

    public final void exportSegments() {
        // With no insert snippet nothing is exported. Otherwise the snippet's values overwrite the
        // fields, because the drag callbacks update the snippet.
        InsertSnippet snippet = waveScrollView.getInsertSnippet();
        if (UnitUtils.isNull(snippet)) {
            return;
        }
        headEnd = snippet.insertDuration;
        insertStart = snippet.insertStart;
        insertEnd = snippet.insertEnd;

        // 按原音频前段、插入段、原音频后段的顺序合并
        showProgress(null, true, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // prepareEdit runs before the copy path is taken, and both main clips read from
                // that copy instead of the live file.
                prepareEdit(audio);
                String copyPath = FileUtils.getAudioCopyPath(audio.getPath());
                WaveformWriter waveformWriter = new WaveformWriter();
                TaskQueue queue = TaskQueue.getInstance();
                long duration = audio.getDuration();
                InsertProgressCallback callback = new InsertProgressCallback(
                    AudioInsertActivity.this, copyPath, waveformWriter);
                List<AudioClip> clips = new ArrayList<>();
                // Empty parts are left out. With duration 10000 and headEnd 0 the clips are only
                // [insert, 0–10000]; with headEnd 10000 they are [0–10000, insert].
                if (headEnd != 0L) {
                    AudioClip s = new AudioClip(0L, headEnd);
                    s.origPath = copyPath;
                    s.isMain = true;
                    clips.add(s);
                    String.format("添加原音频片段(前): [%s, %s]", Integer.valueOf(0), Long.valueOf(headEnd));
                }
                if (insertEnd > insertStart) {
                    AudioClip s2 = new AudioClip(insertStart, insertEnd);
                    s2.origPath = insertPath;
                    s2.isMain = false;
                    clips.add(s2);
                    String.format("添加插入音频片段: [%s, %s]", Long.valueOf(insertStart), Long.valueOf(insertEnd));
                }
                if (headEnd < duration) {
                    AudioClip s3 = new AudioClip(headEnd, duration);
                    s3.origPath = copyPath;
                    s3.isMain = true;
                    clips.add(s3);
                    String.format("添加原音频片段(后): [%s, %s]", Long.valueOf(headEnd), Long.valueOf(duration));
                }
                // The callback receives the copy path and the waveform writer that the task's
                // results go to.
                TaskManager.submit(new InsertTask(queue, clips, copyPath, callback));
            }
        });
    }

    // ==================== 合并预览视图 ====================

    public final void setupMergeView() {
        // The previous player is released, and the reset handler is installed as finishHandler,
        // before the segments are rebuilt.
        int flag = AppConstants.flag;
        releasePlayer();
        resumeOnReady = false;
        super.initHandlers();
        finishHandler = new AudioInsertResetHandler(this, Looper.getMainLooper());

        // 构建三个片段列表：原音频前段、插入音频、原音频后段
        snippets.clear();
        MergeSnippet seg1 = new MergeSnippet();
        seg1.mergePath = audio.getPath();
        seg1.mergeStart = 0L;
        seg1.mergeEnd = headEnd;
        String.format("[1]原音频开头片段: [%s, %s], 时长: %s毫秒", Integer.valueOf(0), Long.valueOf(headEnd), Long.valueOf(headEnd));
        snippets.add(seg1);

        MergeSnippet seg2 = new MergeSnippet();
        seg2.mergePath = insertPath;
        seg2.mergeStart = insertStart;
        seg2.mergeEnd = insertEnd;
        String.format("[2]插入音频片段: [%s, %s], 时长: %s毫秒", Long.valueOf(insertStart), Long.valueOf(insertEnd), Long.valueOf(insertEnd - insertStart));
        snippets.add(seg2);

        MergeSnippet seg3 = new MergeSnippet();
        seg3.mergePath = audio.getPath();
        seg3.mergeStart = headEnd;
        seg3.mergeEnd = audio.getDuration();
        String.format("[3]原音频结尾片段: [%s, %s], 时长: %s毫秒", Long.valueOf(headEnd), Long.valueOf(audio.getDuration()), Long.valueOf(audio.getDuration() - insertStart));
        snippets.add(seg3);

        updateTotalDuration();
        // initPlayer2 needs the segment list built above, because it starts from segment 0.
        initPlayer2();

        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        showControls();

        // 在后台线程执行并等待其完成
        RmsReadTask2 rmsTask = new RmsReadTask2(this);
        FutureTask<Void> futureTask = new FutureTask<>(rmsTask);
        Thread thread = new Thread(futureTask);
        thread.start();
        try {
            // get() blocks the calling thread until RmsReadTask2 finishes. Any exception is
            // swallowed, so layout setup still proceeds.
            futureTask.get();
        } catch (Exception e) {
            int flag2 = AppConstants.flag;
        }

        // 等待布局完成后初始化波形
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int flag = AppConstants.flag;
                // The listener removes itself first, so this setup runs once per setupMergeView
                // call.
                rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 初始化第二行波形视图
                waveView2.setXStep(2.0F);
                // Each point takes 2 px, so 101 points give (100 × 2 + 0.5) truncated, which is
                // 200. scale = availableWidth / waveLength fits that length to the panel; for
                // example, 300 / 200 = 1.5.
                int waveLength = (int) ((sourceWaveYs.size() - 1) * 2.0F + 0.5F);
                int availableWidth = MathUtil.innerSize(20, 2, rootLayout.getWidth());
                int waveHeight = MathUtil.innerSize(10, 2, rootLayout.getHeight());
                waveView2.setWaveSize(waveLength, waveHeight);
                waveView2.initWave(waveLength, 0.0F, waveHeight / 2.0F, 0.0F);
                waveView2.setWaveData(sourceWaveYs, startOffset);
                float scale = (availableWidth * 1.0F) / waveLength;
                waveView2.setScaleWave(scale);
                waveView2.buildWavePath(0.0F, 0, waveView2.getWaveYs().size());
                waveView2.postInvalidate();

                // 创建范围选择器
                if (UnitUtils.isNotNull(insertView)) {
                    rootLayout.removeView(insertView);
                    insertView = null;
                }
                DurationRangeView.Builder builder = new DurationRangeView.Builder();
                // The selector's full length is the inserted clip's frame count times
                // frameDurationMs.
                builder.duration = (long) sourceWaveYs.size() * frameDurationMs;
                builder.start = insertStart;
                builder.end = insertEnd;
                builder.track = rootLayout;
                builder.showStartLabel = true;
                builder.listener = insertRangeListener;
                insertView = builder.build().createView(getInflater(), null);
                rootLayout.addView(insertView);

                // 重建第一行波形：在插入点拼入插入段波形
                waveScrollView.removeInsertSnippet();
                if (!savedWaveYs.isEmpty()) {
                    waveData.clear();
                    waveData.addAll(savedWaveYs);
                }

                // This is the same clamp as in onRangeChanged, so subList never reads past the end
                // of sourceWaveYs.
                if ((int) insertEnd / frameDurationMs > sourceWaveYs.size()) {
                    insertEnd = (long) sourceWaveYs.size() * frameDurationMs;
                }
                insertWaveYs.clear();
                insertWaveYs.addAll(
                    sourceWaveYs.subList((int) insertStart / frameDurationMs, (int) insertEnd / frameDurationMs));
                waveData.addAll((int) (headEnd / frameDurationMs), insertWaveYs);
                waveView.setWaveData(waveData, waveMax);
                updateCanvasSize(waveData.size());

                // 在第一行中间添加插入段
                InsertSnippet insertSnippet = new InsertSnippet(headEnd, insertStart,
                        insertEnd);
                insertSnippet.insertName = nameText2.getText().toString().trim();
                insertSnippet.insertPath = insertPath;
                insertSnippet.insertRMSPath = insertRmsPath;
                insertSnippet.insertAudioId = insertAudioId;
                waveScrollView.insertSnippet = insertSnippet;
                View snippetView = ((BaseActivity) waveScrollView.context)
                        .inflateView(ltd.linfei.voicerecorderpro.R.layout.view_insert);
                waveScrollView.insertSnippet.snippet.view = snippetView;
                waveScrollView.container.addView(snippetView);
                waveScrollView.layoutInsertSnippet();
                waveScrollView.elementListener.onDeselected();
                refreshMarkers();
            }
        });
    }

    // ==================== 初始化预览播放 ====================

    public final void initPlayer2() {
        int flag = AppConstants.flag;
        // Preview always starts at segment 0. frameOffset is minus its start in frames, which is 0
        // here because segment 0 starts at 0.
        currentSnippet = snippets.get(DEFAULT_INDEX);
        frameOffset = (int) (-currentSnippet.mergeStart / frameDurationMs);
        player.readyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int flag2 = AppConstants.flag;
                // Once the player is ready the current frame is drawn, the action image is
                // disabled and the other controls are enabled.
                drawFrame(currentFrame, true);
                actionImage.setEnabled(false);
                rightImage.setEnabled(true);
                leftControl.setEnabled(true);
                rightControl.setEnabled(true);
            }
        };
        loadAudio(currentSnippet.mergePath);
    }

    // ==================== 保存标记并退出 ====================

    public void saveAndExit() {
        int flag = AppConstants.flag;
        ArrayList<Marker> newMarkers = new ArrayList<>();
        if (!markers.isEmpty()) {
            // Markers strictly after headEnd move by the inserted length. With headEnd 3000 and
            // range 1000–2500, a marker at 5000 becomes 6500, while one at exactly 3000 stays put.
            // The Marker objects in markers are changed in place.
            for (Marker m : markers) {
                if (m.duration > headEnd) {
                    m.duration = m.duration + (insertEnd - insertStart);
                }
                newMarkers.add(m);
            }
        }
        if (insertAudioId != -1L) {
            for (Marker m : (ArrayList<Marker>) PlistStore.loadMarkers(insertPath)) {
                // Only markers strictly inside the kept range of the inserted clip are carried
                // over, mapped onto the new timeline: 1800 becomes 1800 − 1000 + 3000 = 3800.
                if (m.duration > insertStart && m.duration < insertEnd) {
                    m.duration = m.duration - insertStart + headEnd;
                    newMarkers.add(m);
                }
            }
        }
        // Markers are written only when at least one marker is collected.
        if (!newMarkers.isEmpty()) {
            PlistStore.saveMarkers(audio.getPath(), newMarkers);
        }
        // The splits directory for this audio is deleted before the editor closes.
        FileUtils.deletePath(FileUtils.getSplitsPath(audio.getPath()));
        closeEditor();
    }

    // ==================== 刷新标记 ====================

    public final void refreshMarkers() {
        // The view gets copies, so the stored markers keep their original times while the display
        // shows them shifted; the frame is the duration divided by frameDurationMs. When markers
        // is empty, no existing marker views are removed.
        if (!markers.isEmpty()) {
            waveScrollView.removeAllMarkers();
            for (Marker m : markers) {
                Marker marker = new Marker(m.duration, m.name);
                if (m.duration > headEnd) {
                    marker.duration = m.duration + (insertEnd - insertStart);
                }
                marker.frame = (int) (marker.duration / frameDurationMs);
                waveScrollView.addMarker(marker);
            }
        }
    }

    @Override
    public void finish() {
        // The insert layout is persisted and the player released before the activity finishes.
        PlistStore.saveInsert(audio.getPath(), waveScrollView.getInsertSnippet(),
                (long) currentFrame * frameDurationMs);
        releasePlayer();
        super.finish();
    }
}
