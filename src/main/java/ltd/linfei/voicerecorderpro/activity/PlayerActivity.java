/*
 * Player screen that keeps its controls, waveform and transcript panel in step with the player
 * controller, and reacts to controller messages through main-looper handlers. pauseForSeek
 * disables the transport controls and pauses a playing or finished track. resumePlaybackIfNeeded
 * re-enables those controls and restarts playback when the stored state is PLAYING but nothing is
 * playing. The finish handler installed in setupCallbacks chooses the next step from loopMode;
 * reloadHandler rebuilds the effect and denoise processors for the current track, and
 * audioSwitchHandler re-syncs the list selection. A share in progress is tracked across onStop and
 * onResume so that the share counter is updated once the user comes back.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Objects;

import effect.PlaybackTimer;
import effect.ProgressDialog2;
import app.audio.AudioInfo;
import app.audio.state.PlayState;
import ltd.linfei.voicerecorderpro.R;
import app.util.AppConstants;
import app.util.UnitUtils;

public class PlayerActivity extends BaseTranscriptActivity {

    /**
     * When true, a reload message also advances or resets the record counter.
     */
    public boolean pendingSave;

    public ImageView shareButton;
    public TextView transcriptLabel;
    public ImageView transcriptIcon;
    public ImageView transcriptToggle;
    public ImageView addMarkerButton;

    @Override
    public void runAfterDelay() {
        // The handler built here calls finish() for any message it receives, so whatever
        // showLoadingThenRun sends to it closes this screen.
        showLoadingThenRun(new PlayerFinishHandler(this, Looper.getMainLooper()));
    }

    @Override
    public void finish() {
        // Playback is paused before the activity is torn down, so the controller does not keep
        // playing after the screen closes.
        pausePlayback();
        super.finish();
    }

    @Override
    public void resumePlaybackIfNeeded() {
        Objects.toString(playState);
        int flag = AppConstants.flag;
        // Undoes the clickable changes made by pauseForSeek, including the share button.
        shareButton.setClickable(true);
        playButton.setClickable(true);
        startPointLayout.setClickable(true);
        endPointLayout.setClickable(true);
        prevIcon.setClickable(true);
        nextIcon.setClickable(true);
        progressBar.setClickable(true);
        // playState holds the state the screen wants, while isPlaying reflects actual playback. A
        // mismatch means playback was interrupted, so it is restarted here.
        if (playState == PlayState.PLAYING && !isPlaying) {
            startPlayback();
        }
    }

    @Override
    public void pauseForSeek() {
        // Hides the denoise tip and blocks every transport control, so no new command reaches the
        // controller while a seek is pending; resumePlaybackIfNeeded reverses this.
        denoiseTip.setVisibility(View.GONE);
        shareButton.setClickable(false);
        playButton.setClickable(false);
        startPointLayout.setClickable(false);
        endPointLayout.setClickable(false);
        prevIcon.setClickable(false);
        nextIcon.setClickable(false);
        progressBar.setClickable(false);
        // A finished track is paused as well as a playing one; in other states nothing is sent to
        // the controller.
        if (playerController.getPlayState() == PlayState.PLAYING || playerController.getPlayState() == PlayState.FINISH) {
            int flag = AppConstants.flag;
            if (playerController != null) {
                playerController.pause();
            }
        } else {
            int flag = AppConstants.flag;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the wave auto-scroll so it does not run while the screen is hidden.
        waveScroll.stopScroll();
        if (shareInProgress) {
            int flag = AppConstants.flag;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Screen state is rebuilt from the controller, since playback may have changed while the
        // activity was paused.
        if (UnitUtils.isNotNull(playerController)) {
            playState = playerController.getPlayState();
            isPlaying = playState == PlayState.PLAYING;
            playButton.setImageResource(isPlaying ? R.drawable.ic_play_pause : R.drawable.ic_play_play);
            rightImage.setEnabled(!isPlaying);
            if (!isPlaying) {
                // Converts the position from milliseconds to sample frames, then to wave ticks. At
                // 2500 ms and 44100 Hz this gives 110250 frames, and with a framesPerTick of 441
                // the wave moves to tick 250. The multiplication runs in long before the cast to
                // int.
                long position = playerController.getPositionMs() * audio.getFrequency() / 1000L;
                seekToFrame((int) (position / framesPerTick), true);
            }
            // With a transcript shown, the wave view is rebuilt only when auto-scroll is on; both
            // cursors are reset in either case.
            if (transcriptLoaded) {
                if (autoScrollEnabled) {
                    int flag = AppConstants.flag;
                    showWaveView();
                } else {
                    int flag = AppConstants.flag;
                }

                playingCursor.reset();
                nextPlayCursor.reset();
            } else {
                int flag = AppConstants.flag;
            }
        }

        // The wave is redrawn only when RMS data has been loaded.
        if (!rmsValues.isEmpty()) {
            updateWaveView();
        }

        // Both flags are true only after onStop saw a share in progress and the activity has now
        // resumed. Clearing them first makes the counter update run once per share.
        if (shareInProgress && shareReturned) {
            int flag = AppConstants.flag;
            shareInProgress = false;
            shareReturned = false;
            // Below the share_count limit the counter is increased; once the limit check returns
            // true, it is reset instead.
            if (!checkCounterLimit(fileHelper.shareCount(), getResources().getInteger(R.integer.share_count), false)) {
                increaseCounter(fileHelper.shareCount());
            } else {
                resetCounter(fileHelper.shareCount());
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (shareInProgress) {
            // Marks that the activity left the foreground while sharing, which onResume treats as
            // the user returning from the share.
            shareReturned = true;
            int flag = AppConstants.flag;
        }

    }

    @Override
    public void setupCallbacks() {
        super.setupCallbacks();
        // Runs after super.setupCallbacks, so this handler replaces any finish handler set there.
        // It is attached to the player's current item and runs on the main thread.
        playerController.binder.player.current.finishHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message 41 is handled. In CLOSE mode playback ends in the FINISH state with
                // the right image enabled; every other loop mode passes its own argument to
                // playIndex.
                if (msg.what == 41) {
                    switch (loopMode) {
                        case CLOSE:
                            playState = PlayState.FINISH;
                            rightImage.setEnabled(true);
                            break;
                        case ALL:
                            playIndex(1, false);
                            break;
                        case SHUFFLE:
                            playIndex(Integer.MAX_VALUE, false);
                            break;
                        case ONE:
                            playIndex(Integer.MIN_VALUE, false);
                            break;
                    }
                }
            }
        };
    }

    public static final int DEFAULT_VALUE = 0;

    /**
     * Main-thread handler for a track switch. It recomputes the selected index from the current
     * audio's id, tells the host list to select it, and installs a new progressHandler.
     */
    public final Handler audioSwitchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 41) {
                // indexOf gives -1 when the id is not in framePositions; updateTranscriptUi checks
                // for -1 before writing back to the host.
                selectedIndex = framePositions.indexOf(audio.getId());
                if (UnitUtils.isNotNull(sharedAudioHost)) {
                    ((BaseFragmentControllerActivity) sharedAudioHost).selectItem(selectedIndex);
                }
                // For each message later sent to it, the new progressHandler refreshes pitch, gain
                // and speed, recreates the handlers and updates the transcript UI.
                progressHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        updateAudioControls(PlayerActivity.this);
                        createHandlers();
                        updateTranscriptUi();
                    }
                };
            }
        }
    };

    /**
     * Main-thread handler for a track reload, which acts only on message 2341.
     */
    public final Handler reloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2341) {
                selectedIndex = framePositions.indexOf(audio.getId());
                // The effect processor and denoiser are released and recreated with the current
                // track's sample rate and bytes per sample, so they match the format of the track
                // just loaded.
                AudioInfo connectionInfo = playerController.getCurrentTrack();
                if (effectProcessor != null) {
                    effectProcessor.release();
                }
                effectProcessor = new PlaybackTimer();
                effectProcessor.init(connectionInfo.sampleRate, connectionInfo.bytesPerSample, 3);
                if (denoiser != null) {
                    denoiser.release();
                }
                denoiser = new ProgressDialog2();
                denoiser.init(connectionInfo.sampleRate, connectionInfo.bytesPerSample, 3);
                updateAudioControls(PlayerActivity.this);
                // The record counter moves only when a save is pending, using the same limit rule
                // as the share counter.
                if (pendingSave) {
                    if (!checkCounterLimit(fileHelper.recordCount(), getResources().getInteger(R.integer.record_count), false)) {
                        increaseCounter(fileHelper.recordCount());
                    } else {
                        resetCounter(fileHelper.recordCount());
                    }
                }
                updateTranscriptUi();
            }
        }
    };

    /**
     * Set while a share is under way; onStop and onResume handle clearing it.
     */
    public boolean shareInProgress = false;
    public boolean shareReturned = false;

    /**
     * Pitch, gain and speed are read from the audio, and the icons and labels refreshed, only when
     * loopMode is CLOSE; in other modes the activity's current values are kept. Pitch and speed
     * are then passed to the controller on every call, while gain is not. For example, a pitch of
     * 2 shows the red pitch icon with "+" before the formatted number, a gain of 0 hides the gain
     * text, and a speed of 1.0 uses the dark text colour.
     */
    public static void updateAudioControls(PlayerActivity audioActivity) {
        if (audioActivity.loopMode == BaseTranscriptPlayerControllerActivity.LoopMode.CLOSE) {
            audioActivity.waveOffsetX = audioActivity.audio.getPitch();
            audioActivity.playbackRate = audioActivity.audio.getGain();
            audioActivity.effectSpeed = audioActivity.audio.getSpeed();
            audioActivity.pitchIcon.setImageResource(audioActivity.waveOffsetX == DEFAULT_VALUE ? R.drawable.ic_play_pitch : R.drawable.ic_play_pitch_red);
            audioActivity.pitchText.setVisibility(audioActivity.waveOffsetX == DEFAULT_VALUE ? View.INVISIBLE : View.VISIBLE);
            String pitchText = (audioActivity.waveOffsetX > 0 ? "+" : "") + UnitUtils.formatNumber(audioActivity.waveOffsetX);
            audioActivity.pitchText.setText(pitchText);
            audioActivity.gainIcon.setImageResource(audioActivity.playbackRate == DEFAULT_VALUE ? R.drawable.ic_vol_up : R.drawable.ic_vol_up_red);
            audioActivity.gainText.setVisibility(audioActivity.playbackRate == DEFAULT_VALUE ? View.INVISIBLE : View.VISIBLE);
            String gainText = (audioActivity.playbackRate > 0 ? "+" : "") + UnitUtils.formatNumber(audioActivity.playbackRate) + "db";
            audioActivity.gainText.setText(gainText);
            audioActivity.speedText2.setTextColor(androidx.core.content.ContextCompat.getColorStateList(audioActivity, audioActivity.effectSpeed == 1.0f ? R.drawable.txt_clickable_dark : R.drawable.txt_clickable_red));
            String speedText = "x" + UnitUtils.formatNumber(audioActivity.effectSpeed);
            audioActivity.speedText2.setText(speedText);
        }
        audioActivity.playerController.setPitch3(audioActivity.waveOffsetX);
        audioActivity.playerController.setSpeed3(audioActivity.effectSpeed);
    }

    public void saveAndFinish() {
        // The wait dialog stays up while the copy runs on the calling thread. The screen then
        // closes through finish(), which also pauses playback.
        showWaitDialog(true);
        copyAudio(selectedIndex, audio).getId();
        showWaitDialog(false);
        finish();
    }

    @Override
    public void showWaveView() {
        super.showWaveView();
        // Recomputes the wave and editor heights when the transcript panel shares the screen.
        // waveHeight is measuredHeight split by weight, so 1000 px with waveWeight 1 and
        // editorWeight 3 gives 250 px; viewportHeight takes the scroll view's measured height.
        // Both assignments run while the format arguments are evaluated.
        if (transcriptLoaded) {
            int flag = AppConstants.flag;
            String.format("waveHeight: %s, 波形图UI占比: %s/%s", waveHeight = measuredHeight * waveWeight / (editorWeight + waveWeight), waveWeight, (editorWeight + waveWeight));
            String.format("editorHeight: %s", viewportHeight = scrollView.getMeasuredHeight());
        } else {
            int flag = AppConstants.flag;
        }
        // With auto-scroll on, loading the wave data is posted to the main handler so it runs
        // after the current pass. The flag is cleared so this deferral happens once; otherwise the
        // data loads at once.
        if (autoScrollEnabled) {
            BaseActivity.MAIN_HANDLER.post(this::loadWaveData);
            autoScrollEnabled = false;
        } else {
            loadWaveData();
        }
    }

    /**
     * Shows or hides the transcript panel and toggle according to transcriptLoaded, and picks the
     * matching label and icon.
     */
    public void updateTranscriptUi() {
        transcriptLabel.setText(getString(transcriptLoaded ? R.string.txt_transcript : R.string.txt_audio_to_text));
        transcriptIcon.setImageResource(transcriptLoaded ? R.drawable.ic_audio_to_text_yes : R.drawable.ic_audio_to_text_no);

        scrollView.setVisibility(transcriptLoaded ? View.VISIBLE : View.GONE);
        transcriptToggle.setVisibility(transcriptLoaded ? View.VISIBLE : View.GONE);

        // When the audio's transcribed flag is out of date, it is updated and the changed audio is
        // written back into the host's list. This happens only if a host exists and selectedIndex
        // is not -1.
        if (audio.getTranscribed() != transcriptLoaded) {
            audio.setTranscribed(transcriptLoaded);
            if (UnitUtils.isNotNull(sharedAudioHost)) {
                if (selectedIndex != -1) {
                    ((BaseFragmentControllerActivity) sharedAudioHost).replaceAudio(selectedIndex, audio);
                } else {
                    int flag = AppConstants.flag;
                }
            } else {
                int flag = AppConstants.flag;
            }
        }
        // Restores full opacity on the wave container and closes the wait dialog once the UI is
        // updated.
        if (UnitUtils.isNotNull(waveContainer)) {
            waveContainer.setAlpha(1);
        }
        showWaitDialog(false);
    }

    public void openTranscription() {
        // Any pending sleep timer is cancelled and dropped before leaving for another screen.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }

        // With a transcript loaded, the transcription screen opens without pausing playback;
        // otherwise playback is paused and the speech-to-text screen opens. Both receive the audio
        // and its list position, and request code -1 means no result comes back.
        if (transcriptLoaded) {
            Intent intent = new Intent(this, TranscriptionActivity_.class);
            intent.putExtra("audio", audio);
            intent.putExtra("position", selectedIndex);
            androidx.core.app.ActivityCompat.startActivityForResult(this, intent, -1, null);
        } else {
            if (playerController != null) {
                pausePlayback();
            }
            Intent intent = new Intent(this, SpeechToTextActivity_.class);
            intent.putExtra("audio", audio);
            intent.putExtra("position", selectedIndex);
            androidx.core.app.ActivityCompat.startActivityForResult(this, intent, -1, null);
        }
    }
    /**
     * Pauses playback and cancels any sleep timer, then opens the voice-change screen with request
     * code 25 so its result is delivered back to this activity.
     */
    public void openChangeVoice() {
        if (playerController != null) {
            pausePlayback();
        }
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        Intent intent = new Intent(this, ChangeVoiceActivity_.class);
        intent.putExtra("audio", audio);
        androidx.core.app.ActivityCompat.startActivityForResult(this, intent, 25, null);
    }
}
