/*
 * Binds the views of the activity_main3 layout into the fields of MainActivity3, attaches each
 * control's listener to the parent's methods, builds the five list tabs and dispatches activity
 * results by request code. onCreate makes activityHook the current OnViewChangedNotifier while the
 * parent's onCreate runs, registers this object with it, and then calls setContentView. The
 * setContentView overrides call notifyViewChanged, which is what runs onViewChanged and does the
 * binding. Several click handlers start a permission request the same way: they store
 * permissionGroups, permissionCallback and retryPermission on the activity and then call
 * requestMissingPermissions. The runAfterDelay, waitForReadyAndRun and refreshFragments overrides
 * hand their work to MainHandler or TaskScheduler instead of running it in the caller.
 */
package ltd.linfei.voicerecorderpro.activity;

import common.FileValidator;
import app.text.StringBuilderUtils;

import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.AddMenuClickListener;
import callbacks.EditModeClickListener;
import callbacks.MainFadeInHandler;
import callbacks.RecorderStartHandler;
import callbacks.SettingsClickListener2;

import app.util.HeadsetUtils;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import fd.Permissions;

import androidx.core.app.ActivityCompat;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.audiolist.AudioListFragment5;
import app.audiolist.AudioListFragment2;
import app.audiolist.RecordingListFragment;
import app.audiolist.AudioListFragment3;
import app.audiolist.RecordListFragment;

import ffmpeg.FFmpegExecutor;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.TabModule;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

import app.delegate.PlayConfigPrefs;

import app.util.UiUtils;
import app.util.UnitUtils;

import app.dialog.BottomMenuDialog;

/**
 * Extends MainActivity3 and works on its fields and methods. HasViews lets this activity act as
 * the view finder passed to onViewChanged, and OnViewChangedListener is how it receives that call.
 */
