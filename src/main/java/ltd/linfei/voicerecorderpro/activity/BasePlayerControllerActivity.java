/*
 * Builds the shared player screen logic that every list screen inherits: it loads an Audio into an
 * AudioPlayer, follows the player's state through Handler messages on the main looper, and drives
 * transport, loop, sleep timer and effect controls. Decoded audio comes back through decodedSink,
 * which applies the gain stage and denoiser before writing it to the player's track, so gain and
 * denoise changes act on the next buffer. The flow is onCreate (prefs, player, handlers), then
 * playAudio, then the ready handler, which applies pitch and speed, signals waveHandler and starts
 * playback. The finish handler then applies the loop mode through playIndex. Shared fields such as
 * pitch, gain, speed, loopMode and playState are read and written by the handlers, the dialogs and
 * the sink, all on the main looper except where the player calls the sink.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.delegate.PlayConfigPrefs;
import app.dialog.AudioEffectDialog;
import app.dialog.AudioEffectSlider;
import app.dialog.BottomMenuDialog;
import app.task.AudioPlayer;
import app.util.FileUtils;
import app.util.ScreenUtils;
import app.util.TickCountdownTimer;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;
import app.util.WaveformWriter;
import callbacks.ModeChangeListener;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;
import app.audio.state.PlayState;
import app.record.AudioRecordListener;
import effect.PlaybackTimer;
import effect.ProgressDialog2;

/**
 * Player controls shared by the list screens: transport (play/pause, previous/next, rewind and
 * fast-forward by the configured steps), loop modes over the playlist, sleep timer, pitch, gain and
 * speed sliders and the denoise toggles. Playback runs on an in-activity AudioPlayer.
 */
public class BasePlayerControllerActivity extends BaseBottomMenuActivity {
    /**
     * View references a subclass fills in; each may be null, and every method here except loadWave
     * checks them with UnitUtils.isNotNull before touching them.
     */
    public TextView nameText;
    public TextView currentTimeText;
    public ImageView playButton;
    public WaveHorizontalScrollView waveScrollView;
    public WaveViewWithoutBitmap waveView;
    public TextView speedText;
    public NoClickSeekBar seekBar;
    public TextView positionText;
    public TextView durationText;
    public TextView frameText;
    public ProgressBar progressBar;
    public ImageView previewButton;
    public TextView leftControl;
    public TextView rightControl;
    public ImageView denoiseToggle;
    public TextView denoiseIconA;
    public ImageView denoiseIconB;
    public TextView denoiseIconC;
    public ImageView denoiseIconD;
    public ImageView prevButton;
    public ImageView nextButton;
    public ConstraintLayout startDurationLayout;
    public TextView startDurationText;
    public ConstraintLayout endDurationLayout;
    public TextView endDurationText;
    public ImageView pitchButton;
    public TextView pitchText;
    public ImageView gainButton;
    public TextView gainText;
    public TextView speedButton;
    public ImageView timerButton;
    public TextView timerText;
    public ImageView loopButton;

