/*
 * Subclasses the mix editor activity to bind its layout, read launch extras and move several
 * editor calls onto the main handler or the task scheduler. onCreate reads the intent extras, lets
 * the superclass build, then sets the layout. Every setContentView overload notifies
 * viewOwnerHelper, which calls onViewChanged to look up views, attach listeners and start the
 * player. The listeners and onActivityResult share the superclass's mix state (insertTime,
 * rangeStart, rangeEnd, mixPath, rmsPath, repeat and the two players), so importing a second
 * track, toggling repeat, cancelling and saving all act on the same fields. Saving depends on a
 * purchase check, and a subscription result with request code 20 resumes the save.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.AudioMixLoadHandler;
import callbacks.AudioMixResultHandler;
import callbacks.AudioMixSaveHandler;
import callbacks.AudioMixVolumeListener;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import app.audio.state.PlayState;

import nc.PurchaseChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.AudioSnippet;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UiUtils;

import app.dialog.BottomMenuDialog;

public final class AudioMixActivity_ extends AudioMixActivity implements HasViews, OnViewChangedListener {
    /**
     * Constant fixed at 0 by the static block; the deferred tasks read it into locals that are
     * never used.
     */
    public static final int REQUEST_CODE_BASE;
    /**
     * Holds this activity's view-change listener; onCreate makes it the current notifier while the
     * superclass is created, and each setContentView call fires it so onViewChanged runs.
     */
    public final OnViewChangedNotifier viewOwnerHelper = new OnViewChangedNotifier();

    static {
        REQUEST_CODE_BASE = 0;
    }

    public AudioMixActivity_() {
        new HashMap<>();
    }

    /**
     * Defers the superclass reset to a main-handler post with zero delay, so it runs on the main
     * thread after the current message instead of inside the caller.
     */
    @Override
    public void resetEditor() {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioMixActivity_.super.resetEditor();
            }
        }, 0L);
    }

    /**
     * Sends the reset through TaskScheduler; the scheduled work calls resetEditor, which then
     * posts back to the main handler, so the superclass reset still runs on the main thread. Any
     * Throwable is handed to the default uncaught-exception handler instead of being lost inside
     * the task.
     */
    @Override
    public void restartEditor() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioMixActivity_ activity = AudioMixActivity_.this;
                    int requestCodeBase = AudioMixActivity_.REQUEST_CODE_BASE;
                    activity.resetEditor();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Copies the launch extras into superclass fields; a missing key leaves its field untouched,
     * and a null bundle skips every key. It runs before super.onCreate, so audio and audioPosition
     * are set when the superclass builds.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("audio")) {
                audio = (Audio) extras.getSerializable("audio");
            }
            if (extras.containsKey("position")) {
                audioPosition = extras.getInt("position");
            }
            // The recordId value is read but not stored.
            if (extras.containsKey("recordId")) {
                extras.getLong("recordId");
            }
        }
    }

    @Override
    public void restoreBackup(final Audio audio) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioMixActivity_.super.restoreBackup(audio);
            }
        }, 0L);
    }

    /**
     * Posts showLoadingThenRun(null) to the main handler with zero delay instead of calling it
     * directly.
     */
    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                BaseBottomMenuActivity activity = AudioMixActivity_.this;
                int requestCodeBase = AudioMixActivity_.REQUEST_CODE_BASE;
                activity.showLoadingThenRun(null);
            }
        }, 0L);
    }

    /**
     * Looks views up through the AppCompat delegate, which is where setContentView(int) and
     * setContentView(View, LayoutParams) put the layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        return getDelegate().findViewById(i);
    }

    /**
     * Runs the superclass method inside a TaskScheduler task; as in restartEditor, failures go to
     * the default uncaught-exception handler.
     */
    @Override
    public void waitForReadyAndRun() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioMixActivity_.super.waitForReadyAndRun();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Called through viewOwnerHelper after the layout is set. It binds every view field first,
     * then attaches listeners only to views that were found, and ends with setup that dereferences
     * waveScrollView, volumeText, repeatCheck and volumeSeekBar without checks, so the layout must
     * contain those views.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        txtName = (TextView) viewFinder.internalFindViewById(R.id.txtAudioName);
        txtCurrentTime = (TextView) viewFinder.internalFindViewById(R.id.txtAudioDuration);
        playButton = (ImageView) viewFinder.internalFindViewById(R.id.imgStartOrPause);
        waveScrollView = (WaveHorizontalScrollView) viewFinder.internalFindViewById(R.id.hsvWave);
        waveView = (WaveViewWithoutBitmap) viewFinder.internalFindViewById(R.id.waveView);
        txtSpeed = (TextView) viewFinder.internalFindViewById(R.id.txtAudioSpeed2);
        seekBar = (NoClickSeekBar) viewFinder.internalFindViewById(R.id.skbPlayProgress);
        txtSeekTime = (TextView) viewFinder.internalFindViewById(R.id.txtCurrentTime);
        txtDuration = (TextView) viewFinder.internalFindViewById(R.id.txtEndTime);
        txtFrame = (TextView) viewFinder.internalFindViewById(R.id.txtFrame);
        TextView volText = (TextView) viewFinder.internalFindViewById(R.id.txtVol);
        progressBar = (ProgressBar) viewFinder.internalFindViewById(R.id.pgbVol);
        
        this.actionImage = (ImageView) viewFinder.internalFindViewById(R.id.imgDo);
        this.leftControl = (TextView) viewFinder.internalFindViewById(R.id.txtDo);
        this.rightControl = (TextView) viewFinder.internalFindViewById(R.id.txtCancel);
        this.denoiseButton = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoise);
        denoiseTip = (TextView) viewFinder.internalFindViewById(R.id.txtDenoiseTips);
        this.denoiseIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoise2);
        denoiseText = (TextView) viewFinder.internalFindViewById(R.id.txtDenoiseTips2);
        denoiseImage = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoisePoint2);
        
        waveLayout = (RelativeLayout) viewFinder.internalFindViewById(R.id.rltMix);
        waveView3 = (WaveViewWithoutBitmap) viewFinder.internalFindViewById(R.id.waveMix);
        nameText3 = (TextView) viewFinder.internalFindViewById(R.id.txtMixAudioName);
        topPanel = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMixAudioName);
        bottomPanel = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMixAdjust);
        controlPanel = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMixVolume);
        divider = viewFinder.internalFindViewById(R.id.viewNotOperate);
        this.repeatCheck = (CheckBox) viewFinder.internalFindViewById(R.id.ckbMixRepeat);
        volumeSeekBar = (NoClickSeekBar) viewFinder.internalFindViewById(R.id.skbMixVolume);
        volumeText = (TextView) viewFinder.internalFindViewById(R.id.txtMixVolume);
        // These three views are only local; they are needed just to attach seek listeners.
        View returnView = viewFinder.internalFindViewById(R.id.imgReturn);
        View toStartView = viewFinder.internalFindViewById(R.id.viewToStart);
        View toEndView = viewFinder.internalFindViewById(R.id.viewToEnd);
        
        if (this.denoiseButton != null) {
            this.denoiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDenoiseClick();
                }
            });
        }
        if (returnView != null) {
            returnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekToStart();
                }
            });
        }
        if (this.denoiseIcon != null) {
            this.denoiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDenoiseLongClick();
                }
            });
        }
        if (txtSpeed != null) {
            txtSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSpeedDialog();
                }
            });
        }
        if (toStartView != null) {
            toStartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekToStart();
                }
            });
        }
        if (toEndView != null) {
            toEndView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekToEnd();
                }
            });
        }
        // Opens a two-item bottom menu (moment tab and files) for choosing a track to mix, pausing
        // the main player first so it does not play under the dialog; AudioMixPickListener handles
        // the choice.
        if (actionImage != null) {
            actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioMixActivity_ activity = AudioMixActivity_.this;
                    if (activity.isPlaying) {
                        activity.pausePlay();
                    }
                    ArrayList<String> items = new ArrayList<>();
                    items.add(activity.getResources().getString(R.string.txt_tab_moment));
                    items.add(activity.getResources().getString(R.string.txt_files));
                    BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                    builder.title = activity.getString(R.string.txt_select_operation);
                    builder.cancelText = activity.getString(R.string.txt_cancel);
                    builder.items = items;
                    builder.listener = new AudioMixPickListener(activity);
                    builder.build().show(activity.getSupportFragmentManager(), "BottomMenuDialog");
                }
            });
        }
        // Cancels the mix. 8 is View.GONE, so the three mix panels leave the layout; the overlay
        // view is removed from waveLayout and nulled, and the wave's mix snippet and the mix state
        // are cleared before the controls are hidden.
        if (rightControl != null) {
            rightControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioMixActivity_ activity = AudioMixActivity_.this;
                    activity.topPanel.setVisibility(8);
                    activity.bottomPanel.setVisibility(8);
                    activity.controlPanel.setVisibility(8);
                    activity.waveLayout.removeView(activity.mixView);
                    activity.mixView = null;
                    activity.waveScrollView.removeMixSnippet();
                    activity.clearMixState();
                    activity.hideControls();
                }
            });
        }
        // Toggles both players together. While playing, the menu, save and cancel controls are
        // disabled so the mix cannot change mid-playback, and pausing enables them again.
        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioMixActivity_ activity = AudioMixActivity_.this;
                    if (activity.player.state == PlayState.PLAYING) {
                        activity.pausePlay();
                        activity.player2.pause();
                        activity.actionImage.setEnabled(true);
                        activity.rightImage.setEnabled(true);
                        activity.leftControl.setEnabled(true);
                        activity.rightControl.setEnabled(true);
                    } else {
                        activity.startPlay();
                        // the mix track only plays once the cursor has passed its insert position
                        if (((long) activity.currentFrame) * activity.frameDurationMs > activity.insertTime) {
                            activity.player2.play();
                        }
                        activity.actionImage.setEnabled(false);
                        activity.rightImage.setEnabled(false);
                        activity.leftControl.setEnabled(false);
                        activity.rightControl.setEnabled(false);
                    }
                }
            });
        }
        // Saves the mix. Both players are paused first, then either the save runs through
        // showProgress with AudioMixSaveHandler, or openSubscription is opened with request code
        // 20, whose OK result in onActivityResult runs the same save.
        if (leftControl != null) {
            leftControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioMixActivity_ activity = AudioMixActivity_.this;
                    if (activity.isPlaying) {
                        activity.pausePlay();
                        activity.player2.pause();
                    }
                    if (com.android.billingclient.api.y_2.d || PurchaseChecker.isPurchased()) {
                        activity.showProgress(null, true, new AudioMixSaveHandler(activity, Looper.getMainLooper()));
                    } else {
                        int flag = AppConstants.flag;
                        activity.openSubscription(true, 20);
                    }
                }
            });
        }
        // Keeps the stored snippet in step with the checkbox; nothing else changes when no mix
        // snippet exists yet. The mix is saved to PlistStore with the current cursor time before
        // the snippet's span is recomputed.
        if (repeatCheck != null) {
            repeatCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                    AudioMixActivity_ activity = AudioMixActivity_.this;
                    activity.repeat = z;
                    if (activity.waveScrollView.getMixSnippet() != null) {
                        activity.waveScrollView.getMixSnippet().repeat = activity.repeat;
                        app.plist.PlistStore.saveMix(activity.audio.getPath(), activity.waveScrollView.getMixSnippet(), (long) activity.currentFrame * activity.frameDurationMs);
                        // With repeat on, the snippet runs from insertTime to the end of the
                        // recording. With it off, it keeps the trimmed length: insertTime 2000,
                        // rangeStart 0 and rangeEnd 5000 give a span of 2000 to 7000.
                        if (activity.repeat) {
                            activity.waveScrollView.getMixSnippet().updateSnippet(activity.insertTime, activity.audio.getDuration());
                        } else {
                            AudioSnippet mixSnippet = activity.waveScrollView.getMixSnippet();
                            long j = activity.insertTime;
                            mixSnippet.updateSnippet(j, (activity.rangeEnd - activity.rangeStart) + j);
                        }
                        activity.waveScrollView.layoutMixSnippet();
                    }
                }
            });
        }
        // The load handler is assigned before initViews and initPlayer run. The volume seek bar
        // gets the current volume as both its maximum and its progress, so it starts full.
        progressInitHandler = new AudioMixLoadHandler(this, Looper.getMainLooper());
        initViews(getString(R.string.txt_edit_mix));
        waveScrollView.setElementListener(scrollListener2);
        volumeText.setText(String.format(getString(R.string.txt_volume_percent), new Object[]{Integer.valueOf(volume)}));
        repeatCheck.setChecked(repeat);
        volumeSeekBar.setMax(volume);
        volumeSeekBar.setProgress(volume);
        volumeSeekBar.setOnSeekBarChangeListener(new AudioMixVolumeListener(this));
        initPlayer();
    }

    /**
     * Handles four request codes. 20 resumes a save after the subscription screen on RESULT_OK
     * (-1). 37 imports a picked track by extracting it. 49 is passed to onWriteSettingsResult. 86
     * copies a picked track and its waveform directly. Any other code does nothing beyond the
     * superclass.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i != 20) {
            String str = "Mix";
            if (i != 37) {
                if (i != 49) {
                    // A picked track is copied into the current recording's hidden folder as "Mix"
                    // plus the source extension, so "/x/a.m4a" becomes Mix.m4a there; its waveform
                    // is copied beside it as Mix.rms. A path with no dot makes lastIndexOf return
                    // -1 and substring throw.
                    if (i == 86 && i2 == -1 && intent != null) {
                        // Any earlier mix state is cleared first, so the new track replaces it
                        // instead of adding to it.
                        clearMixState();
                        Audio audio = (Audio) intent.getSerializableExtra("audio");
                        if (audio != null) {
                            String path = audio.getPath();
                            String hiddenCurrentPath = FileUtils.getHiddenCurrentPath(this.audio.getPath());
                            String substring = path.substring(path.lastIndexOf("."));
                            StringBuilder sb = new StringBuilder();
                            sb.append(hiddenCurrentPath);
                            String str2 = File.separator;
                            sb.append(str2);
                            sb.append(str);
                            sb.append(substring);
                            mixPath = sb.toString();
                            FileUtils.copyFile(path, mixPath);
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append(hiddenCurrentPath);
                            sb2.append(str2);
                            sb2.append("Mix.rms");
                            rmsPath = sb2.toString();
                            FileUtils.copyFile(FileUtils.getWaveformPath(audio.getPath()), rmsPath);
                            // the insert position is clamped to the end of the recording
                            insertTime = ((long) currentFrame) * frameDurationMs;
                            // Example: currentFrame 500 at 20 ms puts the cursor at 10000 ms; with
                            // 400 wave frames the recording ends at 8000 ms, so insertTime becomes
                            // 8000.
                            long j = insertTime;
                            long j2 = (long) waveData.size();
                            long j3 = frameDurationMs;
                            if (j > j2 * j3) {
                                insertTime = ((long) waveData.size()) * j3;
                            }
                            // The whole picked track is used at first: the range runs from 0 to
                            // its full duration before the mix views are built.
                            rangeStart = 0;
                            rangeEnd = audio.getDuration();
                            setupMixViews();
                            nameText3.setText(audio.getName());
                        }
                    }
                } else {
                    onWriteSettingsResult(i2);
                }
            } else if (i2 == -1 && intent != null) {
                clearMixState();
                Audio audio2 = (Audio) intent.getSerializableExtra("audio");
                if (audio2 != null) {
                    // An importing dialog is shown before extraction starts.
                    UiUtils.showProgressDialog(this, null, getString(R.string.txt_importing));
                    String path2 = audio2.getPath();
                    String hiddenCurrentPath2 = FileUtils.getHiddenCurrentPath(this.audio.getPath());
                    String substring2 = path2.substring(path2.lastIndexOf("."));
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(hiddenCurrentPath2);
                    String str3 = File.separator;
                    sb3.append(str3);
                    sb3.append(str);
                    sb3.append(substring2);
                    String sb4 = sb3.toString();
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append(hiddenCurrentPath2);
                    sb5.append(str3);
                    sb5.append("Mix.rms");
                    String sb6 = sb5.toString();
                    extractAudio(path2, sb4, sb6, new AudioMixResultHandler(this, Looper.getMainLooper(), audio2, sb6, sb4));
                    nameText3.setText(audio2.getName());
                }
            }
        } else if (i2 == -1) {
            int flag = AppConstants.flag;
            showProgress(null, true, new AudioMixSaveHandler(this, Looper.getMainLooper()));
        }
    }

    /**
     * Order matters: readIntentExtras runs before super.onCreate so the fields are ready, the
     * previous notifier is restored right after, and the layout is set last so onViewChanged runs
     * once the superclass is built.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // this activity's helper is made current while the superclass is created, then the previous one is restored
        OnViewChangedNotifier viewOwnerHelper2 = this.viewOwnerHelper;
        OnViewChangedNotifier lifecycleHelper = OnViewChangedNotifier.replaceNotifier(viewOwnerHelper2);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        setContentView(R.layout.activity_audio_mix);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewOwnerHelper.notifyViewChanged(this);
    }

    /**
     * Reads the extras again, so audio and position follow the new intent; other fields keep their
     * values.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * Each overload prepares the view-tree owners before the delegate inflates or attaches the
     * view. The notify call after it is what triggers onViewChanged, so a layout set by any
     * overload rebinds all views.
     */
    @Override
    public void setContentView(int i) {
        initViewTreeOwners();
        getDelegate().setContentView(i);
        this.viewOwnerHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initViewTreeOwners();
        getDelegate().setContentView(view, layoutParams);
        this.viewOwnerHelper.notifyViewChanged(this);
    }
}
