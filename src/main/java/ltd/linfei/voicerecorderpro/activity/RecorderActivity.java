/*
 * Records audio through a bound record service and saves it as an Audio item returned to the
 * caller. When the service connects, onServiceConnected builds the item and starts the recorder
 * with recordListener, whose onStateChanged drives the screen. READY sets up the UI and an
 * optional start-delay countdown; the countdown handler, or waveListener's onWaveScrolled once the
 * start time has passed, calls startRecording to open the writers and resume the service. Each
 * frame reaches onFrame, which meters it and, above the threshold, draws and writes it. FINISH
 * closes the writers and returns the item as the result.
 */
package ltd.linfei.voicerecorderpro.activity;

import app.text.StringBuilderUtils;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio.AudioInfo;

import app.net.SignalUtils;

import app.record.AudioRecordListener;

import app.task.AudioPlayer;

import callbacks.MiscUtils;
import callbacks.RecorderSeekListener;
import callbacks.RecorderWriteRunnable;

import app.audio2.PcmUtils;

import recorder.AudioRecorderHelper;

import app.recorder.RecordState;

import app.audio2.AudioFileWriter;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import ltd.linfei.audiolab.recorder.service.BaseRecordService;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.PlayingIcon;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

import app.util.FileUtils;
import app.util.ListenerHolder;
import app.util.ScreenUtils;
import app.util.TickCountdownTimer;
import app.util.TimeFormatter;
import app.util.UnitUtils;
import app.util.WaveformWriter;

public class RecorderActivity extends BaseActivity {

    /**
     * Directory in which onServiceConnected builds the path of audioItem.
     */
    public String saveDirectory;
    /**
     * Epoch milliseconds. READY derives countdownMs = startTime - now and durationLeftMs =
     * stopTime - startTime, so a start 5000 ms ahead and a stop 60000 ms after it give a 5 s
     * countdown and a 60 s duration timer.
     */
    public long startTime;
    public long stopTime;
    public ImageView playPauseButton;
    public ImageView recordButton;
    public TextView nameText;
    public WaveViewWithoutBitmap waveView;
    public ImageView countdownView;
    public TextView durationText;
    public TextView levelText;
    public ProgressBar progressBar;
    public NoClickSeekBar thresholdSeekBar;
    public ConstraintLayout rootLayout;
    public TextView volumeText;
    public NoClickSeekBar volumeSeekBar;
    public PlayingIcon playingIcon;
    /**
     * When sourcePath and targetPath are both non-empty, onWaveScrolled loads sourcePath into
     * player and starts playback together with recording.
     */
    public String sourcePath;
    public String targetPath;
    /**
     * Milliseconds of written audio only, computed as frameCount * waveStep, so frames skipped as
     * silence add nothing.
     */
    public long recordedDuration;
    public Audio audioItem;
    /**
     * When set, each gained frame is cloned into pendingSamples and RECORDING creates audioTrack
     * and a RecorderWriteRunnable thread.
     */
    public boolean monitorEnabled = false;
    /**
     * Raises silenceThreshold to -24 dB in READY and shows the threshold seek bar.
     */
    public boolean highSensitivity = false;
    /**
     * Count of frames above the threshold, incremented before use, so the first written frame
     * counts as 1.
     */
    public int frameCount = 0;
    /**
     * First index of amplitudes copied into the drawn wave; onWaveTouched moves it forward by one
     * each time onFrame drops the oldest value.
     */
    public int replayIndex = 0;
    /**
     * Milliseconds credited per written frame, set to 25 on connect; 40 written frames give 1000
     * ms.
     */
    public int waveStep = 0;
    /**
     * One value per written frame (square root of power), preceded by leadingFrames gap values of
     * -925 added in READY.
     */
    public List<Float> amplitudes = new ArrayList<>();
    public WaveformWriter fileWriter = null;
    public AudioPlayer player = null;
    public AudioFileWriter encoder = null;
    /**
     * dB level a frame must exceed to be written; the seek bars show it as threshold + 80, so -80
     * maps to 0 and -24 to 56.
     */
    public int silenceThreshold = -80;
    public AudioTrack audioTrack = null;
    /**
     * Filled with cloned frames only while monitorEnabled is set.
     */
    public final ArrayDeque<float[]> pendingSamples = new ArrayDeque<>();
    public int stateFlag = 1;
    /**
     * Half the screen width; e.g. 1080 px gives 540 leading gap values.
     */
    public final int leadingFrames = (int) (ScreenUtils.getScreenWidth() / 2.0F);
    public long countdownMs = 0L;
    public long durationLeftMs = 0L;
    /**
     * Null until the service connects and again after it disconnects; most methods here
     * dereference it.
     */
    public BaseRecordService.RecordBinder recordService = null;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            recordService = (BaseRecordService.RecordBinder) service;
            // Sets the frame duration before any frame can be counted.
            waveStep = 25;