    /**
     * The audio currently loaded; playIndex and the finish handler locate it in playlist with
     * indexOf.
     */
    public Audio audio = null;
    /** Position of audio in the list it was opened from; -1 when it has none. */
    public int audioIndex = -1;
    public ArrayList<Long> audioIds = new ArrayList<>();
    /**
     * The list playIndex steps through; while it is empty, every step, even a shuffle, replays the
     * current audio instead.
     */
    public ArrayList<Audio> playlist = new ArrayList<>();
    /**
     * Preferences for the rewind and fast-forward steps and the loop mode; onCreate only creates
     * it when a subclass has not already set it, reads all three, and showStepDialog writes the
     * steps back.
     */
    public PlayConfigPrefs sliderPair;
    /**
     * Created in onCreate, so it is null until then; startPlayback, pausePlayback, releasePlayer
     * and getPositionMs check for that, while the sink, the seek helpers past their guards and the
     * dialog callbacks assume it.
     */
    public AudioPlayer playerController = null;
    /**
     * Set only by the player's handlers and releasePlayer; updatePlayButtons picks its action from
     * it and startPlayback rewinds first when it is FINISH.
     */
    public PlayState playState = PlayState.NO_READY;
    /** True between the player's play and pause/finish reports. */
    public boolean playing = false;
    /** Told with message 41 when playback is released (see PlayerHandler). */
    public Handler handler = null;
    /** Rewind and fast-forward steps in milliseconds (prefs rewTime / ffTime). */
    public long startOffset = 5000L;
    public long endOffset = 5000L;
    /**
     * pitch, gain and speed are copied from the audio in playAudio, changed by the effect dialogs
     * and copied back by saveAudioEffects; pitch and speed go to the player, gain is applied per
     * buffer in decodedSink.
     */
    public float pitch = 0f;
    public float gain = 0f;
    public float speed = 1.0f;
    /**
     * Read by decodedSink on every buffer, so a toggle takes effect from the next decoded block.
     */
    public boolean denoiseEnabled = false;
    public LoopMode loopMode = LoopMode.CLOSE;
    /**
     * Built lazily by initLoopModes; setLoopMode and showLoopModeMenu build them on first use.
     */
    public List<LoopMode> loopModes = null;
    public List<String> loopModeNames = null;
    /**
     * Non-null exactly while a countdown runs; showSleepTimerDialog uses that to offer an off
     * entry first.
     */
    public TickCountdownTimer sleepTimer = null;
    /** Told 2341 once the decoder is ready, before playback starts. */
    public Handler waveHandler = null;
    /** Told 41 when playback starts or pauses. */
    public Handler sendHandler = null;
    /** Told 41 when skipTracks switches to another audio. */
    public Handler uiHandler = null;
    /** Gain stage (by gain dB) and live denoiser the decoded data passes before the track; the screens create them on 2341. */
    public PlaybackTimer effectProcessor = null;
    public ProgressDialog2 denoiser = null;
    /** Set by the playlist screen and by a row tap; nothing in the tree reads them. */
    public boolean isDragging = false;
    public boolean switchedByUser = false;
    /**
     * Receives the decoder's output and forwards processed PCM to the player; its effect order
     * here and in onPlaybackComplete is the same: gain stage first, then denoiser.
     */
    public final AudioRecordListener decodedSink = new AudioRecordListener() {
        @Override
        public void onAudioData(byte[] data, long position, long duration) {
            // The effect fields are read once into locals so the null check and the process call
            // see the same object even if a screen swaps or clears the field meanwhile.
            PlaybackTimer processor = effectProcessor;
            // With gain 0 the gain stage is skipped entirely, so the buffer passes unchanged.
            if (gain != 0f && processor != null) {
                data = processor.process(data, gain);
            }
            ProgressDialog2 currentDenoiser = denoiser;
            if (denoiseEnabled && currentDenoiser != null) {
                data = currentDenoiser.process(data);
            }
            // Whatever survived the stages, possibly the original array, is queued on the player's
            // track.
            playerController.writeBuffer(data);
        }

        /** position and duration in track frames: the time, the seek bar and frame/total in 25 ms frames (as BasePlayerActivity.drawFrame). */
        @Override
        public void onProgress(long position, long duration) {
            // Samples per millisecond in whole numbers: at 44100 Hz perMs is 44, so position
            // 441000 gives ms 10022 and frame text 400 (10022 / 25).
            long perMs = playerController.info.sampleRate / 1000;
            long ms = position / perMs, totalMs = duration / perMs;
            if (UnitUtils.isNotNull(positionText)) {
                positionText.setText(TimeFormatter.formatTime(ms));
            }
            if (UnitUtils.isNotNull(seekBar)) {
                // Max is set before progress on every report, so the bar follows the duration in
                // milliseconds even when it changes.
                seekBar.setMax((int) totalMs);
                seekBar.setProgress((int) ms);
            }
            if (UnitUtils.isNotNull(frameText)) {
                frameText.setText(String.format("%s/%s", ms / 25, totalMs / 25));
            }
        }

        @Override
        public void onPlaybackComplete() {
            // Drains the effect stages once the decoder has finished so their buffered tail is
            // heard.
            byte[] tail = null;
            if (gain != 0f && effectProcessor != null) {
                tail = effectProcessor.flush();
            }
            if (denoiseEnabled && denoiser != null) {
                // The gain stage's tail still has to pass the denoiser, in the same order as live
                // data, before the denoiser's own tail is flushed.
                if (tail != null) {
                    playerController.writeBuffer(denoiser.process(tail));
                }
                // When the denoiser runs, tail is replaced by its flush, which the block below
                // writes; without the denoiser the gain tail is written directly.
                tail = denoiser.flush();
            }
            if (tail != null) {
                playerController.writeBuffer(tail);
            }
        }
    };
    // 256: sleep timer finished, 512: tick with the remaining millis in obj
    public final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On finish, pause first, then cancelSleepTimer drops the timer and resets the timer
            // icon and text.
            if (msg.what == 256) {
                pausePlayback();
                cancelSleepTimer();
            } else if (msg.what == 512 && UnitUtils.isNotNull(timerText)) {
                // obj is expected to be a Long holding the remaining milliseconds; the text shows
                // it as a time.
                timerText.setText(TimeFormatter.formatTime((Long) msg.obj));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base class runs first; the steps and loop mode come from prefs before the player
        // exists, and handlers are bound only after the player is created.
        super.onCreate(savedInstanceState);
        if (sliderPair == null) {
            sliderPair = new PlayConfigPrefs(this);
        }
        startOffset = sliderPair.rewTime().get();
        endOffset = sliderPair.ffTime().get();
        // An out-of-range stored index is ignored by setLoopMode, leaving CLOSE.
        setLoopMode(sliderPair.loopMode().get());
        playerController = new AudioPlayer();
        bindPlayerHandlers();
    }

