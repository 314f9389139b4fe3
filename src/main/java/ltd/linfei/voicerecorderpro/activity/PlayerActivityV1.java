/*
 * Player screen built on BasePlayerControllerActivity that adds wave markers loaded from a
 * per-audio plist store, and detects transcripts by checking for transcript files tied to the
 * audio's path. Seeks made while playing go through a temporary pause handler, so the decoder is
 * stopped before the seek and restarted after it. Controller messages are handled on the main
 * thread. The finish handler follows loopMode, audioSwitchHandler re-syncs the list selection and
 * installs a wave-refresh handler, and reloadHandler rebuilds the effect and denoise processors
 * and reloads the wave. A share in progress is tracked across onStop and onResume to update the
 * share counter.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import effect.PlaybackTimer;
import effect.ProgressDialog2;
import app.audio.AudioInfo;
import app.audio.state.PlayState;
import ltd.linfei.voicerecorderpro.R;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.ScreenUtils;
import app.util.UnitUtils;
import app.plist.PlistStore;
import ltd.linfei.voicerecorderpro.module.Marker;

public class PlayerActivityV1 extends BasePlayerControllerActivity {

    /**
     * When true, a reload message also advances or resets the record counter.
     */
    public boolean pendingRecord;

    public ImageView shareButton;
    public TextView transcriptLabel;
    public ImageView transcriptIcon;
    public ImageView addMarkerButton;
    /** Saved markers shown on the wave; wave frames are 25 ms. */
    public final ArrayList<Marker> markers = new ArrayList<>();
    public final int frameDuration = 25;

    /**
     * The playback position in whole 25 ms frames, rounded down by integer division: 1010 ms gives
     * frame 40.
     */
    public int currentFrame() {
        return (int) (getPositionMs() / frameDuration);
    }

    /**
     * Seeks with the decoder stopped, as pauseForSeek and the other players do: while playing, the
     * seek runs once the pause is reported, then playback goes on.
     */
    @Override
    public void seekTo(long position) {
        if (playState != PlayState.PLAYING) {
            super.seekTo(position);
            return;
        }
        // The current pause handler is kept so the temporary one can put it back. The temporary
        // handler is installed before pausePlayback so that it receives that pause notification.
        Handler paused = playerController.pauseHandler;
        playerController.pauseHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Restoring the original handler first makes this one single-use, so later pauses
                // reach the original handler. The seek then runs on the stopped decoder and
                // playback restarts.
                playerController.pauseHandler = paused;
                PlayerActivityV1.super.seekTo(position);
                startPlayback();
            }
        };
        pausePlayback();
    }

    public void loadMarkers() {
        // The list is cleared and the wave's markers removed before re-adding, so calling this
        // again does not duplicate markers.
        markers.clear();
        markers.addAll(PlistStore.loadMarkers(audio.getPath()));
        waveScrollView.removeAllMarkers();
        for (Marker marker : markers) {
            waveScrollView.addMarker(marker);
        }
    }

    @Override
    public void runAfterDelay() {
        // The handler built here calls finish() for any message it receives.
        showLoadingThenRun(new PlayerFinishHandlerV1(this, Looper.getMainLooper()));
    }

    public void saveAndFinish() {
        showWaitDialog(true);
        // The wait dialog stays up while the audio at audioIndex is copied. finish() then closes
        // the screen and releases the player.
        copyAudio(audioIndex, audio).getId();
        showWaitDialog(false);
        finish();
    }

    /**
     * A transcript counts as present if either the plist or the JSON transcript file exists for
     * the audio's path; the plist is checked first.
     */
    public final boolean hasTranscriptFile() {
        File filePlist = new File(FileUtils.getTNotesPlistPath(audio.getPath()));
        if (filePlist.exists()) {
            return true;
        }
        File fileJson = new File(FileUtils.getTNotesJsonPath(audio.getPath()));
        if (fileJson.exists()) {
            return true;
        }
        return false;
    }

    public void openTranscription() {
        // Playback is paused before either screen opens. The screen is chosen by transcript files
        // on disk rather than by a loaded flag, and request code -1 means no result comes back.
        if (playerController != null) {
            pausePlayback();
        }
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }

        if (hasTranscriptFile()) {
            int transcriptionDefault = DEFAULT_INDEX;
            Intent intent = new Intent(this, TranscriptionActivity_.class);
            intent.putExtra("audio", audio);
            intent.putExtra("position", audioIndex);
            androidx.core.app.ActivityCompat.startActivityForResult(this, intent, -1, null);
        } else {
            Intent intent = new Intent(this, SpeechToTextActivity_.class);
            intent.putExtra("audio", audio);
            intent.putExtra("position", audioIndex);
            androidx.core.app.ActivityCompat.startActivityForResult(this, intent, -1, null);
        }
    }

    @Override
    public void finish() {
        // The player is released, not just paused, before the activity closes.
        releasePlayer();
        super.finish();
    }

    /**
     * Pauses playback and cancels any sleep timer, then opens the voice-change screen with request
     * code 25 so its result returns here.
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

    /**
     * Re-enables the controls disabled by pauseForSeek, and restarts playback when playState says
     * PLAYING but playing is false.
     */
    public void resumeIfPlaying() {
        Objects.toString(playState);
        int flag = AppConstants.flag;
        shareButton.setClickable(true);
        playButton.setClickable(true);
        prevButton.setClickable(true);
        nextButton.setClickable(true);
        startDurationLayout.setClickable(true);
        endDurationLayout.setClickable(true);
        seekBar.setClickable(true);
        if (playState == PlayState.PLAYING && !playing) {
            startPlayback();
        }
    }

    public void pauseForSeek() {
        // Blocks the transport controls, and stops rather than pauses the controller when its
        // state is PLAYING or FINISH.
        denoiseIconA.setVisibility(View.GONE);
        shareButton.setClickable(false);
        playButton.setClickable(false);
        prevButton.setClickable(false);
        nextButton.setClickable(false);
        startDurationLayout.setClickable(false);
        endDurationLayout.setClickable(false);
        seekBar.setClickable(false);
        if (playerController.state == PlayState.PLAYING || playerController.state == PlayState.FINISH) {
            int flag = AppConstants.flag;
            playerController.stop();
        } else {
            int flag = AppConstants.flag;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops wave auto-scroll while the screen is hidden.
        waveScrollView.stopScroll();
        if (shareInProgress) {
            int flag = AppConstants.flag;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Markers are reloaded from the store only once the wave has points to attach them to.
        if (waveView.getWaveYs().size() > 0) {
            loadMarkers();
        }
        // Both flags true means onStop saw a share and the activity has resumed. The flags are
        // cleared so the counter moves once: it is increased below the share_count limit and reset
        // at it.
        if (shareInProgress && shareReturned) {
            int flag = AppConstants.flag;
            shareInProgress = false;
            shareReturned = false;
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
            // Marks that the screen was stopped during the share, so the next onResume updates the
            // counter.
            shareReturned = true;
            int flag = AppConstants.flag;
        }

    }

    @Override
    public void bindPlayerHandlers() {
        super.bindPlayerHandlers();
        // Replaces the finish handler set by super.bindPlayerHandlers. On message 41, CLOSE mode
        // sets FINISH and enables the right image; every other loop mode passes its own argument
        // to skipTracks.
        playerController.finishHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 41) {
                    switch (loopMode) {
                        case CLOSE:
                            playState = PlayState.FINISH;
                            rightImage.setEnabled(true);
                            break;
                        case ALL:
                            skipTracks(1, false);
                            break;
                        case SHUFFLE:
                            skipTracks(Integer.MAX_VALUE, false);
                            break;
                        case ONE:
                            skipTracks(Integer.MIN_VALUE, false);
                            break;
                    }
                }
            }
        };
    }

    public static final int DEFAULT_INDEX = 0;

    /**
     * On message 41 the audio index is recomputed from the current id, the host list selects it,
     * and a new waveHandler is installed.
     */
    public final Handler audioSwitchHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 41) {
                // indexOf gives -1 when the id is missing from audioIds.
                audioIndex = audioIds.indexOf(audio.getId());
                if (UnitUtils.isNotNull(sharedAudioHost)) {
                    ((BaseFragmentControllerActivity) sharedAudioHost).selectItem(audioIndex);
                }
                // Each message to the new waveHandler rechecks the transcript files and updates
                // the transcript label and icon. It also refreshes pitch and speed and icon
                // visibility, and reloads the wave with 2.0f and the screen width.
                waveHandler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        int defaultIndex = DEFAULT_INDEX;
                        boolean hasTranscript = hasTranscriptFile();//检查是否已生成转文字
                        transcriptLabel.setText(getString(hasTranscript ? R.string.txt_transcript : R.string.txt_audio_to_text));
                        transcriptIcon.setImageResource(hasTranscript ? R.drawable.ic_audio_to_text_yes : R.drawable.ic_audio_to_text_no);
                        updateAudioControls(PlayerActivityV1.this);
                        updateIconVisibility();
                        loadWave(2.0f, ScreenUtils.getScreenWidth());
                    }
                };
            }
        }
    };

    /**
     * On message 2341 the effect processor and denoiser are released and recreated for the
     * controller's current sample rate and bytes per sample. The controls and wave are then
     * refreshed, and a pending record moves the record counter.
     */
    public final Handler reloadHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2341) {
                audioIndex = audioIds.indexOf(audio.getId());
                AudioInfo connectionInfo = playerController.info;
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
                updateAudioControls(PlayerActivityV1.this);
                loadWave(2.0f, ScreenUtils.getScreenWidth());
                if (pendingRecord) {
                    if (!checkCounterLimit(fileHelper.recordCount(), getResources().getInteger(R.integer.record_count), false)) {
                        increaseCounter(fileHelper.recordCount());
                    } else {
                        resetCounter(fileHelper.recordCount());
                    }
                }
            }
        }
    };

    /**
     * Share flags, set and cleared by onStop and onResume.
     */
    public boolean shareInProgress = false;
    public boolean shareReturned = false;

    /**
     * Values and UI come from the audio only in CLOSE mode. Pitch and speed are passed to the
     * controller on every call through setPitch2 and setSpeed2, while gain is not. A gain of -3,
     * for example, shows the red volume icon with the formatted number followed by "db".
     */
    public static void updateAudioControls(PlayerActivityV1 audioActivity) {
        if (audioActivity.loopMode == BasePlayerControllerActivity.LoopMode.CLOSE) {
            audioActivity.pitch = audioActivity.audio.getPitch();
            audioActivity.gain = audioActivity.audio.getGain();
            audioActivity.speed = audioActivity.audio.getSpeed();
            audioActivity.pitchButton.setImageResource(audioActivity.pitch == DEFAULT_INDEX ? R.drawable.ic_play_pitch : R.drawable.ic_play_pitch_red);
            audioActivity.pitchText.setVisibility(audioActivity.pitch == DEFAULT_INDEX ? View.INVISIBLE : View.VISIBLE);
            String pitchText = (audioActivity.pitch > 0 ? "+" : "") + UnitUtils.formatNumber(audioActivity.pitch);
            audioActivity.pitchText.setText(pitchText);
            audioActivity.gainButton.setImageResource(audioActivity.gain == DEFAULT_INDEX ? R.drawable.ic_vol_up : R.drawable.ic_vol_up_red);
            audioActivity.gainText.setVisibility(audioActivity.gain == DEFAULT_INDEX ? View.INVISIBLE : View.VISIBLE);
            String gainText = (audioActivity.gain > 0 ? "+" : "") + UnitUtils.formatNumber(audioActivity.gain) + "db";
            audioActivity.gainText.setText(gainText);
            audioActivity.speedButton.setTextColor(androidx.core.content.ContextCompat.getColorStateList(audioActivity, audioActivity.speed == 1.0f ? R.drawable.txt_clickable_dark : R.drawable.txt_clickable_red));
            String speedText = "x" + UnitUtils.formatNumber(audioActivity.speed);
            audioActivity.speedButton.setText(speedText);
        }
        audioActivity.playerController.setPitch2(audioActivity.pitch);
        audioActivity.playerController.setSpeed2(audioActivity.speed);
    }
}