            // One timestamp serves as id, created and modified time, and as the source of the
            // formatted name.
            long id = System.currentTimeMillis();
            audioItem = new Audio();
            audioItem.setId(id);
            audioItem.setCreated(id);
            audioItem.setModified(id);
            audioItem.setFrequency(48000);
            audioItem.setChannels(1);
            audioItem.setBits(32);
            audioItem.setName(TimeFormatter.recordNameFormat.format(audioItem.getId()));
            // Format defaults to MP3. It is stored upper-case and used lower-case as the
            // extension, so a name X with format mp3 gives saveDirectory/X.mp3.
            String format = prefs.prefs.getString("format", "MP3");
            audioItem.setFormat(format.toUpperCase(Locale.ROOT));
            audioItem.setPath(saveDirectory + File.separator
                    + audioItem.getName() + "."
                    + audioItem.getFormat().toLowerCase(Locale.ROOT));
            if (UnitUtils.isNotNull(recordService)) {
                // Later state changes and frames come back through recordListener.
                recordService.startRecording(null, recordListener);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            recordService = null;
        }
    };
    public TickCountdownTimer countdownTimer = null;
    /**
     * Main-thread handler for the start delay: 0x0100 means the delay ended, 0x0200 carries the
     * remaining milliseconds in msg.obj.
     */
    public final Handler countdownHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x0100:        // countdownTimer finished
                    // The timer is cancelled and cleared before recording starts, so onDestroy
                    // finds nothing left to cancel.
                    countdownTimer.cancel();
                    countdownTimer = null;
                    waveView.setVisibility(View.VISIBLE);
                    countdownView.setVisibility(View.INVISIBLE);
                    startRecording(RecorderActivity.this);
                    break;
                case 0x0200:        // countdownTimer tick
                    countdownMs = (Long) msg.obj;
                    // Remaining time is shown with a leading minus, e.g. 5000 ms left shows "-"
                    // followed by the formatted 5000.
                    String text = StringBuilderUtils.newBuilder("-")
                            .append(TimeFormatter.formatTime(countdownMs)).toString();
                    durationText.setText(text);
                    break;
            }
        }
    };
    public TickCountdownTimer durationTimer = null;
    /**
     * Main-thread handler for fixed-length recording: 0x0100 stops recording, while a tick only
     * stores the remaining milliseconds.
     */
    public final Handler durationHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x0100:        // durationTimer finished
                    durationTimer.cancel();
                    durationTimer = null;
                    stopRecording();
                    break;
                case 0x0200:        // durationTimer tick
                    durationLeftMs = (Long) msg.obj;
                    break;
            }
        }
    };
    /**
     * Guards showNotification and hideNotification so each acts once until the other runs.
     */
    public boolean notificationShown = false;
    public final AudioRecordListener recordListener = new AudioRecordListener() {
        // Frame counter for the level bar: it runs 1 to 5 and the bar is updated on the fifth
        // frame, then reset.
        public int k = 0;

        @Override
        public void onFrame(float[] samples) {
            // 放大4倍
            float[] newSamples = SignalUtils.applyGain(samples, 4.0F);
            // A frame whose power is infinite is dropped entirely, with no meter update and
            // nothing written.
            double power = SignalUtils.computePower(newSamples);
            if (Double.isInfinite(power)) {
                return;
            }

            // Power in decibels. A power of 0.01 gives -20, and y is that value truncated toward
            // zero. Digital silence (power 0) shows the meter floor of -80 dB and, never above the
            // threshold, is not written.
            double x = power > 0.0 ? Math.log10(power) * 10.0 : -80.0;
            int y = (int) x;
            // Shows the current level against the threshold, e.g. "-30dB/-24dB" when the seek bar
            // is at 56.
            String text = y + "dB" + "/"
                          + (thresholdSeekBar.getProgress() - 80) + "dB";
            levelText.setText(text);

            k++;
            if (k > 4) {
                // Maps the level onto the 0..80 bar set up in READY, e.g. -30 dB becomes 50.
                progressBar.setProgress((int) ((double) y - -80));
                k = 0;
            }
            if (monitorEnabled) {
                // 实时监听
                float[] buffer = newSamples.clone();
                pendingSamples.add(buffer);
            }

            // Frames at or below the threshold are neither counted, drawn nor encoded. With the
            // threshold at -24, a frame at -30 dB is skipped, so silence is cut from the file.
            if (x > silenceThreshold) {
                // 噪声高于阈值
                recordedDuration = (long) ++frameCount * waveStep;
                durationText.setText(TimeFormatter.formatTimeDetailed(recordedDuration, false));

                // 自定义音波形
                float sample = (float) Math.sqrt(power);
                amplitudes.add(sample);
                // Rebuilt on every written frame from replayIndex to the end of amplitudes.
                List<Float> waveValues = new ArrayList<>();
                for (int m = replayIndex; m < amplitudes.size(); m++) {
                    waveValues.add(amplitudes.get(m));
                }

                WaveViewWithoutBitmap view = waveView;
                // Drop the oldest value once the wave no longer fits the view and shift the markers with it
                if (waveValues.size() * view.xStep * view.scaleFactor > view.viewWidth) {
                    waveValues.remove(0);
                    Iterator<Marker> iterator = view.markers.iterator();
                    while (iterator.hasNext()) {
                        // Markers are stored as frame positions in the visible window, so they
                        // shift left by one along with the data.
                        iterator.next().frame--;
                    }
                    WaveViewWithoutBitmap.WaveViewStateListener listener = view.waveViewStateListener;
                    if (listener != null) {
                        listener.onWaveTouched();
                    }
                }
                if (!waveValues.isEmpty()) {
                    // waveYs holds the scaled points for the path code below and is refilled from
                    // scratch each frame.
                    view.waveYs.clear();
                    for (Float value : waveValues) {
                        float amplitude = value;
                        try {
                            // Values below -1 mark gaps in the wave
                            if (amplitude < -1.0F) {
                                // The -925 sentinel is kept unscaled so the path loop can
                                // recognise it as a gap.
                                view.waveYs.add(-925.0F);
                                continue;
                            }
                            // Amplitude is scaled by baseHeight; lastPosition keeps the most
                            // recent point.
                            float point = view.lastPosition = amplitude * view.baseHeight;
                            view.waveYs.add(point);
                        } catch (Exception ignored) {
                        }
                    }
                    view.topPath.reset();
                    view.bottomPath.reset();
                    // Both paths start near the baseline at x = 2, top at +1 and bottom at -1.
                    view.topPath.moveTo(2.0F, 1.0F);
                    view.bottomPath.moveTo(2.0F, -1.0F);
                    if (!view.waveYs.isEmpty()) {
                        // pointX starts one step left of 2, so the first waveY fails the test
                        // below and is not drawn. With a step of 2, the second point lands at x =
                        // 2 and the third at x = 4.
                        float pointX = 2.0F - view.xStep * view.scaleFactor;
                        for (Float point : view.waveYs) {
                            float pointValue = point;
                            if (pointX > 2.0F - view.xStep * view.scaleFactor) {
                                // A gap moves both pens without drawing, leaving an empty stretch
                                // in the wave.
                                if (pointValue < -1.0F) {
                                    view.topPath.moveTo(pointX, 1.0F);
                                    view.bottomPath.moveTo(pointX, -1.0F);
                                } else {
                                    // The top path mirrors the bottom one by negating y, giving a
                                    // wave symmetric about the baseline.
                                    view.topPath.lineTo(pointX, -pointValue);
                                    view.bottomPath.lineTo(pointX, pointValue);
                                }
                            }
                            pointX += view.xStep * view.scaleFactor;
                        }
                        // endX is the x of the last point; each path returns to its baseline there
                        // and closes into a filled shape.
                        float endX = pointX - view.xStep * view.scaleFactor;
                        view.topPath.lineTo(endX, 1.0F);
                        view.topPath.close();
                        view.bottomPath.lineTo(endX, -1.0F);
                        view.bottomPath.close();
                        WaveViewWithoutBitmap.WaveViewStateListener listener = view.waveViewStateListener;
                        if (listener != null) {
                            listener.onWaveDrawn();
                        }
                    }
                }
                // postInvalidate only schedules a redraw and may be called from any thread.
                waveView.postInvalidate();
                // The same bytes go to the encoder and the waveform writer, both created in
                // startRecording; a frame above the threshold before that call would find them
                // null.
                byte[] bytes = PcmUtils.floatsToBytes(newSamples);
                encoder.write(bytes);
                fileWriter.writeSamples(bytes);
            }
        }

        @Override
        public void onStateChanged(RecordState state) {
            switch (state) {
                case RECORDING:
                    if (monitorEnabled) {
                        // Derived from the threshold seek bar, e.g. progress 56 gives 2800, and
                        // passed to the writer thread.
                        long secondInBytes = thresholdSeekBar.getProgress() * 100L / 2L;
                        // The track is created once at 48000 Hz float PCM, matching audioItem, and
                        // reused after a resume; a new writer thread starts on each RECORDING
                        // state.
                        if (audioTrack == null) {
                            audioTrack = AudioPlayer.createAudioTrack(48000, AudioFormat.ENCODING_PCM_FLOAT,
                                    AudioRecorderHelper.channelMask,
                                    AudioRecorderHelper.bufferSize,
                                    AudioTrack.MODE_STREAM);
                        }
                        Thread thread = new Thread(new RecorderWriteRunnable(RecorderActivity.this, secondInBytes));
                        thread.start();
                    }
                    playPauseButton.setImageResource(R.drawable.ic_play_pause_white);
                    break;
                case READY:
                    // 初始化画面
                    for (int j = 0; j < leadingFrames; j++) {
                        amplitudes.add(-925.0F);
                    }
                    setupActionBar(getString(R.string.txt_recording));
                    setLeftImage(null, null);
                    nameText.setText(audioItem.getName());
                    durationText.setText(R.string.txt_duration_default);
                    progressBar.setMax(80);
                    thresholdSeekBar.setMax(80);
                    if (highSensitivity || monitorEnabled) {
                        thresholdSeekBar.setVisibility(View.VISIBLE);
                        if (highSensitivity) {
                            silenceThreshold = -24;
                        }
                    }
                    // Progress is threshold + 80, e.g. -24 gives 56.
                    thresholdSeekBar.setProgress((int) ((double) silenceThreshold - -80));
                    thresholdSeekBar.setOnSeekBarChangeListener(new RecorderSeekListener(RecorderActivity.this));
                    waveView.setXStep(2.0F);
                    waveView.setWaveViewStateListener(waveListener);
                    // If startTime has already passed, countdownMs is negative, startCountdown
                    // does nothing, and onWaveScrolled starts recording instead.
                    countdownMs = startTime - System.currentTimeMillis();
                    durationLeftMs = stopTime - startTime;
                    startCountdown();
                    waveView.postInvalidate();
                    break;
                case PAUSE:
                case STOP:
                    // Playback of the monitor track is halted on pause or stop; any exception from
                    // stop is ignored.
                    if (monitorEnabled) {
                        try {
                            if (audioTrack != null) {
                                audioTrack.stop();
                            }
                        } catch (Exception ignored) { }
                    }

                    progressBar.setProgress(0);
                    playPauseButton.setImageResource(R.drawable.ic_selectionmode_record);
                    break;
                case FINISH:
                    // The writers are finished before the file length is read. The saved record is
                    // cleared and markers are stored under the item path before the item is
                    // returned as the result.
                    encoder.stop();
                    fileWriter.finish();
                    app.plist.PlistStore.saveRecord(null);
                    app.plist.PlistStore.saveMarkers(audioItem.getPath(), waveView.getMarkers());
                    backupAudio(audioItem);
                    audioItem.setDuration(recordedDuration);
                    audioItem.setSize(new File(audioItem.getPath()).length());
                    audioItem.setNum(1);
                    Intent data = new Intent();
                    data.putExtra("audio", audioItem);
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    public final WaveViewWithoutBitmap.WaveViewStateListener waveListener = new WaveViewWithoutBitmap.WaveViewStateListener() {
        @Override
        public void onWaveReset() { }

        @Override
        public void onWaveScrolled() {
            // 自定义音波形图
            int height = waveView.getHeight();
            int width = waveView.getWidth();
            waveView.initWave(width, 0.0F, height * 1.0F / 2.0F, 0.0F);

            // Only starts here when the start time has already passed; otherwise the countdown
            // handler starts recording.
            if (countdownMs < 0L) {
                if (UnitUtils.isNotEmpty(sourcePath) && UnitUtils.isNotEmpty(targetPath)) {
                    player = new AudioPlayer();
                    // Recording and playback begin together only when readyHandler receives a
                    // message after load.
                    player.readyHandler = new Handler(Looper.getMainLooper()) {
                        @Override
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            startRecording(RecorderActivity.this);
                            if (UnitUtils.isNotNull(player)) {
                                player.play();
                                PlayingIcon icon = playingIcon;
                                icon.playing = true;
                                icon.executor.execute(icon.animationTask);
                            }
                        }
                    };
                    player.load(sourcePath);
                } else {
                    // 直接开始录音
                    startRecording(RecorderActivity.this);
                }
            }
        }

        @Override
        public void onWaveTouched() {
            // Called from onFrame each time the oldest wave value is dropped.
            replayIndex++;
        }

        @Override
        public void onWaveDrawn() { }
    };
    public AudioManager audioManager = null;
    public int currentVolume = 0;

    /**
     * Saves the pending record, prepares a hidden directory beside the item path and builds an
     * AudioInfo for "Audio." plus the lower-case format. The bitrate is 320 for MP3 and 128 for
     * AAC and M4A; other formats keep the default. The encoder and waveform writer are created
     * before resumeRecording, so frames have somewhere to go. The duration timer starts last, so a
     * fixed length counts from the actual start.
     */
    public static void startRecording(RecorderActivity activity) {
        app.plist.PlistStore.saveRecord(activity.audioItem);
        String currentPath = FileUtils.getHiddenCurrentPath(activity.audioItem.getPath());
        FileUtils.prepareDirectory(currentPath, true);
        StringBuilder currentPathBuilder = StringBuilderUtils.newBuilder(currentPath);
        currentPathBuilder.append(File.separator).append("Audio").append(".");
        String audioPath = MiscUtils.appendLowerCase(activity.audioItem.getFormat(), Locale.ROOT, currentPathBuilder);
        AudioInfo info = new AudioInfo();
        info.setPath(audioPath);
        info.sampleRate = activity.audioItem.getFrequency();
        info.setChannels(activity.audioItem.getChannels());
        info.setCodecId(activity.audioItem.getBits());
        // 选择默认比特率
        switch (info.format) {
            case MP3:
                info.bitrate = 320;
                break;
            case AAC:
            case M4A:
                info.bitrate = 128;
                break;
            default:
                break;
        }
        activity.encoder = new AudioFileWriter(info);
        activity.fileWriter = new WaveformWriter();
        activity.fileWriter.openForChannels(activity.audioItem);
        activity.setTitleText(activity.getString(R.string.txt_recording));
        activity.showNotification();
        activity.recordButton.setEnabled(true);
        activity.recordService.resumeRecording();
        // 定长录音计时器
        activity.startDurationTimer();
    }

    /**
     * Outside READY, stopping goes through the service, and playback is paused alongside. In
     * READY, while still waiting, the helper's AudioRecord is released directly and the activity
     * finishes without setting a result.
     */
    public void stopRecording() {
        hideNotification();
        if (recordService.getState() != RecordState.READY) {
            recordService.stopRecording();
            progressBar.setProgress(0);
            if (UnitUtils.isNotNull(player)) {
                player.pause();
                playingIcon.playing = false;
            }
        } else {
            BaseRecordService.RecordBinder binder = recordService;
            AudioRecorderHelper helper = binder.recorder;
            if (helper != null) {
                AudioRecord audioRecord = helper.audioRecord;
                if (audioRecord != null) {
                    audioRecord.release();
                    helper.audioRecord = null;
                }
            }
            finish();
        }
    }

    /**
     * Runs only for a positive delay, with ticks every 1000 ms; the record button stays disabled
     * until startRecording enables it.
     */
    public final void startCountdown() {
        long countDownInterval = 1000L;
        if (countdownMs > 0L) {
            // 延迟录音
            TimeFormatter.formatTime(countdownMs);
            countdownTimer = new TickCountdownTimer(countdownMs, countDownInterval, countdownHandler);
            countdownTimer.start();
            countdownView.setVisibility(View.VISIBLE);
            playPauseButton.setImageResource(R.drawable.ic_play_pause_white);
            recordButton.setEnabled(false);
            setTitleText(getString(R.string.txt_waiting));
            showNotification();
        }
    }

    /**
     * Runs only for a positive length: 60000 ms gives ticks every second, then 0x0100 calls
     * stopRecording.
     */
    public final void startDurationTimer() {
        long countDownInterval = 1000L;
        if (durationLeftMs > 0L) {
            durationTimer = new TickCountdownTimer(durationLeftMs, countDownInterval, durationHandler);
            durationTimer.start();
            TimeFormatter.formatTime(durationLeftMs);
        }
    }

    /**
     * Needs a connected service. If hasNetworkAccess returns false, the flag stays false, so a
     * later call tries again. Tapping the notification opens TranscriptionActivity_.
     */
    public final void showNotification() {
        if (notificationShown) {
            // 已显示
            return;
        }
        if (UnitUtils.isNull(recordService)) {
            return;
        }

        String title = getString(R.string.app_name);
        String content = getString(R.string.txt_recording);
        Intent notifyIntent = new Intent(this, TranscriptionActivity_.class);
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, PendingIntent.FLAG_MUTABLE);
        if (ListenerHolder.hasNetworkAccess(this)) {
            recordService.showNotification(title, content, pendingIntent);
            notificationShown = true;
        }
    }

    /**
     * Stops the service's foreground state; it does nothing if no notification was shown or the
     * service is gone.
     */
    public final void hideNotification() {
        if (!notificationShown) {
            // 未显示
            return;
        }
        if (UnitUtils.isNull(recordService)) {
            return;
        }
        recordService.stopForegroundService();
        notificationShown = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (UnitUtils.isNotNull(player)) {
            player.stopOrRelease();
        }
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
        }
        if (UnitUtils.isNotNull(countdownTimer)) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (UnitUtils.isNotNull(durationTimer)) {
            durationTimer.cancel();
            durationTimer = null;
        }
        hideNotification();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        if (UnitUtils.isNotNull(audioManager)) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, 0);
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 取得当前音量
                volumeSeekBar.setProgress(currentVolume);
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                // 调低声音
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, 0);
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 取得当前音量
                volumeSeekBar.setProgress(currentVolume);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
