/*
 * Drives playback of one Audio and keeps its waveform, seek bar and time labels in step with it.
 * An AudioPlayer decodes the file and hands each chunk to playerListener, which may pass it
 * through speedProcessor (when effectValue is nonzero) and then denoiser (when denoiseEnabled)
 * before writing it back to the player for output. Progress counts become frame indexes of
 * frameDurationMs each, and drawFrame turns a frame index into labels, scroll position and the
 * waveform draw window. Actions that need a paused player are queued in pendingActionHandler and
 * fired by runPendingAction, either at once or when the PAUSE state arrives. startPlay first binds
 * PlaybackService and runs again from onServiceConnected.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import app.plist.PlistStore;
import androidx.annotation.NonNull;

import callbacks.MarkerRefreshTask;
import callbacks.RmsReadTask;

import app.dialog.AudioEffectDialog;
import app.dialog.AudioEffectSlider;
import app.dialog.BottomMenuDialog;

import effect.PlaybackTimer;
import effect.ProgressDialog2;

import app.record.AudioRecordListener;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.FutureTask;

import ltd.linfei.audiolab.player.service.PlaybackService;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

import app.audio.AudioInfo;

import app.audio2.NotificationHelper;

import app.task.AudioPlayer;

import app.audio.state.PlayState;

import app.util.FileUtils;
import app.util.ListenerHolder;
import app.util.ScreenUtils;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;

import static app.util.UnitUtils.isNotNull;
import static app.util.UnitUtils.isNull;

public class BasePlayerActivity extends BaseBottomMenuActivity {

    /**
     * Static final, so it is read once when the class loads and does not change with later screen
     * size changes.
     */
    public static final int screenWidth = ScreenUtils.getScreenWidth();

    /**
     * Three screens wide; only used to seed drawEnd before the first updateDrawRange.
     */
    public static final int waveAreaWidth = screenWidth * 3;

    public Audio audio;

    /**
     * -1 means the audio has no slot in the host list, so startPlay and reloadAudioInfo skip
     * replaceAudio.
     */
    public int audioPosition = -1;

    public ImageView playButton;

    public TextView txtName;

    public TextView txtCurrentTime;

    public TextView txtSpeed;

    public NoClickSeekBar seekBar;

    public TextView txtSeekTime;

    public TextView txtDuration;

    public TextView txtFrame;

    public ProgressBar progressBar;

    public WaveHorizontalScrollView waveScrollView;

    public WaveViewWithoutBitmap waveView;

    public AudioPlayer player;

    public PlayState playState;

    /**
     * Set to 25 in initPlayer; a frame index times this value gives milliseconds, and the duration
     * divided by it gives the frame count.
     */
    public int frameDurationMs = 0;

    /**
     * Sample rate times frameDurationMs / 1000, with integer division: 44100 Hz gives 1102. It
     * stays 0 until initPlayer runs, and onProgress divides by it.
     */
    public int samplesPerFrame = 0;

    /**
     * Zoom factor: each frame takes 2 * scale pixels of the waveform, so the scroll offset of
     * frame f is 2 * scale * f.
     */
    public float scale = 1.0f;

    public int canvasWidth = 0;

    public int canvasHeight = 0;

    /**
     * First index of the waveform points handed to buildWavePath; refreshWave clamps it at 0.
     */
    public int drawStart = 0;

    /**
     * Seed value only: with a 1080 px screen, waveAreaWidth is 3240, so this gives (1620 + 0) / 2
     * = 810 until updateDrawRange recomputes it.
     */
    public int drawEnd = (int) ((waveAreaWidth / 2f + drawStart) / 2f);

    /**
     * X position of the first drawn point, 2 * scale * (drawStart + 1), set by refreshWave.
     */
    public float drawStartX = 2f;

    public float effectBase = 0.0f;

    /**
     * When nonzero, each chunk goes through speedProcessor and the playback tail is flushed from
     * it on completion.
     */
    public float effectValue = 0.0f;

    public float playSpeed = 1.0f;

    /**
     * One entry per frame; its size bounds the frames onProgress accepts and drives canvas sizing,
     * seekToEnd and the frame clamp in WaveScrollListener.
     */
    public final List<Float> waveData = new ArrayList<>();

    public final List<Marker> markers = new ArrayList<>();

    /**
     * Frame shown at the middle line; drawFrame sets it before anything else, even when the player
     * is not ready.
     */
    public int currentFrame = 0;

    /**
     * Set by PlayResumeHandler when a touch scroll begins; the next IDLE scroll state seeks to the
     * scrolled frame and clears it.
     */
    public boolean pendingPlayback = false;

    /**
     * Only true while the seek bar thumb is dragged after the queued action has run;
     * onProgressChanged redraws only while it is set.
     */
    public boolean isSeeking = false;

    /**
     * Becomes 2 on READY and returns to 1 at the end of initProgress; while it is 2,
     * WaveScrollListener ignores scroll changes and onWaveReset calls initProgress.
     */
    public int loadState = 1;

    public Handler playerEventHandler = null;

    /**
     * One-shot deferred action: runPendingAction sends it one message and clears it, and a new
     * assignment replaces one that has not yet fired.
     */
    public Handler pendingActionHandler = null;

    public Handler progressInitHandler = null;

    public PlaybackTimer speedProcessor = null;

    public ProgressDialog2 denoiser = null;

    public float waveMax = 0.0f;

    /**
     * Started from loadHandler on a background thread; READY waits on it so that waveData is
     * complete before sizing the canvas.
     */
    public FutureTask<Void> waveLoadTask = null;

    public boolean denoiseEnabled = false;
    /**
     * Added to currentFrame whenever a frame is drawn from playback progress or from the pause
     * resync.
     */
    public int frameOffset = 0;

    /**
     * Sink the player feeds: decoded data, progress counts, the end of data and state changes all
     * arrive here.
     */
    public final AudioRecordListener playerListener = new AudioRecordListener() {
        @Override
        public void onAudioData(byte[] chunk, long pos, long len) {
            // Speed processing runs before denoising, and each stage replaces chunk with its own
            // output.
            if (effectValue != 0) {
                // 有音效处理
                PlaybackTimer playback = speedProcessor;
                // Reading the field into a local keeps the null check and the call on the same
                // object.
                if (playback != null) {
                    chunk = playback.process(chunk, effectValue);
                }
            }

            if (denoiseEnabled) {
                // 有降噪音效处理
                ProgressDialog2 d = denoiser;
                if (d != null) {
                    chunk = d.process(chunk);
                }
            }

            // 输出音频播放
            player.writeBuffer(chunk);
        }

        @Override
        public void onProgress(long written, long len) {
            // Example: 44100 written at 1102 samples per frame gives frame 40, which is 1000 ms.
            // Frame 0 and frames past the end of waveData are dropped, so nothing moves while the
            // waveform is still empty.
            int frame = (int) (written / samplesPerFrame);
            if (frame <= 0 || frame >= waveData.size()) {
                return;
            }
            currentFrame = frame;
            drawFrame(currentFrame + frameOffset, false);
            if (isNotNull(playerEventHandler)) {
                playerEventHandler.sendEmptyMessage(2341);
            }
        }

        // Drains the tail the processors still hold: the speed flush goes through the denoiser
        // first, and then the denoiser's own flush is written last.
        @Override
        public void onPlaybackComplete() {
            // 先处理缓冲数据，再输出
            byte[] b = null;
            if (effectValue != 0) {
                b = speedProcessor.flush();
            }

            if (denoiseEnabled) {
                if (b != null) {
                    player.writeBuffer(denoiser.process(b));
                }
                b = denoiser.flush();
            }

            // 输出音频播放
            if (b != null) {
                player.writeBuffer(b);
            }
        }

        @Override
        public void onStateChanged(PlayState state) {
            switch (state) {
                case READY:
                    // 准备完成
                    isPlaying = false;
                    if (isNotNull(playButton))
                        playButton.setImageResource(R.drawable.ic_play_play);

                    // Blocks the thread delivering this state until the waveform task finishes, so
                    // the frame count below is final; a failed task is ignored.
                    try {
                        if (isNotNull(waveLoadTask)) {
                            // 等待设置好波形再继续
                            waveLoadTask.get();
                        }
                    } catch (Exception e) {
                    }

                    loadState = 2;
                    // With a waveform view, resizing the canvas leads back to initProgress through
                    // onWaveReset; without one, the progress views are set up directly.
                    if (isNotNull(waveScrollView)) {
                        waveScrollView.setFrameCount(waveData.size());
                        updateCanvasSize(waveData.size());
                    } else {
                        initProgress();
                    }
                    break;
                case PLAYING:
                    // 正在播放
                    isPlaying = true;
                    if (isNotNull(playButton))
                        playButton.setImageResource(R.drawable.ic_play_pause);
                    break;
                case PAUSE:
                    // 播放暂停
                    isPlaying = false;
                    // The progress bar resets and then the queued action runs, which is how
                    // pauseForAction finishes its deferred seek.
                    if (isNotNull(progressBar)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            progressBar.setProgress(0, true);
                        } else {
                            progressBar.setProgress(0);
                        }
                    }
                    runPendingAction();
                // With no break after PAUSE, a pause also runs these steps and resets the play
                // icon.
                case STOP:
                    // 播放停止
                    isPlaying = false;
                    if (isNotNull(playButton))
                        playButton.setImageResource(R.drawable.ic_play_play);
                    break;
                case FINISH:
                    // 播放完成
                    isPlaying = false;
                    // When playerEventHandler is set, it decides the finish UI; otherwise the icon
                    // and progress bar are reset here.
                    if (isNotNull(playerEventHandler)) {
                        playerEventHandler.sendEmptyMessage(537);
                    } else {
                        if (isNotNull(playButton)) playButton.setImageResource(R.drawable.ic_play_play);
                        if (isNotNull(progressBar)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                progressBar.setProgress(0, true);
                            } else {
                                progressBar.setProgress(0);
                            }
                        }
                    }
                    break;
                case NO_FILE:
                    // 文件不存在
                    isPlaying = false;
                    UiUtils.showMessage(BasePlayerActivity.this, getString(R.string.txt_audio_file_not_exist));
                    break;
                case ERR:
                    // 播放异常
                    isPlaying = false;
                    break;
                default:
                    isPlaying = false;
                    break;
            }
        }
    };

    public Handler playStateHandler = null;
    public int screenIndex = 0;
    public int lastScrollX = 0;

    public Handler seekHandler = null;

    public final WaveViewWithoutBitmap.WaveViewStateListener waveViewStateListener = new WaveViewWithoutBitmap.WaveViewStateListener() {
        @Override
        public void onWaveTouched() {

        }

        @Override
        public void onWaveReset() {
            waveView.initWave(canvasWidth, screenWidth / 2f + 0, canvasHeight / 2f, 0);
            waveView.setWaveData(waveData, waveMax);
            if (loadState == 2) {
                initProgress();
            }
            updateDrawRange();
        }

        @Override
        public void onWaveDrawn() {

        }

        @Override
        public void onWaveScrolled() {
            loadAudio(audio.getPath());
        }
    };

    public LayerDrawable progressDrawable = null;

    public LayerDrawable progressDrawablePressed = null;

    public Handler frameChangeHandler = null;
    public boolean isPlaying = false;
    public final WaveHorizontalScrollView.ScrollViewListener scrollViewListener = new WaveScrollListener(this);

    public TextView leftControl;

    public TextView rightControl;

    public ImageView denoiseButton;

    public ImageView actionImage;

    public TextView denoiseText;

    public TextView denoiseTip;

    public ImageView denoiseIcon;

    public ImageView denoiseImage;

    public boolean skipResult = false;
    public boolean restoreEnabled = false;

    public PlaybackService.LocalBinder playbackBinder = null;

    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            playbackBinder = (PlaybackService.LocalBinder) service;

            startPlay();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playbackBinder = null;
        }
    };

    public boolean isForeground = false;

    /**
     * The dialog is anchored at the horizontal centre of txtSpeed, with the status bar height
     * taken off the vertical position.
     */
    public void showSpeedDialog() {
        int[] location = new int[2];
        txtSpeed.getLocationOnScreen(location);
        int x = location[0] + txtSpeed.getWidth() / 2;
        int y = location[1] - ScreenUtils.getStatusBarHeight();

        LinkedHashMap<String, Float> options = new LinkedHashMap<>();
        options.put("x0.25", 0.25f);
        options.put("x1.0", 1.0f);
        options.put("x2.0", 2.0f);
        options.put("x3.0", 3.0f);

        AudioEffectSlider.Callback callback = new AudioEffectSlider.Callback() {
            @Override
            public void onValueChanged(float value) {
                playSpeed = value;
                String txt = "x" + UnitUtils.formatNumber(value);
                txtSpeed.setText(txt);
                if (value == 1.0f) {
                    txtSpeed.setTextColor(ContextCompat.getColorStateList(BasePlayerActivity.this, R.drawable.txt_clickable_dark));
                } else {
                    txtSpeed.setTextColor(ContextCompat.getColorStateList(BasePlayerActivity.this, R.drawable.txt_clickable_red));
                }
                player.setSpeed2(playSpeed);
            }

            @Override
            public void onAnimationFinished() {
            }
        };

        AudioEffectDialog.Builder builder = new AudioEffectDialog.Builder();
        builder.title = getString(R.string.txt_effect_speed);
        builder.anchorY = y;
        builder.anchorX = x;
        builder.startValue = 0.25f;
        builder.endValue = 3.0f;
        builder.valueStep = 0.01f;
        builder.valueScale = 1.0f;
        builder.optionsSpacing = playSpeed;
        builder.currentIndex = 12;
        builder.options = options;
        builder.sliderMin = R.drawable.ic_play_speed_slow;
        builder.sliderMax = R.drawable.ic_play_speed_fast;
        builder.selectedIndex = R.drawable.ic_play_speed_slow_red;
        builder.defaultIndex = R.drawable.ic_play_speed_fast_red;
        builder.listener = callback;

        AudioEffectDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "AudioEffectDialog");
    }

    /**
     * Shows the restore icon when hasWorkFiles finds files for this audio, and returns the same
     * result to the caller.
     */
    public boolean updateIconVisibility() {
        audio.getId();
        if (hasWorkFiles(audio)) {
            rightImage.setVisibility(View.VISIBLE);
            return true;
        } else {
            rightImage.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Works out which screen-wide page of the waveform is in view and draws from one screen before
     * it to four screens after it.
     */
    public void updateDrawRange() {
        int scrollX = waveScrollView.getScrollX();
        // Integer division truncates toward zero: with a 1080 px screen, scrollX 0 gives 0 and
        // scrollX 2700 gives 1.
        int index = (scrollX - screenWidth / 2) / screenWidth;

        // Hysteresis: moving right advances screenIndex only once the page passes screenIndex + 1,
        // and moving left drops it to index - 1, so small scrolls do not shift the window.
        if (scrollX > lastScrollX && index >= screenIndex + 1) {
            screenIndex = index;
        }

        if (scrollX < lastScrollX && index <= screenIndex) {
            screenIndex = --index;
        }

        lastScrollX = scrollX;

        // Frames per screen width at the effective scale, which is at least 1 when autoScale is
        // on; at 1080 px and scale 1 this is 540, so screenIndex 2 draws frames 540 to 3240.
        int unit = (int) (screenWidth / ((waveView.autoScale ? Math.max(scale, 1.0f) : scale) * 2.0f) + 0.5f);

        drawStart = (screenIndex - 1) * unit;
        drawEnd = (screenIndex + 4) * unit;
        refreshWave();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down fades out the visible denoise hints, and the event is still dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ev.getY();
            if (isNotNull(denoiseTip) && denoiseTip.isShown()) {
                UiUtils.fadeOut(denoiseTip);
            }
            if (isNotNull(denoiseText) && denoiseText.isShown()) {
                UiUtils.fadeOut(denoiseText);
            }
            if (isNotNull(denoiseImage) && denoiseImage.isShown()) {
                UiUtils.fadeOut(denoiseImage);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Returns the possibly modified audio to the caller unless skipResult is set, then
        // releases both effect processors.
        if (!skipResult && isEditable()) {
            Intent intent = new Intent();
            intent.putExtra("audio", audio);
            setResult(Activity.RESULT_OK, intent);
        }

        if (speedProcessor != null) {
            speedProcessor.release();
        }

        if (denoiser != null) {
            denoiser.release();
        }
        super.finish();
    }

    /**
     * Reached through endHandler: it re-enables the play button that pauseForAction disabled, and
     * resumes when playState still says PLAYING but the player is not playing.
     */
    public void onResetFinished() {
        if (isNotNull(playButton))
            playButton.setClickable(true);

        if (playState == PlayState.PLAYING && !isPlaying) {
            startPlay();
        }
    }

    public void seekToEnd() {
        // The seek is queued rather than run directly so that it only happens on a paused player.
        pendingActionHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                drawFrame(waveData.size() - 1, true);
            }
        };

        // If the player is playing, the seek runs when the PAUSE state arrives; otherwise it runs
        // now.
        if (player.state == PlayState.PLAYING) {
            pauseForAction();
        } else {
            runPendingAction();
        }
    }

    public void seekToStart() {
        pendingActionHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                drawFrame(0, true);
            }
        };

        if (player.state == PlayState.PLAYING) {
            pauseForAction();
        } else {
            runPendingAction();
        }
    }

    /**
     * The play button stays unclickable until onResetFinished re-enables it, which blocks a play
     * tap while the queued action is pending.
     */
    public void pauseForAction() {
        if (isPlaying) {
            pausePlayer();
        }

        if (isNotNull(playButton)) {
            playButton.setClickable(false);
        }
    }

    public void runPendingAction() {
        // The handlers ignore the message code, and the field is cleared so the action fires only
        // once.
        if (isNotNull(pendingActionHandler)) {
            pendingActionHandler.sendEmptyMessage(537);
            pendingActionHandler = null;
        }
    }

    /**
     * Turns the drawStart..drawEnd window into a path starting at x = 2 * s * (drawStart + 1); for
     * example s = 1 and drawStart 540 give 1082.
     */
    public final void refreshWave() {
        float minWaveWidth = 2.0f * (waveView.autoScale ? Math.max(scale, 1.0f) : scale);
        float deltaStep = 2.0f * (waveView.autoScale ? Math.max(scale, 1.0f) : scale);

        minWaveWidth += deltaStep * drawStart;
        drawStartX = minWaveWidth;

        // A window that begins before the first frame is clamped to frame 0 at x = 2 * s.
        if (drawStart < 0) {
            drawStart = 0;
            minWaveWidth = 2.0f * (waveView.autoScale ? Math.max(scale, 1.0f) : scale);
            drawStartX = minWaveWidth;
        }

        // Keeps the window end inside the point list, so a short waveform is not read past its
        // last point.
        if (drawEnd > waveView.getWaveYs().size() - 1) {
            drawEnd = waveView.getWaveYs().size() - 1;
        }
        waveView.buildWavePath(minWaveWidth, drawStart, drawEnd);
        // postInvalidate allows the redraw to be requested from the background threads that also
        // call this.
        waveView.postInvalidate();
    }

    /**
     * Builds the seek bar track: a rounded background layer plus a progress layer clipped
     * horizontally from the start edge by the progress level.
     */
    public final LayerDrawable createProgressDrawable(int bgColor, int progressColor, int height, int radius) {
        Drawable bg;
        bg = new GradientDrawable();
        GradientDrawable bgShape;
        bgShape = (GradientDrawable) bg;
        bgShape.setShape(GradientDrawable.RECTANGLE);
        bgShape.setColor(bgColor);
        bgShape.setSize(1, height);
        bgShape.setCornerRadius(radius);

        Drawable progress;
        progress = new GradientDrawable();
        GradientDrawable progressShape;
        progressShape = (GradientDrawable) progress;
        progressShape.setShape(GradientDrawable.RECTANGLE);
        progressShape.setColor(progressColor);
        progressShape.setSize(1, height);
        progressShape.setCornerRadius(radius);

        Drawable progressClip;
        progressClip = new ClipDrawable(progressShape, Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgShape, progressClip});
        // The background and progress ids let the seek bar find the layer it clips to show
        // progress.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);

        // Both layers get the same fixed height and are centred vertically, so the track keeps
        // this height whatever the view height is.
        layerDrawable.setLayerHeight(0, height);
        layerDrawable.setLayerHeight(1, height);
        layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
        layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);

        return layerDrawable;
    }

    /**
     * Replaces the markers with those stored for this audio path; the marker views are rebuilt
     * later from the scroll view's message queue.
     */
    public void loadMarkers() {
        markers.clear();
        markers.addAll(PlistStore.loadMarkers(audio.getPath()));

        if (isNotNull(waveScrollView)) {
            waveScrollView.post(new MarkerRefreshTask(this));
        }
    }

    public void initPlayer() {
        // 释放组件
        releasePlayer();
        player = null;

        playerEventHandler = null;
        seekHandler = null;

        frameDurationMs = 25;
        // An estimate from the stored frequency; readyHandler recomputes it from the decoded
        // sample rate.
        samplesPerFrame = audio.getFrequency() * frameDurationMs / 1000;

        player = new AudioPlayer();
        setupPlayerHandlers();

        // Without a waveform view the file loads now; with one, loading waits for onWaveScrolled.
        if (isNull(waveScrollView)) {
            loadAudio(audio.getPath());
        }
    }

    /**
     * Wires the player's callbacks to main-thread handlers, each of which acts only on message
     * code 41.
     */
    public void setupPlayerHandlers() {
        player.loadHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    // FutureTask is used so that the READY state can wait on the waveform read
                    // with get().
                    waveLoadTask = new FutureTask<>(new RmsReadTask(BasePlayerActivity.this));
                    new Thread(waveLoadTask).start();
                }
            }
        };

        // The end of playback re-enables the toolbar and side controls.
        player.finishHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    playState = PlayState.FINISH;

                    if (isNotNull(rightImage)) rightImage.setEnabled(true);
                    if (isNotNull(rightText)) rightText.setEnabled(true);
                    if (isNotNull(actionImage)) {
                        actionImage.setEnabled(true);
                    }
                    if (isNotNull(leftControl)) {
                        leftControl.setEnabled(true);
                    }
                    if (isNotNull(rightControl)) {
                        rightControl.setEnabled(true);
                    }
                }
            }
        };

        player.endHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    onResetFinished();
                }
            }
        };

        player.readyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    // Copies the decoded stream parameters into audio; setBits receives codecId.
                    AudioInfo audioInfo = player.info;

                    audio.setFrequency(audioInfo.sampleRate);
                    audio.setBits(audioInfo.codecId);
                    audio.setChannels(audioInfo.channels);

                    samplesPerFrame = audio.getFrequency() * 25 / 1000;
                }
            }
        };

        player.playHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
            }
        };

        // Routes decoded data and progress into playerListener.
        player.sink = playerListener;
    }

    /**
     * Plays through the bound PlaybackService: the first call binds and returns, and
     * onServiceConnected calls this method again.
     */
    public void startPlay() {
        if (player != null) {
            if (isNull(playbackBinder)) {
                Intent intent = new Intent(this, PlaybackService.class);
                // API 34 and later pass their bind flags as a BindServiceFlags value; older
                // versions use BIND_AUTO_CREATE.
                if (isSdkAtLeast(34)) {
                    bindService(intent, serviceConnection, Context.BindServiceFlags.of(513L));
                } else {
                    bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                }
                return;
            }

            // Runs while isForeground is false, which pausePlay resets; the service becomes
            // foreground with a playing notification only when ListenerHolder.hasNetworkAccess
            // returns true.
            if (!isForeground && !isNull(playbackBinder)) {
                String title = getString(R.string.app_name);
                String content = getString(R.string.txt_playing);

                Intent notificationIntent = new Intent(this, TranscriptionActivity_.class);
                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

                if (ListenerHolder.hasNetworkAccess(this)) {
                    PlaybackService service = playbackBinder.getService();
                    NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
                    NotificationHelper.Builder builder = new NotificationHelper.Builder();
                    builder.context = service;
                    builder.notificationManager = manager;
                    builder.channelId = service.channelId;
                    builder.channelName = service.channelName;
                    builder.title = title;
                    builder.text = content;
                    builder.contentIntent = contentIntent;
                    Notification notification = builder.build().createNotification();
                    service.startForeground(service.notificationId, notification);
                    isForeground = true;
                }
            }

            player.play();
            playState = PlayState.PLAYING;
            if (playStateHandler != null) {
                playStateHandler.sendEmptyMessage(41);
            }

            // The first play marks the audio as played and writes it back into the host list when
            // it has a slot there.
            if (!audio.getPlayed()) {
                audio.setPlayed(true);
                if (isNotNull(sharedAudioHost)) {
                    if (audioPosition != -1) {
                        ((BaseFragmentControllerActivity) sharedAudioHost).replaceAudio(audioPosition, audio);
                    }
                }
            }
        }
    }

    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public void releasePlayer() {
        if (isNotNull(player)) {
            player.release();
        }
    }

    /**
     * Full pause: ends the service foreground state and queues a seek back to the displayed frame
     * for when PAUSE arrives.
     */
    public void pausePlay() {
        if (player != null) {
            if (isForeground) {
                if (!isNull(playbackBinder)) {
                    PlaybackService service = playbackBinder.getService();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
                    } else {
                        service.stopForeground(true);
                    }
                    isForeground = false;
                }
            }

            pendingActionHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    super.handleMessage(msg);
                    // The resync frame includes frameOffset, the same value used when drawing from
                    // playback progress.
                    int n = currentFrame + frameOffset;
                    float startFrame = (n * frameDurationMs) / 1000.0f;
                    String.format("播放已暂停, 实际暂停位置: %s (%s秒), 重新跳帧", (int) (player.info.sampleRate * startFrame), startFrame);
                    drawFrame(n, true);
                }
            };
            player.pause();
            playState = PlayState.PAUSE;
            if (playStateHandler != null) {
                playStateHandler.sendEmptyMessage(41);
            }
        }
    }

    /**
     * Frames are 2 px apart before zoom: 1001 frames give a canvasWidth of 2000, and at scale 1.5
     * on a 1080 px screen the view is 3000 + 1080 = 4080 px wide.
     */
    public void updateCanvasSize(int frameCount) {
        canvasWidth = (int) ((frameCount - 1) * 2.0f + 0.5f);
        int width = (int) (canvasWidth * scale) + screenWidth;

        canvasHeight = waveScrollView.getHeight();

        waveView.setWaveSize(width, canvasHeight);
    }

    /**
     * Replaces readyHandler, so this load updates duration, size and modified time instead of the
     * stream parameters, then reloads the file.
     */
    public void reloadAudioInfo() {
        player.readyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    AudioInfo info = (AudioInfo) msg.obj;

                    audio.setDuration(info.durationMs);
                    audio.setSize(info.fileSize);
                    audio.setModified(System.currentTimeMillis());

                    if (isNotNull(sharedAudioHost) && audioPosition != -1) {
                        ((BaseFragmentControllerActivity) sharedAudioHost).replaceAudio(audioPosition, audio);
                    }
                    audio.fileSizeBeforeUpdate = audio.getSize();
                    updateIconVisibility();
                }
            }
        };
        loadAudio(audio.getPath());
    }

    public void loadAudio(String path) {
        File file = new File(path);
        boolean isTrueAudio = FileUtils.isReadable(file);
        // An unreadable file is copied to a fixed playback.tmp in app storage, replacing any
        // earlier copy; if the copy fails, the original path is loaded anyway.
        if (isTrueAudio) {
            player.load(path);
        } else {
            String newPath = getExternalFilesDir("playback").getAbsolutePath() + File.separator + "playback.tmp";
            FileUtils.deletePath(newPath);
            boolean success = FileUtils.copyFile(path, newPath);
            if (success) {
                player.load(newPath);
            } else {
                player.load(path);
            }
        }
    }

    /**
     * Moves the whole display to a frame; with needPlayFix it also moves the player there.
     */
    public void drawFrame(int frame, boolean needPlayFix) {
        this.currentFrame = frame;

        if (player.state == PlayState.NO_READY) return;

        // 播放位置 = 当前帧索引 * 帧间隔
        String txt = TimeFormatter.formatTimeDetailed(frameDurationMs * (long) frame, false);
        if (isNotNull(txtCurrentTime))
            txtCurrentTime.setText(txt);
        if (isNotNull(txtSeekTime))
            txtSeekTime.setText(txt);
        // Shows the frame against the total, for example 40/2400 for a 60000 ms audio.
        if (isNotNull(txtFrame))
            txtFrame.setText(String.format("%s/%s", frame, (audio.getDuration()) / frameDurationMs));
        if (isNotNull(seekBar))
            seekBar.setProgress(currentFrame);
        if (isNotNull(waveScrollView)) {
            WaveHorizontalScrollView.ScrollType scrollType = waveScrollView.getScrollType();
            // The scroll view is moved only while idle, so playback progress does not override the
            // user's drag or fling.
            if (scrollType == WaveHorizontalScrollView.ScrollType.IDLE) {
                waveScrollView.scrollTo((int) (0.5f + 2 * scale * currentFrame), 0);
            }

            waveScrollView.setCurrentFrame(currentFrame);
        }

        if (isNotNull(waveView)) {
            waveView.setScreenMiddleLineX(screenWidth / 2 + waveScrollView.getScrollX());
            updateDrawRange();
        }

        // Seeks through seekHandler when set, otherwise directly to frame * frameDurationMs
        // milliseconds.
        if (needPlayFix) {
            if (seekHandler != null) {
                seekHandler.sendEmptyMessage(41);
            } else {
                player.seekTo((long) currentFrame * frameDurationMs);
            }
        }

        if (frameChangeHandler != null) {
            frameChangeHandler.sendEmptyMessage(2341);
        }
    }

    /**
     * Prepares the progress views once the audio and waveform are known, then rewinds to frame 0
     * with a seek.
     */
    public void initProgress() {
        loadMarkers();
        if (isNotNull(progressBar)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                progressBar.setProgress(0, true);
            } else {
                progressBar.setProgress(0);
            }
        }
        if (isNotNull(txtName))
            txtName.setText(audio.getName());
        if (isNotNull(txtDuration))
            txtDuration.setText(TimeFormatter.formatTimeDetailed(audio.getDuration(), false));

        if (isNotNull(seekBar)) {
            progressDrawable = createProgressDrawable(getColor(R.color.progress_bg),
                    getColor(R.color.red_main),
                    (int) getResources().getDimension(R.dimen.sbk_player_height),
                    UnitUtils.dpToPx(3));

            progressDrawablePressed = createProgressDrawable(getColor(R.color.progress_bg),
                    getColor(R.color.red_main),
                    (int) getResources().getDimension(R.dimen.sbk_player_height_pressed),
                    UnitUtils.dpToPx(3));

            seekBar.setProgressDrawable(progressDrawable);
            // The seek bar counts frames, not milliseconds: 60000 ms gives a max of 2400.
            seekBar.setMax(((int) audio.getDuration()) / frameDurationMs);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public int savedTextSize = -1;

                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    if (isSeeking) {
                        drawFrame(progress, false);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                    // isSeeking is only set once the player has paused, so progress changes before
                    // that do not redraw.
                    pendingActionHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(@NonNull Message msg) {
                            super.handleMessage(msg);
                            isSeeking = true;
                        }
                    };

                    if (isPlaying) {
                        pauseForAction();
                    } else {
                        runPendingAction();
                    }

                    if (isNotNull(txtSeekTime)) {
                        txtSeekTime.setTextColor(ContextCompat.getColorStateList(BasePlayerActivity.this, R.color.title));
                        // Saves the text size in dp so onStopTrackingTouch can restore it after
                        // the 1 dp enlargement.
                        savedTextSize = UnitUtils.pxToDp((int) txtSeekTime.getTextSize());
                        txtSeekTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, savedTextSize + 1);
                    }
                    seekBar.setProgressDrawable(progressDrawablePressed);
                    seekBar.setThumb(ContextCompat.getDrawable(BasePlayerActivity.this, R.drawable.seek_bar_thumb_player_pressed));
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                    isSeeking = false;
                    // The drag is committed with a seek; a finished player is put through
                    // pausePlay so that it is paused at the new position.
                    drawFrame(bar.getProgress(), true);

                    if (playState == PlayState.FINISH) {
                        pausePlay();
                    }

                    if (isNotNull(playerEventHandler)) {
                        playerEventHandler.sendEmptyMessage(1065);
                    }

                    if (isNotNull(txtSeekTime)) {
                        txtSeekTime.setTextColor(ContextCompat.getColorStateList(BasePlayerActivity.this, R.color.main_text_ash));
                        txtSeekTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, savedTextSize);
                    }
                    seekBar.setProgressDrawable(progressDrawable);
                    seekBar.setThumb(ContextCompat.getDrawable(BasePlayerActivity.this, R.drawable.seek_bar_thumb_player));
                }
            });
        }

        if (isNotNull(progressInitHandler)) {
            progressInitHandler.sendEmptyMessage(2341);
        }
        drawFrame(0, true);
        // Reset to 1 so that WaveScrollListener handles scroll changes again.
        loadState = 1;
    }

    public void hideControls() {
        rightControl.setVisibility(View.GONE);
        leftControl.setVisibility(View.GONE);

        // The canvas resize is posted to a later main-loop message instead of reading the height
        // right after the visibility change.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isNotNull(waveScrollView)) {
                    updateCanvasSize(waveData.size());
                }
            }
        });
    }

    public void showControls() {
        rightControl.setVisibility(View.VISIBLE);
        leftControl.setVisibility(View.VISIBLE);

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (isNotNull(waveScrollView)) {
                    updateCanvasSize(waveData.size());
                }
            }
        });
    }

    public void initViews(String title) {
        // The action bar is set up before the null check, so it is shown even without audio.
        setupActionBar(title);
        if (isNull(audio)) return;

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_play_recover);
        setRightImage(drawable, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pauses first, then asks for confirmation; PlayerRestoreCallback handles the
                // choice.
                pausePlay();
                ArrayList<String> names = new ArrayList<>();
                names.add(getString(R.string.txt_ensure));
                BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                builder.title = getString(R.string.txt_restore_to_original);
                builder.cancelText = getString(R.string.txt_cancel);
                builder.items = names;
                builder.listener = new PlayerRestoreCallback(BasePlayerActivity.this);
                BottomMenuDialog dialog = builder.build();
                dialog.show(getSupportFragmentManager(), "BottomMenuDialog");
            }
        });
        restoreEnabled = updateIconVisibility();

        if (isNotNull(txtName))
            txtName.setText(audio.getName());
        if (isNotNull(txtDuration))
            txtDuration.setText(TimeFormatter.formatTimeDetailed(audio.getDuration(), false));
        if (isNotNull(progressBar)) {
            progressBar.setMax(80);
        }
        if (isNotNull(waveScrollView)) {
            // Zoom is limited to 0.25 to 10, and both views use 2 px per frame, which matches the
            // 2.0f in the canvas and scroll maths.
            waveScrollView.setMaxScale(10.0f);
            waveScrollView.setMinScale(0.25f);
            waveScrollView.setXStep(2.0f);
            waveScrollView.setHandler(new Handler(Looper.getMainLooper()));
            waveScrollView.setScrollViewListener(scrollViewListener);
        }
        if (isNotNull(waveView)) {
            waveView.setXStep(2.0f);
            waveView.setWaveViewStateListener(waveViewStateListener);
        }
    }

    /**
     * Flips the same flag that onAudioData reads for every chunk, so the change is heard on the
     * next chunk; the hint fades in only when turning it on.
     */
    public void onDenoiseClick() {
        denoiseEnabled = !denoiseEnabled;
        if (denoiseEnabled) {
            denoiseButton.setImageResource(R.drawable.ic_denoise_on);
            UiUtils.fadeIn(denoiseTip);
        } else {
            denoiseButton.setImageResource(R.drawable.ic_denoise_off);
        }
    }

    /**
     * Flips the same flag as onDenoiseClick but updates a different icon and shows other hints.
     */
    public void onDenoiseLongClick() {
        denoiseEnabled = !denoiseEnabled;
        if (denoiseEnabled) {
            denoiseIcon.setImageResource(R.drawable.ic_denoise_red);
            UiUtils.fadeIn(denoiseText);
            UiUtils.fadeIn(denoiseImage);
        } else {
            denoiseIcon.setImageResource(R.drawable.ic_denoise_gray);
        }
    }
}
