/*
 * Adds playback controls on top of the transcript player: loop modes and A-B looping, moving
 * through a playlist, a sleep timer, and popup dialogs for pitch, gain, speed and the rewind and
 * fast-forward step lengths. The effect dialogs write their values into inherited fields:
 * waveOffsetX holds pitch, playbackRate holds gain and effectSpeed holds speed. saveAudioEffects
 * copies these fields into the current Audio when a slider animation ends. Seeking and switching
 * tracks both follow one order: assign pendingHandler first, then call pauseForSeek if playing, or
 * cancelPendingSeek otherwise. The sleep timer reports back only through timerHandler on the main
 * looper.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.delegate.PlayConfigPrefs;
import app.dialog.AudioEffectDialog;
import app.dialog.AudioEffectSlider;
import app.dialog.BottomMenuDialog;
import app.dialog.TimePickerDialog;
import app.audio.state.PlayState;
import app.util.ScreenUtils;
import app.util.TickCountdownTimer;
import app.util.TimeFormatter;
import app.util.UnitUtils;

import callbacks.BottomMenuClickListener;
import callbacks.PlaybackModeSelectListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Snippet;

public class BaseTranscriptPlayerControllerActivity extends BaseTranscriptPlayerActivity {
    public ImageView prevIcon, nextIcon;
    public ConstraintLayout startPointLayout;
    public TextView startTimeText;
    public ConstraintLayout endPointLayout;
    public TextView endTimeText;
    public ImageView pitchIcon;
    public TextView pitchText;
    public ImageView gainIcon;
    public TextView gainText;
    public TextView speedText2;
    public ImageView timerIcon;
    public TextView timerText;
    public ImageView loopIcon;

    /**
     * Holds the saved step lengths. bindAudio reads rewTime into startTime and ffTime into
     * endTime, and the two time dialogs write changes back, so the values last beyond one session.
     * It must be set before bindAudio runs.
     */
    public PlayConfigPrefs markers2;
    /**
     * Both are millisecond step lengths, and their labels show whole seconds. jumpToStart seeks
     * back by startTime.
     */
    public long startTime = 0L, endTime = 0L;
    /**
     * Holds audio ids in playlist order and must stay parallel to audioList. playIndex finds the
     * current position with indexOf(audio.getId()) here, then reads the Audio at that same index
     * from audioList.
     */
    public ArrayList<Long> framePositions = new ArrayList<>();
    public ArrayList<Audio> audioList = new ArrayList<>();
    /**
     * Null means no timer is running. When it is non-null, the sleep menu gains a leading Off
     * entry and every selection index shifts by one.
     */
    public TickCountdownTimer sleepTimer = null;
    // 256: sleep timer finished, 512: tick with the remaining millis in obj
    public final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // On finish the timer pauses playback, restores the idle icon and label, and then
            // drops itself. The next sleep menu therefore offers no Off item.
            if (what == 256) {
                pausePlayback();
                timerIcon.setImageResource(R.drawable.ic_play_timing);
                timerText.setText(R.string.txt_duration_default);
                timerText.setVisibility(View.GONE);
                sleepTimer.cancel();
                sleepTimer = null;
            } else if (what == 512) {
                // Tick messages must carry a Long, or this cast throws.
                long remaining = (Long) msg.obj;
                timerText.setText(TimeFormatter.formatTime(remaining));
            }
        }
    };
    /**
     * Only CLOSE lets saveAudioEffects persist effects. initLoopModes fills loopModes and
     * loopModeNames lazily on first use.
     */
    public LoopMode loopMode = LoopMode.CLOSE;
    public List<LoopMode> loopModes = null;
    public List<String> loopModeNames = null;
    /**
     * playIndex sends this handler message 41 before it switches to another file.
     */
    public Handler playbackHandler2 = null;
    /**
     * Stores the result of updateAudioStatus from bindAudio, and stays false when no audio is
     * loaded.
     */
    public boolean ready = false;

    /**
     * Persists the live effect values into the Audio, but only when the loop mode is CLOSE. If a
     * shared host exists and selectedIndex is not -1, it also replaces that entry in the host's
     * list. The host must be a BaseFragmentControllerActivity, or the cast throws.
     */
    public static void saveAudioEffects(BaseTranscriptPlayerControllerActivity ctrl) {
        if (ctrl.loopMode == LoopMode.CLOSE) {
            ctrl.audio.setPitch(ctrl.waveOffsetX);
            ctrl.audio.setGain(ctrl.playbackRate);
            ctrl.audio.setSpeed(ctrl.effectSpeed);
            if (UnitUtils.isNotNull(ctrl.sharedAudioHost)) {
                if (ctrl.selectedIndex != -1) {
                    ((BaseFragmentControllerActivity) ctrl.sharedAudioHost).replaceAudio(ctrl.selectedIndex, ctrl.audio);
                }
            }
        }
    }

    /**
     * position indexes loopModes directly, and that list depends on whether a waveform is shown.
     * With waveScroll, position 1 is AB; without it, position 1 is ONE. AB is the only mode that
     * turns the A-B snippet on, and every other mode clears it.
     */
    public void selectLoopMode(int position) {
        if (UnitUtils.isNull(loopModes)) {
            initLoopModes();
        }
        // This throws if position is outside loopModes, which has 5 or 4 entries. The list shown
        // by showLoopMenu can carry one extra leading item, so its indexes are not always the same
        // as this position.
        loopMode = loopModes.get(position);
        switch (loopMode) {
            case CLOSE:
                loopIcon.setImageResource(R.drawable.ic_play_loop);
                setABLoop(false);
                break;
            case AB:
                loopIcon.setImageResource(R.drawable.ic_play_loop_ab);
                setABLoop(true);
                break;
            case ONE:
                loopIcon.setImageResource(R.drawable.ic_play_loop1);
                setABLoop(false);
                break;
            case ALL:
                loopIcon.setImageResource(R.drawable.ic_play_loop_red);
                setABLoop(false);
                break;
            case SHUFFLE:
                loopIcon.setImageResource(R.drawable.ic_play_shuffle);
                setABLoop(false);
                break;
        }
    }

    /**
     * Each names array must match its mode list entry for entry. Playback with a waveform offers
     * all five modes, while the playlist variant leaves out AB, because A-B looping needs
     * waveScroll.
     */
    public final void initLoopModes() {
        if (UnitUtils.isNotNull(waveScroll)) {
            loopModeNames = new ArrayList<>(Arrays.asList(getStringArrayRes(R.array.loop_mode_play)));
            loopModes = Arrays.asList(LoopMode.CLOSE, LoopMode.AB, LoopMode.ONE, LoopMode.ALL, LoopMode.SHUFFLE);
        } else {
            loopModeNames = new ArrayList<>(Arrays.asList(getStringArrayRes(R.array.loop_mode_playlist)));
            loopModes = Arrays.asList(LoopMode.CLOSE, LoopMode.ONE, LoopMode.ALL, LoopMode.SHUFFLE);
        }
    }

    /**
     * Configures the screen for the loaded audio. It sets up the toolbar button, the title and
     * duration, a progress maximum of 80, a waveform zoom range of 0.25 to 10 with an x step of 2,
     * and the scroll and wave listeners. The step times are loaded even when audio is null, so
     * markers2 and both time labels must already exist.
     */
    public void bindAudio(String path) {
        setupActionBar(path);
        if (UnitUtils.isNotNull(audio)) {
            setRightImage(ContextCompat.getDrawable(this, R.drawable.ic_play_recover), new BottomMenuClickListener(this));
            ready = updateAudioStatus();
            if (UnitUtils.isNotNull(titleText2)) {
                titleText2.setText(audio.getName());
            }
            if (UnitUtils.isNotNull(durationText)) {
                durationText.setText(TimeFormatter.formatTimeDetailed(audio.getDuration(), false));
            }
            if (UnitUtils.isNotNull(playProgress)) {
                playProgress.setMax(80);
            }
            if (UnitUtils.isNotNull(waveScroll)) {
                waveScroll.setMaxScale(10f);
                waveScroll.setMinScale(0.25f);
                waveScroll.setXStep(2.0f);
                waveScroll.setHandler(new Handler(Looper.getMainLooper()));
                waveScroll.setScrollViewListener(scrollListener);
            }
            if (UnitUtils.isNotNull(waveView)) {
                waveView.setXStep(2.0f);
                waveView.setWaveViewStateListener(waveCallback);
            }
        }
        // Integer division truncates: 2500 ms appears as "2".
        startTime = markers2.rewTime().get();
        startTimeText.setText(String.valueOf(startTime / 1000L));
        endTime = markers2.ffTime().get();
        endTimeText.setText(String.valueOf(endTime / 1000L));
    }

    /**
     * Opens a duration picker for the fast-forward step, covering 1 to 20 seconds in 1-second
     * steps. A choice updates endTime and its label and saves the value to ffTime.
     */
    public void showEndTimeDialog() {
        int[] location = new int[2];
        endPointLayout.getLocationOnScreen(location);
        int offsetX = location[0] + (endPointLayout.getWidth() / 2);
        // The anchor is the horizontal center and top edge of the layout, moved up by the status
        // bar height. For example, a layout at screen (100, 800) with width 200 and a 60 px status
        // bar gives an anchor of (200, 740).
        int offsetY = location[1] - ScreenUtils.getStatusBarHeight();


        TimePickerDialog.DurationDialogArgs builder = new TimePickerDialog.DurationDialogArgs();

        builder.anchorY = offsetY;
        builder.anchorX = offsetX;

        builder.duration = endTime;

        builder.maxDuration = 20000L;
        builder.stepDuration = 1000L;
        builder.minDuration = 1000L;

        builder.listener = new TimePickerDialog.DurationListener() {
            @Override
            public void onDurationSelected(long dateInMillis) {
                endTime = dateInMillis;
                endTimeText.setText(String.valueOf(endTime / 1000L));
                markers2.ffTime().put(endTime);
            }
        };

        TimePickerDialog dialog = builder.build();

        dialog.show(getSupportFragmentManager(), "DurationDialog");
    }

    /**
     * Moves back by the rewind step. With startTime at 5000, this calls seekBy(-5000).
     */
    public void jumpToStart() {
        seekBy(-startTime);
    }

    /**
     * Works like showEndTimeDialog, but for the rewind step: the choice goes to startTime and
     * rewTime.
     */
    public void showStartTimeDialog() {
        int[] location = new int[2];
        startPointLayout.getLocationOnScreen(location);
        int offsetX = location[0] + (startPointLayout.getWidth() / 2);
        int offsetY = location[1] - ScreenUtils.getStatusBarHeight();


        TimePickerDialog.DurationDialogArgs builder = new TimePickerDialog.DurationDialogArgs();

        builder.anchorY = offsetY;
        builder.anchorX = offsetX;

        builder.duration = startTime;

        builder.maxDuration = 20000L;
        builder.stepDuration = 1000L;
        builder.minDuration = 1000L;

        builder.listener = new TimePickerDialog.DurationListener() {
            @Override
            public void onDurationSelected(long dateInMillis) {
                startTime = dateInMillis;
                startTimeText.setText(String.valueOf(startTime / 1000L));
                markers2.rewTime().put(startTime);
            }
        };

        TimePickerDialog dialog = builder.build();

        dialog.show(getSupportFragmentManager(), "DurationDialog");
    }


    /**
     * The pitch slider runs from -2400 to 2400 in steps of 100, with five labelled presets. Each
     * change updates the icon and label and is applied to the player at once, but it is stored in
     * the Audio only when the animation finishes.
     */
    public void showPitchDialog() {
        int[] location = new int[2];
        pitchIcon.getLocationOnScreen(location);
        int offsetX = location[0] + (pitchIcon.getWidth() / 2);
        int offsetY = location[1] - ScreenUtils.getStatusBarHeight();

        LinkedHashMap<String, Float> options = new LinkedHashMap<>();
        options.put(String.valueOf(-400 * 3 * 2), -400f * 3 * 2);
        options.put(String.valueOf(-400 * 3), -400f * 3);
        options.put("0", 0f);
        options.put(String.valueOf(400 * 3), 400f * 3);
        options.put(String.valueOf(400 * 3 * 2), 400f * 3 * 2);

        // This equals the preset count, which is 5.
        int defaultIndex = options.size();

        AudioEffectDialog.Builder builder = new AudioEffectDialog.Builder();

        builder.title = getString(R.string.txt_effect_pitch);

        builder.anchorY = offsetY;
        builder.anchorX = offsetX;

        builder.startValue = -400f * 3 * 2; // -2400.0
        builder.endValue = 400f * 3 * 2; // 2400.0

        builder.valueStep = 100;
        builder.valueScale = 0;
        builder.optionsSpacing = waveOffsetX;
        builder.currentIndex = defaultIndex;
        builder.options = options;

        builder.sliderMin = R.drawable.ic_play_pitch_minus;
        builder.sliderMax = R.drawable.ic_play_pitch_add;
        builder.selectedIndex = R.drawable.ic_play_pitch_minus_red;
        builder.defaultIndex = R.drawable.ic_play_pitch_add_red;

        builder.listener = new AudioEffectSlider.Callback() {
            @Override
            public void onValueChanged(float value) {
                waveOffsetX = value;
                if (value == 0f) {
                    pitchIcon.setImageResource(R.drawable.ic_play_pitch);
                    pitchText.setVisibility(View.INVISIBLE);
                } else {
                    pitchIcon.setImageResource(R.drawable.ic_play_pitch_red);
                    pitchText.setVisibility(View.VISIBLE);
                    // Only positive values get a prefix here: 1200 is shown as "+1200".
                    String text = (value > 0 ? "+" : "") + UnitUtils.formatNumber(value);
                    pitchText.setText(text);
                }
                // Pitch takes effect during dragging. Persisting waits for onAnimationFinished.
                playerController.setPitch3(waveOffsetX);
            }

            @Override
            public void onAnimationFinished() {
                // Saves the values once the slider settles. saveAudioEffects does nothing unless
                // loop mode is CLOSE.
                saveAudioEffects(BaseTranscriptPlayerControllerActivity.this);
            }
        };

        AudioEffectDialog dialog = builder.build();

        dialog.show(getSupportFragmentManager(), "AudioEffectDialog");
    }

    /**
     * The gain slider runs from -24 to 24 dB in 1 dB steps, and the value is kept in playbackRate.
     * This callback makes no player call, so gain reaches the Audio only through saveAudioEffects.
     */
    public void showGainDialog() {
        int[] location = new int[2];
        gainIcon.getLocationOnScreen(location);
        int offsetX = location[0] + (gainIcon.getWidth() / 2);
        int offsetY = location[1] - ScreenUtils.getStatusBarHeight();

        LinkedHashMap<String, Float> options = new LinkedHashMap<>();
        options.put("-24db", -24f);
        options.put("-12db", -12f);
        options.put("0", 0f);
        options.put("12db", 12f);
        options.put("24db", 24f);

        int defaultIndex = options.size();

        AudioEffectDialog.Builder builder = new AudioEffectDialog.Builder();

        builder.title = getString(R.string.txt_effect_gain);

        builder.anchorY = offsetY;
        builder.anchorX = offsetX;

        builder.startValue = -24f;
        builder.endValue = 24f;

        builder.valueStep = 1f;
        builder.valueScale = 0;
        builder.optionsSpacing = playbackRate;
        builder.currentIndex = defaultIndex;
        builder.options = options;

        builder.sliderMin = R.drawable.ic_vol_down;
        builder.sliderMax = R.drawable.ic_vol_up;
        builder.selectedIndex = R.drawable.ic_vol_down_red;
        builder.defaultIndex = R.drawable.ic_vol_up_red;

        builder.listener = new AudioEffectSlider.Callback() {
            @Override
            public void onValueChanged(float value) {
                playbackRate = value;
                if (value == 0f) {
                    gainIcon.setImageResource(R.drawable.ic_vol_up);
                    gainText.setVisibility(View.INVISIBLE);
                } else {
                    gainIcon.setImageResource(R.drawable.ic_vol_up_red);
                    gainText.setVisibility(View.VISIBLE);
                    // For example, 12 becomes "+12db" and 0 hides the label.
                    String text = (value > 0 ? "+" : "") + UnitUtils.formatNumber(value) + "db";
                    gainText.setText(text);
                }
            }

            @Override
            public void onAnimationFinished() {
                saveAudioEffects(BaseTranscriptPlayerControllerActivity.this);
            }
        };

        // 创建对话框
        AudioEffectDialog dialog = builder.build();
        dialog.show(getSupportFragmentManager(), "AudioEffectDialog");
    }

    /**
     * Builds the loop menu from the cached names. When a mode other than CLOSE is active, a Close
     * item is placed first.
     */
    public void showLoopMenu() {
        if (UnitUtils.isNull(loopModes)) {
            initLoopModes();
        }

        // Works on a copy so that inserting Close never changes the cached loopModeNames.
        List<String> list = new ArrayList<>(loopModeNames);
        if (loopMode != LoopMode.CLOSE)
            list.add(0, getString(R.string.txt_close));
        String[] items = list.toArray(new String[0]);
        showBottomMenu("", items, new PlaybackModeSelectListener(this));
    }

    /**
     * Integer.MAX_VALUE tells playIndex to pick a random track. Any other mode steps forward by
     * one and wraps from the last item to the first.
     */
    public void playNext() {
        if (loopMode == LoopMode.SHUFFLE) {
            playIndex(Integer.MAX_VALUE, true);
        } else {
            playIndex(1, true);
        }
    }

    /**
     * In shuffle mode this also picks at random. Otherwise it steps back by one, and the first
     * item wraps to the last.
     */
    public void playPrevious() {
        if (loopMode == LoopMode.SHUFFLE) {
            playIndex(Integer.MAX_VALUE, true);
        } else {
            playIndex(-1, true);
        }
    }

    /**
     * Toggles playback. The toolbar right image and text are enabled only while playback is paused
     * and disabled while it runs.
     */
    public void onPlayStateChanged() {
        PlayState playState = playerController.getPlayState();
        if (playState == PlayState.PLAYING) {
            pausePlayback();
            if (UnitUtils.isNotNull(rightImage))
                rightImage.setEnabled(true);
            if (UnitUtils.isNotNull(rightText))
                rightText.setEnabled(true);
        } else {
            // A finished track rewinds to frame 0 so that pressing play starts it again from the
            // beginning.
            if (playState == PlayState.FINISH)
                seekToFrame(0, true);
            startPlayback();
            if (UnitUtils.isNotNull(rightImage))
                rightImage.setEnabled(false);
            if (UnitUtils.isNotNull(rightText))
                rightText.setEnabled(false);
        }
    }

    /**
     * Offers sleep times of 5, 10, 15, 30, 45 and 60 minutes, with an Off entry first while a
     * timer is running.
     */
    public void showSleepTimerDialog() {
        ArrayList<String> menuItems = new ArrayList<>();
        if (sleepTimer != null)
            menuItems.add(getString(R.string.txt_off));
        menuItems.add(String.format(getString(R.string.txt_after_x_min), 5));
        menuItems.add(String.format(getString(R.string.txt_after_x_min), 10));
        menuItems.add(String.format(getString(R.string.txt_after_x_min), 15));
        menuItems.add(String.format(getString(R.string.txt_after_x_min), 30));
        menuItems.add(String.format(getString(R.string.txt_after_x_min), 45));
        menuItems.add(String.format(getString(R.string.txt_after_x_min), 60));
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
        builder.title = getString(R.string.txt_stop_play);
        builder.cancelText = getString(R.string.txt_cancel);
        builder.items = menuItems;
        builder.listener = new BottomMenuDialog.OnItemClickListener() {

            @Override
            public void onItemSelected(int index) {
                // The index is shifted when Off is present. With a timer running, item 2 maps to
                // case 1, which is 600000 ms, and Off (item 0) maps to -1. With no timer, item 0
                // gives 300000 ms.
                long millisInFuture = switch (sleepTimer != null ? index - 1 : index) {
                    case 0 -> 5 * 60 * 1000L;
                    case 1 -> 10 * 60 * 1000L;
                    case 2 -> 15 * 60 * 1000L;
                    case 3 -> 30 * 60 * 1000L;
                    case 4 -> 45 * 60 * 1000L;
                    case 5 -> 60 * 60 * 1000L;
                    case -1 -> -1L;
                    default -> 0L;
                };
                // Any running timer is cancelled first, so a new choice replaces it and never runs
                // alongside it.
                if (sleepTimer != null) {
                    timerIcon.setImageResource(R.drawable.ic_play_timing);
                    timerText.setText(R.string.txt_duration_default);
                    timerText.setVisibility(View.GONE);
                    sleepTimer.cancel();
                    sleepTimer = null;
                }
                // Only positive durations start a timer; -1 (Off) and 0 only clear it. The timer
                // ticks every 1000 ms and is handed timerHandler, which handles its 256 and 512
                // messages.
                if (millisInFuture > 0) {
                    timerText.setVisibility(View.VISIBLE);
                    timerIcon.setImageResource(R.drawable.ic_play_timing_red);
                    sleepTimer = new TickCountdownTimer(millisInFuture, 1000L, timerHandler);
                    sleepTimer.start();
                }
            }
        };

        BottomMenuDialog dialog = builder.build();

        dialog.show(getSupportFragmentManager(), "BottomMenuDialog");
    }

    /**
     * The speed slider runs from 0.25x to 3x in steps of 0.01. Each change relabels speedText2,
     * applies the speed to the player at once, and saves it when the animation finishes.
     */
    public void showSpeedDialog3() {
        // 获取视图位置和偏移量
        int[] location = new int[2];
        speedText2.getLocationOnScreen(location);
        int offsetX = location[0] + (speedText2.getWidth() / 2);
        int offsetY = location[1] - ScreenUtils.getStatusBarHeight();

        LinkedHashMap<String, Float> options = new LinkedHashMap<>();
        options.put("x0.25", 1f / 4);
        options.put("x1.0", 1f);
        options.put("x2.0", 2f);
        options.put("x3.0", 3f);

        int defaultIndex = 12;

        AudioEffectDialog.Builder builder = new AudioEffectDialog.Builder();

        builder.title = getString(R.string.txt_effect_speed);

        builder.anchorY = offsetY;
        builder.anchorX = offsetX;

        builder.startValue = 1f / 4; // 0.25
        builder.endValue = 3f; // 3.0

        builder.valueStep = 1f / 100;
        builder.valueScale = 1f;
        builder.optionsSpacing = effectSpeed;

        builder.currentIndex = defaultIndex;
        builder.options = options;

        builder.sliderMin = R.drawable.ic_play_speed_slow;
        builder.sliderMax = R.drawable.ic_play_speed_fast;
        builder.selectedIndex = R.drawable.ic_play_speed_slow_red;
        builder.defaultIndex = R.drawable.ic_play_speed_fast_red;

        builder.listener = new AudioEffectSlider.Callback() {
            @Override
            public void onValueChanged(float value) {
                effectSpeed = value;
                String text = "x" + UnitUtils.formatNumber(value);
                speedText2.setText(text);
                // The label stays dark only at exactly 1f; for example, 1.5 turns it red.
                if (value == 1f) {
                    speedText2.setTextColor(ContextCompat.getColorStateList(BaseTranscriptPlayerControllerActivity.this, R.drawable.txt_clickable_dark));
                } else {
                    speedText2.setTextColor(ContextCompat.getColorStateList(BaseTranscriptPlayerControllerActivity.this, R.drawable.txt_clickable_red));
                }
                playerController.setSpeed3(effectSpeed);
            }

            @Override
            public void onAnimationFinished() {
                saveAudioEffects(BaseTranscriptPlayerControllerActivity.this);
            }
        };

        AudioEffectDialog dialog = builder.build();

        dialog.show(getSupportFragmentManager(), "AudioEffectDialog");
    }

    /**
     * offset is in milliseconds. The handler turns it into frames using frameSize and adds
     * currentFrame as it is when the handler runs. It then clamps the result to 0 through duration
     * / frameSize and seeks there.
     */
    public final void seekBy(long offset) {
        pendingHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int maxIndex = (int) (audio.getDuration() / frameSize);
                // Integer division truncates toward zero. With frameSize 50, an offset of -5000
                // and currentFrame 40, the target is 40 - 100 = -60, which is clamped to 0.
                int frameIndex = (int) (offset / frameSize) + currentFrame;
                if (frameIndex > maxIndex)
                    frameIndex = maxIndex;
                if (frameIndex < 0)
                    frameIndex = 0;
                seekToFrame(frameIndex, true);
            }
        };
        // pendingHandler is replaced before either call runs, so whichever branch is taken, this
        // seek is the pending work, not an earlier one.
        if (playerController.getPlayState() == PlayState.PLAYING) {
            pauseForSeek();
        } else {
            cancelPendingSeek();
        }
    }

    /**
     * Does nothing without a waveform. Turning the loop on creates one snippet around the
     * playhead, but only if no snippet exists yet. Turning it off removes every snippet and drops
     * the loop handler.
     */
    public final void setABLoop(boolean loop) {
        if (UnitUtils.isNull(waveScroll)) {
            return;
        }
        if (loop) {
            if (waveScroll.getSnippets().size() == 0) {
                // The snippet extends a quarter of width on each side of the playhead. For
                // example, if the quotient is 399.6, width rounds to 400. At frame 50 the start
                // becomes -50, which is clamped to 0, and the end becomes 150, which is limited to
                // the last rms index.
                int width = (int) ((WAVE_UNIT / (zoomScale * 2.0f)) + 0.5f);
                int mark = currentFrame;
                int startFrame = mark - (width / 4);
                if (startFrame < 0) {
                    startFrame = 0;
                }
                int endFrame = mark + (width / 4);
                if (endFrame > rmsValues.size() - 1) {
                    endFrame = rmsValues.size() - 1;
                }
                Snippet snippet = new Snippet(startFrame, endFrame);
                waveScroll.addSnippet(snippet, R.layout.view_snippet_ab);
                waveScroll.container.invalidate();
                waveScroll.selectSnippet(snippet);
                // This handler is tied to the first snippet. If snippets already exist when the
                // loop is enabled, no new handler is made.
                playbackHandler = new SnippetLoopHandler(this, Looper.getMainLooper(), waveScroll.getSnippets().get(0));
            }
        } else {
            waveScroll.removeAllSnippets();
            if (playbackHandler != null) {
                playbackHandler = null;
            }
        }
    }

    /**
     * Switches tracks. Integer.MIN_VALUE restarts the current track from frame 0.
     * Integer.MAX_VALUE picks a random track. Any other value is a relative step that wraps
     * around. The method does nothing while framePositions is empty.
     */
    public void playIndex(int offset, boolean play) {
        if (!framePositions.isEmpty()) {
            int index;
            if (offset == Integer.MIN_VALUE) {
                seekToFrame(0, true);
                startPlayback();
                return;
            }
            if (offset == Integer.MAX_VALUE) {
                index = (int) (Math.random() * framePositions.size());
                if (framePositions.size() > 1) {
                    // The shuffle draws again until it differs from the current id. With a single
                    // track it may pick that same track.
                    if (index == framePositions.indexOf(audio.getId())) {
                        playIndex(offset, play);
                        return;
                    }
                }
            } else {
                // If the current id is missing, indexOf returns -1. An offset of 1 then gives 0,
                // and -1 gives -2, which wraps to the last index.
                index = framePositions.indexOf(audio.getId()) + offset;
                if (index > (framePositions.size() - 1)) {
                    index = 0;
                }
                if (index < 0) {
                    index = (framePositions.size() - 1);
                }
            }
            // audio is reassigned before the file check. A retry for a missing file therefore
            // steps on from the missing entry. For example, with ids [7, 8, 9], current id 8,
            // offset 1 and the file for 9 missing, the retry moves to index 0.
            audio = audioList.get(index);
            if (UnitUtils.isNull(audio))
                return;
            // With followPlayhead set, the wait dialog is shown and the waveform is hidden until
            // the new file loads.
            if (new File(audio.getPath()).exists()) {
                if (followPlayhead) {
                    showWaitDialog(true);
                    if (UnitUtils.isNotNull(waveContainer)) {
                        waveContainer.setAlpha(0f);
                    }
                }
                pendingHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        setAudioFilePath(audio.getPath(), false);
                    }
                };
                if (playbackHandler2 != null) {
                    playbackHandler2.sendEmptyMessage(41);
                }
                if (playerController.getPlayState() == PlayState.PLAYING) {
                    pauseForSeek();
                } else {
                    cancelPendingSeek();
                }
            } else {
                // The method retries only when at least one file in the list exists. This ends the
                // recursion when no file is left to play.
                for (Audio item : audioList) {
                    if (UnitUtils.isNotNull(item) && new File(item.getPath()).exists()) {
                        playIndex(offset, play);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Loop modes: CLOSE is the only mode in which effects are persisted, AB is the only one that
     * builds the A-B snippet, and SHUFFLE makes next and previous pick at random.
     */
    public enum LoopMode {
        CLOSE, AB, ONE, ALL, SHUFFLE
    }
}
