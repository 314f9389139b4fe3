/*
 * Drives a screen where a second audio file is mixed into the current recording. The user picks a
 * range of the mix file on its own waveform, drags the insert point on the main waveform's scroll
 * view, and hears both tracks together. The inherited main player and player2 run side by side,
 * and syncPlaybackToPosition keeps player2 aligned to the main position. Mix settings live in
 * fields shared by the listeners, the layout callback and the sync code. They are saved with the
 * main position through PlistStore from the scroll view's change and empty callbacks, when a range
 * drag ends, and on finish. setupMixViews needs mixPath set first, since it loads player2 from
 * that path and builds the range view and snippet from the current field values.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.task.AudioPlayer;
import app.util.FileUtils;
import app.util.LogUtils;
import app.util.TimeFormatter;
import app.util.UnitUtils;
import app.dialog.DurationRangeView;
import calc.MathUtil;
import app.audio.state.PlayState;

import callbacks.RmsLoader;
import callbacks.AudioMixDoneHandler;
import callbacks.AudioMixRefreshHandler;
import callbacks.MixFinishHandler;
import callbacks.AudioMixHandler;
import callbacks.AudioMixRefreshHandler2;
import callbacks.AudioMixPlayHandler;
import callbacks.AudioMixPlaybackCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import ltd.linfei.voicerecorderpro.module.AudioSnippet;
import ltd.linfei.voicerecorderpro.module.Snippet;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

public class AudioMixActivity extends BasePlayerActivity {

    public final static int DEFAULT_STATE = 0;

    public RelativeLayout waveLayout;           //声波区域
    public TextView nameText3;                  //显示名字

    public ConstraintLayout topPanel;           //顶部操作区域
    public ConstraintLayout bottomPanel;        //底部操作区域
    public ConstraintLayout controlPanel;       //播放操作区域

    public View divider;                        //分割线

    public NoClickSeekBar volumeSeekBar;        //音量

    public TextView volumeText;                 //音量百分比

    public CheckBox repeatCheck;                //重复

    public WaveViewWithoutBitmap waveView3;     //用户交互式声波

    /**
     * Second player for the mix file; syncPlaybackToPosition starts, pauses and seeks it
     * separately from the inherited main player.
     */
    public final AudioPlayer player2 = new AudioPlayer();

    //混音范围监听器
    public final DurationRangeView.OnRangeChangeListener mixRangeListener = new DurationRangeView.OnRangeChangeListener() {
        @Override
        public void onRangeChanged(long start, long end) {
            // Keeps these fields and the scroll view's mix snippet in step, and re-applies the
            // current insert time to the snippet after its range changes.
            rangeStart = start;
            rangeEnd = end;
            waveScrollView.getMixSnippet().start = rangeStart;
            waveScrollView.getMixSnippet().end = rangeEnd;
            waveScrollView.getMixSnippet().updateInsert(insertTime);
            // With repeat on, layout is left to scrollListener2.onDragging below, which first
            // stretches the snippet to the main audio's duration, so the snippet is laid out once
            // either way.
            if (!repeat) {
                waveScrollView.layoutMixSnippet();
            }
            scrollListener2.onDragging();
        }

        @Override
        public void onDragStart(DurationRangeView.DragHandle segment) {
            // NULL means the touch hit no handle, so playback is left alone.
            if (segment != DurationRangeView.DragHandle.NULL) {
                playButton.setClickable(false);
                // New Handler bound to the calling thread's looper; playback pauses for the drag
                // and the play button stays disabled until onDragEnd.
                pendingActionHandler = new Handler();
                pauseForAction();
            }
        }

        @Override
        public void onDragEnd(DurationRangeView.DragHandle segment) {
            if (segment != DurationRangeView.DragHandle.NULL) {
                playButton.setClickable(true);
                // Saves the new range, then re-syncs with seek=true so player2 jumps to the
                // matching point in the new range and the main player seeks to its current
                // position.
                scrollListener2.onChanged();
                syncPlaybackToPosition(AudioMixActivity.this, true);
            }
        }
    };

    public View mixView = null;             //混音选择控件
    public String mixPath = null;           //混音音乐文件地址
    public String rmsPath = null;           //混音音乐声波文件地址
    public long insertTime = 0;             //混音插入时间(毫秒)
    public long rangeStart = 0;             //混音音频开始时间
    public long rangeEnd = 0;               //混音音频结束时间
    public int volume = 100;                //混音音频音量
    public boolean repeat = false;          //混音音频是否循环
    public final List<Float> waveSamples = new ArrayList<>(); //声音样本数据
    public float waveOffset = 0;            //声音偏移
    /**
     * Set when syncPlaybackToPosition starts player2 and cleared when the position leaves the mix
     * window, so play() is not re-issued while the position stays inside it.
     */
    public boolean rangeEnded = false;      //记录选择区域是否已开始播放
    /**
     * In repeat mode, the number of whole passes of the range counted so far;
     * syncPlaybackToPosition uses it to find the end time of the current pass.
     */
    public int loopCount = 0;               //已经播放的循环次数

    public final WaveHorizontalScrollView.ElementListener scrollListener2 = new WaveHorizontalScrollView.ElementListener() {
        @Override
        public void onDeselected() {
        }

        @Override
        public void onSelected() {
        }

        @Override
        public void onDragging() {
            // Reads back the insert time the scroll view set while the snippet was dragged.
            insertTime = waveScrollView.getMixSnippet().insert;
            //循环播放
            if (repeat) {
                // In repeat mode the snippet reaches from the insert point to the end of the main
                // audio, so it is recomputed on every drag step.
                waveScrollView.getMixSnippet().updateSnippet(insertTime, audio.getDuration());
                waveScrollView.layoutMixSnippet();
            }
        }

        @Override
        public void onChanged() {
            String path = audio.getPath();
            AudioSnippet snippet = waveScrollView.getMixSnippet();
            // Position in milliseconds; the cast to long comes before the multiplication so large
            // frame counts do not overflow int.
            long position = (long) currentFrame * frameDurationMs;
            app.plist.PlistStore.saveMix(path,snippet,position);
        }

        @Override
        public void onEmpty() {
            // Saves the same way as onChanged, using whatever snippet the scroll view returns now.
            String path = audio.getPath();
            AudioSnippet snippet = waveScrollView.getMixSnippet();
            long position = (long) currentFrame * frameDurationMs;
            app.plist.PlistStore.saveMix(path,snippet,position);
        }
    };

    /**
     * 清空编辑器
     */
    public void resetEditor() {
        // Hides the mix panels, then clears the snippet and mix state before completeEdit reloads
        // the main audio and initPlayer rebuilds playback.
        topPanel.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
        controlPanel.setVisibility(View.GONE);
        //删除本地剪辑
        waveScrollView.removeMixSnippet();
        //清空数据
        clearMixState();
        //隐藏界面区域
        hideControls();
        //加载音频
        completeEdit(audio);
        //初始化播放器
        initPlayer();
        reloadAudioInfo();
    }

    public final void clearMixState() {
        // Deletes the mix audio and its waveform file before the paths are nulled; volume and
        // repeat return to the same defaults as the field initialisers.
        FileUtils.deletePath(mixPath);
        FileUtils.deletePath(rmsPath);
        frameOffset = 0;
        mixPath = null;
        rmsPath = null;
        insertTime = 0;
        rangeStart = 0;
        rangeEnd = 0;
        repeat = false;
        volume = 100;
        waveSamples.clear();
        if (UnitUtils.isNotNull(player2)) {
            player2.stopOrRelease();
        }
    }

    // 监听消息
    public final void setupMixViews() {
        // Every handler is bound to the main looper, so player callbacks are handled on the UI
        // thread.
        seekHandler = new AudioMixDoneHandler(AudioMixActivity.this, Looper.getMainLooper());
        playerEventHandler = new AudioMixRefreshHandler(AudioMixActivity.this, Looper.getMainLooper());
        player.finishHandler = new MixFinishHandler(AudioMixActivity.this, Looper.getMainLooper());
        player2.readyHandler = new AudioMixHandler(AudioMixActivity.this, Looper.getMainLooper());
        player2.endHandler = new AudioMixRefreshHandler2(AudioMixActivity.this, Looper.getMainLooper());
        player2.finishHandler = new AudioMixPlayHandler(AudioMixActivity.this, Looper.getMainLooper());
        player2.sink = new AudioMixPlaybackCallback(AudioMixActivity.this);
        // Loads the mix file into player2, so mixPath must already hold the mix audio's path.
        player2.load(mixPath);
        topPanel.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.VISIBLE);
        controlPanel.setVisibility(View.VISIBLE);
        //显示界面操作区域
        showControls();
        //加载声波线程
        RmsLoader rmsLoader = new RmsLoader(AudioMixActivity.this);
        FutureTask<String> stringFutureTask = new FutureTask<>(rmsLoader);
        Thread thread = new Thread(stringFutureTask);
        thread.start();
        try {
            stringFutureTask.get();
        } catch (Exception e) {
            int logLevel = LogUtils.level;
        }
        // Waits for a layout pass so waveLayout has a measured size; the listener removes itself,
        // so the body runs once per setupMixViews call.
        waveLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int logLevel = LogUtils.level;
                waveLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                waveView3.setXStep(2.0f);
                // Samples are drawn 2 px apart, so n samples span (n-1)*2 px, rounded; e.g. 501
                // samples give 1000 px. The wave is then scaled by outerWidth/width to fit the
                // layout.
                int width = (int) ((waveSamples.size() - 1) * 2.0f + 0.5f);
                int outerWidth = MathUtil.innerSize(20, 2, waveLayout.getWidth());
                int outerHeight = MathUtil.innerSize(10, 2, waveLayout.getHeight());
                waveView3.setWaveSize(width, outerHeight);
                waveView3.initWave(width, 0, outerHeight / 2f, 0);
                waveView3.setWaveData(waveSamples, waveOffset);
                waveView3.setScaleWave(outerWidth * 1f / width);
                waveView3.buildWavePath(0, 0, waveView3.getWaveYs().size());
                waveView3.postInvalidate();
                //选择混音声音区域
                if (mixView != null) {
                    waveLayout.removeView(mixView);
                    mixView = null;
                }
                // Full length of the mix file in ms, one frame duration per sample.
                long duration = (long) waveSamples.size() * frameDurationMs;
                DurationRangeView.Builder builder = new DurationRangeView.Builder();
                builder.duration = duration;
                builder.start = rangeStart;
                builder.end = rangeEnd;
                builder.track = waveLayout;
                builder.showStartLabel = true;
                builder.listener = mixRangeListener;
                DurationRangeView rangeView = builder.build();
                mixView = rangeView.createView(getInflater(), null);
                waveLayout.addView(mixView);
                //删除本地剪辑
                waveScrollView.removeMixSnippet();
                //设置混音声音剪辑
                AudioSnippet mixSnippet = new AudioSnippet();
                mixSnippet.name = nameText3.getText().toString().trim();
                mixSnippet.path = mixPath;
                mixSnippet.rms = rmsPath;
                mixSnippet.insert = insertTime;
                mixSnippet.start = rangeStart;
                mixSnippet.end = rangeEnd;
                mixSnippet.repeat = repeat;
                mixSnippet.volume = volume;
                // On the main timeline the snippet starts at the insert point and lasts as long as
                // the selected range; e.g. insert 1000 with range 2000–5000 gives 1000–4000.
                long start = mixSnippet.insert;
                long end = mixSnippet.insert + (rangeEnd - rangeStart);
                mixSnippet.snippet = new Snippet(start, end);
                waveScrollView.mixSnippet = mixSnippet;
                // Inflates the marker view that shows the insert time and adds it to the scroll
                // view's container.
                View mixJoinView = ((BaseActivity) waveScrollView.context).inflateView(ltd.linfei.voicerecorderpro.R.layout.view_mix);
                waveScrollView.mixSnippet.snippet.view = mixJoinView;
                ((TextView) mixJoinView.findViewById(ltd.linfei.voicerecorderpro.R.id.txtMixJoinTime))
                        .setText(TimeFormatter.formatTime(waveScrollView.mixSnippet.insert));
                waveScrollView.container.addView(waveScrollView.mixSnippet.snippet.view);
                waveScrollView.layoutMixSnippet();
                // Fires the change callback so the new snippet and position are saved.
                waveScrollView.elementListener.onChanged();
                //重新渲染波形
                updateCanvasSize(waveData.size());
                // As in onDragging, repeat mode stretches the snippet to the end of the main
                // audio.
                if (repeat) {
                    waveScrollView.getMixSnippet().updateSnippet(insertTime, audio.getDuration());
                    waveScrollView.layoutMixSnippet();
                }
            }
        });
    }

    public void restartEditor(){
        resetEditor();
    }

    /**
     * 退出后
     */
    @Override
    public void finish() {
        // Saves the mix and position before both players are released.
        String path = audio.getPath();
        AudioSnippet snippet = waveScrollView.getMixSnippet();
        long position = (long) currentFrame * frameDurationMs;
        app.plist.PlistStore.saveMix(path,snippet,position);
        releasePlayer();
        if (UnitUtils.isNotNull(player2)) {
            player2.stopOrRelease();
        }
        super.finish();
    }

    @Override
    public void onResetFinished() {
        if (UnitUtils.isNotNull(playButton)) {
            playButton.setClickable(true);
        }
        // Resumes only if playback was running when an action paused it.
        if (playState == PlayState.PLAYING && !isPlaying) {
            startPlay();
            long position = (long) currentFrame * frameDurationMs;
            // The mix player only resumes once the main position is past the insert point and,
            // without repeat, before the end of the selected range.
            if (position > insertTime && (repeat || position < insertTime + (rangeEnd - rangeStart))) {
                player2.play();
            }
        }
    }

    @Override
    public void pauseForAction() {
        if (UnitUtils.isNotNull(playButton)) {
            playButton.setClickable(false);
        }
        if (isPlaying) {
            pausePlayer();
            player2.pause();
        }
    }

    /**
     * Aligns player2 with the main position, currentFrame × frameDurationMs. With seek=false it
     * only starts, stops or re-seeks player2 as the position crosses window or loop boundaries.
     * With seek=true it also seeks player2 to the matching offset and finally seeks the main
     * player.
     */
    public static void syncPlaybackToPosition(AudioMixActivity activity, boolean seek) {
        long position = (long) activity.currentFrame * activity.frameDurationMs;
        if (position >= activity.insertTime) {
            // Starts player2 on entering the window; calls with seek=true skip this step.
            if (!activity.rangeEnded && activity.player2.state != PlayState.PLAYING && !seek) {
                if (activity.repeat) {
                    long start = position - activity.insertTime;
                    long total = activity.rangeEnd - activity.rangeStart;
                    // Whole passes already elapsed; e.g. insert 1000 and range 2000–5000 (3000
                    // long) at position 2500 give 1500/3000 = 0.
                    activity.loopCount = (int) (start / total);
                    int logLevel = LogUtils.level;
                    activity.player2.play();
                    activity.rangeEnded = true;
                } else if (position < activity.insertTime + (activity.rangeEnd - activity.rangeStart)) {
                    activity.player2.play();
                    activity.rangeEnded = true;
                }
            }
            if (activity.repeat) {
                if (seek) {
                    long start = position - activity.insertTime;
                    long total = activity.rangeEnd - activity.rangeStart;
                    // A seek also counts the current pass, so playTime lands at its end: position
                    // 7500 gives 6500/3000+1 = 3 and playTime 10000, so only the seek below, to
                    // 2000+500 = 2500, runs.
                    activity.loopCount = (int) (start / total + 1);
                    int logLevel = LogUtils.level;
                }
                // pass is the offset within the current loop and playTime is the end of pass
                // loopCount. Continuing from position 2500 with loopCount 0: playTime 1000 has
                // been passed, so loopCount becomes 1 and player2 seeks to 3500; at 4050 playTime
                // is 4000, so loopCount becomes 2 and player2 seeks to 2050.
                long pass = (position - activity.insertTime) % (activity.rangeEnd - activity.rangeStart);
                long seekTime = activity.rangeStart + pass;//seek的值
                long playTime = activity.insertTime + (activity.rangeEnd - activity.rangeStart) * activity.loopCount;//播放到的时间
                if (position > playTime) {
                    int logLevel = LogUtils.level;
                    activity.loopCount++;
                    activity.player2.seekTo(seekTime);
                } else {
                    if (seek) {
                        activity.player2.seekTo(seekTime);
                    }
                }
            } else {
                // Past the end of the single pass, player2 stops and rewinds to rangeStart, and
                // rangeEnded is cleared so playback can start again if the position moves back
                // into the window.
                if (position > activity.insertTime + (activity.rangeEnd - activity.rangeStart)
                        && activity.player2.state == PlayState.PLAYING) {
                    int logLevel = LogUtils.level;
                    activity.player2.pause();
                    activity.player2.seekTo(activity.rangeStart);
                    activity.rangeEnded = false;
                } else {
                    if (seek) {
                        int logLevel = LogUtils.level;
                        // Uses the same offset into the range as the main position has into the
                        // window; e.g. insert 1000, rangeStart 2000 and position 1800 seek to
                        // 2800.
                        long seekTime = activity.rangeStart + (position - activity.insertTime);
                        activity.player2.seekTo(seekTime);
                    }
                }
            }
        } else {
            // Before the insert point, a seek rewinds player2 to rangeStart if it has played past
            // it.
            if (seek) {
                AudioPlayer mixPlayer = activity.player2;
                // 混音播放器当前已播放的时间
                long offset = mixPlayer.isTrackReleased() ? -1L
                        : (mixPlayer.seekOffset + mixPlayer.track.getPlaybackHeadPosition()) / (mixPlayer.info.sampleRate / 1000);
                if (offset > activity.rangeStart) {
                    int logLevel = LogUtils.level;
                    activity.player2.pause();
                    activity.player2.seekTo(activity.rangeStart);
                }
            }
            // Leaving the window clears the flag so player2 can start again when the position
            // reaches insertTime.
            activity.rangeEnded = false;
        }
        if (seek) {
            // The main player seeks last, after player2 has been positioned.
            activity.player.seekTo(position);
        }
    }
}
