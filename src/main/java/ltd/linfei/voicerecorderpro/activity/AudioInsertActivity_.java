/*
 * Wires an audio-insert editing screen: it binds layout views to the superclass's fields, attaches
 * click handlers and routes activity results into the insert workflow. onCreate installs this
 * class's view notifier around the superclass's onCreate and reads the intent extras first. It
 * then sets the layout, which makes every setContentView variant call notifyViewChanged and so run
 * onViewChanged. Several inherited operations are re-routed so that the superclass body runs
 * later, either posted through MainHandler or queued on TaskScheduler. An insert source comes back
 * either by request 37, where it is extracted with a load handler, or by request 86, where files
 * are copied and the merge view is set up at once.
 */
package ltd.linfei.voicerecorderpro.activity;

import app.text.StringBuilderUtils;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.dialog.BottomMenuDialog;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UiUtils;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.AudioInsertHandler;
import callbacks.InsertLoadHandler;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import app.audio.state.PlayState;

import text.StringConcat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

import nc.PurchaseChecker;

public final class AudioInsertActivity_ extends AudioInsertActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_INDEX;
    /**
     * Holds the listeners registered during onCreate; the setContentView overrides fire it so that
     * onViewChanged binds views after the layout exists.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    {
        new HashMap();
    }

    /**
     * The superclass closeEditor runs later, from a Runnable posted through MainHandler with zero
     * delay, not inside this call.
     */
    @Override 
    public void closeEditor() {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioInsertActivity_.super.closeEditor();
            }
        }, 0L);
    }

    /**
     * The superclass save runs inside a TaskScheduler task, so this method returns before saving
     * finishes.
     */
    @Override 
    public void saveAndExit() {
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioInsertActivity_.super.saveAndExit();
                } catch (Throwable th_ex) {
                    // Anything thrown is passed to the default uncaught-exception handler, so a
                    // failure reaches the process-wide handler instead of ending silently inside
                    // the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th_ex);
                }
            }
        });
    }

    /**
     * Defers the superclass restore through MainHandler; the final audio parameter is captured by
     * the Runnable.
     */
    @Override 
    public void restoreBackup(final Audio audio) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioInsertActivity_.super.restoreBackup(audio);
            }
        }, 0L);
    }

    /**
     * Fills audio and audioPosition from the launch intent's extras. A key that is absent leaves
     * its field unchanged, and null extras leave both unchanged. onCreate calls it before
     * super.onCreate, so the superclass already sees these values.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("audio")) {
                this.audio = (Audio) extras.getSerializable("audio");
            }
            if (extras.containsKey("position")) {
                this.audioPosition = extras.getInt("position");
            }
            if (extras.containsKey("recordId")) {
                extras.getLong("recordId");
            }
        }
    }

    /**
     * Posts a call to showLoadingThenRun with a null argument through MainHandler, so it runs
     * after the current call returns.
     */
    @Override 
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                BaseBottomMenuActivity activity = AudioInsertActivity_.this;
                int defaultIndex = AudioInsertActivity_.DEFAULT_INDEX;
                activity.showLoadingThenRun(null);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) getDelegate().findViewById(id);
    }

    /**
     * Same pattern as saveAndExit: the superclass wait runs as a TaskScheduler task, and its
     * failures are forwarded to the default uncaught handler.
     */
    @Override 
    public void waitForReadyAndRun() {
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioInsertActivity_.super.waitForReadyAndRun();
                } catch (Throwable th_ex) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th_ex);
                }
            }
        });
    }

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Runs once the layout is set. It binds every view reference, then attaches each click handler
     * only when its view was found. The unconditional steps at the end need waveScrollView to be
     * present, and they end with initPlayer, so the player is built only after the views exist.
     */
    @Override 
    public void onViewChanged(HasViews finder) {
        this.txtName = (TextView) finder.internalFindViewById(R.id.txtAudioName);
        this.txtCurrentTime = (TextView) finder.internalFindViewById(R.id.txtAudioDuration);
        this.playButton = (ImageView) finder.internalFindViewById(R.id.imgStartOrPause);
        this.waveScrollView = (WaveHorizontalScrollView) finder.internalFindViewById(R.id.hsvWave);
        this.waveView = (WaveViewWithoutBitmap) finder.internalFindViewById(R.id.waveView);
        this.txtSpeed = (TextView) finder.internalFindViewById(R.id.txtAudioSpeed2);
        this.seekBar = (NoClickSeekBar) finder.internalFindViewById(R.id.skbPlayProgress);
        this.txtSeekTime = (TextView) finder.internalFindViewById(R.id.txtCurrentTime);
        this.txtDuration = (TextView) finder.internalFindViewById(R.id.txtEndTime);
        this.txtFrame = (TextView) finder.internalFindViewById(R.id.txtFrame);
        TextView volumeText = (TextView) finder.internalFindViewById(R.id.txtVol);
        this.progressBar = (ProgressBar) finder.internalFindViewById(R.id.pgbVol);
        this.actionImage = (ImageView) finder.internalFindViewById(R.id.imgDo);
        this.leftControl = (TextView) finder.internalFindViewById(R.id.txtDo);
        this.rightControl = (TextView) finder.internalFindViewById(R.id.txtCancel);
        this.denoiseButton = (ImageView) finder.internalFindViewById(R.id.imgDenoise);
        this.denoiseTip = (TextView) finder.internalFindViewById(R.id.txtDenoiseTips);
        this.denoiseIcon = (ImageView) finder.internalFindViewById(R.id.imgDenoise2);
        this.denoiseText = (TextView) finder.internalFindViewById(R.id.txtDenoiseTips2);
        this.denoiseImage = (ImageView) finder.internalFindViewById(R.id.imgDenoisePoint2);
        this.rootLayout = (RelativeLayout) finder.internalFindViewById(R.id.rltInsert);
        this.waveView2 = (WaveViewWithoutBitmap) finder.internalFindViewById(R.id.waveInsert);
        this.nameText2 = (TextView) finder.internalFindViewById(R.id.txtInsertAudioName);
        this.topPanel = (ConstraintLayout) finder.internalFindViewById(R.id.cltInsertAudioName);
        this.bottomPanel = (ConstraintLayout) finder.internalFindViewById(R.id.cltInsertAdjust);
        this.divider = finder.internalFindViewById(R.id.viewNotOperate);
        View cancelView = finder.internalFindViewById(R.id.imgReturn);
        View viewToStart = finder.internalFindViewById(R.id.viewToStart);
        View viewToEnd = finder.internalFindViewById(R.id.viewToEnd);
        // The plain denoise image calls onDenoiseClick, while the second denoise icon calls
        // onDenoiseLongClick on an ordinary tap.
        if (this.denoiseButton != null) {
            this.denoiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_.this.onDenoiseClick();
                }
            });
        }
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_.this.seekToStart();
                }
            });
        }
        if (this.denoiseIcon != null) {
            this.denoiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_.this.onDenoiseLongClick();
                }
            });
        }
        if (this.txtSpeed != null) {
            this.txtSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_.this.showSpeedDialog();
                }
            });
        }
        if (viewToStart != null) {
            viewToStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_.this.seekToStart();
                }
            });
        }
        if (viewToEnd != null) {
            viewToEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_.this.seekToEnd();
                }
            });
        }
        // Pauses playback first, then opens a bottom menu with two choices: the moment tab string
        // and the files string. The chosen index is handled by AudioInsertPickListener.
        if (this.actionImage != null) {
            this.actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_ mainActivity = AudioInsertActivity_.this;
                    if (mainActivity.isPlaying) {
                        mainActivity.pausePlay();
                    }
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(mainActivity.getResources().getString(R.string.txt_tab_moment));
                    arrayList.add(mainActivity.getResources().getString(R.string.txt_files));
                    BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                    builder.title = mainActivity.getString(R.string.txt_select_operation);
                    builder.cancelText = mainActivity.getString(R.string.txt_cancel);
                    builder.items = arrayList;
                    builder.listener = new AudioInsertPickListener(mainActivity);
                    builder.build().show(mainActivity.getSupportFragmentManager(), "BottomMenuDialog");
                }
            });
        }
        if (this.divider != null) {
            this.divider.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Objects.requireNonNull(AudioInsertActivity_.this);
                }
            });
        }
        // Toggles playback by player state. Starting playback disables the action, right image and
        // both text controls, and pausing enables them again, so no edit can begin while audio is
        // playing.
        if (this.playButton != null) {
            this.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_ mainActivity = AudioInsertActivity_.this;
                    if (mainActivity.player.state == PlayState.PLAYING) {
                        mainActivity.pausePlay();
                        mainActivity.actionImage.setEnabled(true);
                        mainActivity.rightImage.setEnabled(true);
                        mainActivity.leftControl.setEnabled(true);
                        mainActivity.rightControl.setEnabled(true);
                        return;
                    }
                    mainActivity.startPlay();
                    mainActivity.actionImage.setEnabled(false);
                    mainActivity.rightImage.setEnabled(false);
                    mainActivity.leftControl.setEnabled(false);
                    mainActivity.rightControl.setEnabled(false);
                }
            });
        }
        // Export is allowed when either purchase flag is set. Otherwise the subscription screen
        // opens with request code 19, and onActivityResult calls exportSegments when that screen
        // returns RESULT_OK.
        if (this.leftControl != null) {
            this.leftControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_ mainActivity = AudioInsertActivity_.this;
                    if (mainActivity.isPlaying) {
                        mainActivity.pausePlay();
                    }
                    if (com.android.billingclient.api.y_2.d || PurchaseChecker.isPurchased()) {
                        mainActivity.exportSegments();
                    } else {
                        int flagValue = AppConstants.flag;
                        mainActivity.openSubscription(true, 19);
                    }
                }
            });
        }
        // Cancels a pending insert and restores the original waveform. It hides both panels (8 is
        // View.GONE), drops the insert view and copies savedWaveYs back into waveData with waveMax
        // restored from scrollOffset2. It then records the snippet state and rebuilds the player
        // from scratch.
        if (this.rightControl != null) {
            this.rightControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioInsertActivity_ mainActivity = AudioInsertActivity_.this;
                    mainActivity.topPanel.setVisibility(8);
                    mainActivity.bottomPanel.setVisibility(8);
                    mainActivity.rootLayout.removeView(mainActivity.insertView);
                    mainActivity.insertView = null;
                    mainActivity.waveData.clear();
                    mainActivity.waveData.addAll(mainActivity.savedWaveYs);
                    float f = mainActivity.scrollOffset2;
                    mainActivity.waveMax = f;
                    mainActivity.waveView.setWaveData(mainActivity.waveData, f);
                    mainActivity.waveScrollView.removeInsertSnippet();
                    // The time passed is currentFrame times frameDurationMs, done in long
                    // arithmetic because currentFrame is widened first. For example, 500 frames at
                    // 20 ms gives 10000.
                    app.plist.PlistStore.saveInsert(mainActivity.audio.getPath(), mainActivity.waveScrollView.getInsertSnippet(), ((long) mainActivity.currentFrame) * mainActivity.frameDurationMs);
                    mainActivity.resetInsertState();
                    mainActivity.hideControls();
                    mainActivity.actionImage.setEnabled(true);
                    // The old player is released before its reference is cleared. initPlayer and
                    // loadAudio then build a fresh player for the unchanged original path, along
                    // with new handlers.
                    mainActivity.releasePlayer();
                    mainActivity.player = null;
                    mainActivity.seekHandler = null;
                    mainActivity.playerEventHandler = null;
                    mainActivity.initPlayer();
                    mainActivity.audio.getPath();
                    int flagValue = AppConstants.flag;
                    mainActivity.loadAudio(mainActivity.audio.getPath());
                }
            });
        }
        // The load handler is bound to the main looper, so its messages are handled on the UI
        // thread whichever thread sends them.
        this.progressInitHandler = new InsertLoadHandler(this, Looper.getMainLooper());
        initViews(getString(R.string.txt_edit_insert));
        this.waveScrollView.setElementListener(this.scrollCallback);
        int flagValue = AppConstants.flag;
        initPlayer();
    }

    /**
     * Dispatches on request code. 19 exports after a successful subscription, 37 extracts a picked
     * audio, 49 forwards any result code to onWriteSettingsResult, and 86 takes an audio whose
     * waveform file already exists. Codes 37 and 86 act only on RESULT_OK (-1) with non-null data,
     * and all other codes do nothing here.
     */
    @Override 
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 19) {
            if (requestCode == 37) {
                if (resultCode == -1 && data != null) {
                    resetInsertState();
                    Audio audio3 = (Audio) data.getSerializableExtra("audio");
                    if (audio3 != null) {
                        UiUtils.showProgressDialog(this, null, getString(R.string.txt_importing));
                        String sourcePath = audio3.getPath();
                        String hiddenCurrentPath = FileUtils.getHiddenCurrentPath(this.audio.getPath());
                        // The target keeps the source extension, taken from the last dot. For
                        // example, /x/song.mp3 gives <hidden dir>/Insert.mp3. A source path with
                        // no dot makes substring(-1) throw.
                        String d = StringConcat.appendAll(StringBuilderUtils.newBuilder(hiddenCurrentPath), File.separator, "Insert", sourcePath.substring(sourcePath.lastIndexOf(".")));
                        String d2 = hiddenCurrentPath + File.separator + "Insert.rms";
                        // Extraction writes the audio copy and its .rms waveform. The handler
                        // receives both paths and the picked Audio so it can continue on the main
                        // thread once extraction reports back.
                        extractAudio(sourcePath, d, d2, new AudioInsertHandler(this, Looper.getMainLooper(), audio3, d2, d));
                        this.nameText2.setText(audio3.getName());
                    }
                }
            } else if (requestCode != 49) {
                if (requestCode == 86 && resultCode == -1 && data != null) {
                    resetInsertState();
                    Audio audio5 = (Audio) data.getSerializableExtra("audio");
                    if (audio5 != null) {
                        String sourcePath3 = audio5.getPath();
                        String hiddenCurrentPath3 = FileUtils.getHiddenCurrentPath(this.audio.getPath());
                        this.insertPath = StringConcat.appendAll(StringBuilderUtils.newBuilder(hiddenCurrentPath3), File.separator, "Insert", sourcePath3.substring(sourcePath3.lastIndexOf(".")));
                        this.insertRmsPath = hiddenCurrentPath3 + File.separator + "Insert.rms";
                        // No extraction is needed for this request: the source file and its
                        // existing waveform file are copied straight into the hidden folder.
                        FileUtils.copyFile(sourcePath3, this.insertPath);
                        FileUtils.copyFile(FileUtils.getWaveformPath(audio5.getPath()), this.insertRmsPath);
                        // The insert point is clamped to the end of the original waveform.
                        this.headEnd = ((long) this.currentFrame) * this.frameDurationMs;
                        // Example: currentFrame 500 at 20 ms gives 10000 ms, but with 400 saved
                        // samples the end is 8000 ms, so headEnd becomes 8000.
                        if (this.headEnd > ((long) this.savedWaveYs.size()) * this.frameDurationMs) {
                            this.headEnd = ((long) this.savedWaveYs.size()) * this.frameDurationMs;
                        }
                        // The whole picked audio is inserted, from 0 to its full duration.
                        // setupMergeView then runs with headEnd and these bounds already set.
                        this.insertStart = 0;
                        this.insertEnd = audio5.getDuration();
                        this.insertAudioId = audio5.getId();
                        setupMergeView();
                        this.nameText2.setText(audio5.getName());
                    }
                }
            } else {
                onWriteSettingsResult(resultCode);
            }
        } else if (resultCode == -1) {
            int flagValue = AppConstants.flag;
            exportSegments();
        }
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is active only while the superclass is created.
        OnViewChangedNotifier parentInjector = this.viewInjector;
        // replaceNotifier returns the notifier that was current before. It is restored right after
        // super.onCreate, so that other activities register with their own notifier.
        OnViewChangedNotifier currentInjector = OnViewChangedNotifier.replaceNotifier(parentInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reading extras before super.onCreate means audio and audioPosition are already set when
        // the superclass initialises.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(currentInjector);
        // This call fires notifyViewChanged, which runs onViewChanged and binds the views and the
        // player.
        setContentView(R.layout.activity_audio_insert);
    }

    @Override 
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Re-reads extras, so a new intent can replace audio and audioPosition. Views that are already
     * bound are not refreshed here.
     */
    @Override 
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override 
    public void setContentView(int layoutResID) {
        // The layout goes straight to the delegate rather than through super, so
        // initViewTreeOwners is called here first. Both delegate-based overrides then notify the
        // listeners so views get bound.
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override 
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }
}
