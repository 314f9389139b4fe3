package ltd.linfei.voicerecorderpro.activity;

import a7.FileValidator;
import a7.StringBuilders;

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

import c7.LifecycleHelper;

import callbacks.AddMenuClickListener;
import callbacks.EditModeClickListener;
import callbacks.MainFadeInHandler;
import callbacks.RecorderStartHandler;
import callbacks.SettingsClickListener;

import com.android.billingclient.api.i0_2;

import de.ActivityCallbacks;
import de.ViewFinder;

import fd.Permissions;

import g0.ActivityLauncher;

import i0.DrawableLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.audiolist.CalendarTabFragment;
import app.audiolist.FilesTabFragment;
import app.audiolist.MomentsTabFragment;
import app.audiolist.RemindersTabFragment;
import app.audiolist.TrashTabFragment;

import lc.FfmpegCommand;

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
 * Binds the main screen's views and wires their listeners. Base-class methods that must run later
 * are deferred through MainHandler or TaskScheduler.
 */
public final class MainActivity3_ extends MainActivity3 implements ViewFinder, ActivityCallbacks {
    public static final int DEFAULT_INDEX;
    public final LifecycleHelper activityHook;

    static {
        DEFAULT_INDEX = 0;
    }

    public MainActivity3_() {
        LifecycleHelper lifecycleHelper = new LifecycleHelper();
        this.activityHook = lifecycleHelper;
        new HashMap<>();
    }

    @Override
    public void runAfterDelay() {
        // Posting with zero delay defers showLoadingThenRun until after the current call returns
        // instead of running it inline.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                MainActivity3_.this.showLoadingThenRun(null);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T findView(int i) {
        // Lookup goes through the AppCompat delegate. The cast is unchecked, so a wrong view type
        // fails with ClassCastException where the result is assigned.
        return (T) getDelegate().findViewById(i);
    }