    /**
     * Installs the player's handlers: ready shows the duration, play/pause swap the button icon,
     * finish applies the loop mode and error reports the failure.
     */
    public void bindPlayerHandlers() {
        // Each load starts in NO_READY until the ready handler fires.
        playerController.loadHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                playState = PlayState.NO_READY;
            }
        };
        playerController.readyHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Pitch and speed are applied here because playAudio has just copied them from the
                // new audio, and the player may not accept them before it is ready.
                playState = PlayState.READY;
                playerController.setPitch2(pitch);
                playerController.setSpeed2(speed);
                if (UnitUtils.isNotNull(durationText) && UnitUtils.isNotNull(audio)) {
                    durationText.setText(TimeFormatter.formatTime(audio.getDuration()));
                }
                if (UnitUtils.isNotNull(waveHandler)) {
                    // Sent before startPlayback so the screens can set up effectProcessor and
                    // denoiser before decoded data reaches decodedSink.
                    waveHandler.sendEmptyMessage(2341);
                }
                startPlayback();
            }
        };
        playerController.playHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // playing mirrors the player's own reports, not the request, so the icon changes
                // only once the player has actually started or paused.
                playState = PlayState.PLAYING;
                playing = true;
                setPlayIcon(true);
                if (UnitUtils.isNotNull(sendHandler)) {
                    sendHandler.sendEmptyMessage(41);
                }
            }
        };
        playerController.pauseHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                playState = PlayState.PAUSE;
                playing = false;
                setPlayIcon(false);
                if (UnitUtils.isNotNull(sendHandler)) {
                    sendHandler.sendEmptyMessage(41);
                }
            }
        };
        playerController.finishHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // On finish the loop mode chooses what comes next: ONE replays the current audio,
                // ALL steps to the next with wrap-around, SHUFFLE picks at random; in any other
                // mode playback stays stopped.
                playState = PlayState.FINISH;
                playing = false;
                setPlayIcon(false);
                switch (loopMode) {
                    case ONE:
                        playIndex(Integer.MIN_VALUE);
                        break;
                    case ALL:
                        playIndex(1);
                        break;
                    case SHUFFLE:
                        playIndex(Integer.MAX_VALUE);
                        break;
                    default:
                        break;
                }
            }
        };
        // The sink is reassigned with the handlers, so every load routes decoded data through
        // decodedSink.
        playerController.sink = decodedSink;
        playerController.errorHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // The error leaves playing as it was and only resets the icon and reports the
                // failure.
                playState = PlayState.ERR;
                setPlayIcon(false);
                UiUtils.showMessage(BasePlayerControllerActivity.this, getString(R.string.txt_operation_failed));
            }
        };
    }

    public final void setPlayIcon(boolean playing) {
        if (UnitUtils.isNotNull(playButton)) {
            playButton.setImageResource(playing ? R.drawable.ic_media_pause : R.drawable.ic_media_play);
        }
    }

    /** Loads an audio into the player; playback starts once the decoder is ready. */
    public void playAudio(Audio item) {
        // A null item or a path with no file on disk is ignored, leaving the current audio and
        // player untouched.
        if (UnitUtils.isNull(item) || !new File(item.getPath()).exists()) {
            return;
        }
        audio = item;
        pitch = item.getPitch();
        gain = item.getGain();
        // A stored speed of 0 or below is treated as normal speed 1.0.
        speed = item.getSpeed() > 0 ? item.getSpeed() : 1.0f;
        if (UnitUtils.isNotNull(nameText)) {
            nameText.setText(item.getName());
        }
        // Handlers are reinstalled before every load, then load starts decoding; the ready handler
        // later starts playback.
        bindPlayerHandlers();
        playerController.load(item.getPath());
    }

    public void startPlayback() {
        if (UnitUtils.isNull(playerController) || UnitUtils.isNull(audio)) {
            return;
        }
        // After the end of a track the position sits at the end, so it is reset to 0 before play
        // replays from the start.
        if (playState == PlayState.FINISH) {
            playerController.seekTo(0L);
        }
        playerController.play();
    }

    public void pausePlayback() {
        if (UnitUtils.isNotNull(playerController)) {
            playerController.pause();
        }
    }

    public void releasePlayer() {
        // The sleep timer is dropped before the player is stopped, then state is reset to NO_READY
        // so updatePlayButtons reloads on the next tap.
        cancelSleepTimer();
        if (UnitUtils.isNotNull(playerController)) {
            playerController.stopOrRelease();
        }
        playState = PlayState.NO_READY;
        playing = false;
        if (UnitUtils.isNotNull(handler)) {
            handler.sendEmptyMessage(41);
        }
    }

    /** The play button: pauses while playing, otherwise (re)starts playback. */
    public void updatePlayButtons() {
        // PLAYING pauses; NO_READY with an audio reloads it through playAudio; every other state
        // (READY, PAUSE, FINISH, ERR) calls startPlayback.
        if (playState == PlayState.PLAYING) {
            pausePlayback();
        } else if (playState == PlayState.NO_READY && UnitUtils.isNotNull(audio)) {
            playAudio(audio);
        } else {
            startPlayback();
        }
    }

    /**
     * Hands the recording's saved waveform (one RMS value a frame) to the wave view: xStep px a
     * frame with padding px around it, or, with xStep 0, fitted to the wave bar's width.
     */
    public void loadWave(float xStep, int padding) {
        // Reads the waveform file that sits next to the audio's path; the audio must be non-null
        // here.
        WaveformWriter reader = new WaveformWriter();
        List<Float> rms = reader.readWaveform(FileUtils.getWaveformPath(audio.getPath()));
        // With xStep 2 and 101 values the width is 100 * 2 = 200 px (rounded); with xStep 0 the
        // wave bar's width is used instead.
        int width = xStep > 0 ? (int) ((rms.size() - 1) * xStep + 0.5f) : waveScrollView.getWidth();
        int height = waveScrollView.getHeight();
        // Fitting mode spreads the values over the width: 300 px and 150 values give 2 px a value;
        // max(size, 1) avoids dividing by zero on an empty file.
        waveView.setXStep(xStep > 0 ? xStep : (float) width / Math.max(rms.size(), 1));
        waveView.setWaveSize(width + padding, height);
        // The wave is offset by half the padding horizontally and centered vertically at half the
        // height.
        waveView.initWave(width, padding / 2f, height / 2f, 0f);
        waveView.setWaveData(rms, reader.maxAmplitude);
        waveView.buildWavePath(xStep, 0, rms.size());
        waveView.postInvalidate();
    }

    /** The player counts the track's frames; samples per millisecond turn them into ms (as PlaybackBinder.getPositionMs). */
    public long getPositionMs() {
        // With no player or no track info yet the position reads 0.
        return UnitUtils.isNull(playerController) || UnitUtils.isNull(playerController.info) ? 0L
                : playerController.positionMs / (playerController.info.sampleRate / 1000);
    }

    /** Seeks by offset milliseconds from the current position, clamped to the audio. */
    public void seekRelative(long offset) {
        // Needs both an audio and a player; otherwise the seek is ignored.
        if (UnitUtils.isNull(audio) || UnitUtils.isNull(playerController)) {
            return;
        }
        seekTo(getPositionMs() + offset);
    }

    public void seekTo(long position) {
        // The target is clamped to 0..duration: with a 60000 ms audio, -3000 becomes 0 and 65000
        // becomes 60000.
        long target = Math.max(0L, Math.min(position, audio.getDuration()));
        playerController.seekTo(target);
        // The position is the track's head plus seekOffset, and the head runs on across a seek.
        if (!playerController.isTrackReleased()) {
            playerController.seekOffset -= playerController.track.getPlaybackHeadPosition();
        }
        if (UnitUtils.isNotNull(positionText)) {
            // The label is set to the clamped target at once instead of waiting for the next
            // progress report.
            positionText.setText(TimeFormatter.formatTime(target));
        }
    }

    public void rewindToStart() {
        // Steps back by the configured rewind step; seekTo clamps at 0.
        seekRelative(-startOffset);
    }

    public void resetToStart() {
        if (UnitUtils.isNotNull(audio)) {
            // resetToStart and seekToEnd skip without an audio because seekTo reads its duration.
            seekTo(0L);
        }
    }

    public void seekToEnd() {
        if (UnitUtils.isNotNull(audio)) {
            seekTo(audio.getDuration());
        }
    }

    public void toggleDenoise() {
        // Flips the same flag as toggleDenoiseRed; only the views each one updates differ.
        denoiseEnabled = !denoiseEnabled;
        if (UnitUtils.isNotNull(denoiseToggle)) {
            denoiseToggle.setImageResource(denoiseEnabled ? R.drawable.ic_denoise_red : R.drawable.ic_denoise);
        }
        if (UnitUtils.isNotNull(denoiseIconA)) {
            denoiseIconA.setVisibility(denoiseEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public void toggleDenoiseRed() {
        denoiseEnabled = !denoiseEnabled;
        if (UnitUtils.isNotNull(denoiseIconB)) {
            denoiseIconB.setImageResource(denoiseEnabled ? R.drawable.ic_denoise_red : R.drawable.ic_denoise);
        }
        if (UnitUtils.isNotNull(denoiseIconC)) {
            denoiseIconC.setVisibility(denoiseEnabled ? View.VISIBLE : View.GONE);
        }
        if (UnitUtils.isNotNull(denoiseIconD)) {
            denoiseIconD.setVisibility(denoiseEnabled ? View.VISIBLE : View.GONE);
        }
    }

    public final void initLoopModes() {
        // loopModeNames follows the resource array, whose first entry is read as the CLOSE name by
        // showLoopModeMenu; loopModes gives the order setLoopMode indexes.
        loopModeNames = new ArrayList<>(Arrays.asList(getStringArrayRes(R.array.loop_mode_playlist)));
        loopModes = Arrays.asList(LoopMode.CLOSE, LoopMode.ONE, LoopMode.ALL, LoopMode.SHUFFLE);
    }

    /**
     * The menu lists the modes after CLOSE; while a mode is active a close entry comes first
     * (ModeChangeListener maps the index back).
     */
    public void showLoopModeMenu() {
        if (loopModes == null || loopModes.isEmpty()) {
            initLoopModes();
        }
        // A copy of the names without the first, so adding the close entry does not change
        // loopModeNames.
        List<String> list = new ArrayList<>(loopModeNames.subList(1, loopModeNames.size()));
        if (loopMode != LoopMode.CLOSE) {
            list.add(0, getString(R.string.txt_close));
        }
        // The menu has no title; the chosen row goes to ModeChangeListener.
        showBottomMenu("", list.toArray(new String[0]), new ModeChangeListener(this));
    }

    /** index into loopModes: 0 CLOSE, 1 ONE, 2 ALL, 3 SHUFFLE. */
    public void setLoopMode(int index) {
        if (loopModes == null || loopModes.isEmpty()) {
            initLoopModes();
        }
        // Indexes outside 0..3 are ignored and leave the current mode and icon as they are.
        if (index < 0 || index >= loopModes.size()) {
            return;
        }
        loopMode = loopModes.get(index);
        // The icon only changes when the button is bound, so a call from onCreate before binding
        // sets the mode alone.
        if (UnitUtils.isNotNull(loopButton)) {
            switch (loopMode) {
                case ONE:
                    loopButton.setImageResource(R.drawable.ic_play_loop1);
                    break;
                case ALL:
                    loopButton.setImageResource(R.drawable.ic_play_loop_red);
                    break;
                case SHUFFLE:
                    loopButton.setImageResource(R.drawable.ic_play_shuffle);
                    break;
                default:
                    loopButton.setImageResource(R.drawable.ic_play_loop);
                    break;
            }
        }
    }

    public void playNext() {
        // In shuffle mode both next and previous pick a random entry; otherwise they step by one.
        playIndex(loopMode == LoopMode.SHUFFLE ? Integer.MAX_VALUE : 1);
    }

    public void playPrevious() {
        playIndex(loopMode == LoopMode.SHUFFLE ? Integer.MAX_VALUE : -1);
    }

    /**
     * Integer.MIN_VALUE replays the current audio, Integer.MAX_VALUE picks a random entry of the
     * playlist, any other offset steps through it with wrap-around.
     */
    public void playIndex(int offset) {
        // MIN_VALUE, or an empty playlist, restarts the current audio in place without reloading
        // it.
        if (offset == Integer.MIN_VALUE || playlist.isEmpty()) {
            if (UnitUtils.isNotNull(audio)) {
                seekTo(0L);
                startPlayback();
            }
            return;
        }
        // indexOf is -1 when the audio is not in the playlist: a step of 1 then gives 0 and a step
        // of -1 gives -2, which wraps to the last entry.
        int current = playlist.indexOf(audio);
        int index;
        if (offset == Integer.MAX_VALUE) {
            // Math.random() is below 1, so the product floors to 0..size-1; the current audio can
            // be picked again.
            index = (int) (Math.random() * playlist.size());
        } else {
            index = current + offset;
            // Wrap-around: with 3 entries, from index 2 a step of 1 gives 3, which becomes 0; from
            // 0 a step of -1 becomes 2.
            if (index > playlist.size() - 1) {
                index = 0;
            }
            if (index < 0) {
                index = playlist.size() - 1;
            }
        }
        audioIndex = index;
        // The index is recorded before loading; playAudio may still return early if the file no
        // longer exists.
        playAudio(playlist.get(index));
    }

    /** Like playIndex, then tells uiHandler 41 that the audio switched. fromUser: a row tap or a removal, not a track end. */
    public void skipTracks(int offset, boolean fromUser) {
        // The message is sent even if playIndex did not switch, for instance after an empty
        // playlist.
        playIndex(offset);
        if (UnitUtils.isNotNull(uiHandler)) {
            uiHandler.sendEmptyMessage(41);
        }
    }

    /** Loads the current audio afresh; waveHandler hears 2341 when it is ready. */
    public void resetPlayer() {
        playAudio(audio);
    }

    /** The restore icon shows only while the audio has work files to restore (as BasePlayerActivity). */
    public boolean updateIconVisibility() {
        // hasWorkFiles and rightImage come from the base class; without an audio the icon is
        // hidden.
        boolean restorable = UnitUtils.isNotNull(audio) && hasWorkFiles(audio);
        if (UnitUtils.isNotNull(rightImage)) {
            rightImage.setVisibility(restorable ? View.VISIBLE : View.GONE);
        }
        return restorable;
    }

    public final void cancelSleepTimer() {
        // Safe to call when no timer runs; the icon and text are reset either way.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        if (UnitUtils.isNotNull(timerButton)) {
            timerButton.setImageResource(R.drawable.ic_play_timing);
        }
        if (UnitUtils.isNotNull(timerText)) {
            timerText.setVisibility(View.GONE);
        }
    }

    public void showSleepTimerDialog() {
        // The preset choices in minutes, in menu order.
        final int[] minutes = {5, 10, 15, 30, 45, 60};
        final boolean running = sleepTimer != null;
        ArrayList<String> items = new ArrayList<>();
        // While a timer runs an off entry is put first, shifting every preset down by one.
        if (running) {
            items.add(getString(R.string.txt_off));
        }
        for (int m : minutes) {
            items.add(String.format(getString(R.string.txt_after_x_min), m));
        }
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
        builder.title = getString(R.string.txt_stop_play);
        builder.cancelText = getString(R.string.txt_cancel);
        builder.items = items;
        builder.listener = new BottomMenuDialog.OnItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                // With a running timer index 0 gives choice -1, which only cancels; index 3 gives
                // choice 2, a 15 minute timer of 900000 ms.
                int choice = running ? index - 1 : index;
                // Any existing timer is cancelled first, so at most one countdown runs.
                cancelSleepTimer();
                if (choice >= 0 && choice < minutes.length) {
                    if (UnitUtils.isNotNull(timerText)) {
                        timerText.setVisibility(View.VISIBLE);
                    }
                    if (UnitUtils.isNotNull(timerButton)) {
                        timerButton.setImageResource(R.drawable.ic_play_timing_red);
                    }
                    // Ticks every second; the timer reports through timerHandler with 512 ticks
                    // and 256 at the end.
                    sleepTimer = new TickCountdownTimer(minutes[choice] * 60 * 1000L, 1000L, timerHandler);
                    sleepTimer.start();
                }
            }
        };
        builder.build().show(getSupportFragmentManager(), "BottomMenuDialog");
    }

    /** Offers 1 to 20 seconds for the rewind step (start) or the fast-forward step (end). */
    public final void showStepDialog(final boolean start) {
        ArrayList<String> items = new ArrayList<>();
        for (int s = 1; s <= 20; s++) {
            items.add(s + "s");
        }
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
        builder.title = "";
        builder.cancelText = getString(R.string.txt_cancel);
        builder.items = items;
        builder.listener = new BottomMenuDialog.OnItemClickListener() {
            @Override
            public void onItemSelected(int index) {
                // Row index 0 is 1 s, so index 4 stores a 5000 ms step and shows "5".
                long step = (index + 1) * 1000L;
                if (start) {
                    startOffset = step;
                    // Each step is saved to prefs at once and read back by onCreate next time.
                    sliderPair.rewTime().put(step);
                    if (UnitUtils.isNotNull(startDurationText)) {
                        startDurationText.setText(String.valueOf(step / 1000L));
                    }
                } else {
                    endOffset = step;
                    sliderPair.ffTime().put(step);
                    if (UnitUtils.isNotNull(endDurationText)) {
                        endDurationText.setText(String.valueOf(step / 1000L));
                    }
                }
            }
        };
        builder.build().show(getSupportFragmentManager(), "BottomMenuDialog");
    }

    public void showStartDurationDialog() {
        showStepDialog(true);
    }

    public void showEndDurationDialog() {
        showStepDialog(false);
    }

    /** Effects are stored on the audio only while no loop mode is active. */
    public final void saveAudioEffects() {
        // Changes are written to the audio object only; this method does not persist it elsewhere.
        if (loopMode == LoopMode.CLOSE && UnitUtils.isNotNull(audio)) {
            audio.setPitch(pitch);
            audio.setGain(gain);
            audio.setSpeed(speed);
        }
    }

    /** icons: the slider's low and high end icons, then the same two shown selected. */
    public final void showEffectDialog(View anchor, String title, float start, float end, float step, float center, float value,
                                       LinkedHashMap<String, Float> options, int[] icons, AudioEffectSlider.Callback listener) {
        // The dialog is anchored at the horizontal centre of the anchor's top edge; with a null
        // anchor both coordinates stay 0.
        int[] location = new int[2];
        if (UnitUtils.isNotNull(anchor)) {
            anchor.getLocationOnScreen(location);
            location[0] += anchor.getWidth() / 2;
        }
        AudioEffectDialog.Builder builder = new AudioEffectDialog.Builder();
        builder.title = title;
        builder.anchorX = location[0];
        // The screen y includes the status bar, so its height is subtracted.
        builder.anchorY = location[1] - ScreenUtils.getStatusBarHeight();
        builder.startValue = start;
        builder.endValue = end;
        builder.valueStep = step;
        builder.valueScale = center;
        builder.optionsSpacing = value;
        builder.currentIndex = options.size();
        builder.options = options;
        builder.sliderMin = icons[0];
        builder.sliderMax = icons[1];
        builder.selectedIndex = icons[2];
        builder.defaultIndex = icons[3];
        builder.listener = listener;
        builder.build().show(getSupportFragmentManager(), "AudioEffectDialog");
    }

    public void showPitchDialog() {
        LinkedHashMap<String, Float> options = new LinkedHashMap<>();
        options.put("-2400", -2400f);
        options.put("-1200", -1200f);
        options.put("0", 0f);
        options.put("1200", 1200f);
        options.put("2400", 2400f);
        // The slider runs from -2400 to 2400 in steps of 100, centred on 0, starting at the
        // current pitch.
        showEffectDialog(pitchButton, getString(R.string.txt_effect_pitch), -2400f, 2400f, 100f, 0f, pitch, options,
                new int[]{R.drawable.ic_play_pitch_minus, R.drawable.ic_play_pitch_add, R.drawable.ic_play_pitch_minus_red, R.drawable.ic_play_pitch_add_red}, new AudioEffectSlider.Callback() {
            @Override
            public void onValueChanged(float value) {
                pitch = value;
                if (UnitUtils.isNotNull(pitchButton)) {
                    pitchButton.setImageResource(value == 0f ? R.drawable.ic_play_pitch : R.drawable.ic_play_pitch_red);
                }
                if (UnitUtils.isNotNull(pitchText)) {
                    pitchText.setVisibility(value == 0f ? View.INVISIBLE : View.VISIBLE);
                    pitchText.setText((value > 0 ? "+" : "") + UnitUtils.formatNumber(value));
                }
                // Pitch reaches the player on every slider change, so it is heard while dragging.
                playerController.setPitch2(pitch);
            }

            @Override
            public void onAnimationFinished() {
                saveAudioEffects();
            }
        });
    }

    public void showGainDialog() {
        LinkedHashMap<String, Float> options = new LinkedHashMap<>();
        options.put("-24db", -24f);
        options.put("-12db", -12f);
        options.put("0", 0f);
        options.put("12db", 12f);
        options.put("24db", 24f);
        // The slider runs from -24 to 24 in steps of 1, centred on 0.
        showEffectDialog(gainButton, getString(R.string.txt_effect_gain), -24f, 24f, 1f, 0f, gain, options,
                new int[]{R.drawable.ic_vol_down, R.drawable.ic_vol_up, R.drawable.ic_vol_down_red, R.drawable.ic_vol_up_red}, new AudioEffectSlider.Callback() {
            @Override
            public void onValueChanged(float value) {
                // Gain is not sent to the player; decodedSink applies it to the next decoded
                // buffer, and 0 bypasses the gain stage.
                gain = value;
                if (UnitUtils.isNotNull(gainButton)) {
                    gainButton.setImageResource(value == 0f ? R.drawable.ic_vol_up : R.drawable.ic_vol_up_red);
                }
                if (UnitUtils.isNotNull(gainText)) {
                    gainText.setVisibility(value == 0f ? View.INVISIBLE : View.VISIBLE);
                    gainText.setText((value > 0 ? "+" : "") + UnitUtils.formatNumber(value) + "db");
                }
            }

            @Override
            public void onAnimationFinished() {
                // Each effect slider saves to the audio only when its animation finishes, and only
                // while loop mode is CLOSE.
                saveAudioEffects();
            }
        });
    }

    /** Speed slider anchored at the given label, which shows the chosen value. */
    public final void showSpeedDialog(final TextView label) {
        LinkedHashMap<String, Float> options = new LinkedHashMap<>();
        options.put("x0.25", 0.25f);
        options.put("x1.0", 1f);
        options.put("x2.0", 2f);
        options.put("x3.0", 3f);
        // The slider runs from 0.25 to 3 in steps of 0.01, centred on normal speed 1.
        showEffectDialog(label, getString(R.string.txt_effect_speed), 0.25f, 3f, 0.01f, 1f, speed, options,
                new int[]{R.drawable.ic_play_speed_slow, R.drawable.ic_play_speed_fast, R.drawable.ic_play_speed_slow_red, R.drawable.ic_play_speed_fast_red}, new AudioEffectSlider.Callback() {
            @Override
            public void onValueChanged(float value) {
                speed = value;
                if (UnitUtils.isNotNull(label)) {
                    label.setText("x" + UnitUtils.formatNumber(value));
                    // The label turns red whenever the speed differs from 1x.
                    label.setTextColor(ContextCompat.getColorStateList(BasePlayerControllerActivity.this,
                            value == 1f ? R.drawable.txt_clickable_dark : R.drawable.txt_clickable_red));
                }
                playerController.setSpeed2(speed);
            }

            @Override
            public void onAnimationFinished() {
                saveAudioEffects();
            }
        });
    }

    public void showSpeedDialog() {
        // The two overloads differ only in which label anchors the dialog and shows the value.
        showSpeedDialog(speedText);
    }

    public void showSpeedDialog2() {
        showSpeedDialog(speedButton);
    }

    @Override
    public void onDestroy() {
        // The player and the sleep timer are released before the base class tears the activity
        // down, and handler hears 41.
        releasePlayer();
        super.onDestroy();
    }

    /** CLOSE is the default and the only mode in which effect changes are saved to the audio. */
    public enum LoopMode {
        /**
         * loopModes and the prefs index cover CLOSE, ONE, ALL and SHUFFLE in that order.
         */
        CLOSE, AB, ONE, ALL, SHUFFLE
    }
}
