/*
 * Extends PlayerActivityV1 to build the player screen, link its views and route some of its work
 * through helper schedulers. onCreate installs activityScope as the current OnViewChangedNotifier
 * and registers this activity on it. It reads the launch extras and runs the parent's onCreate,
 * then restores the previous notifier and sets the layout. Each setContentView overload fires
 * activityScope, which calls onViewChanged. That method binds the views, attaches click handlers
 * and finishes setting up the screen with resetPlayer. saveAndFinish and waitForReadyAndRun run
 * the parent's code through TaskScheduler, and onActivityResult dispatches results from other
 * screens by request code.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.core.app.ActivityCompat;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import app.delegate.PlayConfigPrefs;

import app.dialog.BottomMenuDialog;
import app.dialog.EqualizerDialogFragment;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.PlayerMenuListener;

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
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

public final class PlayerActivityV1_ extends PlayerActivityV1
        implements HasViews, OnViewChangedListener {

    /**
     * Set to 0 in the static initializer at the end of the class; runAfterDelay's inner task reads
     * it into a local.
     */
    public static final int DEFAULT_INDEX7;

    /**
     * Notifier owned by this activity: it is made current only during onCreate, and every
     * setContentView overload fires it so onViewChanged runs once the views exist.
     */
    public final OnViewChangedNotifier activityScope = new OnViewChangedNotifier();

    public PlayerActivityV1_() {
        new HashMap<>();
    }

    /**
     * Posts a task that posts a second task, both with zero delay, so the work runs only after one
     * more pass through the main message queue. The inner task calls showLoadingThenRun with a
     * PlayerFinishHandlerV1 bound to the main looper, so that handler's messages are handled on
     * the UI thread.
     */
    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {
            public void run() {
                MainHandler.postKeyed("", new Runnable() {
                    public void run() {
                        PlayerActivityV1_ activity = PlayerActivityV1_.this;
                        int index = PlayerActivityV1_.DEFAULT_INDEX7;
                        Objects.requireNonNull(activity);
                        activity.showLoadingThenRun(new PlayerFinishHandlerV1(activity, Looper.getMainLooper()));
                    }
                }, 0L);
            }
        }, 0L);
    }

    /**
     * Lookup used by onViewChanged through HasViews; it asks the AppCompat delegate, so it returns
     * null for ids not in the current content view.
     */
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.getDelegate().findViewById(id);
    }

    /**
     * Runs the parent's saveAndFinish as a zero-delay TaskScheduler task instead of directly on
     * the caller's thread. Any Throwable is passed to the thread's default uncaught-exception
     * handler, so a failure is reported the same way as an uncaught crash rather than being lost
     * inside the task.
     */
    @Override
    public void saveAndFinish() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    PlayerActivityV1_.super.saveAndFinish();
                } catch (Throwable e1) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e1);
                }

            }
        });
    }

    /**
     * Same wrapping as saveAndFinish: the parent's waitForReadyAndRun runs as a zero-delay
     * TaskScheduler task, and errors go to the default uncaught-exception handler.
     */
    @Override
    public void waitForReadyAndRun() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    PlayerActivityV1_.super.waitForReadyAndRun();
                } catch (Throwable e1) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e1);
                }

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes activityScope the current notifier and keeps the previous one so it can be put
        // back once setup is done.
        OnViewChangedNotifier existingGraph = OnViewChangedNotifier.replaceNotifier(this.activityScope);
        // The preferences must exist before onViewChanged, which reads the loop mode from them.
        this.sliderPair = new PlayConfigPrefs(this);
        // Registers on the notifier installed just above, so later activityScope notifications
        // reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the parent's onCreate, so audio, index and playlist fields are
        // already set when the parent code runs.
        this.readIntentExtras();
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so that objects created later do not register on this
        // activity's scope.
        OnViewChangedNotifier.replaceNotifier(existingGraph);
        // Setting the layout last fires activityScope, so view binding and the final resetPlayer
        // run after the parent's onCreate.
        this.setContentView(R.layout.activity_player_v1);
    }

    /**
     * This overload goes through the parent and then notifies, so a content view set this way also
     * rebinds all view fields.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.activityScope.notifyViewChanged(this);
    }

    /**
     * A replacement intent is read again. Keys missing from the new extras leave the earlier field
     * values unchanged.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        this.readIntentExtras();
    }

    /**
     * These overloads call the delegate directly instead of super.setContentView, so the view-tree
     * owners are set up here first, before the content is attached.
     */
    @Override
    public void setContentView(int layoutResId) {
        this.initViewTreeOwners();
        this.getDelegate().setContentView(layoutResId);
        this.activityScope.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.initViewTreeOwners();
        this.getDelegate().setContentView(view, params);
        this.activityScope.notifyViewChanged(this);
    }

    /**
     * Dispatches results by request code; super is called first so that fragments and the parent
     * class still see every result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> files;
        switch (requestCode) {
            // Code 25 resets the player only on RESULT_OK; any other result leaves playback as it
            // was.
            case 25:
                if (resultCode == RESULT_OK) {
                    this.resetPlayer();
                }
                break;
            // Code 36 is the request code used when the recording-studio button opens
            // RecordingStudioActivity_.
            case 36:
                int flag = AppConstants.flag;
                // Any result other than RESULT_CANCELED sets status to 2, whichever branch
                // follows.
                if (resultCode != RESULT_CANCELED) {
                    this.status = 2;
                    // Result 21 hands back a list of audios under "audios", which is pushed into
                    // the shared host and then closes this player.
                    if (resultCode == 21) {
                        try {
                            // The insert steps run only if sharedAudioHost is set and data was
                            // returned; finish() is still called when either is missing.
                            if (UnitUtils.isNotNull(this.sharedAudioHost) && data != null) {
                                List<Audio> addAudios = (List<Audio>) data.getSerializableExtra("audios");
                                if (addAudios != null) {
                                    for (Audio item : addAudios) {
                                        ((BaseFragmentControllerActivity) this.sharedAudioHost).insertAudio(0, 0, item, true);
                                    }
                                    ((BaseFragmentControllerActivity) this.sharedAudioHost).finishCheck();
                                    ((BaseFragmentControllerActivity) this.sharedAudioHost).refreshPanel(false);
                                    // Each returned item is inserted through insertAudio, then
                                    // finishCheck, refreshPanel(false) and onRefresh run once for
                                    // the whole batch.
                                    this.sharedAudioHost.onRefresh();
                                }
                            }
                            // If any earlier step in this block throws, the catch takes over and
                            // this finish() is skipped, so the player stays open.
                            this.finish();
                        } catch (Exception e) {
                            flag = AppConstants.flag;
                        }
                    } else if (UnitUtils.isNotNull(data)) {
                        // Any other result carrying data swaps in the returned "audio" and starts
                        // playing it. A missing extra leaves the current audio null and nothing
                        // plays.
                        this.audio = (Audio) data.getSerializableExtra("audio");
                        if (this.audio != null) {
                            this.playAudio(this.audio);
                            this.updateIconVisibility();
                        }
                    }
                }
                break;
            case 49:
                // Code 49 passes the result code on to onWriteSettingsResult unchanged.
                this.onWriteSettingsResult(resultCode);
                break;
            // Code 50 shares the current audio file on RESULT_OK and sets shareInProgress, the
            // same steps as the share button.
            case 50:
                if (resultCode == RESULT_OK) {
                    files = new ArrayList<>();
                    files.add(this.audio.getPath());
                    this.shareInProgress = true;
                    FileUtils.shareFiles(this, files);
                }
        }
    }

    /**
     * Copies the known extras into fields. Each key is optional, and a field changes only when its
     * key is present. For example, extras holding only "position" = 3 set audioIndex to 3 and keep
     * the current audio and playlist.
     */
    public final void readIntentExtras() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();

        // With no extras at all, every field keeps its current value.
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("audio")) {
            audio = (Audio) bundle.getSerializable("audio");
        }
        if (bundle.containsKey("position")) {
            this.audioIndex = bundle.getInt("position");
        }
        if (bundle.containsKey("recordId")) {
            bundle.getLong("recordId");
        }
        // "recordIds" and "audioList" are cast to raw ArrayList, so their element types are not
        // checked here.
        if (bundle.containsKey("recordIds")) {
            this.audioIds = (ArrayList)
                    bundle.getSerializable("recordIds");
        }
        if (bundle.containsKey("audioList")) {
            this.playlist = (ArrayList)
                    bundle.getSerializable("audioList");
        }
        // "fromRecorder" sets pendingRecord; when it is absent the field is not reset to false.
        if (bundle.containsKey("fromRecorder")) {
            this.pendingRecord = bundle.getBoolean("fromRecorder");
        }
    }

    /**
     * Called by activityScope after each setContentView. It binds every view field from the layout
     * and then attaches handlers to the views that exist. Last of all it sets up the action bar,
     * the transcript label, the loop mode and the handlers, and resets the player.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.nameText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioName);
        this.currentTimeText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioDuration);
        this.playButton = (ImageView) viewFinder.internalFindViewById(R.id.imgStartOrPause);
        this.waveScrollView = (WaveHorizontalScrollView) viewFinder.internalFindViewById(R.id.hsvWave);
        this.waveView = (WaveViewWithoutBitmap) viewFinder.internalFindViewById(R.id.waveView);
        this.speedText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioSpeed2);
        this.seekBar = (NoClickSeekBar) viewFinder.internalFindViewById(R.id.skbPlayProgress);
        this.positionText = (TextView) viewFinder.internalFindViewById(R.id.txtCurrentTime);
        this.durationText = (TextView) viewFinder.internalFindViewById(R.id.txtEndTime);
        this.frameText = (TextView) viewFinder.internalFindViewById(R.id.txtFrame);
        TextView volumeText = (TextView) viewFinder.internalFindViewById(R.id.txtVol);
        this.progressBar = (ProgressBar) viewFinder.internalFindViewById(R.id.pgbVol);
        this.previewButton = (ImageView) viewFinder.internalFindViewById(R.id.imgDo);
        this.leftControl = (TextView) viewFinder.internalFindViewById(R.id.txtDo);
        this.rightControl = (TextView) viewFinder.internalFindViewById(R.id.txtCancel);
        this.denoiseToggle = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoise);
        this.denoiseIconA = (TextView) viewFinder.internalFindViewById(R.id.txtDenoiseTips);
        this.denoiseIconB = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoise2);
        this.denoiseIconC = (TextView) viewFinder.internalFindViewById(R.id.txtDenoiseTips2);
        this.denoiseIconD = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoisePoint2);
        this.prevButton = (ImageView) viewFinder.internalFindViewById(R.id.imgMediaPrevious);
        this.nextButton = (ImageView) viewFinder.internalFindViewById(R.id.imgMediaNext);
        this.startDurationLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMediaRew);
        this.startDurationText = (TextView) viewFinder.internalFindViewById(R.id.txtMediaRew);
        this.endDurationLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMediaFf);
        this.endDurationText = (TextView) viewFinder.internalFindViewById(R.id.txtMediaFf);
        this.pitchButton = (ImageView) viewFinder.internalFindViewById(R.id.imgAudioPitch);
        this.pitchText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioPitch);
        this.gainButton = (ImageView) viewFinder.internalFindViewById(R.id.imgAudioGain);
        this.gainText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioGain);
        this.speedButton = (TextView) viewFinder.internalFindViewById(R.id.txtAudioSpeed);
        this.timerButton = (ImageView) viewFinder.internalFindViewById(R.id.imgStopPlay);
        this.timerText = (TextView) viewFinder.internalFindViewById(R.id.txtStopPlay);
        this.loopButton = (ImageView) viewFinder.internalFindViewById(R.id.imgLoopMode);
        this.addMarkerButton = (ImageView) viewFinder.internalFindViewById(R.id.imgAddMarker);
        this.transcriptLabel = (TextView) viewFinder.internalFindViewById(R.id.txtAudioToText);
        this.transcriptIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgAudioToText);
        // These views are kept only in locals because they are used just to attach click handlers.
        View view22 = viewFinder.internalFindViewById(R.id.imgReturn);
        View view23 = viewFinder.internalFindViewById(R.id.viewToStart);
        View view24 = viewFinder.internalFindViewById(R.id.viewToEnd);
        View view25 = viewFinder.internalFindViewById(R.id.txtEQTest);
        View view26 = viewFinder.internalFindViewById(R.id.imgRecodingStudio);
        View view27 = viewFinder.internalFindViewById(R.id.imgChangAudio);
        View view28 = viewFinder.internalFindViewById(R.id.cltSpeechToText);
        // The share view is stored in shareButton and also used through this local.
        View view29 = shareButton = (ImageView) viewFinder.internalFindViewById(R.id.imgShare);
        View view30 = viewFinder.internalFindViewById(R.id.imgMore);

        // Each listener is attached only when its view was found, so a layout without a given id
        // simply lacks that action.
        if (this.denoiseToggle != null) {
            this.denoiseToggle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.toggleDenoise();
                }
            });
        }

        // The return button and the start strip both call resetToStart.
        if (view22 != null) {
            view22.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.resetToStart();
                }
            });
        }

        if (this.denoiseIconB != null) {
            this.denoiseIconB.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.toggleDenoiseRed();
                }
            });
        }

        if (this.speedText != null) {
            this.speedText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.showSpeedDialog();
                }
            });
        }

        if (view23 != null) {
            view23.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.resetToStart();
                }
            });
        }

        if (view24 != null) {
            view24.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.seekToEnd();
                }
            });
        }

        if (this.pitchButton != null) {
            this.pitchButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.showPitchDialog();
                }
            });
        }

        if (this.gainButton != null) {
            this.gainButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.showGainDialog();
                }
            });
        }

        if (this.speedButton != null) {
            this.speedButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.showSpeedDialog2();
                }
            });
        }

        if (this.timerButton != null) {
            this.timerButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.showSleepTimerDialog();
                }
            });
        }

        if (this.loopButton != null) {
            this.loopButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.showLoopModeMenu();
                }
            });
        }

        // The play button's click handler is updatePlayButtons.
        if (this.playButton != null) {
            this.playButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.updatePlayButtons();
                }
            });
        }

        if (this.prevButton != null) {
            this.prevButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.playPrevious();
                }
            });
        }

        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.playNext();
                }
            });
        }

        // A tap on this block calls rewindToStart and a long press opens showStartDurationDialog.
        if (this.startDurationLayout != null) {
            this.startDurationLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.rewindToStart();
                }
            });
            // Returning true consumes the long press, so the normal click does not also fire when
            // the finger is lifted.
            this.startDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    PlayerActivityV1_.this.showStartDurationDialog();
                    return true;
                }
            });
        }

        // A tap seeks by endOffset through seekRelative, and a long press opens
        // showEndDurationDialog.
        if (this.endDurationLayout != null) {
            this.endDurationLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    BasePlayerControllerActivity activity = PlayerActivityV1_.this;
                    activity.seekRelative(activity.endOffset);
                }
            });
            this.endDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View view) {
                    PlayerActivityV1_.this.showEndDurationDialog();
                    return true;
                }
            });
        }

        if (view25 != null) {
            view25.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_ activity = PlayerActivityV1_.this;
                    // Throws NullPointerException when there is no player controller, so the
                    // equalizer dialog never opens without one.
                    Objects.requireNonNull(activity.playerController);
                    // The dialog is given null for its equalizer field.
                    EqualizerDialogFragment.EqualizerArgs builder = new EqualizerDialogFragment.EqualizerArgs();
                    builder.equalizer = null;
                    new EqualizerDialogFragment(builder)
                            .show(activity.getSupportFragmentManager(), "EqualizerDialog");
                }
            });
        }

        // Opens the recording studio for result code 36, which onActivityResult handles.
        if (view26 != null) {
            view26.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_ activity = PlayerActivityV1_.this;
                    // Playback is paused before the studio opens.
                    if (activity.playerController != null) {
                        activity.pausePlayback();
                    }

                    // The sleep timer is cancelled and cleared, so it cannot stop playback while
                    // the studio is open.
                    CountDownTimer sleepTimer = activity.sleepTimer;
                    if (sleepTimer != null) {
                        sleepTimer.cancel();
                        activity.sleepTimer = null;
                    }

                    // The current audio and its index are passed under the same "audio" and
                    // "position" keys that readIntentExtras reads.
                    Intent intent = new Intent(activity, RecordingStudioActivity_.class);
                    intent.putExtra("audio", activity.audio);
                    intent.putExtra("position", activity.audioIndex);
                    ActivityCompat.startActivityForResult(activity, intent, 36, null);
                }
            });
        }

        if (view27 != null) {
            view27.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.openChangeVoice();
                }
            });
        }

        // The transcript icon and the speech-to-text row both open transcription.
        if (this.transcriptIcon != null) {
            this.transcriptIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.openTranscription();
                }
            });
        }

        if (view28 != null) {
            view28.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_.this.openTranscription();
                }
            });
        }

        if (this.addMarkerButton != null) {
            this.addMarkerButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_ activity = PlayerActivityV1_.this;
                    // Markers are loaded fresh from storage, keyed by the audio file path, so that
                    // the duplicate check sees saved markers.
                    ArrayList list = (ArrayList) app.plist.PlistStore.loadMarkers(activity.audio.getPath());
                    // Skip if a marker already exists at the current position
                    for (Marker existing : (ArrayList<Marker>) list) {
                        // The current position is currentFrame() times frameDuration. With frame
                        // 40 and frameDuration 25 the value is 1000, so a stored marker whose
                        // duration is 1000 blocks the add.
                        if (existing.duration == (long) activity.currentFrame() * activity.frameDuration) {
                            return;
                        }
                    }
                    // The new marker's label is one more than the stored count, so with three
                    // markers already saved it is "4".
                    Marker marker = new Marker(activity.audio.getId(), activity.currentFrame(), String.valueOf(list.size() + 1));
                    activity.waveScrollView.addMarker(marker);
                    // The marker is drawn on the wave and added to the in-memory list. The
                    // in-memory list, not the freshly loaded one, is what gets saved.
                    activity.markers.add(marker);
                    app.plist.PlistStore.saveMarkers(activity.audio.getPath(), activity.markers);
                }
            });
        }

        // Shares a one-item list holding the current file's path and sets shareInProgress, the
        // same steps as result code 50.
        if (view29 != null) {
            view29.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_ activity = PlayerActivityV1_.this;
                    Objects.requireNonNull(activity);
                    ArrayList<String> list = new ArrayList<>();
                    list.add(activity.audio.getPath());
                    activity.shareInProgress = true;
                    FileUtils.shareFiles(activity, list);
                }
            });
        }

        // Builds the "more" bottom menu from six entries.
        if (view30 != null) {
            view30.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PlayerActivityV1_ activity = PlayerActivityV1_.this;
                    Objects.requireNonNull(activity);
                    // LinkedHashMap keeps the entries in the order they are put here, and that
                    // becomes the menu order. Each key is a localized label and each value is a
                    // fixed action id. If two labels were equal, the later put would replace the
                    // earlier id but keep its first position.
                    LinkedHashMap<String, String> map = new LinkedHashMap<>();
                    map.put(activity.getString(R.string.txt_change_sound), "txt_change_sound");
                    map.put(String.format(activity.getString(R.string.txt_save_to),
                            activity.getString(R.string.txt_album)), "txt_save_to_album");
                    map.put(activity.getString(R.string.txt_convert_to), "txt_convert_to");
                    map.put(activity.getString(R.string.txt_ringtone), "txt_ringtone");
                    map.put(activity.getString(R.string.txt_duplicate), "txt_copy");
                    map.put(activity.getString(R.string.txt_move_to_waste), "txt_move_to_waste");
                    ArrayList<String> list = new ArrayList<>();
                    // Only the labels are shown; the dialog lists them in map order.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        list.add(entry.getKey());
                    }
                    BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                    builder.title = "";
                    builder.items = list;
                    builder.cancelText = activity.getString(R.string.txt_cancel);
                    // The listener gets both the label list and the map, so a tapped label can be
                    // mapped back to its action id.
                    builder.listener = new PlayerMenuListener(activity, list, map);
                    builder.build().show(activity.getSupportFragmentManager(), "BottomMenuDialog");
                }
            });
        }

        this.audioIds.size();
        int flag = AppConstants.flag;

        // From here on the view fields are used directly, so this setup relies on the layout
        // containing those ids.
        this.setupActionBar(this.getString(R.string.txt_playback));
        // The transcript label and icon both follow whether a transcript file exists: "transcript"
        // with the yes icon, or "audio to text" with the no icon.
        boolean hasTranscript = this.hasTranscriptFile();
        this.transcriptLabel.setText(this.getString(hasTranscript ? R.string.txt_transcript : R.string.txt_audio_to_text));
        this.transcriptIcon.setImageResource(hasTranscript ? R.drawable.ic_audio_to_text_yes : R.drawable.ic_audio_to_text_no);
        // The loop mode comes from the stored preference and is unboxed from Integer.
        this.setLoopMode((Integer) this.sliderPair.loopMode().get());
        // Both pairs of fields point at the same handler objects, so messages sent through either
        // field reach the same handler.
        this.waveHandler = this.reloadHandler;
        this.sendHandler = this.audioSwitchHandler;
        // Runs last, after every view field and handler has been assigned.
        this.resetPlayer();
    }

    static {
        DEFAULT_INDEX7 = 0;
    }
}
