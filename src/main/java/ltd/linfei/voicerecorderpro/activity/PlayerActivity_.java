/*
 * Player screen that reads its launch extras into inherited fields, wires the layout's views to
 * inherited playback, editing and transcription actions, and routes several inherited methods
 * through MainHandler or TaskScheduler instead of calling them inline. onCreate installs this
 * class's notifier, registers the activity as its listener, builds the play preferences and loads
 * the extras before the superclass runs. It then restores the previous notifier and sets the
 * layout. Every setContentView overload ends by firing the notifier, which calls onViewChanged, so
 * view lookup, listener wiring and audio binding happen each time content is set. Results from
 * screens started for a result return through onActivityResult, keyed by request code.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import callbacks.PlayerMenuSelectListener;
import androidx.core.app.ActivityCompat;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.delegate.PlayConfigPrefs;
import app.dialog.BottomMenuDialog;
import app.dialog.EqualizerDialogFragment;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UnitUtils;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

public final class PlayerActivity_ extends PlayerActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Notifier fired by each setContentView overload; onCreate makes it the current notifier only
     * while this activity registers as its listener.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public PlayerActivity_() {
        new HashMap();
    }

    /**
     * Copies each launch extra into its inherited field only when its key is present, so a missing
     * key or a null bundle leaves the field's earlier value. Runs from onCreate before the
     * superclass and again from setIntent, and must run before onViewChanged, which dereferences
     * audio and framePositions.
     */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("audio")) {
                audio = (Audio) extras.getSerializable("audio");
            }
            if (extras.containsKey("position")) {
                selectedIndex = extras.getInt("position");
            }
            if (extras.containsKey("recordId")) {
                extras.getLong("recordId");
            }
            if (extras.containsKey("recordIds")) {
                // The "recordIds" list is stored as framePositions, which onViewChanged searches
                // for the current audio's id.
                framePositions = (ArrayList) extras.getSerializable("recordIds");
            }
            if (extras.containsKey("audioList")) {
                audioList = (ArrayList) extras.getSerializable("audioList");
            }
            if (extras.containsKey("fromRecorder")) {
                // The "fromRecorder" flag lands in pendingSave.
                pendingSave = extras.getBoolean("fromRecorder");
            }
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up through the AppCompat delegate, so lookups see the layout that
        // setContentView installed through that same delegate.
        return getDelegate().findViewById(id);
    }

    @Override
    public void runAfterDelay() {
        // Two nested MainHandler posts, each given the same empty key and zero argument, sit
        // between the call and showLoadingThenRun.
        MainHandler.postKeyed("", new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                MainHandler.postKeyed("", new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        // The finish handler is built on the main looper and receives this
                        // activity.
                        showLoadingThenRun(new PlayerFinishHandler(PlayerActivity_.this, Looper.getMainLooper()));
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void renderNotes() {
        // The superclass renderNotes is not run inline; it runs from a Runnable handed to
        // MainHandler.
        MainHandler.postKeyed("", new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                PlayerActivity_.super.renderNotes();
            }
        }, 0L);
    }

    @Override
    public void waitForReadyAndRun() {
        // Same TaskScheduler pattern as loadWaveData, saveAndFinish and showWaveView: the
        // superclass method runs inside doWork, and any Throwable it throws is handed to the
        // default uncaught exception handler for the current thread.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    PlayerActivity_.super.waitForReadyAndRun();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    @Override
    public void onViewChanged(HasViews container) {
        // Each lookup can yield null when the layout lacks that id; every listener below is
        // attached only after a null check on its view.
        titleText2 = (TextView) container.internalFindViewById(R.id.txtAudioName);
        timeText = (TextView) container.internalFindViewById(R.id.txtAudioDuration);
        playButton = (ImageView) container.internalFindViewById(R.id.imgStartOrPause);
        waveScroll = (WaveHorizontalScrollView) container.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.hsvWave);
        waveView = (WaveViewWithoutBitmap) container.internalFindViewById(R.id.waveView);
        speedText = (TextView) container.internalFindViewById(R.id.txtAudioSpeed2);
        progressBar = (NoClickSeekBar) container.internalFindViewById(R.id.skbPlayProgress);
        currentTimeText = (TextView) container.internalFindViewById(R.id.txtCurrentTime);
        durationText = (TextView) container.internalFindViewById(R.id.txtEndTime);
        frameText = (TextView) container.internalFindViewById(R.id.txtFrame);
        TextView volumeText = (TextView) container.internalFindViewById(R.id.txtVol);
        playProgress = (ProgressBar) container.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.pgbVol);
        saveButton = (ImageView) container.internalFindViewById(R.id.imgDo);
        exportButton = (TextView) container.internalFindViewById(R.id.txtDo);
        deleteButton = (TextView) container.internalFindViewById(R.id.txtCancel);
        denoiseToggle = (ImageView) container.internalFindViewById(R.id.imgDenoise);
        denoiseTip = (TextView) container.internalFindViewById(R.id.txtDenoiseTips);
        denoiseOffIcon = (ImageView) container.internalFindViewById(R.id.imgDenoise2);
        denoiseHint = (TextView) container.internalFindViewById(R.id.txtDenoiseTips2);
        denoiseTipIcon = (ImageView) container.internalFindViewById(R.id.imgDenoisePoint2);
        waveContainer = (ConstraintLayout) container.internalFindViewById(R.id.cltMiddleView);
        prevIcon = (ImageView) container.internalFindViewById(R.id.imgMediaPrevious);
        nextIcon = (ImageView) container.internalFindViewById(R.id.imgMediaNext);
        startPointLayout = (ConstraintLayout) container.internalFindViewById(R.id.cltMediaRew);
        startTimeText = (TextView) container.internalFindViewById(R.id.txtMediaRew);
        endPointLayout = (ConstraintLayout) container.internalFindViewById(R.id.cltMediaFf);
        endTimeText = (TextView) container.internalFindViewById(R.id.txtMediaFf);
        pitchIcon = (ImageView) container.internalFindViewById(R.id.imgAudioPitch);
        pitchText = (TextView) container.internalFindViewById(R.id.txtAudioPitch);
        gainIcon = (ImageView) container.internalFindViewById(R.id.imgAudioGain);
        gainText = (TextView) container.internalFindViewById(R.id.txtAudioGain);
        speedText2 = (TextView) container.internalFindViewById(R.id.txtAudioSpeed);
        timerIcon = (ImageView) container.internalFindViewById(R.id.imgStopPlay);
        timerText = (TextView) container.internalFindViewById(R.id.txtStopPlay);
        loopIcon = (ImageView) container.internalFindViewById(R.id.imgLoopMode);
        scrollView = (NestedScrollView) container.internalFindViewById(R.id.nsvEditor);
        editorContainer = (LinearLayout) container.internalFindViewById(R.id.lltEditorRoot);
        addMarkerButton = (ImageView) container.internalFindViewById(R.id.imgAddMarker);
        transcriptLabel = (TextView) container.internalFindViewById(R.id.txtAudioToText);
        transcriptIcon = (ImageView) container.internalFindViewById(R.id.imgAudioToText);
        transcriptToggle = (ImageView) container.internalFindViewById(R.id.imgEnterTranscript);
        // These views are kept only as locals, so they are reachable just for the listeners wired
        // in this method.
        View returnView = container.internalFindViewById(R.id.imgReturn);
        View toStartView = container.internalFindViewById(R.id.viewToStart);
        View toEndView = container.internalFindViewById(R.id.viewToEnd);
        View eqTestView = container.internalFindViewById(R.id.txtEQTest);
        View studioView = container.internalFindViewById(R.id.imgRecodingStudio);
        View changeAudioView = container.internalFindViewById(R.id.imgChangAudio);
        View speechToTextView = container.internalFindViewById(R.id.cltSpeechToText);
        // The share view is both stored in shareButton and kept as a local for its listener.
        View shareView = shareButton = (ImageView) container.internalFindViewById(R.id.imgShare);
        View moreView = container.internalFindViewById(R.id.imgMore);
        ImageView denoiseView = denoiseToggle;
        if (denoiseView != null) {
            denoiseView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    toggleDenoiseButton();
                }
            });
        }
        if (returnView != null) {
            returnView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    // The return arrow and the to-start view both call prepareSeekToStart.
                    prepareSeekToStart();
                }
            });
        }
        ImageView denoise2View = denoiseOffIcon;
        if (denoise2View != null) {
            denoise2View.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    toggleDenoiseBar();
                }
            });
        }
        TextView speed2View = speedText;
        if (speed2View != null) {
            speed2View.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    showSpeedDialog();
                }
            });
        }
        if (toStartView != null) {
            toStartView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    prepareSeekToStart();
                }
            });
        }
        if (toEndView != null) {
            toEndView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    prepareSeekToEnd();
                }
            });
        }
        ImageView pitchView = pitchIcon;
        if (pitchView != null) {
            pitchView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    showPitchDialog();
                }
            });
        }
        ImageView gainView = gainIcon;
        if (gainView != null) {
            gainView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    showGainDialog();
                }
            });
        }
        TextView speedView = speedText2;
        if (speedView != null) {
            speedView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    showSpeedDialog3();
                }
            });
        }
        ImageView stopPlayView = timerIcon;
        if (stopPlayView != null) {
            stopPlayView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    showSleepTimerDialog();
                }
            });
        }
        ImageView loopModeView = loopIcon;
        if (loopModeView != null) {
            loopModeView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    showLoopMenu();
                }
            });
        }
        ImageView playView = playButton;
        if (playView != null) {
            playView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    onPlayStateChanged();
                }
            });
        }
        ImageView previousView = prevIcon;
        if (previousView != null) {
            previousView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    playPrevious();
                }
            });
        }
        ImageView nextView = nextIcon;
        if (nextView != null) {
            nextView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    playNext();
                }
            });
        }
        ConstraintLayout rewView = startPointLayout;
        if (rewView != null) {
            rewView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    jumpToStart();
                }
            });
            // A long press opens the start time dialog and returns true, which consumes the press
            // so the short-click jump does not also fire.
            startPointLayout.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(android.view.View view) {
                    showStartTimeDialog();
                    return true;
                }
            });
        }
        ConstraintLayout ffView = endPointLayout;
        if (ffView != null) {
            ffView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    // A tap seeks by the inherited endTime, and a long press opens the end time
                    // dialog, consuming the press.
                    seekBy(endTime);
                }
            });
            endPointLayout.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(android.view.View view) {
                    PlayerActivity_.this.showEndTimeDialog();
                    return true;
                }
            });
        }
        if (eqTestView != null) {
            eqTestView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    PlayerActivity_ activity_ = PlayerActivity_.this;
                    // The dialog is given arguments whose equalizer is null and is shown under the
                    // tag "EqualizerDialog".
                    EqualizerDialogFragment.EqualizerArgs params = new EqualizerDialogFragment.EqualizerArgs();
                    params.equalizer = null;
                    new EqualizerDialogFragment(params).show(activity_.getSupportFragmentManager(), "EqualizerDialog");
                }
            });
        }
        if (studioView != null) {
            studioView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    PlayerActivity_ activity_ = PlayerActivity_.this;
                    // Playback is paused only when a player controller exists, and a running sleep
                    // timer is cancelled and cleared so it cannot act while the studio screen is
                    // open.
                    if (activity_.playerController != null) {
                        activity_.pausePlayback();
                    }
                    CountDownTimer timer = activity_.sleepTimer;
                    if (timer != null) {
                        timer.cancel();
                        activity_.sleepTimer = null;
                    }
                    Intent intent = new Intent(activity_, RecordingStudioActivity_.class);
                    intent.putExtra("audio", activity_.audio);
                    intent.putExtra("position", activity_.selectedIndex);
                    // Request code 36 is matched in onActivityResult, which applies the studio
                    // screen's result.
                    ActivityCompat.startActivityForResult(activity_, intent, 36, null);
                }
            });
        }
        if (changeAudioView != null) {
            changeAudioView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    PlayerActivity_.this.openChangeVoice();
                }
            });
        }
        ImageView enterTranscriptView = transcriptToggle;
        if (enterTranscriptView != null) {
            enterTranscriptView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    // The enter-transcript icon, the audio-to-text icon and the speech-to-text
                    // area all call openTranscription.
                    openTranscription();
                }
            });
        }
        ImageView audioToTextView = transcriptIcon;
        if (audioToTextView != null) {
            audioToTextView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    openTranscription();
                }
            });
        }
        if (speechToTextView != null) {
            speechToTextView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    openTranscription();
                }
            });
        }
        ImageView addMarkerView = addMarkerButton;
        if (addMarkerView != null) {
            addMarkerView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    BaseTranscriptPlayerActivity activity = PlayerActivity_.this;
                    // Saved markers are read from storage for the audio's path, not from the
                    // in-memory markers list.
                    ArrayList list = (ArrayList) app.plist.PlistStore.loadMarkers(activity.audio.getPath());
                    // a marker at the current position already exists
                    for (Marker marker : (ArrayList<Marker>) list) {
                        // A marker counts as a duplicate when its duration equals currentFrame
                        // times frameSize. Only currentFrame is cast, so the product is computed
                        // as a long. For example frame 120 with frameSize 20 gives 2400, and a
                        // stored marker at 2400 makes the tap do nothing.
                        if (marker.duration == (long) activity.currentFrame * activity.frameSize) {
                            return;
                        }
                    }
                    // The label is one more than the stored marker count, so with three saved
                    // markers the new one is named "4".
                    Marker marker = new Marker(activity.audio.getId(), activity.currentFrame, String.valueOf(list.size() + 1));
                    activity.waveScroll.addMarker(marker);
                    activity.markers.add(marker);
                    // The new marker goes to the wave view and to the in-memory list, and that
                    // whole list is written back under the audio's path.
                    app.plist.PlistStore.saveMarkers(activity.audio.getPath(), activity.markers);
                }
            });
        }
        if (shareView != null) {
            shareView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    PlayerActivity_ activity_ = PlayerActivity_.this;
                    ArrayList<String> list = new ArrayList<>();
                    list.add(activity_.audio.getPath());
                    // shareInProgress is set before the share call; request code 50 in
                    // onActivityResult uses the same two steps.
                    activity_.shareInProgress = true;
                    FileUtils.shareFiles(activity_, list);
                }
            });
        }
        if (moreView != null) {
            moreView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(android.view.View view) {
                    PlayerActivity_ activity_ = PlayerActivity_.this;
                    // LinkedHashMap keeps insertion order, so the menu lists the six labels in the
                    // order put below. Keys are localized labels and values are fixed ids. Two
                    // labels with equal text would leave one item, at the first label's position,
                    // mapped to the later id.
                    LinkedHashMap map = new LinkedHashMap<>();
                    map.put(activity_.getString(R.string.txt_change_sound), "txt_change_sound");
                    map.put(String.format(activity_.getString(R.string.txt_save_to),
                            activity_.getString(R.string.txt_album)), "txt_save_to_album");
                    map.put(activity_.getString(R.string.txt_convert_to), "txt_convert_to");
                    map.put(activity_.getString(R.string.txt_ringtone), "txt_ringtone");
                    map.put(activity_.getString(R.string.txt_duplicate), "txt_copy");
                    map.put(activity_.getString(R.string.txt_move_to_waste), "txt_move_to_waste");
                    ArrayList<String> list = new ArrayList<>();
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        list.add((String) entry.getKey());
                    }
                    BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                    builder.title = "";
                    builder.items = list;
                    builder.cancelText = activity_.getString(R.string.txt_cancel);
                    // The listener gets both the label list and the map so it can turn a tapped
                    // label back into its id.
                    builder.listener = new PlayerMenuSelectListener(activity_, list, map);
                    builder.build().show(activity_.getSupportFragmentManager(), "BottomMenuDialog");
                }
            });
        }
        TextView audioNameView = titleText2;
        if (audioNameView != null) {
            audioNameView.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public boolean onLongClick(android.view.View view) {
                    // Returning true consumes the long press on the audio name without doing
                    // anything else.
                    return true;
                }
            });
        }
        // Dereferences framePositions, so it must be non-null before bindViews runs. The row index
        // is known from the extras, before the track loads (a Studio tap may come first).
        framePositions.size();
        // selectedIndex was possibly set from the "position" extra and is replaced here by the
        // audio id's index in framePositions, which is -1 when the id is absent.
        selectedIndex = framePositions.indexOf(audio.getId());
        int flag = AppConstants.flag;
        // transcriptLoaded is static, so clearing it affects every instance that reads it.
        BaseTranscriptActivity.transcriptLoaded = false;
        autoScrollEnabled = true;
        initHighlightSpans();
        // bindAudio and the lines after it dereference audio, transcriptLabel and transcriptIcon with
        // no null check. The extras and the layout must supply them.
        bindAudio(getString(ltd.linfei.voicerecorderpro.R.string.txt_playback));
        // layoutReady becomes true only after bindAudio has run.
        layoutReady = true;
        // The transcript label and icon both follow audio.getTranscribed(): one text and drawable
        // pair for transcribed audio, the other pair otherwise.
        transcriptLabel.setText(getString(audio.getTranscribed() ? ltd.linfei.voicerecorderpro.R.string.txt_transcript : ltd.linfei.voicerecorderpro.R.string.txt_audio_to_text));
        transcriptIcon.setImageResource(audio.getTranscribed() ? ltd.linfei.voicerecorderpro.R.drawable.ic_audio_to_text_yes : ltd.linfei.voicerecorderpro.R.drawable.ic_audio_to_text_no);
        // The loop mode comes from the PlayConfigPrefs built in onCreate, which must exist before
        // the layout is set.
        selectLoopMode((Integer) markers2.loopMode().get());
        // Both handler fields are assigned before reinitIfReady runs.
        progressHandler = reloadHandler;
        playbackHandler2 = audioSwitchHandler;
        reinitIfReady();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The superclass handles the result first, and then each request code is checked in turn.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 25) {
            // -1 is Activity.RESULT_OK, so the audio is reloaded only when the started screen
            // reports success.
            if (resultCode == -1) {
                loadAudio();
            }
        } else if (requestCode == 36) {
            int flag = AppConstants.flag;
            // 0 is Activity.RESULT_CANCELED. Any other result from the studio screen sets status
            // to 2 before the code-specific handling.
            if (resultCode != 0) {
                this.status = 2;
                if (resultCode == 21) {
                    try {
                        // For result code 21, the returned audios are added to the shared host
                        // only when the host and the intent are non-null.
                        if (UnitUtils.isNotNull(this.sharedAudioHost) && intent != null) {
                            List list = (List) intent.getSerializableExtra("audios");
                            if (list != null) {
                                for (Audio audio : (List<Audio>) list) {
                                    ((BaseFragmentControllerActivity) this.sharedAudioHost).insertAudio(0, 0, audio, true);
                                }
                                ((BaseFragmentControllerActivity) this.sharedAudioHost).finishCheck();
                                ((BaseFragmentControllerActivity) this.sharedAudioHost).refreshPanel(false);
                                // The host is refreshed only when the intent carried an "audios"
                                // list.
                                this.sharedAudioHost.onRefresh();
                            }
                        }
                        // finish() runs whether or not the host was updated, unless an exception
                        // was thrown earlier in the try block.
                        finish();
                    } catch (Exception unused) {
                        int flag2 = AppConstants.flag;
                    }
                } else if (UnitUtils.isNotNull(intent)) {
                    // For other non-cancel results, audio is replaced by the returned extra even
                    // when that extra is null. The file path is set and the status updated only
                    // when it is non-null.
                    Audio audio = (Audio) intent.getSerializableExtra("audio");
                    this.audio = audio;
                    if (audio != null) {
                        setAudioFilePath(audio.getPath(), true);
                        updateAudioStatus();
                    }
                }
            }
        } else if (requestCode == 49) {
            // Request code 49 hands its result code straight to onWriteSettingsResult.
            onWriteSettingsResult(resultCode);
        } else if (requestCode == 50 && resultCode == -1) {
            ArrayList<String> list = new ArrayList<>();
            list.add(audio.getPath());
            shareInProgress = true;
            FileUtils.shareFiles(this, list);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier lifecycleHelper = this.lifecycleHelper;
        // replaceNotifier installs this instance's notifier and returns the one it displaced. The
        // displaced notifier is restored after super.onCreate, so only registrations made in
        // between attach to this activity's notifier.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // The preferences and the extras must be ready before setContentView, because the notify
        // it triggers runs onViewChanged, which reads both.
        this.markers2 = new PlayConfigPrefs(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This call leads to onViewChanged through notifyViewChanged.
        setContentView(R.layout.activity_player);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Notifying after super.setContentView means onViewChanged runs once the new views exist.
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads the extras so the fields reflect the new intent. Views are not rebound until
        // content is set again.
        loadIntentExtras();
    }

    @Override
    public void loadWaveData() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    // Same TaskScheduler pattern as waitForReadyAndRun; a failure in the
                    // superclass wave loading goes to the default uncaught exception handler.
                    PlayerActivity_.super.loadWaveData();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    @Override
    public void saveAndFinish() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    PlayerActivity_.super.saveAndFinish();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    @Override
    public void showWaveView() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    PlayerActivity_.super.showWaveView();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        initViewTreeOwners();
        // Sets the layout through the AppCompat delegate after initViewTreeOwners, then notifies
        // so onViewChanged can find the new views.
        getDelegate().setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initViewTreeOwners();
        // Same steps as the resource-id overload, for a view supplied with layout params.
        getDelegate().setContentView(view, layoutParams);
        this.lifecycleHelper.notifyViewChanged(this);
    }
}
