/*
 * Runs a transcript screen on top of TranscriptionActivity: it reads the launch extras into
 * fields, finds the views of activity_transcription and stores them in inherited fields, attaches
 * click handlers, and then either loads a saved transcript, starts cloud transcription, or asks
 * for screen capture first. In onCreate a private OnViewChangedNotifier is made current while this
 * activity registers as its listener; each setContentView variant then calls notifyViewChanged on
 * it, which runs onViewChanged. Several inherited methods are overridden so that their bodies run
 * later through MainHandler.postKeyed or on a TaskScheduler task instead of inline.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;

import callbacks.TranscriptionHandler2;
import callbacks.KeyboardStateListener;
import callbacks.ConvertClickListener;
import callbacks.TranscriptionHintHandler;
import callbacks.TranscriptionActivityResultListener;
import callbacks.TranscriptionHandler;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import floatingwindow.SpeechSession;

import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

import app.delegate.PlayConfigPrefs;

import ltd.linfei.audiolab.recorder.service.BaseRecordService;

import app.recorder.RecordState;

import ui.KeyboardStateHelper;

import app.util.UnitUtils;
import app.util.LogUtils;
import app.util.UiUtils;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class TranscriptionActivity_ extends TranscriptionActivity
        implements HasViews, OnViewChangedListener {

    public static final int defaultIndex3 = 0;
    /**
     * Holds the listener that onCreate registers; each setContentView override calls
     * notifyViewChanged on it, and every such call reruns the whole of onViewChanged, including
     * the startup branch at its end.
     */
    public final OnViewChangedNotifier contentInjector = new OnViewChangedNotifier();

    public TranscriptionActivity_() {
        new HashMap<>();
    }

    /**
     * Copies each extra only when its key is present, so a missing key or a null Bundle leaves the
     * field as it was. Called from onCreate before super.onCreate and again from setIntent, so a
     * new intent refreshes these fields without rebinding views.
     */
    public final void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("audio")) {
                // The Audio must arrive as a Serializable; whether it is present later decides
                // useCloud in onViewChanged.
                audio = (Audio) extras.getSerializable("audio");
            }
            if (extras.containsKey("position")) {
                selectedIndex = extras.getInt("position");
            }
            if (extras.containsKey("recordId")) {
                extras.getLong("recordId");
            }
            if (extras.containsKey("recordIds")) {
                framePositions = (ArrayList) extras.getSerializable("recordIds");
            }
            if (extras.containsKey("audioList")) {
                audioList = (ArrayList) extras.getSerializable("audioList");
            }
            if (extras.containsKey("languageCode")) {
                // A non-empty language later makes onViewChanged start a new transcription instead
                // of loading a saved one.
                language = extras.getString("languageCode");
            }
            if (extras.containsKey("isRecordScreen")) {
                // When true, onViewChanged takes the screen-capture branch and the record buttons
                // change roles.
                fromRecording = extras.getBoolean("isRecordScreen");
            }
            if (extras.containsKey("folderPath")) {
                savePath = extras.getString("folderPath");
            }
        }
    }

    /**
     * Posts showLoadingThenRun(null) through MainHandler with zero delay, so this call returns at
     * once and the work runs on a later pass of that handler.
     */
    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {
            public void run() {
                showLoadingThenRun(null);
            }
        }, 0);
    }

    /**
     * Looks up views through the activity's delegate, which is also what setContentView(int) and
     * setContentView(View, params) inflate into, so onViewChanged finds the views of that layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    /**
     * The inner call must name TranscriptionActivity_.super; a plain renderNotes() inside the
     * Runnable would reach this override again and keep posting itself.
     */
    @Override
    public void renderNotes() {
        MainHandler.postKeyed("", new Runnable() {
            public void run() {
                TranscriptionActivity_.super.renderNotes();
            }
        }, 0);
    }

    /**
     * Runs the inherited body on a TaskScheduler task; any Throwable is passed to the default
     * uncaught-exception handler, so a failure surfaces as an uncaught error instead of ending
     * silently inside the task.
     */
    @Override
    public void waitForReadyAndRun() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            public void doWork() {
                try {
                    TranscriptionActivity_.super.waitForReadyAndRun();
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Each lookup stores the view in an inherited field and keeps a local copy for listener
     * wiring; a view absent from the layout comes back null and its listener block below is
     * skipped. After wiring, it resets transcript state, rearranges the toolbar and chooses the
     * screen's mode from the extras.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        TextView txtAudioName = titleText2 = (TextView) finder.internalFindViewById(R.id.txtAudioName);
        TextView txtAudioDuration = timeText = (TextView) finder.internalFindViewById(R.id.txtAudioDuration);
        // The cast selects the playButton field as seen from BaseTranscriptPlayerActivity, while
        // the unqualified playButton assigned from imgStartOrPauseRecord further down resolves by
        // ordinary field lookup starting at this class.
        ImageView imgStartOrPause = ((BaseTranscriptPlayerActivity) this).playButton = (ImageView) finder.internalFindViewById(R.id.imgStartOrPause);
        WaveHorizontalScrollView hsvWave = waveScroll = (WaveHorizontalScrollView) finder.internalFindViewById(R.id.hsvWave);
        waveView = (WaveViewWithoutBitmap) finder.internalFindViewById(R.id.waveView);
        TextView txtAudioSpeed2 = speedText = (TextView) finder.internalFindViewById(R.id.txtAudioSpeed2);
        NoClickSeekBar skbPlayProgress = progressBar = (NoClickSeekBar) finder.internalFindViewById(R.id.skbPlayProgress);
        TextView txtCurrentTime = currentTimeText = (TextView) finder.internalFindViewById(R.id.txtCurrentTime);
        TextView txtEndTime = durationText = (TextView) finder.internalFindViewById(R.id.txtEndTime);
        TextView txtFrame = frameText = (TextView) finder.internalFindViewById(R.id.txtFrame);
        TextView txtVol = (TextView) finder.internalFindViewById(R.id.txtVol);
        ProgressBar pgbVol = playProgress = (ProgressBar) finder.internalFindViewById(R.id.pgbVol);
        ImageView imgDo = saveButton = (ImageView) finder.internalFindViewById(R.id.imgDo);
        TextView txtDo = exportButton = (TextView) finder.internalFindViewById(R.id.txtDo);
        TextView txtCancel = deleteButton = (TextView) finder.internalFindViewById(R.id.txtCancel);
        ImageView imgDenoise = denoiseToggle = (ImageView) finder.internalFindViewById(R.id.imgDenoise);
        TextView txtDenoiseTips = denoiseTip = (TextView) finder.internalFindViewById(R.id.txtDenoiseTips);
        ImageView imgDenoise2 = denoiseOffIcon = (ImageView) finder.internalFindViewById(R.id.imgDenoise2);
        TextView txtDenoiseTips2 = denoiseHint = (TextView) finder.internalFindViewById(R.id.txtDenoiseTips2);
        ImageView imgDenoisePoint2 = denoiseTipIcon = (ImageView) finder.internalFindViewById(R.id.imgDenoisePoint2);
        ConstraintLayout cltMiddleView = waveContainer = (ConstraintLayout) finder.internalFindViewById(R.id.cltMiddleView);
        ImageView imgMediaPrevious = prevIcon = (ImageView) finder.internalFindViewById(R.id.imgMediaPrevious);
        ImageView imgMediaNext = nextIcon = (ImageView) finder.internalFindViewById(R.id.imgMediaNext);
        ConstraintLayout cltMediaRew = startPointLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltMediaRew);
        TextView txtMediaRew = startTimeText = (TextView) finder.internalFindViewById(R.id.txtMediaRew);
        ConstraintLayout cltMediaFf = endPointLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltMediaFf);
        TextView txtMediaFf = endTimeText = (TextView) finder.internalFindViewById(R.id.txtMediaFf);
        ImageView imgAudioPitch = pitchIcon = (ImageView) finder.internalFindViewById(R.id.imgAudioPitch);
        TextView txtAudioPitch = pitchText = (TextView) finder.internalFindViewById(R.id.txtAudioPitch);
        ImageView imgAudioGain = gainIcon = (ImageView) finder.internalFindViewById(R.id.imgAudioGain);
        TextView txtAudioGain = gainText = (TextView) finder.internalFindViewById(R.id.txtAudioGain);
        TextView txtAudioSpeed = speedText2 = (TextView) finder.internalFindViewById(R.id.txtAudioSpeed);
        ImageView imgStopPlay = timerIcon = (ImageView) finder.internalFindViewById(R.id.imgStopPlay);
        TextView txtStopPlay = timerText = (TextView) finder.internalFindViewById(R.id.txtStopPlay);
        ImageView imgLoopMode = loopIcon = (ImageView) finder.internalFindViewById(R.id.imgLoopMode);
        NestedScrollView nsvEditor = scrollView = (NestedScrollView) finder.internalFindViewById(R.id.nsvEditor);
        LinearLayout lltEditorRoot = editorContainer = (LinearLayout) finder.internalFindViewById(R.id.lltEditorRoot);
        ConstraintLayout cltMain = (ConstraintLayout) finder.internalFindViewById(R.id.cltMain);
        ConstraintLayout cltPlayerOperate = recordLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltPlayerOperate);
        ConstraintLayout cltEditorPlayer = toolbarLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltEditorPlayer);
        ConstraintLayout cltRecorderOperate = recordingLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltRecorderOperate);
        ImageView imgStartOrPauseRecord = playButton = (ImageView) finder.internalFindViewById(R.id.imgStartOrPauseRecord);
        ImageView imgFloat = stopButton = (ImageView) finder.internalFindViewById(R.id.imgFloat);
        ImageView imgStop = deleteButton2 = (ImageView) finder.internalFindViewById(R.id.imgStop);
        TextView txtRecordDuration2 = durationText2 = (TextView) finder.internalFindViewById(R.id.txtRecordDuration2);
        ConstraintLayout cltDurationView = (ConstraintLayout) finder.internalFindViewById(R.id.cltDurationView);
        TextView txtRecordDuration = timeText2 = (TextView) finder.internalFindViewById(R.id.txtRecordDuration);
        TextView txtSttDuration = (TextView) finder.internalFindViewById(R.id.txtSttDuration);
        ConstraintLayout cltSpeed = speedLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltSpeed);
        LinearLayout lltSpeed = speedContainer = (LinearLayout) finder.internalFindViewById(R.id.lltSpeed);
        View viewAudioSpeed2 = speedAnchor = finder.internalFindViewById(R.id.viewAudioSpeed2);
        ImageView imgEditorStartOrPause = playStateImage = (ImageView) finder.internalFindViewById(R.id.imgEditorStartOrPause);
        ConstraintLayout cltRew = hintLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltRew);
        ConstraintLayout cltEditorMediaRew = startTimePanel = (ConstraintLayout) finder.internalFindViewById(R.id.cltEditorMediaRew);
        LinearLayout lltRew = selectionLayout = (LinearLayout) finder.internalFindViewById(R.id.lltRew);
        TextView txtEditorMediaRew = startTimeText2 = (TextView) finder.internalFindViewById(R.id.txtEditorMediaRew);
        ConstraintLayout cltFf = tipLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltFf);
        ConstraintLayout cltEditorMediaFf = endTimePanel = (ConstraintLayout) finder.internalFindViewById(R.id.cltEditorMediaFf);
        LinearLayout lltFf = endTimeLayout = (LinearLayout) finder.internalFindViewById(R.id.lltFf);
        TextView txtEditorMediaFf = endTimeText2 = (TextView) finder.internalFindViewById(R.id.txtEditorMediaFf);
        // These six views are kept only as locals: they get listeners below and are not stored in
        // fields.
        View imgReturn = finder.internalFindViewById(R.id.imgReturn);
        View viewToStart = finder.internalFindViewById(R.id.viewToStart);
        View viewToEnd = finder.internalFindViewById(R.id.viewToEnd);
        View imgShare = finder.internalFindViewById(R.id.imgShare);
        View imgCopy = finder.internalFindViewById(R.id.imgCopy);
        View imgEditorClose = finder.internalFindViewById(R.id.imgEditorClose);

        if (imgDenoise != null) {
            imgDenoise.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    toggleDenoiseButton();
                }
            });
        }

        // imgReturn and viewToStart share one action, so either target prepares a seek to the
        // start.
        if (imgReturn != null) {
            imgReturn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    prepareSeekToStart();
                }
            });
        }

        if (imgDenoise2 != null) {
            imgDenoise2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    toggleDenoiseBar();
                }
            });
        }

        if (txtAudioSpeed2 != null) {
            txtAudioSpeed2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showSpeedDialog();
                }
            });
            txtAudioSpeed2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showSpeedDialog();
                }
            });
        }

        if (viewToStart != null) {
            viewToStart.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    prepareSeekToStart();
                }
            });
        }

        if (viewToEnd != null) {
            viewToEnd.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    prepareSeekToEnd();
                }
            });
        }

        if (imgAudioPitch != null) {
            imgAudioPitch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showPitchDialog();
                }
            });
        }

        if (imgAudioGain != null) {
            imgAudioGain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showGainDialog();
                }
            });
        }

        if (txtAudioSpeed != null) {
            txtAudioSpeed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showSpeedDialog3();
                }
            });
        }

        if (imgStopPlay != null) {
            imgStopPlay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showSleepTimerDialog();
                }
            });
        }

        if (imgLoopMode != null) {
            imgLoopMode.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showLoopMenu();
                }
            });
        }

        if (imgStartOrPause != null) {
            imgStartOrPause.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onPlayStateChanged();
                }
            });
        }

        if (imgMediaPrevious != null) {
            imgMediaPrevious.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    playPrevious();
                }
            });
        }

        if (imgMediaNext != null) {
            imgMediaNext.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    playNext();
                }
            });
        }

        // A short tap jumps to the start; returning true from the long-click handler consumes the
        // press, so a long press opens the start-time dialog without also firing the click.
        if (cltMediaRew != null) {
            cltMediaRew.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    jumpToStart();
                }
            });
            cltMediaRew.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    showStartTimeDialog();
                    return true;
                }
            });
        }

        // endTime is read when the click happens, not when the listener is attached, so the seek
        // uses whatever value the field holds at that moment.
        if (cltMediaFf != null) {
            cltMediaFf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    seekBy(endTime);
                }
            });
            cltMediaFf.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    showEndTimeDialog();
                    return true;
                }
            });
        }

        if (imgShare != null) {
            imgShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Shares whatever text has been appended to transcriptBuilder; since
                    // onViewChanged replaces it with a new empty builder, a share before any text
                    // arrives sends an empty string.
                    shareText(transcriptBuilder.toString());
                }
            });
        }

        if (imgCopy != null) {
            imgCopy.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Puts the transcript on the system clipboard as a plain-text clip with a null
                    // label, then shows a short confirmation message.
                    String text = transcriptBuilder.toString();
                    ((ClipboardManager) TranscriptionActivity_.this.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText(null, text));
                    UiUtils.showMessage(TranscriptionActivity_.this, getString(R.string.txt_copy_ok));
                }
            });
        }

        // Does nothing while recordBinder is null. In screen-recording mode the button only stops
        // an active recording, so pressing it in any other state has no effect; otherwise it
        // pauses while recording and resumes from any other state.
        if (imgStartOrPauseRecord != null) {
            imgStartOrPauseRecord.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!UnitUtils.isNull(recordBinder)) {
                        RecordState state = recordBinder.getState();
                        if (fromRecording) {
                            if (state == RecordState.RECORDING) {
                                stopRecording();
                            }
                        } else if (state == RecordState.RECORDING) {
                            pauseRecording();
                        } else {
                            // Resume the paused session
                            SpeechSession session = recognizer;
                            // The speech session is unpaused and its input reopened before the
                            // recorder resumes.
                            session.setPaused(false);
                            session.setInputClosed(false);
                            BaseRecordService.RecordBinder recorder = recordBinder;
                            if (recorder != null) {
                                recorder.resumeRecording();
                            }
                        }
                    }
                }
            });
        }

        // Shows the floating window and then leaves for the home screen, so the session carries on
        // outside this screen.
        if (imgFloat != null) {
            imgFloat.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showFloatWindow();
                    goHome();
                }
            });
        }

        // In screen-recording mode this button has been given the floating-window icon further
        // down, so it acts like imgFloat; otherwise it stops the recording.
        if (imgStop != null) {
            imgStop.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (fromRecording) {
                        showFloatWindow();
                        goHome();
                    } else {
                        stopRecording();
                    }
                }
            });
        }

        if (lltSpeed != null) {
            lltSpeed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Consumes the click so it does not reach the layout behind
                }
            });
        }

        // The outer layout works as a backdrop: a tap on it hides the speed panel, while taps
        // inside lltSpeed are caught there and do not close it.
        if (cltSpeed != null) {
            cltSpeed.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    hideSpeedLayout();
                }
            });
        }

        // Toggles play state and then calls onPlayStopped, in that order, on every tap.
        if (imgEditorStartOrPause != null) {
            imgEditorStartOrPause.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    onPlayStateChanged();
                    onPlayStopped();
                }
            });
        }

        if (cltEditorMediaRew != null) {
            cltEditorMediaRew.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    jumpToStart();
                }
            });
            // The hint layout is made visible before the fade from alpha 0 to 1 starts, so the
            // animation has something to draw; the handler given to the animation runs on the main
            // looper.
            cltEditorMediaRew.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    cltRew.setVisibility(View.VISIBLE);
                    cltRew.startAnimation(UiUtils.createFadeAnimation(0.0F, 1.0F,
                            new TranscriptionHintHandler(TranscriptionActivity_.this, Looper.getMainLooper())));
                    return true;
                }
            });
        }

        if (lltRew != null) {
            lltRew.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Consumes the click so it does not reach the layout behind
                }
            });
        }

        // Tapping the hint backdrop outside lltRew closes it.
        if (cltRew != null) {
            cltRew.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    hideHintLayout();
                }
            });
        }

        if (cltEditorMediaFf != null) {
            cltEditorMediaFf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    seekBy(endTime);
                }
            });
            // Same pattern as the rewind hint: make cltFf visible, then fade it in with a
            // main-looper TranscriptionHandler2.
            cltEditorMediaFf.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    cltFf.setVisibility(View.VISIBLE);
                    cltFf.startAnimation(UiUtils.createFadeAnimation(0.0F, 1.0F,
                            new TranscriptionHandler2(TranscriptionActivity_.this, Looper.getMainLooper())));
                    return true;
                }
            });
        }

        if (lltFf != null) {
            lltFf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Consumes the click so it does not reach the layout behind
                }
            });
        }

        // Tapping the tip backdrop outside lltFf closes it.
        if (cltFf != null) {
            cltFf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    hideTipLayout();
                }
            });
        }

        if (imgEditorClose != null) {
            imgEditorClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // GONE rather than INVISIBLE, so the editor player takes no layout space once
                    // closed.
                    cltEditorPlayer.setVisibility(View.GONE);
                }
            });
        }

        // This flag is static, so clearing it here affects every instance that reads it, not just
        // this activity.
        BaseTranscriptActivity.transcriptLoaded = false;
        // useCloud is true only when an Audio extra was supplied; for example, opening with an
        // "audio" extra shows the player controls below, and opening without one shows the
        // recorder controls.
        useCloud = UnitUtils.isNotNull(audio);
        transcriptBuilder = new StringBuilder();
        initHighlightSpans();
        bindAudio(getString(R.string.txt_transcript));
        // The progress handler is bound to the main looper, so messages sent to it run on the UI
        // thread.
        progressHandler = new TranscriptionHandler(this, Looper.getMainLooper());
        cltEditorPlayer.setVisibility(View.GONE);

        // Place the text action at the end of the toolbar and the icon action before it
        ConstraintSet constraintSet = new ConstraintSet();
        // Copies the toolbar's current constraints, clears both horizontal ends of the two
        // right-side views, pins rightText to the parent's end and rightImage to rightText's
        // start, then applies the result. The margins swap along with the positions: rightText
        // takes rightImage's end margin and the gap before it uses rightText's margin. Both casts
        // assume the views sit directly in a ConstraintLayout.
        constraintSet.clone(actionBarView);
        constraintSet.clear(rightImage.getId(), ConstraintSet.START);
        constraintSet.clear(rightImage.getId(), ConstraintSet.END);
        constraintSet.clear(rightText.getId(), ConstraintSet.START);
        constraintSet.clear(rightText.getId(), ConstraintSet.END);
        constraintSet.connect(rightText.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,
                ((ConstraintLayout.LayoutParams) rightImage.getLayoutParams()).getMarginEnd());
        constraintSet.connect(rightImage.getId(), ConstraintSet.END, rightText.getId(), ConstraintSet.START,
                ((ConstraintLayout.LayoutParams) rightText.getLayoutParams()).getMarginEnd());
        constraintSet.applyTo(actionBarView);

        setRightImage(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_transcript_more), new ConvertClickListener(this));
        setRightTextAction(getString(R.string.txt_edit), new TranscriptionEditToggleListener(this));
        // Watches the content view for keyboard changes; KeyboardStateListener is added to the
        // helper's public listener list so it is called back on those changes.
        KeyboardStateHelper keyboardHelper = new KeyboardStateHelper(UiUtils.getContentView(this));
        KeyboardStateListener keyboardListener = new KeyboardStateListener(this);
        keyboardHelper.listeners.add(keyboardListener);
        // Both control bars are hidden first so that exactly one, chosen by useCloud, is shown.
        cltPlayerOperate.setVisibility(View.GONE);
        cltRecorderOperate.setVisibility(View.GONE);
        if (useCloud) {
            showLayout(cltPlayerOperate);
        } else {
            showLayout(cltRecorderOperate);
        }
        // A non-empty language means a new transcription: layoutReady is set and the toolbar
        // actions are hidden while it runs. An empty or missing language sets transcribing to
        // false and loads the saved transcript instead.
        if (UnitUtils.isNotEmpty(language)) {
            layoutReady = true;
            rightImage.setVisibility(View.GONE);
            rightText.setVisibility(View.GONE);
            if (fromRecording) {
                // In screen-recording mode the record button shows a stop icon and the stop button
                // turns into a floating-window button on a transparent background.
                imgStartOrPauseRecord.setImageResource(R.drawable.ic_btn_stop);
                imgStop.setBackgroundResource(R.color.transparent);
                imgStop.setImageResource(R.drawable.ic_float_window);
                // Asks MediaProjectionManager for its screen-capture consent intent and launches
                // it; the outcome is passed to TranscriptionActivityResultListener rather than
                // handled inline.
                launchIntent(((MediaProjectionManager) getSystemService("media_projection")).createScreenCaptureIntent(),
                        new TranscriptionActivityResultListener(this));
            } else {
                if (!useCloud) {
                    // The floating-window button is shown only for a local recording session, not
                    // when an Audio was passed in.
                    imgFloat.setVisibility(View.VISIBLE);
                }
                transcribing = true;
                initCloudService();
            }
        } else {
            transcribing = false;
            loadTranscript();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 49:
                onWriteSettingsResult(resultCode);
                break;
            case 81:
                if (resultCode == -1) {
                    int logLevel = LogUtils.level;
                    initCloudService();
                } else {
                    int logLevel = LogUtils.level;
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views bound while the superclass is created notify this activity's listener
        OnViewChangedNotifier parent = OnViewChangedNotifier.replaceNotifier(contentInjector);
        // Play settings and the extras are both ready before super.onCreate runs, so the fields
        // are already set during the superclass's own setup.
        markers2 = new PlayConfigPrefs(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readExtras();
        super.onCreate(savedInstanceState);
        // The previous notifier is made current again once the superclass is created;
        // contentInjector still holds this listener, so the setContentView call below triggers
        // onViewChanged through it.
        OnViewChangedNotifier.replaceNotifier(parent);
        setContentView(R.layout.activity_transcription);
    }

    @Override
    public void setContentView(View view) {
        // Unlike the other two variants, this one goes through the superclass's setContentView,
        // then notifies so views are bound again.
        super.setContentView(view);
        contentInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Only the fields are refreshed from the new intent; views and listeners are not bound
        // again unless setContentView is called.
        super.setIntent(newIntent);
        readExtras();
    }

    /**
     * Same pattern as waitForReadyAndRun: the inherited loader runs on a TaskScheduler task and
     * any Throwable goes to the default uncaught-exception handler.
     */
    @Override
    public void loadWaveData() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            public void doWork() {
                try {
                    TranscriptionActivity_.super.loadWaveData();
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * The inherited body runs on a TaskScheduler task rather than inline, with failures forwarded
     * to the default uncaught-exception handler.
     */
    @Override
    public void showWaveView() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            public void doWork() {
                try {
                    TranscriptionActivity_.super.showWaveView();
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Sets up the view-tree owners before the delegate inflates the layout, then notifies so
        // onViewChanged binds the new views.
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
        contentInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Same order as the layout-id variant, for a ready-made view with explicit layout params.
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
        contentInjector.notifyViewChanged(this);
    }
}
