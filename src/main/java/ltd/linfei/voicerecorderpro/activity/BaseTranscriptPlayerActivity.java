/*
 * Plays one audio recording through a bound playback service and keeps a scrollable waveform, a
 * frame-based seek bar, time labels and markers in step with it. Decoded PCM reaches
 * decodeCallback, can pass through a speed processor and then a denoiser, and is written to the
 * player's track. Progress ticks become 25 ms frame indices, and seekToFrame pushes each index to
 * every view. User seeks share one pattern: store a one-shot pendingHandler, then either pause, so
 * the PAUSE state callback fires it through cancelPendingSeek, or fire it at once. The waveform is
 * laid out at two pixels per frame times zoomScale, plus one screen width of extra room.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import common.FileValidator;
import app.text.StringBuilderUtils;

import app.dialog.AudioEffectDialog;
import app.dialog.AudioEffectSlider;
import app.dialog.DialogBuilder;
import dialog.ListPopup;
import app.dialog.TextHolder;

import effect.PlaybackTimer;
import effect.ProgressDialog2;

import app.audio.AudioInfo;

import app.record.AudioRecordListener;

import app.audio2.NotificationHelper;

import app.audio.playback.AudioPlayer;
import app.audio.playback.StateChangeTask;

import app.audio.state.PlayState;

import callbacks.MarkerRefreshRunnable;
import callbacks.WaitAndPostRunnable;

import app.util.FileUtils;
import app.util.LogUtils;
import app.util.PlaybackBinder;
import app.util.ScreenUtils;
import utils.ServiceUtils;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;
import app.util.WaveformWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import ltd.linfei.audiolab.codec.AudioDecoder;
import ltd.linfei.audiolab.player.common.PlaybackService;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

public class BaseTranscriptPlayerActivity extends BaseBottomMenuActivity implements PlaybackBinder.PlayerHost {

    /**
     * One screen width in pixels. The waveform's middle (playhead) line sits half a unit from the
     * scroll position, and scroll windows are counted in whole units.
     */
    public static final int WAVE_UNIT = ScreenUtils.getScreenWidth();//波形单位
    /**
     * Three screen widths. It only seeds the initial visibleEnd; updateScrollWindow replaces that
     * value once scrolling starts.
     */
    public static final int WAVE_SPAN = WAVE_UNIT * 3;
    public ConstraintLayout waveContainer;
    public Audio audio;
    public TextView titleText2;
    public TextView timeText;
    public ImageView playButton;
    public WaveHorizontalScrollView waveScroll;
    public WaveViewWithoutBitmap waveView;
    public TextView speedText;
    public NoClickSeekBar progressBar;
    public TextView currentTimeText;
    public TextView durationText;
    public TextView frameText;
    public ProgressBar playProgress;
    public ImageView saveButton;
    public TextView exportButton;
    public TextView deleteButton;
    public ImageView denoiseOffIcon;
    public TextView denoiseHint;
    public ImageView denoiseToggle;
    public TextView denoiseTip;
    public ImageView denoiseTipIcon;
    public PlaybackBinder playerController;
    public PlayState playState;
    /**
     * List position of this audio in the shared host. At -1, startPlayback skips replaceAudio,
     * although loadAudio's ready handler still passes it through.
     */
    public int selectedIndex = -1;//选中项

    /**
     * Milliseconds per waveform frame. createHandlers fixes it at 25, so frame 40 is 1000 ms. It
     * divides the duration for the seek bar maximum and multiplies frame indices into times.
     */
    public int frameSize = 0;//帧大小
    /**
     * Samples per 25 ms frame, frequency * 25 / 1000; 48000 Hz gives 1200. onProgress divides the
     * decoder clock by it to get a frame index. It is recomputed when the ready handler reports
     * the real sample rate.
     */
    public int framesPerTick = 0;//单位帧数
    /**
     * Horizontal zoom factor. A frame occupies 2 * zoomScale pixels, and TranscriptScrollListener
     * multiplies it by each pinch step.
     */
    public float zoomScale = 1.0f;// 缩放比例
    /**
     * Unzoomed waveform width in pixels, set by updateWaveWidth and passed to initWave when the
     * wave view resets.
     */
    public int scrollOffset = 0;
    public int waveHeight = 0;

    public int visibleStart = 0;
    /**
     * Last waveform point to draw. It starts at a quarter of WAVE_SPAN (810 for a 1080-pixel
     * screen) until updateScrollWindow computes a real window.
     */
    public int visibleEnd = (int) ((0 + (WAVE_SPAN / 2.0f)) / 2.0f);
    /**
     * X offset handed to buildWavePath for the first drawn point. updateWaveView computes it as
     * the pixel width per frame times (visibleStart + 1).
     */
    public float waveScale = 2.0f;
    public float waveOffsetX = 0.0f;
    /**
     * Non-zero means decoded audio is routed through effectProcessor with this rate before it is
     * played, and the processor's tail is flushed at completion.
     */
    public float playbackRate = 0.0f;
    /**
     * Speed chosen in the speed dialog; it seeds the dialog and is sent to the controller with
     * setSpeed3.
     */
    public float effectSpeed = 1.0f;

    /**
     * One amplitude value per frame, read from the waveform file. Its size bounds valid frame
     * indices in onProgress, prepareSeekToEnd and the scroll clamp.
     */
    public final List<Float> rmsValues = new ArrayList<>();
    public final List<Marker> markers = new ArrayList<>();
    public int currentFrame = 0;
    public boolean touchScrolling = false;
    public boolean seekDragging = false;
    public boolean followPlayhead = true;
    public boolean seekOnResume = false;
    public int measuredHeight = 0;
    public boolean fitWaveOnLoad = true;
    /**
     * 2 is set when the player reports READY. While it is 2, scroll-type changes are ignored and
     * the next wave reset runs setupPlayerUi, which puts it back to 1.
     */
    public int loadStatus = 1;
    /**
     * Receives 2341 on each accepted progress tick, 537 on FINISH and 1065 after a seek ends.
     * createHandlers clears it, and each send is skipped while it is null.
     */
    public Handler playbackHandler = null;
    /**
     * One-shot action that runs when a seek-related pause has taken effect. cancelPendingSeek
     * sends it a message and clears it, so it runs at most once.
     */
    public Handler pendingHandler = null;
    public Handler progressHandler = null;
    public PlaybackTimer effectProcessor = null;
    public ProgressDialog2 denoiser = null;
    /**
     * Holds the waveform reader's maxAmplitude, passed with rmsValues to setWaveData.
     */
    public float rmsSeconds = 0.0F;
    /**
     * Set under the activity's monitor once rmsValues has been refilled.
     */
    public boolean waveReady = false;
    /**
     * Shared by both denoise toggles. The decode callback reads it to decide whether each buffer,
     * and the tail at completion, passes through denoiser.
     */
    public boolean denoiseEnabled = false;

    /**
     * The decode callback's type; WaitAndPostRunnable reaches the activity through outer.
     */
    public class WaveformTask extends AudioRecordListener {
        public final BaseTranscriptPlayerActivity outer = BaseTranscriptPlayerActivity.this;
    }

    /**
     * Attached to the player in setupCallbacks. Processing order per buffer is speed first, then
     * denoise, then a write to the track.
     */
    public final AudioRecordListener decodeCallback = new WaveformTask() {
        @Override
        public void onAudioData(byte[] data, long clockTime, long duration) {
            // The field is copied to a local so a single value decides both the check and the call
            // for this buffer.
            float rate = playbackRate;
            if (rate != 0.0F) {
                PlaybackTimer processor = effectProcessor;
                if (processor != null) {
                    data = processor.process(data, rate);
                }
            }
            if (denoiseEnabled) {
                ProgressDialog2 currentDenoiser = denoiser;
                if (currentDenoiser != null) {
                    data = currentDenoiser.process(data);
                }
            }
            playerController.binder.player.writeToTrack(data);
        }

        @Override
        public void onProgress(long clockTime, long duration) {
            // Converts decoder clock samples to a frame. At 48000 Hz framesPerTick is 1200, so a
            // clock of 60000 gives frame 50, which is 1250 ms. Frame 0 and indices past the last
            // rms value are ignored.
            int progressFrame = (int) (clockTime / framesPerTick);
            if (progressFrame > 0 && progressFrame < rmsValues.size()) {
                currentFrame = progressFrame;
                // false keeps this as a view update only; emitting a decoder seek here would
                // restart decoding on every tick.
                seekToFrame(progressFrame, false);
                if (UnitUtils.isNotNull(playbackHandler)) {
                    playbackHandler.sendEmptyMessage(2341);
                }
            }
        }

        @Override
        public void onPlaybackComplete() {
            // Drains what the processors still hold once decoding ends. The speed processor's tail
            // is denoised if denoise is on; the denoiser's own flush then replaces it and is
            // written last.
            byte[] tail;
            PlaybackTimer processor = effectProcessor;
            if (playbackRate != 0.0F && processor != null) {
                tail = processor.flush();
            } else {
                tail = null;
            }
            ProgressDialog2 currentDenoiser = denoiser;
            if (denoiseEnabled && currentDenoiser != null) {
                if (tail != null) {
                    playerController.binder.player.writeToTrack(currentDenoiser.process(tail));
                }
                tail = currentDenoiser.flush();
            }
            if (tail != null) {
                // With denoise off, this writes the speed processor's tail unchanged; with no
                // speed processing and no denoise, tail is null and nothing is written.
                playerController.binder.player.writeToTrack(tail);
            }
        }

        @Override
        public void onStateChanged(PlayState newState) {
            switch (newState) {
                case NO_FILE:
                    isPlaying = false;
                    UiUtils.showMessage(BaseTranscriptPlayerActivity.this,
                            getString(R.string.txt_audio_file_not_exist));
                    break;
                case READY:
                    isPlaying = false;
                    if (UnitUtils.isNotNull(playButton)) {
                        playButton.setImageResource(R.drawable.ic_play_play);
                    }
                    // Marks the player ready so the next wave reset builds the player UI. The
                    // runnable receives this listener, whose outer field gives it the activity.
                    loadStatus = 2;
                    new Thread(new WaitAndPostRunnable(this)).start();
                    break;
                case PLAYING:
                    isPlaying = true;
                    if (UnitUtils.isNotNull(playButton)) {
                        playButton.setImageResource(R.drawable.ic_play_pause);
                    }
                    break;
                case PAUSE:
                    isPlaying = false;
                    // A pause resets the small progress indicator and then runs any queued seek
                    // action. This is how pauseForSeek-initiated seeks complete.
                    if (UnitUtils.isNotNull(playProgress)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            playProgress.setProgress(0, true);
                        } else {
                            playProgress.setProgress(0);
                        }
                    }
                    cancelPendingSeek();
                    // falls through to reset the play icon
                case STOP:
                    isPlaying = false;
                    if (UnitUtils.isNotNull(playButton)) {
                        playButton.setImageResource(R.drawable.ic_play_play);
                    }
                    break;
                case FINISH:
                    isPlaying = false;
                    // When playbackHandler exists, it receives 537 and the icon and progress reset
                    // below are skipped; they run only without that handler.
                    if (UnitUtils.isNotNull(playbackHandler)) {
                        playbackHandler.sendEmptyMessage(537);
                        break;
                    }
                    if (UnitUtils.isNotNull(playButton)) {
                        playButton.setImageResource(R.drawable.ic_play_play);
                    }
                    if (UnitUtils.isNotNull(playProgress)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            playProgress.setProgress(0, true);
                            break;
                        }
                        playProgress.setProgress(0);
                    }
                    break;
                case ERR:
                    isPlaying = false;
                    break;
                default:
                    isPlaying = false;
                    break;
            }
        }
    };

    /**
     * Index of the screen-width page the visible window is built from. It changes with hysteresis
     * in updateScrollWindow so small scroll jitter does not move the window.
     */
    public int scrollFirstFrame = 0;
    /**
     * Scroll position from the previous updateScrollWindow call, used only to tell scroll
     * direction.
     */
    public int lastScrollX = 0;
    /**
     * When set, seekToFrame with emitBuffer sends it 41 instead of seeking the decoder itself.
     * createHandlers clears it.
     */
    public Handler seekHandler = null;

    public final WaveViewWithoutBitmap.WaveViewStateListener waveCallback = new WaveViewWithoutBitmap.WaveViewStateListener() {
        @Override
        public void onWaveReset() {
            int logLevel = LogUtils.level;
            // Wave width is scrollOffset, the first point is half a screen in so frame 0 can sit
            // under the middle line, and the baseline is at half the view height.
            waveView.initWave(scrollOffset, 0 + (WAVE_UNIT / 2.0f), waveHeight / 2.0F, 0.0F);
            waveView.setWaveData(rmsValues, rmsSeconds);

            // The first reset after READY also builds the seek bar, labels and markers. The wave
            // is set before that, so those steps see the loaded data.
            if (loadStatus == 2) {
                setupPlayerUi();
            }
            updateScrollWindow();
        }

        @Override
        public void onWaveScrolled() {
            int logLevel = LogUtils.level;
            // createHandlers replaces playerController with a new PlaybackBinder, so callers
            // holding the old controller lose it after a scroll notification.
            createHandlers();
        }

        @Override
        public void onWaveTouched() {
        }

        @Override
        public void onWaveDrawn() {
        }
    };

    /**
     * Two drawables of different bar heights; the seek bar switches to the pressed one while the
     * user drags and back when the drag ends.
     */
    public LayerDrawable progressDrawableNormal = null;
    public LayerDrawable progressDrawablePressed = null;
    public boolean isPlaying = false;
    public final WaveHorizontalScrollView.ScrollViewListener scrollListener = new TranscriptScrollListener(this);

    /**
     * Queues a seek to the last rms frame with a decoder seek. When playing, it pauses first and
     * the PAUSE callback runs the seek; otherwise cancelPendingSeek runs it now.
     */
    public void prepareSeekToEnd() {
        pendingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int targetIndex = rmsValues.size() - 1;
                seekToFrame(targetIndex, true);
            }
        };
        if (playerController.getPlayState() == PlayState.PLAYING) {
            pauseForSeek();
        } else {
            cancelPendingSeek();
        }
    }

    /**
     * Drops foreground status before pausing. On API 24+ stopForeground(1) also removes the
     * notification. On older versions stopForeground(true) removes it.
     */
    public void pausePlayback() {
        PlaybackBinder controller = this.playerController;
        if (controller != null) {
            // detached is true only after startPlayback has put the service in the foreground, so
            // the stop is done once and the flag is reset for the next start.
            if (ServiceUtils.isServiceRunning(controller.context)) {
                PlaybackService.PlaybackBinder binder = controller.binder;
                if (binder != null && binder.detached) {
                    PlaybackService service = binder.getService();
                    String tag = service.serviceName;
                    if (Build.VERSION.SDK_INT >= 24) {
                        service.stopForeground(1);
                    } else {
                        service.stopForeground(true);
                    }
                    binder.detached = false;
                }
            }
            // Once the pause is reported, the queued action re-seeks the decoder to the frame on
            // screen, so playback resumes from what the user sees.
            pendingHandler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    int frame = currentFrame;
                    // Frame to seconds: at 25 ms per frame, frame 40 gives 1.0 s. The value feeds
                    // the pause-position log line.
                    float seconds = frameSize * frame / 1000.0F;
                    String.format("播放已暂停, 实际暂停位置: %s (%s秒), 重新跳帧",
                            (int) (playerController.getCurrentTrack().sampleRate * seconds), seconds);
                    int logLevel = LogUtils.level;
                    seekToFrame(frame, true);
                }
            };
            playerController.pause();
            // Records the intended state. resumePlaybackIfNeeded restarts only when this is
            // PLAYING, so an explicit pause is not undone by a later stop callback.
            playState = PlayState.PAUSE;
        }
    }

    /**
     * Runs only when the player holds more than one handler set. It removes the oldest, detaches
     * all its handlers so it gets no further callbacks, makes the next one current and flushes
     * queued track audio.
     */
    public void clearPendingBuffers() {
        if (UnitUtils.isNotNull(playerController)) {
            AudioPlayer audioPlayer = playerController.binder.player;
            if (audioPlayer.holders.size() > 1) {
                AudioPlayer.HandlerSet removedHandler;
                // Queue access is synchronized on the player; the removed set's handler fields are
                // cleared outside the lock.
                synchronized (audioPlayer) {
                    removedHandler = audioPlayer.holders.poll();
                }
                removedHandler.callback = null;
                removedHandler.bufferHandler = null;
                removedHandler.readyHandler = null;
                removedHandler.seekHandler = null;
                removedHandler.pauseHandler = null;
                removedHandler.finishHandler = null;
                removedHandler.stopHandler = null;
                removedHandler.errorHandler = null;
                AudioPlayer.HandlerSet handler;
                synchronized (audioPlayer) {
                    handler = audioPlayer.holders.peek();
                }
                audioPlayer.current = handler;
                Objects.toString(handler);
                audioPlayer.holders.size();
                audioPlayer.audioTrack.flush();
            }
        }
    }

    /**
     * x is treated as a frame count: scrollOffset is (x - 1) * 2 pixels, rounded, so x = 1000
     * gives 1998. The total width adds zoom and one screen width, so 1998 at zoom 1.5 on a
     * 1080-pixel screen gives 4077.
     */
    public void updateWaveWidth(int x, boolean isInit) {
        scrollOffset = (int) (((x - 1) * 2.0F) + 0.5f);
        int totalWidth = (int) (scrollOffset * zoomScale) + WAVE_UNIT;
        // Height is read from the scroll view only on the first call; later calls reuse
        // waveHeight.
        if (isInit) {
            waveHeight = waveScroll.getHeight();
            int logLevel = LogUtils.level;
        }
        waveView.setWaveSize(totalWidth, waveHeight);
        int logLevel = LogUtils.level;
    }

    public void setAudioFilePath(String path, boolean forceReload) {
        // An unreadable file is copied to a fixed playback.tmp in the app's external files
        // directory. The previous copy is deleted first, and the original path is kept if the copy
        // fails.
        if (!FileUtils.isReadable(new File(path))) {
            int logLevel = LogUtils.level;
            String tempPath = getExternalFilesDir("playback").getAbsolutePath() + File.separator + "playback.tmp";
            FileUtils.deletePath(tempPath);
            if (FileUtils.copyFile(path, tempPath)) {
                path = tempPath;
            }
        }
        AudioPlayer player = playerController.binder.player;
        String.format("设置音频文件路径: %s", path);
        // Sending 41 to the current bufferHandler starts the waveform load set up in
        // setupCallbacks, before decoding is (re)started.
        Handler bufferHandler = player.current.bufferHandler;
        if (bufferHandler != null) {
            bufferHandler.sendEmptyMessage(41);
        }
        // Without forceReload, the same path is not decoded again. The ready notification and the
        // current state are re-sent on the main looper so listeners refresh as if loading had
        // finished.
        if (!forceReload) {
            String currentPath = player.path;
            if (currentPath != null && currentPath.equals(path)) {
                PlayState state = player.state;
                Objects.toString(state);
                player.notifyReady();
                new Handler(Looper.getMainLooper()).post(new StateChangeTask(player, state));
                return;
            }
        }
        player.path = path;
        // An empty or absent path puts the player into NO_FILE and reports an error instead of
        // creating a decoder.
        if (!TextUtils.isEmpty(path) && FileValidator.exists(path)) {
            (player.decoder = new AudioDecoder()).setDecoderListener(player.decoderListener);
            player.decoder.init_48kHz_Stereo_32Bit(path);
        } else {
            player.setState(PlayState.NO_FILE);
            player.onError("没有找到指定文件", new Exception("没有找到指定文件"));
        }
    }

    public void seekToFrame(int frameIndex, boolean emitBuffer) {
        // currentFrame is stored even when the player is not ready, so a later seek or resume uses
        // it; only the view and decoder updates are skipped.
        currentFrame = frameIndex;
        if (playerController.getPlayState() == PlayState.NO_READY) {
            return;
        }
        String timeStr = TimeFormatter.formatTimeDetailed((long) currentFrame * frameSize, false);

        if (UnitUtils.isNotNull(timeText))
            timeText.setText(timeStr);
        if (UnitUtils.isNotNull(currentTimeText))
            currentTimeText.setText(timeStr);
        if (UnitUtils.isNotNull(frameText))
            frameText.setText(String.format("%s/%s", frameIndex, audio.getDuration() / frameSize));
        if (UnitUtils.isNotNull(progressBar))
            progressBar.setProgress(currentFrame);

        if (UnitUtils.isNotNull(waveScroll)) {
            // Auto-scroll happens only while the scroll view is idle, so a finger drag or fling is
            // not overridden. Frame 100 at zoom 1.5 scrolls to 300 px.
            if (waveScroll.getScrollType() == WaveHorizontalScrollView.ScrollType.IDLE) {
                int targetScrollX = (int) (currentFrame * 2.0f * zoomScale + 0.5f);
                waveScroll.scrollTo(targetScrollX, 0);
            }
            waveScroll.setCurrentFrame(currentFrame);
        }

        if (UnitUtils.isNotNull(waveView)) {
            // The middle line is the scroll position plus half a screen, which is where the
            // current frame lands under the centered layout.
            waveView.setScreenMiddleLineX(waveScroll.getScrollX() + WAVE_UNIT / 2);
            updateScrollWindow();
        }

        // emitBuffer distinguishes real seeks from view syncs. Only real seeks move the decoder,
        // through seekHandler when present or directly otherwise.
        if (emitBuffer) {
            if (seekHandler != null) {
                seekHandler.sendEmptyMessage(41);
            } else {
                long positionMs = (long) currentFrame * frameSize;
                AudioPlayer player = playerController.binder.player;
                String.format("seekTo: %s", positionMs);
                if (!player.isReleased() && player.decoder != null) {
                    // Position to sample frames: 48000 Hz gives 48 per ms, so 2500 ms is 120000
                    // frames; for two channels at 4 bytes per sample, bytesRead becomes 960000.
                    String.format("seekPosition: %s", player.seekFrames = player.decodeInfo.sampleRate / 1000 * positionMs);
                    long seekPosition = player.seekFrames;
                    AudioInfo format = player.decodeInfo;
                    String.format("readCount: %s", player.bytesRead = seekPosition * format.channels * format.bytesPerSample);
                    // The decoder takes seconds, so 2500 ms is passed as 2.5.
                    player.decoder.seekTo(positionMs / 1000.0F);
                }
            }
        }
    }

    public void startPlayback() {
        PlaybackBinder controller = this.playerController;
        if (controller != null) {
            // The service is promoted to the foreground with a notification whose tap opens the
            // controller context's class. detached marks that state, and pausePlayback undoes it.
            if (ServiceUtils.isServiceRunning(controller.context)) {
                PlaybackService.PlaybackBinder binder = controller.binder;
                if (binder != null && !binder.detached) {
                    String title = controller.context.getString(R.string.app_name);
                    String content = controller.context.getString(R.string.txt_playing);
                    Context context;
                    Intent intent = new Intent(context = controller.context, context.getClass());
                    // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    intent.setFlags(270532608);
                    // FLAG_MUTABLE
                    PendingIntent pendingIntent = PendingIntent.getActivity(controller.context, 0, intent, 33554432);
                    PlaybackService.PlaybackBinder serviceBinder = controller.binder;
                    PlaybackService service = serviceBinder.getService();
                    String tag = service.serviceName;
                    NotificationManager manager = (NotificationManager) service.getSystemService("notification");
                    NotificationHelper.Builder builder = new NotificationHelper.Builder();
                    builder.context = service;
                    builder.notificationManager = manager;
                    builder.channelId = service.channelId;
                    builder.channelName = service.channelName;
                    builder.title = title;
                    builder.text = content;
                    builder.contentIntent = pendingIntent;
                    Notification notification = builder.build().createNotification();
                    service.startForeground(service.notificationId, notification);
                    serviceBinder.detached = true;
                }
            }
            AudioPlayer player = playerController.binder.player;
            // Starting is skipped when the player is released or already playing. Otherwise
            // positions are reset, the state is set to PLAYING, the track starts and the stop and
            // state tasks run on fresh threads.
            if (!player.isReleased()) {
                PlayState state = player.state;
                PlayState playing = PlayState.PLAYING;
                if (state != playing) {
                    player.lastPosition = 0L;
                    player.pausePosition = 0L;
                    player.setState(playing);
                    // The current holder's seekHandler is told about the start before the track
                    // begins playing.
                    Handler playHandler = player.current.seekHandler;
                    if (playHandler != null) {
                        playHandler.sendEmptyMessage(41);
                    }
                    player.audioTrack.play();
                    player.setStopped(false);
                    synchronized (player) {
                        player.endReached = false;
                    }
                    player.paused = false;
                    player.seeking = false;
                    new Thread(player.stopTask).start();
                    new Thread(player.stateTask).start();
                }
            }
            playState = PlayState.PLAYING;
            // The first playback marks the recording as played and pushes the updated item back to
            // the shared list at selectedIndex.
            if (!audio.getPlayed()) {
                audio.setPlayed(true);
                if (UnitUtils.isNotNull(sharedAudioHost)) {
                    int index = selectedIndex;
                    if (index != -1) {
                        ((BaseFragmentControllerActivity) sharedAudioHost).replaceAudio(index, audio);
                    } else {
                        int logLevel = LogUtils.level;
                    }
                } else {
                    int logLevel = LogUtils.level;
                }
            }
        }
    }

    /**
     * Replaces the current holder's readyHandler, including one installed by setupCallbacks, then
     * forces a full reload of the file so the handler gets fresh track info.
     */
    public void loadAudio() {
        playerController.binder.player.current.readyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    AudioInfo track = (AudioInfo) msg.obj;
                    // Copies the decoded duration and size into the audio item, stamps it as
                    // modified now and sends it back to the shared list.
                    audio.setDuration(track.durationMs);
                    audio.setSize(track.fileSize);
                    audio.setModified(System.currentTimeMillis());
                    int logLevel = LogUtils.level;
                    if (UnitUtils.isNotNull(sharedAudioHost)) {
                        ((BaseFragmentControllerActivity) sharedAudioHost).replaceAudio(selectedIndex, audio);
                        int replacedIndex = selectedIndex;
                    }
                    // Records the size just stored so it can later be compared against an updated
                    // file size.
                    audio.fileSizeBeforeUpdate = audio.getSize();
                    updateAudioStatus();
                }
            }
        };
        setAudioFilePath(audio.getPath(), true);
    }

    /**
     * Shows rightImage only when hasWorkFiles finds work files for this audio, and returns the
     * same answer.
     */
    public boolean updateAudioStatus() {
        audio.getId();
        int logLevel = LogUtils.level;
        if (hasWorkFiles(audio)) {
            rightImage.setVisibility(View.VISIBLE);
            return true;
        }
        rightImage.setVisibility(View.GONE);
        return false;
    }

    public void updateScrollWindow() {
        int currentScrollX = waveScroll.getScrollX();
        // Page index of the left half-screen. Java division truncates toward zero, so any scroll
        // position under one and a half screens gives page 0.
        int index = (currentScrollX - WAVE_UNIT / 2) / WAVE_UNIT;

        // Moving right advances the page only once the index passes the current page; moving left
        // drops to one page before the index. This keeps the window steady during small
        // back-and-forth scrolls.
        if (currentScrollX > lastScrollX && index >= scrollFirstFrame + 1) {
            scrollFirstFrame = index;
        }

        if (currentScrollX < lastScrollX && index <= scrollFirstFrame) {
            scrollFirstFrame = index - 1;
        }

        lastScrollX = currentScrollX;

        // With autoScale the window is sized as if zoom were at least 1, so zooming out does not
        // shrink the frames-per-screen figure below the unzoomed one.
        float scale = waveView.autoScale ? Math.max(zoomScale, 1.0F) : zoomScale;
        int framesPerScreen = (int) (WAVE_UNIT / (scale * 2.0f) + 0.5F);

        // The window runs from one page before to four pages after the current page. At 1080 px
        // and zoom 1 there are 540 frames per screen, so page 2 gives frames 540 to 3240.
        visibleStart = (scrollFirstFrame - 1) * framesPerScreen;
        visibleEnd = (scrollFirstFrame + 4) * framesPerScreen;

        updateWaveView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any touch-down fades out each denoise hint still on screen, then the event is dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            ev.getY();
            int logLevel = LogUtils.level;
            if (UnitUtils.isNotNull(denoiseHint) && denoiseHint.isShown())
                UiUtils.fadeOut(denoiseHint);
            if (UnitUtils.isNotNull(denoiseTip) && denoiseTip.isShown())
                UiUtils.fadeOut(denoiseTip);
            if (UnitUtils.isNotNull(denoiseTipIcon) && denoiseTipIcon.isShown())
                UiUtils.fadeOut(denoiseTipIcon);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        // Editable screens return the audio item as the result so the caller can pick up changes;
        // the effect and denoise processors are released in all cases.
        if (isEditable()) {
            Intent intent = new Intent();
            intent.putExtra("audio", audio);
            setResult(RESULT_OK, intent);
        }
        if (effectProcessor != null) effectProcessor.release();
        if (denoiser != null) denoiser.release();
        super.finish();
    }

    /**
     * Re-enables the play button that pauseForSeek disabled, then restarts playback only if it was
     * meant to be playing but the player callback reported it stopped. The stop handler calls this
     * after a seek pause.
     */
    public void resumePlaybackIfNeeded() {
        if (UnitUtils.isNotNull(playButton))
            playButton.setClickable(true);
        if (playState == PlayState.PLAYING && !isPlaying) {
            int logLevel = LogUtils.level;
            startPlayback();
        } else {
            int logLevel = LogUtils.level;
        }
    }

    /**
     * Pauses only when playing. The play button stays disabled until resumePlaybackIfNeeded, so
     * the user cannot restart mid-seek.
     */
    public void pauseForSeek() {
        if (isPlaying) {
            PlaybackBinder controller = this.playerController;
            if (controller != null) {
                controller.pause();
            }
        }
        if (UnitUtils.isNotNull(playButton))
            playButton.setClickable(false);
    }

    /**
     * Fires the queued action once: message 537 is sent and the field cleared, so a second call
     * does nothing. The queued handlers ignore the message code.
     */
    public void cancelPendingSeek() {
        if (UnitUtils.isNotNull(pendingHandler)) {
            pendingHandler.sendEmptyMessage(537);
            pendingHandler = null;
        }
    }

    public final void updateWaveView() {
        // sf is the pixel width of one frame, doubled zoom. waveScale is sf * (visibleStart + 1);
        // with sf 2 and visibleStart 540 it is 1082.
        float sf = (waveView.autoScale ? Math.max(zoomScale, 1.0F) : zoomScale) * 2.0F;
        waveScale = sf * this.visibleStart + sf;
        // A negative start, from page -1 near the beginning, is clamped to frame 0 and the offset
        // to a single frame's width.
        if (this.visibleStart < 0) {
            this.visibleStart = 0;
            waveScale = (waveView.autoScale ? Math.max(zoomScale, 1.0F) : zoomScale) * 2.0F;
        }
        // The end is clamped to the last point the wave view holds, so a window past the file end
        // draws only existing points.
        if (this.visibleEnd > waveView.getWaveYs().size() - 1) {
            this.visibleEnd = waveView.getWaveYs().size() - 1;
        }
        waveView.buildWavePath(waveScale, visibleStart, visibleEnd);
        waveView.postInvalidate();
    }

    /**
     * Builds a seek bar drawable with a background layer and a clipped progress layer. The ids let
     * the seek bar drive the clip level, and both layers are fixed to the given height and
     * centered vertically.
     */
    public final LayerDrawable createProgressDrawable(int bgColor, int progressColor, int height, int radius) {
        GradientDrawable bgShape = new GradientDrawable();
        bgShape.setShape(GradientDrawable.RECTANGLE);
        bgShape.setColor(bgColor);
        bgShape.setSize(1, height);
        bgShape.setCornerRadius(radius);

        GradientDrawable pbShape = new GradientDrawable();
        pbShape.setShape(GradientDrawable.RECTANGLE);
        pbShape.setColor(progressColor);
        pbShape.setSize(1, height);
        pbShape.setCornerRadius(radius);

        ClipDrawable clipDrawable = new ClipDrawable(pbShape, Gravity.START, ClipDrawable.HORIZONTAL);

        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{bgShape, clipDrawable});
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);

        layerDrawable.setLayerHeight(0, height);
        layerDrawable.setLayerHeight(1, height);
        layerDrawable.setLayerGravity(0, Gravity.CENTER_VERTICAL);
        layerDrawable.setLayerGravity(1, Gravity.CENTER_VERTICAL);

        return layerDrawable;
    }

    /**
     * Resets the handler hooks so seekToFrame seeks the decoder directly, fixes frames at 25 ms,
     * derives samples per frame from the stored frequency and creates a new controller with this
     * activity as context and host.
     */
    public final void createHandlers() {
        seekHandler = null;
        playbackHandler = null;
        frameSize = 25;
        framesPerTick = audio.getFrequency() * 25 / 1000;
        playerController = new PlaybackBinder(this, this);
    }

    /**
     * Replaces the marker list with those stored for this audio's path. The refresh is posted to
     * the scroll view so it runs on its thread after current layout work.
     */
    public void loadMarkers() {
        int logLevel = LogUtils.level;
        markers.clear();
        markers.addAll(app.plist.PlistStore.loadMarkers(audio.getPath()));
        if (UnitUtils.isNotNull(waveScroll)) {
            waveScroll.post(new MarkerRefreshRunnable(this, 0));
        }
    }

    /**
     * Recreates the controller and frame settings only while the waveform scroll view is absent.
     */
    public void reinitIfReady() {
        if (UnitUtils.isNull(waveScroll)) {
            createHandlers();
        }
    }

    public void setupCallbacks() {
        PlaybackBinder controller = playerController;
        AudioRecordListener callback = decodeCallback;
        AudioPlayer player = controller.binder.player;
        // A prepared player gets the callback through pushHolder as a new handler set;
        // clearPendingBuffers later drops the older set. Otherwise it is attached to the current
        // set.
        if (player.prepared) {
            player.pushHolder(callback);
        } else {
            player.current.callback = callback;
        }

        // Each handler below runs on the main looper and acts only on what == 41. This one fires
        // when setAudioFilePath starts a load.
        playerController.binder.player.current.bufferHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    int logLevel = LogUtils.level;
                    if (UnitUtils.isNotNull(waveContainer)) {
                        // With the container present, its measured height becomes the wave height.
                        // fitWaveOnLoad shows the wait dialog with the wave hidden instead of
                        // reading data here.
                        waveHeight = measuredHeight = waveContainer.getMeasuredHeight();
                        if (fitWaveOnLoad) {
                            showWaveView();
                        } else {
                            loadWaveData();
                        }
                    } else {
                        if (UnitUtils.isNotNull(waveScroll)) waveHeight = waveScroll.getHeight();
                        loadWaveData();
                    }
                }
            }
        };

        // When playback finishes, the state is recorded and the top-bar and file action controls
        // are re-enabled.
        playerController.binder.player.current.finishHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    playState = PlayState.FINISH;
                    if (UnitUtils.isNotNull(rightImage))
                        rightImage.setEnabled(true);
                    if (UnitUtils.isNotNull(rightText))
                        rightText.setEnabled(true);
                    if (UnitUtils.isNotNull(saveButton)) {
                        int logLevel = LogUtils.level;
                        saveButton.setEnabled(true);
                    }
                    if (UnitUtils.isNotNull(exportButton)) {
                        int logLevel = LogUtils.level;
                        exportButton.setEnabled(true);
                    }
                    if (UnitUtils.isNotNull(deleteButton)) {
                        int logLevel = LogUtils.level;
                        deleteButton.setEnabled(true);
                    }
                }
            }
        };
        // A stop report is where a seek pause ends: playback resumes if it was meant to continue.
        playerController.binder.player.current.stopHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    resumePlaybackIfNeeded();
                }
            }
        };
        playerController.binder.player.current.readyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    // Copies the real track format into the audio item and recomputes samples per
                    // frame; 44100 Hz gives 1102 after integer division.
                    AudioInfo currentTrack = playerController.getCurrentTrack();
                    audio.setFrequency(currentTrack.sampleRate);
                    audio.setBits(currentTrack.codecId);
                    audio.setChannels(currentTrack.channels);
                    framesPerTick = audio.getFrequency() * 25 / 1000;
                }
            }
        };
        playerController.binder.player.current.errorHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 41) {
                    int logLevel = LogUtils.level;
                }
            }
        };
    }

    public void loadWaveData() {
        long readStart = System.currentTimeMillis();
        String waveformPath = FileUtils.getWaveformPath(audio.getPath());
        int logLevel = LogUtils.level;

        // Reads the per-frame amplitudes stored next to the audio file into rmsValues, replacing
        // any earlier list.
        WaveformWriter reader = new WaveformWriter();

        rmsValues.clear();
        rmsValues.addAll(reader.readWaveform(waveformPath));
        String.format("读取rms个数：%s", rmsValues.size());
        rmsSeconds = reader.maxAmplitude;
        String.format("读取rms耗时：%sms", System.currentTimeMillis() - readStart);

        synchronized (this) {
            waveReady = true;
        }
    }

    /**
     * Hides the waveform container with zero alpha while the wait dialog shows, instead of
     * removing it from layout, so it keeps its measured size.
     */
    public void showWaveView() {
        showWaitDialog(true);
        if (UnitUtils.isNotNull(waveContainer))
            waveContainer.setAlpha(0.0F);
    }

    public void setupPlayerUi() {
        int logLevel = LogUtils.level;
        // Markers load first so their refresh is queued before the seek bar and labels are set up.
        loadMarkers();

        if (UnitUtils.isNotNull(playProgress)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                playProgress.setProgress(0, true);
            } else {
                playProgress.setProgress(0);
            }
        }
        if (UnitUtils.isNotNull(titleText2))
            titleText2.setText(audio.getName());
        if (UnitUtils.isNotNull(durationText))
            durationText.setText(TimeFormatter.formatTimeDetailed(audio.getDuration(), false));
        if (UnitUtils.isNotNull(progressBar)) {
            progressDrawableNormal = createProgressDrawable(getColor(R.color.progress_bg), getColor(R.color.red_main), (int) getResources().getDimension(R.dimen.sbk_player_height), UnitUtils.dpToPx(3));
            progressDrawablePressed = createProgressDrawable(getColor(R.color.progress_bg), getColor(R.color.red_main), (int) getResources().getDimension(R.dimen.sbk_player_height_pressed), UnitUtils.dpToPx(3));
            progressBar.setProgressDrawable(progressDrawableNormal);

            // One seek bar step per frame: a 60000 ms recording gives a maximum of 2400.
            progressBar.setMax((int) audio.getDuration() / frameSize);

            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public int savedTextSize = -1;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Progress changes move the views only while dragging. Programmatic
                    // setProgress calls from seekToFrame run while seekDragging is false, so they
                    // do not seek again.
                    if (seekDragging) {
                        seekToFrame(progress, false);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Dragging is enabled by the queued action, so it starts only after a running
                    // playback has paused; when stopped it is enabled at once.
                    pendingHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            seekDragging = true;
                        }
                    };

                    if (isPlaying) {
                        pauseForSeek();
                    } else {
                        cancelPendingSeek();
                    }

                    if (UnitUtils.isNotNull(currentTimeText)) {
                        currentTimeText.setTextColor(ContextCompat.getColorStateList(BaseTranscriptPlayerActivity.this, R.color.title));
                        // The current size is stored in dp so the label can be enlarged by 1 dp
                        // during the drag and restored exactly afterwards.
                        int textSize = savedTextSize = UnitUtils.pxToDp((int) currentTimeText.getTextSize());
                        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize + 1);
                    }

                    progressBar.setProgressDrawable(progressDrawablePressed);
                    progressBar.setThumb(ContextCompat.getDrawable(BaseTranscriptPlayerActivity.this, R.drawable.seek_bar_thumb_player_pressed));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    seekDragging = false;
                    // The release performs the real decoder seek that the drag updates skipped.
                    seekToFrame(seekBar.getProgress(), true);

                    // After playback has finished, releasing the bar pauses it, which re-seeks to
                    // the chosen frame when the pause is reported.
                    if (playState == PlayState.FINISH) {
                        int logLevel = LogUtils.level;
                        pausePlayback();
                    }
                    if (UnitUtils.isNotNull(playbackHandler)) {
                        playbackHandler.sendEmptyMessage(1065);
                    }

                    if (UnitUtils.isNotNull(currentTimeText)) {
                        currentTimeText.setTextColor(ContextCompat.getColorStateList(BaseTranscriptPlayerActivity.this, R.color.main_text_ash));
                        currentTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, savedTextSize);
                    }
                    progressBar.setProgressDrawable(progressDrawableNormal);
                    progressBar.setThumb(ContextCompat.getDrawable(BaseTranscriptPlayerActivity.this, R.drawable.seek_bar_thumb_player));
                }
            });
        }

        if (UnitUtils.isNotNull(progressHandler))
            progressHandler.sendEmptyMessage(2341);
        // seekOnResume moves to frame 0 with a decoder seek once the UI is built; loadStatus 1
        // then lets scroll events seek again.
        if (seekOnResume) seekToFrame(0, true);
        loadStatus = 1;
    }

    /**
     * Flips the shared denoise flag; only enabling shows the tip and its icon, which the next
     * touch-down fades out.
     */
    public void toggleDenoiseBar() {
        denoiseEnabled = !denoiseEnabled;
        if (denoiseEnabled) {
            denoiseToggle.setImageResource(R.drawable.ic_denoise_red);
            UiUtils.fadeIn(denoiseTip);
            UiUtils.fadeIn(denoiseTipIcon);
        } else {
            denoiseToggle.setImageResource(R.drawable.ic_denoise_gray);
        }
    }

    /**
     * Same flag as toggleDenoiseBar but drives the other icon and hint, so the two controls stay
     * consistent only if each screen uses one of them.
     */
    public void toggleDenoiseButton() {
        denoiseEnabled = !denoiseEnabled;
        if (denoiseEnabled) {
            denoiseOffIcon.setImageResource(R.drawable.ic_denoise_on);
            UiUtils.fadeIn(denoiseHint);
        } else {
            denoiseOffIcon.setImageResource(R.drawable.ic_denoise_off);
        }
    }

    /**
     * Queues a decoder seek to frame 0 and runs it after a pause, or immediately when not playing.
     */
    public void prepareSeekToStart() {
        pendingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int targetIndex = 0;
                seekToFrame(targetIndex, true);
            }
        };
        if (playerController.getPlayState() == PlayState.PLAYING) {
            pauseForSeek();
        } else {
            cancelPendingSeek();
        }
    }

    public void showSpeedDialog() {
        int[] positions = new int[2];
        speedText.getLocationOnScreen(positions);
        // Anchors the dialog at the horizontal center of the speed label and at its top edge,
        // measured below the status bar.
        int x = speedText.getWidth() / 2 + positions[0];
        int y = positions[1] - ScreenUtils.getStatusBarHeight();
        LinkedHashMap<String, Float> labels = new LinkedHashMap<>();
        labels.put("x0.25", 0.25f);
        labels.put("x1.0", 1.0f);
        labels.put("x2.0", 2.0f);
        labels.put("x3.0", 3.0f);
        AudioEffectDialog.Builder builder = new AudioEffectDialog.Builder();
        builder.title = getString(R.string.txt_effect_speed);
        builder.anchorY = y;
        builder.anchorX = x;
        // The slider runs from 0.25 to 3.0 in 0.01 steps, with four labelled presets.
        builder.startValue = 0.25f;
        builder.endValue = 3.0f;
        builder.valueStep = 0.01f;
        builder.valueScale = 1.0f;
        builder.optionsSpacing = effectSpeed;
        builder.currentIndex = 12;
        builder.options = labels;
        builder.sliderMin = R.drawable.ic_play_speed_slow;
        builder.sliderMax = R.drawable.ic_play_speed_fast;
        builder.selectedIndex = R.drawable.ic_play_speed_slow_red;
        builder.defaultIndex = R.drawable.ic_play_speed_fast_red;
        builder.listener = new AudioEffectSlider.Callback() {
            @Override
            public void onValueChanged(float value) {
                int logLevel = LogUtils.level;
                effectSpeed = value;
                String speedText2 = StringBuilderUtils.newBuilder("x").append(UnitUtils.formatNumber(value)).toString();
                speedText.setText(speedText2);
                // At exactly 1.0 the label uses the normal color; any other speed shows it in red.
                if (value == 1.0f) {
                    speedText.setTextColor(ContextCompat.getColorStateList(BaseTranscriptPlayerActivity.this, R.drawable.txt_clickable_dark));
                } else {
                    speedText.setTextColor(ContextCompat.getColorStateList(BaseTranscriptPlayerActivity.this, R.drawable.txt_clickable_red));
                }
                playerController.setSpeed3(effectSpeed);
            }

            @Override
            public void onAnimationFinished() {
            }
        };
        AudioEffectDialog speedDialog = builder.build();
        speedDialog.show(getSupportFragmentManager(), "AudioEffectDialog");
    }

    /**
     * Translates waveform scroll view events into zoom changes, marker menus and seeks on the
     * owning activity.
     */
    public class TranscriptScrollListener implements WaveHorizontalScrollView.ScrollViewListener {
        private final BaseTranscriptPlayerActivity owner;

        public TranscriptScrollListener(BaseTranscriptPlayerActivity owner) {
            this.owner = owner;
        }

        @Override
        public void onScaleChanged(float scale) {
            // Zoom accumulates multiplicatively. Scaling the scroll position by the same step
            // keeps the same frame under the middle line; scrollX 400 at step 1.5 becomes 600.
            owner.zoomScale *= scale;
            float lastScale = owner.zoomScale;
            int logLevel = LogUtils.level;
            owner.waveView.zoomBy(scale);
            int offset = (int) ((owner.waveScroll.getScrollX() * scale) + 0.5f);
            owner.waveScroll.scrollTo(offset, 0);
            owner.updateScrollWindow();
        }

        @Override
        public void onMarkerClick(Marker marker) {
            String name = marker.name;
            int logLevel = LogUtils.level;
            //获取scrollView的位置
            int[] scrollViewPosition = new int[2];
            owner.waveScroll.getLocationOnScreen(scrollViewPosition);

            // Marker's left edge relative to the visible part of the scroll view, so the menu
            // opens over the marker on screen.
            int scrollViewX = ((RelativeLayout.LayoutParams) marker.view.getLayoutParams()).leftMargin - owner.waveScroll.getScrollX();
            //middle of image
            int x = marker.view.getWidth() / 2 + scrollViewX;
            int y = scrollViewPosition[1];
            ViewGroup contentView = (ViewGroup) UiUtils.getContentView(owner);
            ArrayList<TextHolder> strings = new ArrayList<>();
            strings.add(new TextHolder(owner.getString(R.string.txt_name)));
            strings.add(new TextHolder(owner.getString(R.string.txt_play)));
            strings.add(new TextHolder(owner.getString(R.string.txt_delete)));
            // Menu order fixes the indices MarkerMenuListener reads: 0 rename, 1 play, 2 delete.
            MarkerMenuListener menuListener = new MarkerMenuListener(this, marker);
            ListPopup menuDialog = new ListPopup(owner, contentView, x, y, strings);
            ListPopup.setOnItemClickListener(menuDialog, menuListener);
            menuDialog.setSeparateLineColor(Color.WHITE);
        }

        @Override
        public void onScrollTypeChanged(WaveHorizontalScrollView.ScrollType scrollType) {
            // Scroll events are ignored between READY and setupPlayerUi, so wave setup scrolling
            // does not seek.
            if (owner.loadStatus == 2) {
                int logLevel = LogUtils.level;
                return;
            }
            int offsetX = owner.waveScroll.getScrollX();
            // Scroll position to frame, rounded: scrollX 601 at zoom 1.5 is 200.3, giving frame
            // 200. The result is clamped to the rms range, and the views follow without a decoder
            // seek.
            owner.currentFrame = (int) (offsetX / (owner.zoomScale * 2.0F) + 0.5F);
            if (owner.currentFrame < 0) {
                owner.currentFrame = 0;
            }
            if (!owner.rmsValues.isEmpty() && owner.currentFrame > owner.rmsValues.size() - 1) {
                owner.currentFrame = owner.rmsValues.size() - 1;
            }
            owner.seekToFrame(owner.currentFrame, false);

            switch (scrollType) {
                case TOUCH:
                    // The first touch of a drag queues TouchDelayHandler, which marks the drag as
                    // active after a pause takes effect, or at once when stopped.
                    if (!owner.touchScrolling) {
                        int logLevel = LogUtils.level;
                        owner.pendingHandler = new TouchDelayHandler(this, Looper.getMainLooper());
                        if (owner.isPlaying) {
                            owner.pauseForSeek();
                        } else {
                            owner.cancelPendingSeek();
                        }
                    }
                    break;
                case IDLE:
                    // Only a drag that began with a touch ends in a decoder seek; idle events from
                    // auto-scroll do nothing more.
                    if (owner.touchScrolling) {
                        int logLevel = LogUtils.level;
                        owner.seekToFrame(owner.currentFrame, true);

                        // As with the seek bar, a finished playback is paused here so the pause
                        // re-seeks to the new frame.
                        if (owner.playState == PlayState.FINISH) {
                            owner.pausePlayback();
                        }
                        if (UnitUtils.isNotNull(owner.playbackHandler)) {
                            owner.playbackHandler.sendEmptyMessage(1065);
                        }
                        owner.touchScrolling = false;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScaleEnded(float newScale) {
            int logLevel = LogUtils.level;
        }
    }

    /**
     * Handles the marker popup choice. Index 0 opens a rename dialog, 1 seeks to the marker and
     * plays, 2 deletes it.
     */
    public class MarkerMenuListener implements ListPopup.OnItemClickListener {
        private final TranscriptScrollListener listener;
        private final Marker marker;

        public MarkerMenuListener(TranscriptScrollListener listener, Marker marker) {
            this.listener = listener;
            this.marker = marker;
        }

        @Override
        public void onItemClick(String name, int index) {
            if (index == 0) {
                DialogBuilder.Builder builder = new DialogBuilder.Builder();
                builder.title = listener.owner.getString(R.string.txt_rename);
                builder.hint = listener.owner.getString(R.string.txt_name);
                builder.maxLines = 1;
                builder.text = marker.name;
                builder.listener = new RenameListener(this);
                builder.build().show(listener.owner.getSupportFragmentManager(), "InputDialog");
            } else if (index == 1) {
                // When playing, the seek runs after the pause and the stop handler resumes
                // playback. When stopped, the seek runs now and playback starts.
                listener.owner.pendingHandler = new MarkerSeekHandler(this, Looper.getMainLooper());
                if (listener.owner.playerController.getPlayState() == PlayState.PLAYING) {
                    listener.owner.pauseForSeek();
                } else {
                    listener.owner.cancelPendingSeek();
                    listener.owner.startPlayback();
                }
            } else if (index == 2) {
                WaveHorizontalScrollView waveScrollView = listener.owner.waveScroll;
                Marker marker2 = marker;
                // Deletion removes the marker's view and its entry in the scroll view, then
                // removes it from the activity list and saves that list before redrawing.
                waveScrollView.ensureContainer();
                waveScrollView.container.removeView(marker2.view);
                waveScrollView.markers.remove(marker2);
                listener.owner.markers.remove(marker);
                app.plist.PlistStore.saveMarkers(listener.owner.audio.getPath(), listener.owner.markers);
                listener.owner.updateWaveView();
            }
        }

        @Override
        public void dismiss() {
        }
    }

    /**
     * Applies the entered text as the marker's new name, updates its label view and saves the
     * whole marker list for the audio path.
     */
    public static class RenameListener implements DialogBuilder.PasswordDialogListener {
        private final MarkerMenuListener menu;

        public RenameListener(MarkerMenuListener menu) {
            this.menu = menu;
        }

        @Override
        public void onPasswordEntered(String inputString) {
            Marker marker = menu.marker;
            marker.name = inputString;
            ((TextView) marker.view.findViewById(R.id.txtMarker)).setText(inputString);
            app.plist.PlistStore.saveMarkers(menu.listener.owner.audio.getPath(), menu.listener.owner.markers);
            menu.listener.owner.waveView.postInvalidate();
        }

        @Override
        public void dismiss() {
        }
    }

    /**
     * Queued seek to a marker's frame with a decoder seek; it ignores the message code.
     */
    public static class MarkerSeekHandler extends Handler {
        private final MarkerMenuListener menu;

        public MarkerSeekHandler(MarkerMenuListener menu, Looper looper) {
            super(looper);
            this.menu = menu;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            menu.listener.owner.seekToFrame(menu.marker.frame, true);
            String name = menu.marker.name;
        }
    }

    /**
     * Queued action that marks a touch drag as active, so the following IDLE event performs the
     * final decoder seek.
     */
    public static class TouchDelayHandler extends Handler {
        private final TranscriptScrollListener listener;

        public TouchDelayHandler(TranscriptScrollListener listener, Looper looper) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            listener.owner.touchScrolling = true;
            int logLevel = LogUtils.level;
        }
    }
}