public final class MainActivity3_ extends MainActivity3 implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_INDEX;
    /**
     * Each instance has its own notifier. Every setContentView override calls notifyViewChanged on
     * it, and that call reaches onViewChanged because onCreate registers this activity while this
     * notifier is the current one.
     */
    public final OnViewChangedNotifier activityHook;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * The notifier has to exist before onCreate, because onCreate installs it as the current
     * notifier.
     */
    public MainActivity3_() {
        OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
        this.activityHook = lifecycleHelper;
        new HashMap<>();
    }

    /**
     * Runs showLoadingThenRun(null) from a task given to MainHandler.postKeyed with an empty key
     * and a zero delay, rather than calling it in the caller's stack.
     */
    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                MainActivity3_.this.showLoadingThenRun(null);
            }
        }, 0L);
    }

    /**
     * Resolves ids through the activity's delegate. The cast to T is unchecked, so a mismatched id
     * and view type surfaces as a ClassCastException where the caller casts or assigns the result,
     * not here.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        return (T) getDelegate().findViewById(i);
    }

    /**
     * Runs the parent's waitForReadyAndRun inside a zero-delay TaskScheduler task. A Throwable
     * thrown there is passed to the default uncaught-exception handler with the current thread, so
     * it is reported like any other uncaught exception on that thread.
     */
    @Override
    public void waitForReadyAndRun() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    MainActivity3_.super.waitForReadyAndRun();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Reached through activityHook after each setContentView, with this activity as the finder. It
     * fills the parent's view fields first, then attaches listeners, then builds the action bar
     * and the tab fragments, so the parent must not use these fields before content is set. Every
     * setContentView call reaches here, so setting content again rebinds the fields, reattaches
     * the listeners and creates new fragment instances.
     */
    @Override
    public void onViewChanged(HasViews viewFinder) {
        // Fields are assigned first so that the listeners attached below can read them. Each
        // lookup gives null when the layout lacks the id.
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
        TextView textView = (TextView) viewFinder.internalFindViewById(R.id.txtVol);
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
        this.tabImage0 = (ImageView) viewFinder.internalFindViewById(R.id.imgTab0);
        this.tabImage1 = (ImageView) viewFinder.internalFindViewById(R.id.imgTab1);
        this.tabImage2 = (ImageView) viewFinder.internalFindViewById(R.id.imgTab2);
        this.tabImage3 = (ImageView) viewFinder.internalFindViewById(R.id.imgTab3);
        this.tabImage4 = (ImageView) viewFinder.internalFindViewById(R.id.imgTab4);
        this.toolbarLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltRecorderOperate);
        this.normalModeCheck = (CheckBox) viewFinder.internalFindViewById(R.id.ckbNormal);
        this.scheduleModeCheck = (CheckBox) viewFinder.internalFindViewById(R.id.ckbSchedule);
        this.mixModeCheck = (CheckBox) viewFinder.internalFindViewById(R.id.ckbMix);
        this.returnEarModeCheck = (CheckBox) viewFinder.internalFindViewById(R.id.ckbReturnEar);
        this.selectionBar = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltModeList);
        this.modeIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgStartRecorder);
        FragmentContainerView fragmentContainer = (FragmentContainerView) viewFinder.internalFindViewById(R.id.fragmentContainerView);
        this.fragmentContainer = (FragmentContainerView) viewFinder.internalFindViewById(R.id.fragmentFolder);
        this.loadingLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltGetStoragePerm);
        this.selectionPanel = (LinearLayout) viewFinder.internalFindViewById(R.id.lltModeList);
        this.selectionOverlay = viewFinder.internalFindViewById(R.id.bgModeList);
        this.settingsIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgMainLeft);
        View findView = viewFinder.internalFindViewById(R.id.imgReturn);
        View findView2 = viewFinder.internalFindViewById(R.id.viewToStart);
        View findView3 = viewFinder.internalFindViewById(R.id.viewToEnd);
        View findView4 = viewFinder.internalFindViewById(R.id.btnGetPerm);
        View findView5 = viewFinder.internalFindViewById(R.id.imgOpenMode);
        View findView6 = viewFinder.internalFindViewById(R.id.imgCloseMode);
        View findView7 = viewFinder.internalFindViewById(R.id.lltChangeSound);
        View findView8 = viewFinder.internalFindViewById(R.id.lltScreenRecord);
        View findView9 = viewFinder.internalFindViewById(R.id.lltNormal);
        View findView10 = viewFinder.internalFindViewById(R.id.lltSchedule);
        View findView11 = viewFinder.internalFindViewById(R.id.lltMix);
        View findView12 = viewFinder.internalFindViewById(R.id.lltReturnEar);
        View findView13 = viewFinder.internalFindViewById(R.id.imgMainRight);
        // These four toggles are kept only as locals. Their listeners, further down, write
        // isPaused and isLoaded on the activity.
        final CompoundButton compoundButton = (CompoundButton) viewFinder.internalFindViewById(R.id.ckbUseBluetooth);
        final CompoundButton compoundButton2 = (CompoundButton) viewFinder.internalFindViewById(R.id.ckbWhenHasSound);
        final CompoundButton compoundButton3 = (CompoundButton) viewFinder.internalFindViewById(R.id.swcUseBluetooth);
        final CompoundButton compoundButton4 = (CompoundButton) viewFinder.internalFindViewById(R.id.swcWhenHasSound);
        // Each listener is attached only if its view was found. A layout without one of these ids
        // leaves that control without a handler instead of failing with a NullPointerException.
        ImageView imageView = this.denoiseToggle;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.toggleDenoise();
                }
            });
        }
        if (findView != null) {
            findView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.resetToStart();
                }
            });
        }
        // imgDenoise2 has its own handler, toggleDenoiseRed, separate from the one on imgDenoise
        // above.
        ImageView imageView2 = this.denoiseIconB;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.toggleDenoiseRed();
                }
            });
        }
        // The speed label and the speed button below open different dialogs: showSpeedDialog here,
        // and showSpeedDialog2 for txtAudioSpeed.
        TextView textView2 = this.speedText;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.showSpeedDialog();
                }
            });
        }
        // viewToStart calls the same resetToStart as imgReturn above, and viewToEnd below calls
        // seekToEnd.
        if (findView2 != null) {
            findView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.resetToStart();
                }
            });
        }
        if (findView3 != null) {
            findView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.seekToEnd();
                }
            });
        }
        ImageView imageView3 = this.pitchButton;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.showPitchDialog();
                }
            });
        }
        ImageView imageView4 = this.gainButton;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.showGainDialog();
                }
            });
        }
        TextView textView3 = this.speedButton;
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.showSpeedDialog2();
                }
            });
        }
        ImageView imageView5 = this.timerButton;
        if (imageView5 != null) {
            imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.showSleepTimerDialog();
                }
            });
        }
        ImageView imageView6 = this.loopButton;
        if (imageView6 != null) {
            imageView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.showLoopModeMenu();
                }
            });
        }
        ImageView imageView7 = this.playButton;
        if (imageView7 != null) {
            imageView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.updatePlayButtons();
                }
            });
        }
        ImageView imageView8 = this.prevButton;
        if (imageView8 != null) {
            imageView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.playPrevious();
                }
            });
        }
        ImageView imageView9 = this.nextButton;
        if (imageView9 != null) {
            imageView9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.playNext();
                }
            });
        }
        // A tap calls rewindToStart. A long press opens showStartDurationDialog and returns true,
        // which consumes the long press, so Android does not also deliver a click when the finger
        // lifts.
        ViewGroup viewGroup = this.startDurationLayout;
        if (viewGroup != null) {
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.rewindToStart();
                }
            });
            this.startDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MainActivity3_.this.showStartDurationDialog();
                    return true;
                }
            });
        }
        // endOffset is read when the tap happens, not when the listener is attached. Any value
        // stored there later is what the next tap passes to seekRelative.
        ViewGroup viewGroup2 = this.endDurationLayout;
        if (viewGroup2 != null) {
            viewGroup2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_ mainActivity3_ = MainActivity3_.this;
                    mainActivity3_.seekRelative(mainActivity3_.endOffset);
                }
            });
            this.endDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MainActivity3_.this.showEndDurationDialog();
                    return true;
                }
            });
        }
        // Requests storage access. On API 30 and above, it falls back to the runtime request for
        // Permissions.storage in two cases: hasRequestedPermission is true for
        // MANAGE_EXTERNAL_STORAGE and isExternalStorageManager reports that access is held, or
        // hasRequestedPermission is false. Below API 30 it always takes that runtime request. Only
        // API 30 and above, with the permission requested but not yet held, opens the settings
        // screen with a StoragePermissionCallback. On API 29, for example, the outer else branch
        // runs and storageHandler gets the outcome.
        if (findView4 != null) {
            findView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_ activity3_ = MainActivity3_.this;
                    if (activity3_.isSdkAtLeast(30)) {
                        if (activity3_.hasRequestedPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                            if (Environment.isExternalStorageManager()) {
                                // Every requestMissingPermissions call in this class is preceded
                                // by these three assignments. The groups, the callback and
                                // retryPermission set to false are in place before the call, so
                                // keep that order when adding another request.
                                String[][] permissions = {Permissions.storage};
                                Handler handler = activity3_.storageHandler;
                                activity3_.permissionGroups = permissions;
                                activity3_.permissionCallback = handler;
                                activity3_.retryPermission = false;
                                activity3_.requestMissingPermissions();
                            } else {
                                // Storage manager access is granted on a system settings screen
                                activity3_.launchIntent(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"),
                                        new StoragePermissionCallback(activity3_));
                            }
                        } else {
                            String[][] permissions = {Permissions.storage};
                            Handler handler = activity3_.storageHandler;
                            activity3_.permissionGroups = permissions;
                            activity3_.permissionCallback = handler;
                            activity3_.retryPermission = false;
                            activity3_.requestMissingPermissions();
                        }
                    } else {
                        String[][] permissions = {Permissions.storage};
                        Handler handler = activity3_.storageHandler;
                        activity3_.permissionGroups = permissions;
                        activity3_.permissionCallback = handler;
                        activity3_.retryPermission = false;
                        activity3_.requestMissingPermissions();
                    }
                }
            });
        }
        // All five tab images route to onTabClick and pass the tapped view, which is how the
        // handler tells them apart.
        ImageView imageView10 = this.tabImage0;
        if (imageView10 != null) {
            imageView10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onTabClick(view);
                }
            });
        }
        ImageView imageView11 = this.tabImage1;
        if (imageView11 != null) {
            imageView11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onTabClick(view);
                }
            });
        }
        ImageView imageView12 = this.tabImage2;
        if (imageView12 != null) {
            imageView12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onTabClick(view);
                }
            });
        }
        ImageView imageView13 = this.tabImage3;
        if (imageView13 != null) {
            imageView13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onTabClick(view);
                }
            });
        }
        ImageView imageView14 = this.tabImage4;
        if (imageView14 != null) {
            imageView14.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onTabClick(view);
                }
            });
        }
        // Sets selectionMode and makes selectionBar visible before the slide starts, so the panel
        // is on screen while it animates from 1.0F to 0.0F. MainFadeInHandler is bound to the main
        // looper.
        if (findView5 != null) {
            findView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3 activity = MainActivity3_.this;
                    activity.selectionMode = true;
                    activity.selectionBar.setVisibility(View.VISIBLE);
                    activity.selectionPanel.startAnimation(UiUtils.createSlideAnimation(1.0F, 0.0F,
                            new MainFadeInHandler(activity, Looper.getMainLooper())));
                }
            });
        }
        // The close image and a tap on selectionBar itself both go through hideSelectionBar.
        if (findView6 != null) {
            findView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.hideSelectionBar();
                }
            });
        }
        // This handler only checks the activity for null. Attaching it still makes the panel
        // clickable, so a tap on the panel is consumed by the panel.
        LinearLayout linearLayout = this.selectionPanel;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Objects.requireNonNull(MainActivity3_.this);
                }
            });
        }
        ConstraintLayout constraintLayout = this.selectionBar;
        if (constraintLayout != null) {
            constraintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.hideSelectionBar();
                }
            });
        }
        // The change-sound row leaves selection mode directly, by setting the flag to false and
        // the bar to GONE, rather than through hideSelectionBar. It then asks for storage and
        // microphone together, with RecorderDialogHandler receiving the outcome.
        if (findView7 != null) {
            findView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_ activity3_ = MainActivity3_.this;
                    activity3_.selectionMode = false;
                    activity3_.selectionBar.setVisibility(View.GONE);
                    RecorderDialogHandler handler = new RecorderDialogHandler(activity3_, Looper.getMainLooper());
                    activity3_.permissionGroups = new String[][]{Permissions.storage, Permissions.microphone};
                    activity3_.permissionCallback = handler;
                    activity3_.retryPermission = false;
                    activity3_.requestMissingPermissions();
                }
            });
        }
        // The screen-record row and the settings image further down both call openRecordScreen.
        if (findView8 != null) {
            findView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.openRecordScreen();
                }
            });
        }
        // All four mode rows share onSelectionModeClick, which receives the tapped row.
        // onActivityResult also passes it the lltNormal row to select normal mode before a mix
        // recording.
        if (findView9 != null) {
            findView9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onSelectionModeClick(view);
                }
            });
        }
        if (findView10 != null) {
            findView10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onSelectionModeClick(view);
                }
            });
        }
        if (findView11 != null) {
            findView11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onSelectionModeClick(view);
                }
            });
        }
        if (findView12 != null) {
            findView12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.onSelectionModeClick(view);
                }
            });
        }
        ImageView imageView15 = this.settingsIcon;
        if (imageView15 != null) {
            imageView15.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.openRecordScreen();
                }
            });
        }
        // Hides the mode list first. When UnitUtils.isNull says currentFragment2 has no
        // parentFolder, only txt_require_authentication is shown and no permission request is
        // made. Otherwise storage and microphone are requested, with SpeechToTextLaunchHandler
        // receiving the outcome. currentFragment2 must be set before this is tapped.
        if (findView13 != null) {
            findView13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_ activity3_ = MainActivity3_.this;
                    activity3_.hideSelectionBar();
                    if (UnitUtils.isNull(activity3_.currentFragment2.parentFolder)) {
                        UiUtils.showMessage(activity3_, activity3_.getString(R.string.txt_require_authentication));
                    } else {
                        SpeechToTextLaunchHandler handler = new SpeechToTextLaunchHandler(activity3_, Looper.getMainLooper());
                        activity3_.permissionGroups = new String[][]{Permissions.storage, Permissions.microphone};
                        activity3_.permissionCallback = handler;
                        activity3_.retryPermission = false;
                        activity3_.requestMissingPermissions();
                    }
                }
            });
        }
        // Starts recording after the same parentFolder check; isPaused here is the flag the two
        // use-bluetooth toggles set. With that flag on and no bluetooth headset, a dialog is shown
        // and nothing starts. Otherwise recordMode 3 also needs a headset, and any other mode can
        // start. For example, isPaused false with recordMode 0 gives canStart true and a
        // storage-plus-microphone request for MainMenuHandler. isPaused true with no bluetooth
        // headset gives canStart false and no request.
        ImageView imageView16 = this.modeIcon;
        if (imageView16 != null) {
            imageView16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_ activity3_ = MainActivity3_.this;
                    if (UnitUtils.isNull(activity3_.currentFragment2.parentFolder)) {
                        UiUtils.showMessage(activity3_, activity3_.getString(R.string.txt_require_authentication));
                    } else {
                        activity3_.hideSelectionBar();
                        boolean canStart;
                        if (!activity3_.isPaused || HeadsetUtils.isBluetoothHeadsetConnected(activity3_)) {
                            if (activity3_.recordMode == 3) {
                                // Return-to-ear mode needs a wired headset or a connected bluetooth device
                                AudioManager audioManager = (AudioManager) activity3_.getSystemService("audio");
                                // If getSystemService returns null, neither the wired check nor
                                // the bluetooth check runs, so headsetConnected stays false and
                                // the headset dialog is shown.
                                boolean headsetConnected = false;
                                if (audioManager != null) {
                                    // Only output devices are scanned. The loop stops at the first
                                    // wired headset or wired headphones, and the bluetooth check
                                    // runs only when no wired device matched.
                                    for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                                        if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                                                || info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                                            headsetConnected = true;
                                            break;
                                        }
                                    }
                                    if (!headsetConnected) {
                                        headsetConnected = HeadsetUtils.isBluetoothHeadsetConnected(activity3_);
                                    }
                                }
                                // Without a headset this dialog is the only result; it carries
                                // just a title and a cancel text.
                                if (!headsetConnected) {
                                    BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                                    builder.title = activity3_.getString(R.string.txt_connection_headset_to_use_return_to_ear);
                                    builder.cancelText = activity3_.getString(R.string.txt_cancel);
                                    builder.build().show(activity3_.getSupportFragmentManager(), "BottomMenuDialog");
                                    canStart = false;
                                } else {
                                    canStart = true;
                                }
                            } else {
                                canStart = true;
                            }
                        } else {
                            // Reached only when the use-bluetooth flag is on and no bluetooth
                            // headset is connected.
                            BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                            // The title is built as markup: txt_switch_to_bluetooth in a bold
                            // paragraph, followed by txt_bluetooth_not_connection as plain text.
                            builder.title = StringBuilderUtils.newBuilder("<p><b>")
                                    .append(activity3_.getString(R.string.txt_switch_to_bluetooth))
                                    .append("</b></p>")
                                    .append(activity3_.getString(R.string.txt_bluetooth_not_connection))
                                    .toString();
                            builder.cancelText = activity3_.getString(R.string.txt_cancel);
                            builder.build().show(activity3_.getSupportFragmentManager(), "BottomMenuDialog");
                            canStart = false;
                        }
                        // canStart is assigned on every branch above, and only true leads to the
                        // permission request; both dialog branches stop here.
                        if (canStart) {
                            MainMenuHandler handler = new MainMenuHandler(activity3_, Looper.getMainLooper());
                            activity3_.permissionGroups = new String[][]{Permissions.storage, Permissions.microphone};
                            activity3_.permissionCallback = handler;
                            activity3_.retryPermission = false;
                            activity3_.requestMissingPermissions();
                        }
                    }
                }
            });
        }
        // The checkbox and the switch for the same option write the same field: ckbUseBluetooth
        // and swcUseBluetooth set isPaused, while ckbWhenHasSound and swcWhenHasSound set
        // isLoaded. A message is shown only when the option is turned on. Changing one control
        // does not change the other control's checked state.
        if (compoundButton != null) {
            compoundButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton5, boolean z) {
                    MainActivity3_.this.isPaused = z;
                    if (z) {
                        UiUtils.showMessage(MainActivity3_.this, MainActivity3_.this.getString(R.string.txt_record_use_bluetooth));
                    }
                }
            });
        }
        if (compoundButton2 != null) {
            compoundButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton5, boolean z) {
                    MainActivity3_.this.isLoaded = z;
                    if (z) {
                        UiUtils.showMessage(MainActivity3_.this, MainActivity3_.this.getString(R.string.txt_record_when_has_sound));
                    }
                }
            });
        }
        if (compoundButton3 != null) {
            compoundButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton5, boolean z) {
                    MainActivity3_.this.isPaused = z;
                    if (z) {
                        UiUtils.showMessage(MainActivity3_.this, MainActivity3_.this.getString(R.string.txt_record_use_bluetooth));
                    }
                }
            });
        }
        if (compoundButton4 != null) {
            compoundButton4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton5, boolean z) {
                    MainActivity3_.this.isLoaded = z;
                    if (z) {
                        UiUtils.showMessage(MainActivity3_.this, MainActivity3_.this.getString(R.string.txt_record_when_has_sound));
                    }
                }
            });
        }
        // The action bar gets the files title, a settings image on the left, and an insert image
        // plus an edit text action on the right, each with its own listener class built from this
        // activity.
        setupActionBar(getString(R.string.txt_files));
        setLeftImage(ContextCompat.getDrawable(this, R.drawable.ic_main_settings), new SettingsClickListener2(this));
        setRightImage(ContextCompat.getDrawable(this, R.drawable.ic_studio_insert), new AddMenuClickListener(this));
        setRightTextAction(getString(R.string.txt_edit), new EditModeClickListener(this));
        // The tab indexes are static fields of MainActivity3, shared by every instance. They are
        // computed from the tab names before selectTab uses localTabIndex further down.
        MainActivity3.localTabIndex = indexOfTab("local");
        MainActivity3.reminderTabIndex = indexOfTab("reminder");
        MainActivity3.momentTabIndex = indexOfTab("moment");
        MainActivity3.calendarTabIndex = indexOfTab("calendar");
        MainActivity3.wasteTabIndex = indexOfTab("waste");
        // Each tab fragment gets an empty argument Bundle. The switch below pairs fields with tab
        // names: local uses localFragment, reminder uses wasteFragment, moment uses
        // momentFragment, calendar uses settingsFragment and waste uses calendarFragment.
        Bundle bundle = new Bundle();
        AudioListFragment2 filesTab = new AudioListFragment2();
        filesTab.setArguments(bundle);
        this.localFragment = filesTab;
        Bundle bundle1 = new Bundle();
        AudioListFragment3 remindersTab = new AudioListFragment3();
        remindersTab.setArguments(bundle1);
        this.wasteFragment = remindersTab;
        Bundle bundle2 = new Bundle();
        RecordingListFragment momentsTab = new RecordingListFragment();
        momentsTab.setArguments(bundle2);
        this.momentFragment = momentsTab;
        Bundle bundle3 = new Bundle();
        AudioListFragment5 calendarTab = new AudioListFragment5();
        calendarTab.setArguments(bundle3);
        this.settingsFragment = calendarTab;
        Bundle bundle4 = new Bundle();
        RecordListFragment trashTab = new RecordListFragment();
        trashTab.setArguments(bundle4);
        this.calendarFragment = trashTab;
        // All five fragments call back into this activity through selectionHelper. The
        // RecordListFragment held as calendarFragment also gets this activity as its player.
        this.localFragment.selectionHelper = this;
        this.wasteFragment.selectionHelper = this;
        this.momentFragment.selectionHelper = this;
        this.settingsFragment.selectionHelper = this;
        trashTab.selectionHelper = this;
        trashTab.player = this;
        // cachedFragments is filled in the order of tabNames, while tabModules and tabImages are
        // indexed by indexOfTab. Position in cachedFragments therefore follows the list, not the
        // tab index: with "moment,local" it becomes momentFragment, then localFragment.
        this.cachedFragments = new ArrayList<>();
        // Each of the five tab images is hidden and given a fresh TabModule. Unlike the listener
        // wiring above, this loop dereferences every image, so all five ids must be in the layout.
        this.tabImages = new ImageView[]{this.tabImage0, this.tabImage1, this.tabImage2, this.tabImage3, this.tabImage4};
        ArrayList<TabModule> list = new ArrayList<>();
        for (ImageView tabImage : this.tabImages) {
            tabImage.setVisibility(View.GONE);
            list.add(new TabModule());
        }
        // tabModules has one entry per tab image, so both arrays use the same indexes.
        this.tabModules = list.toArray(new TabModule[0]);
        // Only the tabs listed in the configured order are shown
        for (String tabName : MainActivity3.tabNames.split("[,]")) {
            int index = indexOfTab(tabName);
            switch (tabName) {
                case "moment":
                    this.tabModules[index].title = getString(R.string.txt_tab_moment);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_moments_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_moments_selected;
                    this.cachedFragments.add(this.momentFragment);
                    break;
                case "reminder":
                    this.tabModules[index].title = getString(R.string.txt_reminds);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_reminders_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_reminders_selected;
                    this.cachedFragments.add(this.wasteFragment);
                    break;
                case "calendar":
                    this.tabModules[index].title = getString(R.string.txt_tab_calendar);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_calendar_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_calendar_selected;
                    this.cachedFragments.add(this.settingsFragment);
                    break;
                case "local":
                    this.tabModules[index].title = getString(R.string.txt_files);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_iphone_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_iphone_selected;
                    this.cachedFragments.add(this.localFragment);
                    break;
                case "waste":
                    this.tabModules[index].title = getString(R.string.txt_tab_waste);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_trash_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_trash_selected;
                    this.cachedFragments.add(this.calendarFragment);
                    break;
                default:
                    break;
            }
            // Runs for every listed name, including one that reached the default case, and shows
            // that tab image with its normal icon.
            this.tabImages[index].setImageResource(this.tabModules[index].imgResNormal);
            this.tabImages[index].setVisibility(View.VISIBLE);
        }
        // The local tab is selected first, whatever the list order. Without storage permission the
        // cltGetStoragePerm layout is shown, and the btnGetPerm handler above starts the request.
        selectTab(MainActivity3.localTabIndex);
        if (!hasStoragePermission()) {
            this.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Follows the same pattern as waitForReadyAndRun: the parent's refreshFragments runs in a
     * zero-delay TaskScheduler task, and any Throwable goes to the default uncaught-exception
     * handler.
     */
    @Override
    public void refreshFragments() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    MainActivity3_.super.refreshFragments();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * The parent handles the result first, then the request code picks the branch; codes not
     * listed are ignored here. Code 41 is also the code used below to start RecorderActivity_ for
     * a mix recording, so that recording's result comes back to onAudioPicked, just as 25 and 32
     * do.
     */
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        switch (i) {
            case 25:
            case 32:
            case 41:
                onAudioPicked(i2, intent);
                break;
            case 37:
                onImportResult(i2, intent);
                break;
            case 38:
                // -1 is Activity.RESULT_OK. The normal mode row is selected through
                // onSelectionModeClick first. The picked Audio's path and name are then passed to
                // RecorderActivity_ along with the current folder's path.
                if (i2 == -1 && intent != null) {
                    Audio audio = (Audio) intent.getSerializableExtra("audio");
                    if (audio != null) {
                        String path = audio.getPath();
                        String name = audio.getName();
                        onSelectionModeClick(findViewById(R.id.lltNormal));
                        Intent intent2 = new Intent(this, RecorderActivity_.class);
                        intent2.putExtra("folderPath", this.currentFragment2.parentFolder.getPath());
                        intent2.putExtra("mixAudioPath", path);
                        intent2.putExtra("mixAudioName", name);
                        ActivityCompat.startActivityForResult(this, intent2, 41, null);
                    }
                }
                break;
            case 39:
                // The picked file is converted into the mixRecord folder of the app's external
                // files directory, which is created if missing. The output name is fixed: with a
                // folder of …/files/mixRecord/, each pick writes …/files/mixRecord/mixAudio.mp3,
                // and -y lets ffmpeg overwrite the earlier file. Nothing runs when FileValidator
                // reports that the source path does not exist.
                if (i2 == -1 && intent != null) {
                    Audio audio = (Audio) intent.getSerializableExtra("audio");
                    if (audio != null) {
                        String path = audio.getPath();
                        StringBuilder builder = new StringBuilder();
                        String mixDir = MyApplication.instance.getExternalFilesDir("mixRecord").toString() + "/";
                        if (!FileValidator.exists(mixDir)) {
                            new File(mixDir).mkdirs();
                        }
                        String outputPath = builder.append(mixDir).append("mixAudio.mp3").toString();
                        if (FileValidator.exists(path)) {
                            // Convert the picked audio to mp3 before mixing; paths are kept as single arguments
                            String[] args = {"ffmpeg", "-i", path, "-f", "mp3", "-vn", outputPath, "-y"};
                            // -f mp3 forces the mp3 format and -vn drops any video stream.
                            // RecorderStartHandler is built on the main looper with the same
                            // output path the command writes.
                            new FFmpegExecutor(new RecorderStartHandler(this, Looper.getMainLooper(), outputPath)).execute(args);
                        }
                    }
                }
                break;
            case 48:
                // Only a RESULT_OK while the current fragment is a LocalFragment opens the
                // new-folder dialog; with any other fragment the result is ignored.
                if (i2 == -1) {
                    if (this.currentFragment2 instanceof LocalFragment) {
                        this.currentFragment2.showNewFolderDialog();
                    }
                }
                break;
            case 49:
                // Codes 49 and 50 pass on only the result code, so their handlers never see the
                // returned Intent.
                onWriteSettingsResult(i2);
                break;
            case 50:
                onSaveResult(i2);
                break;
            default:
                break;
        }
    }

    /**
     * The order of these calls matters. replaceNotifier makes activityHook current and returns the
     * previous notifier, registerOnViewChangedListener adds this activity to the current one, and
     * the previous notifier is put back after super.onCreate. sliderPair and the intent extras are
     * set before super.onCreate, so the parent's onCreate can read them. The view fields, however,
     * are bound only by the final setContentView, after the parent's onCreate has returned.
     */
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier lifecycleHelper = this.activityHook;
        OnViewChangedNotifier lifecycleHelper2 = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        this.sliderPair = new PlayConfigPrefs(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(lifecycleHelper2);
        setContentView(R.layout.activity_main3);
    }

    /**
     * Each of the three setContentView overloads notifies after the superclass has installed the
     * view, so onViewChanged always looks up views in the new content.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.activityHook.notifyViewChanged(this);
    }

    /**
     * Re-reads the extras whenever the intent is replaced. Keys missing from the new intent leave
     * the earlier field values in place.
     */
    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * Copies optional extras into the parent's fields, each only when its key is present; with no
     * extras nothing changes. The list extras are cast unchecked to ArrayList, so their element
     * types are not checked here.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("audio")) {
                this.audio = (Audio) extras.getSerializable("audio");
            }
            if (extras.containsKey("position")) {
                this.audioIndex = extras.getInt("position");
            }
            if (extras.containsKey("recordId")) {
                extras.getLong("recordId");
            }
            if (extras.containsKey("recordIds")) {
                this.audioIds = (ArrayList) extras.getSerializable("recordIds");
            }
            if (extras.containsKey("audioList")) {
                this.playlist = (ArrayList) extras.getSerializable("audioList");
            }
        }
    }

    /**
     * This is the layout-resource overload that onCreate uses, and it follows the same
     * notify-after-set rule.
     */
    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        this.activityHook.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.activityHook.notifyViewChanged(this);
    }
}