    @Override
    public void waitForReadyAndRun() {
        // The base implementation runs as a TaskScheduler task. Any Throwable is forwarded to the
        // default uncaught-exception handler so it is not lost inside the scheduler.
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

    @Override
    public void bindViews(ViewFinder viewFinder) {
        // Any lookup here may return null. Every listener below is attached only when its view was
        // found.
        this.nameText = (TextView) viewFinder.findView(R.ViewIds.txtAudioName);
        this.currentTimeText = (TextView) viewFinder.findView(R.ViewIds.txtAudioDuration);
        this.playPauseButton = (ImageView) viewFinder.findView(R.ViewIds.imgStartOrPause);
        this.waveScrollView = (WaveHorizontalScrollView) viewFinder.findView(R.ViewIds.hsvWave);
        this.waveView = (WaveViewWithoutBitmap) viewFinder.findView(R.ViewIds.waveView);
        this.speedText = (TextView) viewFinder.findView(R.ViewIds.txtAudioSpeed2);
        this.seekBar = (NoClickSeekBar) viewFinder.findView(R.ViewIds.skbPlayProgress);
        this.positionText = (TextView) viewFinder.findView(R.ViewIds.txtCurrentTime);
        this.durationText = (TextView) viewFinder.findView(R.ViewIds.txtEndTime);
        this.frameText = (TextView) viewFinder.findView(R.ViewIds.txtFrame);
        TextView textView = (TextView) viewFinder.findView(R.ViewIds.txtVol);
        this.progressBar = (ProgressBar) viewFinder.findView(R.ViewIds.pgbVol);
        this.previewButton = (ImageView) viewFinder.findView(R.ViewIds.imgDo);
        this.leftControl = (TextView) viewFinder.findView(R.ViewIds.txtDo);
        this.rightControl = (TextView) viewFinder.findView(R.ViewIds.txtCancel);
        this.denoiseToggle = (ImageView) viewFinder.findView(R.ViewIds.imgDenoise);
        this.denoiseIconA = (TextView) viewFinder.findView(R.ViewIds.txtDenoiseTips);
        this.denoiseIconB = (ImageView) viewFinder.findView(R.ViewIds.imgDenoise2);
        this.denoiseIconC = (TextView) viewFinder.findView(R.ViewIds.txtDenoiseTips2);
        this.denoiseIconD = (ImageView) viewFinder.findView(R.ViewIds.imgDenoisePoint2);
        this.prevButton = (ImageView) viewFinder.findView(R.ViewIds.imgMediaPrevious);
        this.nextButton = (ImageView) viewFinder.findView(R.ViewIds.imgMediaNext);
        this.startDurationLayout = (ConstraintLayout) viewFinder.findView(R.ViewIds.cltMediaRew);
        this.startDurationText = (TextView) viewFinder.findView(R.ViewIds.txtMediaRew);
        this.endDurationLayout = (ConstraintLayout) viewFinder.findView(R.ViewIds.cltMediaFf);
        this.endDurationText = (TextView) viewFinder.findView(R.ViewIds.txtMediaFf);
        this.pitchButton = (ImageView) viewFinder.findView(R.ViewIds.imgAudioPitch);
        this.pitchText = (TextView) viewFinder.findView(R.ViewIds.txtAudioPitch);
        this.gainButton = (ImageView) viewFinder.findView(R.ViewIds.imgAudioGain);
        this.gainText = (TextView) viewFinder.findView(R.ViewIds.txtAudioGain);
        this.speedButton = (TextView) viewFinder.findView(R.ViewIds.txtAudioSpeed);
        this.timerButton = (ImageView) viewFinder.findView(R.ViewIds.imgStopPlay);
        this.timerText = (TextView) viewFinder.findView(R.ViewIds.txtStopPlay);
        this.loopButton = (ImageView) viewFinder.findView(R.ViewIds.imgLoopMode);
        this.tabImage0 = (ImageView) viewFinder.findView(R.ViewIds.imgTab0);
        this.tabImage1 = (ImageView) viewFinder.findView(R.ViewIds.imgTab1);
        this.tabImage2 = (ImageView) viewFinder.findView(R.ViewIds.imgTab2);
        this.tabImage3 = (ImageView) viewFinder.findView(R.ViewIds.imgTab3);
        this.tabImage4 = (ImageView) viewFinder.findView(R.ViewIds.imgTab4);
        this.toolbarLayout = (ConstraintLayout) viewFinder.findView(R.ViewIds.cltRecorderOperate);
        this.normalModeCheck = (CheckBox) viewFinder.findView(R.ViewIds.ckbNormal);
        this.scheduleModeCheck = (CheckBox) viewFinder.findView(R.ViewIds.ckbSchedule);
        this.mixModeCheck = (CheckBox) viewFinder.findView(R.ViewIds.ckbMix);
        this.returnEarModeCheck = (CheckBox) viewFinder.findView(R.ViewIds.ckbReturnEar);
        this.selectionBar = (ConstraintLayout) viewFinder.findView(R.ViewIds.cltModeList);
        this.modeIcon = (ImageView) viewFinder.findView(R.ViewIds.imgStartRecorder);
        FragmentContainerView fragmentContainer = (FragmentContainerView) viewFinder.findView(R.ViewIds.fragmentContainerView);
        this.fragmentFolderContainer = (FragmentContainerView) viewFinder.findView(R.ViewIds.fragmentFolder);
        this.grant_storage = (ConstraintLayout) viewFinder.findView(R.ViewIds.cltGetStoragePerm);
        this.selectionPanel = (LinearLayout) viewFinder.findView(R.ViewIds.lltModeList);
        this.selectionOverlay = viewFinder.findView(R.ViewIds.bgModeList);
        this.settingsIcon = (ImageView) viewFinder.findView(R.ViewIds.imgMainLeft);
        View findView = viewFinder.findView(R.ViewIds.imgReturn);
        View findView2 = viewFinder.findView(R.ViewIds.viewToStart);
        View findView3 = viewFinder.findView(R.ViewIds.viewToEnd);
        View findView4 = viewFinder.findView(R.ViewIds.btnGetPerm);
        View findView5 = viewFinder.findView(R.ViewIds.imgOpenMode);
        View findView6 = viewFinder.findView(R.ViewIds.imgCloseMode);
        View findView7 = viewFinder.findView(R.ViewIds.lltChangeSound);
        View findView8 = viewFinder.findView(R.ViewIds.lltScreenRecord);
        View findView9 = viewFinder.findView(R.ViewIds.lltNormal);
        View findView10 = viewFinder.findView(R.ViewIds.lltSchedule);
        View findView11 = viewFinder.findView(R.ViewIds.lltMix);
        View findView12 = viewFinder.findView(R.ViewIds.lltReturnEar);
        View findView13 = viewFinder.findView(R.ViewIds.imgMainRight);
        final CompoundButton compoundButton = (CompoundButton) viewFinder.findView(R.ViewIds.ckbUseBluetooth);
        final CompoundButton compoundButton2 = (CompoundButton) viewFinder.findView(R.ViewIds.ckbWhenHasSound);
        final CompoundButton compoundButton3 = (CompoundButton) viewFinder.findView(R.ViewIds.swcUseBluetooth);
        final CompoundButton compoundButton4 = (CompoundButton) viewFinder.findView(R.ViewIds.swcWhenHasSound);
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
        ImageView imageView2 = this.denoiseIconB;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.toggleDenoiseRed();
                }
            });
        }
        TextView textView2 = this.speedText;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.showSpeedDialog();
                }
            });
        }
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
        ImageView imageView7 = this.playPauseButton;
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
        ViewGroup viewGroup = this.startDurationLayout;
        if (viewGroup != null) {
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.rewindToStart();
                }
            });
            // Returning true consumes the long press, so a normal click does not also fire after
            // the dialog opens.
            this.startDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    MainActivity3_.this.showStartDurationDialog();
                    return true;
                }
            });
        }
        ViewGroup viewGroup2 = this.endDurationLayout;
        if (viewGroup2 != null) {
            viewGroup2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_ mainActivity3_ = MainActivity3_.this;
                    // A tap seeks by endOffset relative to the current position. A long press
                    // opens the dialog that sets that value.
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
        // On API 30 and up, when the manifest declares MANAGE_EXTERNAL_STORAGE, all-files access
        // must already be granted before the ordinary storage request is made. If it is not, the
        // user is sent to the system screen and StoragePermissionCallback handles the return. On
        // older APIs, or when the permission is not declared, only the runtime storage request is
        // made.
        if (findView4 != null) {
            findView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_ activity3_ = MainActivity3_.this;
                    if (activity3_.isApiAtLeast(30)) {
                        if (activity3_.isPermissionDeclared("android.permission.MANAGE_EXTERNAL_STORAGE")) {
                            if (Environment.isExternalStorageManager()) {
                                String[][] permissions = {Permissions.storage};
                                Handler handler = activity3_.storagePermissionHandler;
                                // These three fields describe the request that
                                // checkPendingPermissions acts on. They are assigned before the
                                // call, and permissionForced is false for this request.
                                activity3_.pendingPermissions = permissions;
                                activity3_.permissionHandler = handler;
                                activity3_.permissionForced = false;
                                activity3_.checkPendingPermissions();
                            } else {
                                // Storage manager access is granted on a system settings screen
                                activity3_.launchForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"),
                                        new StoragePermissionCallback(activity3_));
                            }
                        } else {
                            String[][] permissions = {Permissions.storage};
                            Handler handler = activity3_.storagePermissionHandler;
                            activity3_.pendingPermissions = permissions;
                            activity3_.permissionHandler = handler;
                            activity3_.permissionForced = false;
                            activity3_.checkPendingPermissions();
                        }
                    } else {
                        String[][] permissions = {Permissions.storage};
                        Handler handler = activity3_.storagePermissionHandler;
                        activity3_.pendingPermissions = permissions;
                        activity3_.permissionHandler = handler;
                        activity3_.permissionForced = false;
                        activity3_.checkPendingPermissions();
                    }
                }
            });
        }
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
        if (findView5 != null) {
            findView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mode list opens in three steps: the open flag is set, the bar is made
                    // visible, and then the panel is animated with a fade-in handler on the main
                    // looper.
                    MainActivity3 activity = MainActivity3_.this;
                    activity.isModeListOpen = true;
                    activity.selectionBar.setVisibility(View.VISIBLE);
                    activity.selectionPanel.startAnimation(UiUtils.buildAnimation(1.0F, 0.0F,
                            new MainFadeInHandler(activity, Looper.getMainLooper())));
                }
            });
        }
        if (findView6 != null) {
            findView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.hideSelectionBar();
                }
            });
        }
        LinearLayout linearLayout = this.selectionPanel;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The body does nothing beyond a null check. Attaching the listener makes the
                    // panel clickable, so taps on it are consumed by the panel itself instead of
                    // reaching the views behind it.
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
        if (findView7 != null) {
            findView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing change-sound closes the mode list immediately, without animation.
                    // ChangeSoundHandler runs only after storage and microphone are granted.
                    MainActivity3_ activity3_ = MainActivity3_.this;
                    activity3_.isModeListOpen = false;
                    activity3_.selectionBar.setVisibility(View.GONE);
                    ChangeSoundHandler handler = new ChangeSoundHandler(activity3_, Looper.getMainLooper());
                    activity3_.pendingPermissions = new String[][]{Permissions.storage, Permissions.microphone};
                    activity3_.permissionHandler = handler;
                    activity3_.permissionForced = false;
                    activity3_.checkPendingPermissions();
                }
            });
        }
        if (findView8 != null) {
            findView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_.this.openRecordScreen();
                }
            });
        }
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
        if (findView13 != null) {
            findView13.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The mode list is closed before the lock check, so it closes even when the
                    // folder is locked. Speech to text needs storage and microphone.
                    MainActivity3_ activity3_ = MainActivity3_.this;
                    activity3_.hideSelectionBar();
                    if (UnitUtils.isLocked(activity3_.currentFragment2.parentFolder)) {
                        UiUtils.showMessage(activity3_, activity3_.getString(R.string.txt_require_authentication));
                    } else {
                        SpeechToTextHandler handler = new SpeechToTextHandler(activity3_, Looper.getMainLooper());
                        activity3_.pendingPermissions = new String[][]{Permissions.storage, Permissions.microphone};
                        activity3_.permissionHandler = handler;
                        activity3_.permissionForced = false;
                        activity3_.checkPendingPermissions();
                    }
                }
            });
        }
        // The order of checks matters. A locked parent folder only shows an authentication
        // message. Otherwise the mode list closes and the start conditions are checked. Recording
        // is requested only when canStart ends up true.
        ImageView imageView16 = this.modeIcon;
        if (imageView16 != null) {
            imageView16.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity3_ activity3_ = MainActivity3_.this;
                    if (UnitUtils.isLocked(activity3_.currentFragment2.parentFolder)) {
                        UiUtils.showMessage(activity3_, activity3_.getString(R.string.txt_require_authentication));
                    } else {
                        activity3_.hideSelectionBar();
                        boolean canStart;
                        // isPaused is the flag written by the bluetooth checkbox and switch below.
                        // When it is set and i0_2.f returns false, a dialog is shown and recording
                        // does not start.
                        if (!activity3_.isPaused || i0_2.f(activity3_)) {
                            if (activity3_.recordMode == 3) {
                                // Return-to-ear mode needs a wired headset or a connected bluetooth device
                                AudioManager audioManager = (AudioManager) activity3_.getSystemService("audio");
                                boolean headsetConnected = false;
                                // If no AudioManager is available, headsetConnected stays false
                                // and the headset dialog is shown. Only wired headsets and wired
                                // headphones count here. Any other output falls back to i0_2.f.
                                if (audioManager != null) {
                                    for (AudioDeviceInfo info : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                                        if (info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
                                                || info.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
                                            headsetConnected = true;
                                            break;
                                        }
                                    }
                                    if (!headsetConnected) {
                                        headsetConnected = i0_2.f(activity3_);
                                    }
                                }
                                if (!headsetConnected) {
                                    BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                                    builder.message = activity3_.getString(R.string.txt_connection_headset_to_use_return_to_ear);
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
                            BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
                            builder.message = StringBuilders.of("<p><b>")
                                    .append(activity3_.getString(R.string.txt_switch_to_bluetooth))
                                    .append("</b></p>")
                                    .append(activity3_.getString(R.string.txt_bluetooth_not_connection))
                                    .toString();
                            builder.cancelText = activity3_.getString(R.string.txt_cancel);
                            builder.build().show(activity3_.getSupportFragmentManager(), "BottomMenuDialog");
                            canStart = false;
                        }
                        // Storage and microphone are both required before StartRecorderHandler
                        // runs. Setting the three request fields and then calling
                        // checkPendingPermissions is the same pattern used for every
                        // permission-gated action here.
                        if (canStart) {
                            StartRecorderHandler handler = new StartRecorderHandler(activity3_, Looper.getMainLooper());
                            activity3_.pendingPermissions = new String[][]{Permissions.storage, Permissions.microphone};
                            activity3_.permissionHandler = handler;
                            activity3_.permissionForced = false;
                            activity3_.checkPendingPermissions();
                        }
                    }
                }
            });
        }
        // The bluetooth checkbox and switch both write isPaused. The "when has sound" pair both
        // write isLoaded. A message is shown only when an option is turned on.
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
        setTitleText(getString(R.string.txt_files));
        setLeftMenu(DrawableLoader.getDrawable(this, R.drawable.ic_main_settings), new SettingsClickListener(this));
        setRightMenu(DrawableLoader.getDrawable(this, R.drawable.ic_studio_insert), new AddMenuClickListener(this));
        setRightTextMenu(getString(R.string.txt_edit), new EditModeClickListener(this));
        // The static tab indexes are resolved by name before the tab loop and before selectTab
        // below use them.
        MainActivity3.localTabIndex = getTabIndex("local");
        MainActivity3.reminderTabIndex = getTabIndex("reminder");
        MainActivity3.momentTabIndex = getTabIndex("moment");
        MainActivity3.calendarTabIndex = getTabIndex("calendar");
        MainActivity3.wasteTabIndex = getTabIndex("waste");
        // Each tab fragment gets its own empty argument bundle. Each fragment's hostActivity
        // points back here, and the trash tab additionally reports back through trashCallback.
        Bundle bundle = new Bundle();
        FilesTabFragment filesTab = new FilesTabFragment();
        filesTab.setArguments(bundle);
        this.filesFragment = filesTab;
        Bundle bundle1 = new Bundle();
        RemindersTabFragment remindersTab = new RemindersTabFragment();
        remindersTab.setArguments(bundle1);
        this.remindersFragment = remindersTab;
        Bundle bundle2 = new Bundle();
        MomentsTabFragment momentsTab = new MomentsTabFragment();
        momentsTab.setArguments(bundle2);
        this.momentsFragment = momentsTab;
        Bundle bundle3 = new Bundle();
        CalendarTabFragment calendarTab = new CalendarTabFragment();
        calendarTab.setArguments(bundle3);
        this.calendarFragment = calendarTab;
        Bundle bundle4 = new Bundle();
        TrashTabFragment trashTab = new TrashTabFragment();
        trashTab.setArguments(bundle4);
        this.trashFragment = trashTab;
        this.filesFragment.hostActivity = this;
        this.remindersFragment.hostActivity = this;
        this.momentsFragment.hostActivity = this;
        this.calendarFragment.hostActivity = this;
        trashTab.hostActivity = this;
        trashTab.trashCallback = this;
        this.fragments = new ArrayList<>();
        // tabImages holds the five tab views in index order 0 to 4. Every tab starts hidden with
        // an empty TabModule, and the loop below fills in and shows only the configured ones.
        this.tabImages = new ImageView[]{this.tabImage0, this.tabImage1, this.tabImage2, this.tabImage3, this.tabImage4};
        ArrayList<TabModule> list = new ArrayList<>();
        for (ImageView tabImage : this.tabImages) {
            tabImage.setVisibility(View.GONE);
            list.add(new TabModule());
        }
        this.tabModules = list.toArray(new TabModule[0]);
        // Only the tabs listed in the configured order are shown
        for (String tabName : MainActivity3.tabOrder.split("[,]")) {
            int index = getTabIndex(tabName);
            switch (tabName) {
                case "moment":
                    this.tabModules[index].title = getString(R.string.txt_tab_moment);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_moments_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_moments_selected;
                    this.fragments.add(this.momentsFragment);
                    break;
                case "reminder":
                    this.tabModules[index].title = getString(R.string.txt_reminds);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_reminders_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_reminders_selected;
                    this.fragments.add(this.remindersFragment);
                    break;
                case "calendar":
                    this.tabModules[index].title = getString(R.string.txt_tab_calendar);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_calendar_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_calendar_selected;
                    this.fragments.add(this.calendarFragment);
                    break;
                case "local":
                    this.tabModules[index].title = getString(R.string.txt_files);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_iphone_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_iphone_selected;
                    this.fragments.add(this.filesFragment);
                    break;
                case "waste":
                    this.tabModules[index].title = getString(R.string.txt_tab_waste);
                    this.tabModules[index].imgResNormal = R.drawable.ic_segment_trash_normal;
                    this.tabModules[index].imgResSelected = R.drawable.ic_segment_trash_selected;
                    this.fragments.add(this.trashFragment);
                    break;
                default:
                    break;
            }
            this.tabImages[index].setImageResource(this.tabModules[index].imgResNormal);
            this.tabImages[index].setVisibility(View.VISIBLE);
        }
        // The local tab is selected only after the fragments and tab modules exist. The storage
        // banner is shown only when permission is still missing.
        selectTab(MainActivity3.localTabIndex);
        if (!hasStoragePermission()) {
            this.grant_storage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshFragments() {
        // Same deferral as waitForReadyAndRun: the base refresh runs as a scheduled task, and
        // failures go to the default uncaught-exception handler.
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
     * Request codes 25, 32 and 41 all end in onAudioPicked. Code 41 is also the code used below
     * when the recorder is started with a mix track, so that recorder's result comes back through
     * the same path. A result code of -1 is Activity.RESULT_OK.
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
                if (i2 == -1 && intent != null) {
                    Audio audio = (Audio) intent.getSerializableExtra("audio");
                    if (audio != null) {
                        String path = audio.getPath();
                        String name = audio.getName();
                        // Passing the normal-mode row switches the recording mode back to normal
                        // before the recorder opens. The mix track then travels only through the
                        // intent extras.
                        onSelectionModeClick(findViewById(R.ViewIds.lltNormal));
                        Intent intent2 = new Intent(this, RecorderActivity_.class);
                        intent2.putExtra("folderPath", this.currentFragment2.parentFolder.getPath());
                        intent2.putExtra("mixAudioPath", path);
                        intent2.putExtra("mixAudioName", name);
                        ActivityLauncher.Compat.startForResult(this, intent2, 41, null);
                    }
                }
                break;
            case 39:
                if (i2 == -1 && intent != null) {
                    Audio audio = (Audio) intent.getSerializableExtra("audio");
                    if (audio != null) {
                        String path = audio.getPath();
                        StringBuilder builder = new StringBuilder();
                        String mixDir = MyApplication.app.getExternalFilesDir("mixRecord").toString() + "/";
                        // The mixRecord directory is created on first use, so the ffmpeg output
                        // path always has an existing parent.
                        if (!FileValidator.exists(mixDir)) {
                            new File(mixDir).mkdirs();
                        }
                        // The converted file always has the same name in the mixRecord directory.
                        // Each conversion therefore replaces the previous one, and "-y" lets
                        // ffmpeg overwrite it without prompting.
                        String outputPath = androidx.concurrent.futures.b_2.e(builder, mixDir, "mixAudio.mp3");
                        if (UnitUtils.isValidPath(path)) {
                            // Convert the picked audio to mp3 before mixing; paths are kept as single arguments
                            String[] args = {"ffmpeg", "-i", path, "-f", "mp3", "-vn", outputPath, "-y"};
                            new FfmpegCommand(new RecorderStartHandler(this, Looper.getMainLooper(), outputPath)).run(args);
                        }
                    }
                }
                break;
            case 48:
                // The new-folder dialog opens only on RESULT_OK and only when the current fragment
                // is a LocalFragment.
                if (i2 == -1) {
                    if (this.currentFragment2 instanceof LocalFragment) {
                        this.currentFragment2.showNewFolderDialog();
                    }
                }
                break;
            case 49:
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
     * LifecycleHelper.currentHelper is swapped to this activity's helper only for the duration of
     * super.onCreate and is then restored. Anything that looks it up during base-class creation
     * sees this activity's helper, and nested creations keep their own. The prefs and intent
     * extras are set up before super.onCreate so the base class can read them. The layout is set
     * after the restore.
     */
    @Override
    public void onCreate(Bundle bundle) {
        LifecycleHelper lifecycleHelper = this.activityHook;
        LifecycleHelper lifecycleHelper2 = LifecycleHelper.currentHelper;
        LifecycleHelper.currentHelper = lifecycleHelper;
        this.playConfigPrefs = new PlayConfigPrefs(this);
        LifecycleHelper.registerListener(this);
        // Extras are read before super.onCreate so the base class already sees audio, position and
        // the lists.
        readIntentExtras();
        super.onCreate(bundle);
        LifecycleHelper.currentHelper = lifecycleHelper2;
        setContentView(R.layout.activity_main3);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.activityHook.notifyViewsChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // Re-reading the extras means a replacement intent updates the playback fields too, not
        // just getIntent().
        super.setIntent(intent);
        readIntentExtras();
    }

    /**
     * Only keys present in the extras overwrite fields. An intent without a key leaves the earlier
     * value in place, and an intent with no extras changes nothing.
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
                this.recordIds = (ArrayList) extras.getSerializable("recordIds");
            }
            if (extras.containsKey("audioList")) {
                this.audioList = (ArrayList) extras.getSerializable("audioList");
            }
        }
    }

    /**
     * Each content change reaches activityHook with this activity as the ViewFinder, so view
     * lookups run against the new hierarchy.
     */
    @Override
    public void setContentView(int i) {
        initViewTreeOwners();
        getDelegate().setContentView(i);
        this.activityHook.notifyViewsChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initViewTreeOwners();
        getDelegate().setContentView(view, layoutParams);
        this.activityHook.notifyViewsChanged(this);
    }
}
