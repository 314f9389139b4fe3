/*
 * Drives a crop screen where snippets marked on the waveform are previewed under four loop modes
 * and then cut, keeping either the snippets or everything outside them. Each loop-mode change ends
 * in updatePlaybackSnippets, which fills playSnippets, picks currentSnippet and installs
 * playbackHandler as playerEventHandler. playbackHandler then pauses and repositions playback
 * through startHandler or endHandler whenever the position leaves or enters currentSnippet.
 * cropAndSave turns the snippets into clips and submits a TrimTask, rebuilding the waveform from
 * the streamed data. On success applyCuts moves or drops markers, and reloadAfterCrop resets the
 * view and player.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import app.plist.PlistStore;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.List;

import callbacks.AudioCropSaveHandler;
import app.buffer.ChunkedBuffer;
import app.audio2.TaskManager;
import app.callback.ProgressCallback;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.module.Snippet;
import ltd.linfei.voicerecorderpro.view.RoundProgressBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import app.audio.AudioClip;
import app.audio.state.PlayState;
import app.audio.task.TaskQueue;
import app.audio.task.TrimTask;
import app.util.FileUtils;
import app.util.UnitUtils;
import app.util.RmsWriteCallback;
import app.util.WaveformWriter;

public class AudioCropActivity extends BasePlayerActivity {

    /**
     * Trim controls, shown when snippets are shown or added and hidden again from onEmpty.
     */
    public ConstraintLayout trimLayout;
    public ImageView loopButton;
    public ImageView loopAllButton;
    public ImageView loopOtherButton;

    public Snippet currentSnippet;
    // 1: 默认, 2: 选段循环, 3: 全部循环, 4: 选段之外循环
    public int loopMode = 1;

    /**
     * Snippets the current loop mode plays, rebuilt by every updatePlaybackSnippets call: empty in
     * mode 1, the one chosen snippet in mode 2, and every waveform snippet in modes 3 and 4.
     */
    public final List<Snippet> playSnippets = new ArrayList<>();
    /**
     * Snapshot of the waveform's snippets taken by cropAndSave; applyCuts reads it again when the
     * trim task reports its result, so it describes the snippets as they were at submission.
     */
    public final List<Snippet> cropSnippets = new ArrayList<>();
    /**
     * When true, snippet changes, emptying the view and finish all store the snippets and the
     * position through PlistStore.
     */
    public boolean autoSave = true;

    /**
     * Set as playerEventHandler only while playSnippets is non-empty: 1065 rebuilds the list, 537
     * restarts from frame 0 unless looping is off, and 2341 checks the position against
     * currentSnippet.
     */
    public final Handler playbackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1065: {
                    updatePlaybackSnippets();
                } break;
                case 537: {
                    if (loopMode == 1) break;
                    drawFrame(0, true);
                    updatePlaybackSnippets();
                    startPlay();
                } break;
                case 2341:
                    // Reached only while playbackHandler is playerEventHandler, which
                    // updatePlaybackSnippets installs only with a non-null currentSnippet.
                    final int index = playSnippets.lastIndexOf(currentSnippet);

                    // Modes 2 and 3 keep playback inside currentSnippet: a frame outside its
                    // inclusive bounds during playback pauses the player with startHandler set to
                    // restart it.
                    if (loopMode == 2 || loopMode == 3) {
                        if (currentFrame <= currentSnippet.endFrame && currentFrame >= currentSnippet.startFrame) {
                        }
                        else {
                            if (player.state == PlayState.PLAYING) {
                                pendingActionHandler = startHandler;
                                player.pause(); //播放中回到开始处
                            }
                        }
                    }
                    // Mode 4 skips snippets: a frame strictly inside currentSnippet pauses
                    // playback with endHandler set to resume just past it.
                    if (loopMode == 4) {
                        if (currentFrame > currentSnippet.startFrame && currentFrame < currentSnippet.endFrame) {
                            if (player.state == PlayState.PLAYING) {
                                pendingActionHandler = endHandler;
                                player.pause(); //播放中回到结束处
                            }
                        }
                    }
                break;
            }
        }
    };
    /**
     * Rebuilding the list before the jump picks currentSnippet from where playback stopped; in
     * mode 3 a stop at frame 300 after a snippet ending at 250 selects the next snippet starting
     * beyond 300, or the first if none does, and play resumes at its start.
     */
    public final Handler startHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 537) {
                // 再播
                updatePlaybackSnippets();
                drawFrame(currentSnippet.startFrame, true);
                startPlay();
            }
        }
    };
    /**
     * The jump to endFrame + 1 comes before the rebuild, so currentSnippet is chosen from the new
     * position rather than from the snippet just skipped.
     */
    public final Handler endHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 537) {
                // 再播
                drawFrame(currentSnippet.endFrame + 1, true);
                updatePlaybackSnippets();
                startPlay();
            }
        }
    };

    /**
     * Save choice read by onAction: -1 means nothing is saved, 1 saves and shares, and any other
     * value saves without sharing.
     */
    public int pendingAction = -1;
    /**
     * Keeps loop mode, the playback list, the stored snippets and the add button in step with
     * snippet edits in the waveform view.
     */
    public final WaveHorizontalScrollView.ElementListener waveListener2 = new WaveHorizontalScrollView.ElementListener() {
        @Override
        public void onEmpty() {
            // With no snippets left the trim controls go away, and the deselect path drops region
            // looping back to mode 1.
            trimLayout.setVisibility(View.GONE);
            hideControls();
            onDeselected();
            // Frame index times frameDurationMs gives the position stored with the snippets.
            if (autoSave) PlistStore.saveSnippets(audio.getPath(), waveScrollView.getSnippets(), (long) currentFrame * frameDurationMs); //应用到会话
            if (UnitUtils.isNotNull(frameChangeHandler)) frameChangeHandler.sendEmptyMessage(2341); //更新按钮状态
        }

        @Override
        public void onDragging() { pausePlayer(); } //接触滑动反馈

        @Override
        public void onDeselected() {
            // Region looping needs a selected snippet, so losing the selection returns to mode 1
            // and resets all three loop icons.
            if (loopMode == 2) {
                loopMode = 1; //取消选中循环
                loopButton.setImageResource(R.drawable.ic_studio_trim_loop);
                loopAllButton.setImageResource(R.drawable.ic_studio_trim_loopall);
                loopOtherButton.setImageResource(R.drawable.ic_studio_trim_loopother);
            }
            updatePlaybackSnippets();
        }
        @Override
        public void onChanged() {
            if (autoSave) PlistStore.saveSnippets(audio.getPath(), waveScrollView.getSnippets(), (long) currentFrame * frameDurationMs); //应用到会话
            if (UnitUtils.isNotNull(frameChangeHandler)) frameChangeHandler.sendEmptyMessage(2341); //更新按钮状态
        }
        @Override
        public void onSelected() {
            updatePlaybackSnippets();
        }
    };

    /**
     * The waveform listener posts to frameChangeHandler only when it is non-null, so button
     * refreshes are skipped until this has run.
     */
    public void initViews() {
        initViews(getString(R.string.txt_edit_crop));
        waveScrollView.setElementListener(waveListener2);
        frameChangeHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2341) {
                    final Snippet snippet = waveScrollView.getCurrentFrameSnippet();
                    // A frame inside an existing snippet disables adding, matching
                    // addSnippetAtCursor, which adds nothing on overlap.
                    if (UnitUtils.isNotNull(snippet)) actionImage.setEnabled(false); //不能添加
                    else actionImage.setEnabled(true);
                }
            }
        };
    };

    /**
     * The old snippets no longer match the trimmed audio, so they are removed before the edit is
     * completed and the player and audio info are reloaded.
     */
    public void reloadAfterCrop() {
        waveScrollView.removeAllSnippets();
        completeEdit(audio);
        initPlayer();
        reloadAudioInfo();
    }

    /**
     * 为裁剪片段生成已更改的视图
     */
    public void showCropSnippets() {
        if (!cropSnippets.isEmpty()) {
            trimLayout.setVisibility(View.VISIBLE);
            showControls();
        }
        for (Snippet snippet : cropSnippets) {
            waveScrollView.addSnippet(snippet, R.layout.view_snippet);
        }
    }

    public void addSnippetAtCursor() {
        trimLayout.setVisibility(View.VISIBLE);
        showControls();

        Snippet overlap = waveScrollView.getCurrentFrameSnippet();
        if (!UnitUtils.isNotNull(overlap)) {
            // 以当前位置为中心添加新片段
            int sl = (int) (screenWidth / (scale * 2.0f) + 0.5f);
            int center = currentFrame;
            int left = center - sl / 4;
            if (left < 0) left = 0;
            int right = center + sl / 4;
            // Clamped to the last waveform index, so a snippet added near either end is shorter
            // than one added mid-track.
            if (right > waveData.size() - 1) right = waveData.size() - 1;
            Snippet snippet = new Snippet(left, right);
            waveScrollView.addSnippet(snippet, R.layout.view_snippet);
            waveScrollView.layoutSnippet(snippet);
            waveScrollView.selectSnippet(snippet);
            // During playback the new snippet must join playSnippets at once; when stopped, the
            // list is built on the next play.
            if (player.state == PlayState.PLAYING) updatePlaybackSnippets(); //添加
        }
    }

    /**
     * Loop modes are exclusive: each toggle switches its own mode on or back to 1, resets the
     * other two icons, and rebuilds the list at once if playing.
     */
    public void toggleLoopMode() {
        if (loopMode == 3) {
            loopMode = 1; //取消全选
        }
        else {
            loopMode = 3;
        }

        loopButton.setImageResource(R.drawable.ic_studio_trim_loop);
        loopAllButton.setImageResource(loopMode == 3 ?
                R.drawable.ic_studio_trim_loopall_red : R.drawable.ic_studio_trim_loopall);
        loopOtherButton.setImageResource(R.drawable.ic_studio_trim_loopother);

        if (player.state == PlayState.PLAYING) updatePlaybackSnippets(); //变换
    }

    public void toggleLoopRegion() {
        if (loopMode == 2) {
            loopMode = 1; //取消选取循环
        }
        else {
            loopMode = 2;
        }

        loopButton.setImageResource(loopMode == 2 ?
                R.drawable.ic_studio_trim_loop_red : R.drawable.ic_studio_trim_loop);
        loopAllButton.setImageResource(R.drawable.ic_studio_trim_loopall);
        loopOtherButton.setImageResource(R.drawable.ic_studio_trim_loopother);

        if (player.state == PlayState.PLAYING) updatePlaybackSnippets();
        else {
            // When stopped, turning region looping on with nothing selected lets
            // updatePlaybackSnippets pick and select a snippet; turning it off deselects the
            // snippet instead.
            if (loopMode == 2) {
                if (waveScrollView.getSelectedSnippet() == null) updatePlaybackSnippets(); //播放之前未选中
                //则取消选中，点击取消选中窗口回调也执行了改变模式
            }
            else {
                waveScrollView.deselectSnippet();
                //将取消选中切换为循环
            }
        }
    }

    public void toggleLoopOther() {
        if (loopMode == 4) {
            loopMode = 1; //取消选取之外循环
        }
        else {
            loopMode = 4;
        }

        loopButton.setImageResource(R.drawable.ic_studio_trim_loop);
        loopAllButton.setImageResource(R.drawable.ic_studio_trim_loopall);
        loopOtherButton.setImageResource(loopMode == 4 ?
                R.drawable.ic_studio_trim_loopother_red : R.drawable.ic_studio_trim_loopother);

        if (player.state == PlayState.PLAYING) updatePlaybackSnippets(); //变换
    }

    /**
     * 根据循环模式更新播放片段
     * 默认选中并播放当前第一个片段
     */
    public final void updatePlaybackSnippets() {
        // Both are rebuilt from scratch, so they always reflect the mode and the view's snippets
        // at the time of this call.
        playSnippets.clear();
        currentSnippet = null;

        if (loopMode == 2) {
            // The chosen snippet also becomes the view's selection, so the highlighted snippet is
            // the one that loops.
            final Snippet snippet = findSnippetForPlayback(false); //播放之前就选中
            if (UnitUtils.isNotNull(snippet)) {
                if (waveScrollView.getSelectedSnippet() != snippet) waveScrollView.setSelectedSnippet(snippet);
                playSnippets.add(snippet);
            }
        }
        if (loopMode == 3 || loopMode == 4) {
            playSnippets.addAll(waveScrollView.getSnippets());
            for (Snippet snippet : waveScrollView.getSnippets()) {
                String.format("添加预览片段：[%s, %s]", snippet.startFrame, snippet.endFrame);
            }
        }

        if (playSnippets.isEmpty()) { //无
            // With nothing to play, as in mode 1 or with no snippets, playback runs without loop
            // checks.
            playerEventHandler = null;
        }
        else { //有
            if (playSnippets.size() == 1) currentSnippet = playSnippets.get(0);
            else currentSnippet = findSnippetForPlayback(true);
            playerEventHandler = playbackHandler;
        }
    }

    /**
     * index == true  逻辑上需要播放, 选择当前(上次位置)可播放的片段
     * index == false 需要在界面上选择一个片段
     */
    public final Snippet findSnippetForPlayback(boolean index) {
        // The search past the position scans only playSnippets, so updatePlaybackSnippets must
        // fill the list before calling with true.
        if (index) {
            // 找到当前位置所在区间，不存在则选择下一个区间，不存在则选择第一个
            Snippet current = waveScrollView.getCurrentFrameSnippet(); //获取当前位置
            if (UnitUtils.isNotNull(current)) {
                return current;
            } else {
                for (Snippet s : playSnippets) {
                    if (s.startFrame > currentFrame) {
                        return s;
                    }
                }
            }
        } else {
            // 找到当前选中区间，不存在则使用当前位置所在区间，不存在则使用第一个
            Snippet selected = waveScrollView.getSelectedSnippet();
            if (UnitUtils.isNotNull(selected)) {
                return selected;
            }
            Snippet current = waveScrollView.getCurrentFrameSnippet();
            if (UnitUtils.isNotNull(current)) {
                return current;
            }
        }
        //默认获取第一个也在界面上被选中 (可能为空)
        if (!waveScrollView.getSnippets().isEmpty()) {
            return waveScrollView.getSnippets().get(0);
        }
        return null;
    }

    /**
     * Transport buttons stay disabled while playing; on play the loop list is built after
     * startPlay, from the current mode and position.
     */
    public void updatePlayControls() {
        if (player.state == PlayState.PLAYING) {
            pausePlay();
            playButton.setEnabled(true);
            leftControl.setEnabled(true);
            rightControl.setEnabled(true);
            // With playerEventHandler cleared, paused playback makes no loop checks until play rebuilds
            // the list.
            playerEventHandler = null; //更新用户操作
        }
        else {
            startPlay();
            playButton.setEnabled(false);
            leftControl.setEnabled(false);
            rightControl.setEnabled(false);
            updatePlaybackSnippets();
        }
    }

    public void onAction(int action) {
        if (action == -1) {
            if (pendingAction == -1) return; //不保存
            // Only pendingAction 1 asks the save handler to share the result.
            boolean isShareAction = pendingAction == 1;
            showProgress(null, true, new AudioCropSaveHandler(this, Looper.getMainLooper(), isShareAction));
        }
    }

    /**
     * isInvert false keeps the snippets; true keeps the gaps between them.
     */
    public void cropAndSave(boolean isInvert) { //裁剪范围, 无特效
        /* 准备保存 */
        prepareEdit(audio);

        /* 获取选中片段 */
        cropSnippets.clear();
        cropSnippets.addAll(waveScrollView.getSnippets());
        List<AudioClip> cropClipList = new ArrayList<>();
        for (Snippet snippet : cropSnippets) {
            long dur0 = snippet.startDuration;
            long dur1 = snippet.endDuration;
            cropClipList.add(new AudioClip(dur0, dur1));
        }

        /* 裁剪文件的目标生成位置 */
        String cropPath = FileUtils.getAudioCopyPath(audio.getPath());

        /* 波形绘图 */
        final WaveformWriter waveformWriter = new WaveformWriter(); // 提取波形数据收集工作
        ProgressCallback listener = new ProgressCallback() {
            public int lastProgress = 0;
            @Override
            public void onMax(int taskId, int count) {
                // The bar's max is set only while the dialog's max is still 0; the waveform writer
                // is opened here so it is ready for the onData chunks.
                if (UnitUtils.isNotNull(progressDialog) && progressDialog.getProgressMax() == 0) {
                    RoundProgressBar progressBar = progressDialog.progressBar;
                    if (progressBar != null) progressBar.setMax(count);
                }
                waveformWriter.openDefault(audio); //打开绘图
            }
            @Override
            public void onProgress(int taskId, int progress, int total) {
                // Progress only moves forward; lower or repeated values are ignored.
                if (progress > lastProgress) {
                    lastProgress = progress;
                    if (UnitUtils.isNotNull(progressDialog)) {
                        RoundProgressBar progressBar = progressDialog.progressBar;
                        if (progressBar != null) progressBar.setProgress(progress);
                    }
                }
            }
            @Override
            public void onData(int taskId, byte[] datas) {
                ChunkedBuffer writer = waveformWriter.encoder; //覆盖绘图
                // Each chunk of trimmed data runs through the chunked buffer into the RMS
                // callback, rebuilding the waveform during the trim; nothing is fed while the
                // writer has no encoder.
                if (writer != null) writer.feed(datas, new RmsWriteCallback(waveformWriter));
            }
            @Override
            public void onResult(int taskId, Object tag) {
                // The waveform is closed before applyCuts reloads the audio.
                waveformWriter.finish(); //关闭绘图
                applyCuts(isInvert);
            }
            @Override
            public void onCancel(int taskId) {
                // A cancelled trim restores the audio through restoreBackup and skips applyCuts.
                restoreBackup(audio);
            }
        };

        /* 裁剪操作 */
        TaskQueue taskQueue = TaskQueue.getInstance();

        long duration = audio.getDuration();
        List<AudioClip> cropClips = new ArrayList<>();
        for (int i = 0; i < cropClipList.size(); i++) {
            AudioClip cropClip = null;
            // Inverted clips are the gaps, each from the previous snippet's end, or 0, to this
            // snippet's start: snippets [2000, 5000] and [8000, 9000] with duration 12000 give [0,
            // 2000] and [5000, 8000] here, and [9000, 12000] from the tail step below.
            if (isInvert) { //逆向裁剪编辑
                final AudioClip prevClip = i > 0 ? cropClipList.get(i-1) : null;
                final AudioClip _cropClip = cropClipList.get(i);
                cropClip = new AudioClip(prevClip == null ? 0 : prevClip.endTime, _cropClip.startTime);
            }
            else {
                cropClip = cropClipList.get(i);
            }
            // All clips read from the copy at cropPath.
            cropClip.origPath = cropPath;
            cropClip.isMain = true;
            cropClips.add(cropClip);
            String.format("添加裁剪音频片段: [%s, %s]", cropClip.startTime, cropClip.endTime);
        }
        if (isInvert) {
            long prevCutTail = cropClipList.get(cropClipList.size() - 1).endTime; //最后一个
            // The tail gap is added only when the last snippet ends before the audio does.
            if (prevCutTail < duration) { //补回最后一段
                AudioClip cropClip = new AudioClip(prevCutTail, duration);
                cropClip.origPath = cropPath;
                cropClip.isMain = true;
                cropClips.add(cropClip);
                String.format("添加裁剪音频片段(final): [%s, %s]", cropClip.startTime, cropClip.endTime);
            }
        }
        TrimTask task = new TrimTask(taskQueue, cropClips, cropPath, listener);
        TaskManager.submit(task);
    }

    public void applyCuts(boolean isInvert) {
        if (markers.size() > 0) { // 保存变换后所有的marker位置
            List<Marker> resultMarkers = new ArrayList<>();
            List<Snippet> cutList = new ArrayList<>();
            // cutList holds the removed ranges: the gaps for a forward crop, built like the
            // inverted clips in cropAndSave, or the snippets themselves for an inverted crop.
            if (!isInvert) { // 正向
                for (int i = 0; i < cropSnippets.size(); i++) {
                    Snippet prevSnippet = i>0 ? cropSnippets.get(i-1) : null;
                    Snippet curSnippet = cropSnippets.get(i);
                    cutList.add(new Snippet(prevSnippet == null? 0 : prevSnippet.endDuration, curSnippet.startDuration));
                }
                Snippet lastSnippet = cropSnippets.get(cropSnippets.size() - 1); //补回结尾
                cutList.add(new Snippet(lastSnippet.endDuration, audio.getDuration()));
            }
            else { // 逆向
                cutList.addAll(cropSnippets);
            }
            // Cuts apply left to right on a shrinking timeline, each shifting every remaining cut,
            // itself included, back by its length; with cuts [0, 2000], [5000, 8000], [9000,
            // 12000], a marker at 8500 becomes 6500, then 3500 at the second cut (now [3000,
            // 6000]), and the third (now [4000, 7000]) leaves it; a marker at 6000 falls inside
            // the second cut and is dropped.
            for (int i = 0; i < cutList.size(); i++) {
                final Snippet cropSnippet = cutList.get(i);
                final long dur = cropSnippet.endDuration - cropSnippet.startDuration;
                for (Marker marker : markers) {
                    // Bounds are strict, so a marker exactly on a cut edge is not dropped; one on
                    // the end edge is shifted to the start edge.
                    if (marker.duration > cropSnippet.startDuration && marker.duration < cropSnippet.endDuration) { // mark在被修剪区域
                        // -1 flags the marker for removal; the filter after the loop leaves it out
                        // of the saved list.
                        marker.duration = -1;
                    }
                    else {
                        if (marker.duration >= cropSnippet.endDuration) marker.duration -= dur;
                    }
                }
                for (int j = i; j < cutList.size(); j++) {
                    cutList.get(j).startDuration -= dur;
                    cutList.get(j).endDuration -= dur;
                }
            }
            for (Marker marker : markers) { if (marker.duration != -1) resultMarkers.add(marker); }
            PlistStore.saveMarkers(audio.getPath(), resultMarkers);
        }
        // Removes the splits data for the old audio before the reload.
        FileUtils.deletePath(FileUtils.getSplitsPath(audio.getPath())); //移除拼接码流
        reloadAfterCrop();
    }

    @Override
    public void finish() {
        // 保存修剪段与slider状态
        if (autoSave) PlistStore.saveSnippets(audio.getPath(), waveScrollView.getSnippets(), (long) currentFrame * frameDurationMs);
        releasePlayer();
        super.finish();
    }
}
