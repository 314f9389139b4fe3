/*
 * Extends AudioDelBlankActivity with view binding, extras loading and thread dispatch. onCreate
 * registers the activity on its own notifier, reads the launching intent's extras, runs the
 * superclass setup and then inflates the layout. Every setContentView variant fires that notifier,
 * which calls onViewChanged to bind the view fields, attach click handlers and start blank
 * detection. Several superclass operations are overridden to move their work onto a chosen thread:
 * view refresh, backup restore, snippet application and the loading step are posted to the main
 * thread, while cut processing and wave loading run on a background executor. Each task reaches
 * the superclass body through a static access helper and a private super$ method.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.AudioDelBlankHandler;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;
import app.util.AppConstants;

public final class AudioDelBlankActivity_ extends AudioDelBlankActivity  implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Notifier owned by this activity. onCreate makes it current while registering, and each
     * setContentView override fires it so onViewChanged rebinds the views.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public AudioDelBlankActivity_() {
        new HashMap<>();
    }

    // Static accessors that let the anonymous tasks below reach the superclass implementations
    public static void accessRestoreBackup(AudioDelBlankActivity_ activity_, Audio audio) {
        // Going through super$restoreBackup rather than restoreBackup keeps the task from
        // re-entering the override below, which would only post the same task again.
        activity_.super$restoreBackup(audio);
    }

    public static void accessRefreshViews(AudioDelBlankActivity_ activity_) {
        activity_.super$refreshViews();
    }

    public static void accessApplyBlankSnippets(AudioDelBlankActivity_ activity_) {
        activity_.super$applyBlankSnippets();
    }

    public static void accessLoadWaveData(AudioDelBlankActivity_ activity_) {
        activity_.super$loadWaveData();
    }

    public static void accessProcessAudio(AudioDelBlankActivity_ activity_, boolean restore) {
        activity_.super$processAudio(restore);
    }

    @Override
    public void reloadAfterCrop() {
        // Posts the superclass reloadAfterCrop to the main thread with no delay, so a worker
        // thread can request a view refresh. The call returns before the refresh runs.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioDelBlankActivity_.accessRefreshViews(AudioDelBlankActivity_.this);
            }
        }, 0L);
    }

    @Override
    public void applyCuts(final boolean restore) {
        // Runs the superclass applyCuts on a BackgroundExecutor thread. restore is final so the
        // anonymous task can capture it, and the call returns at once without waiting for
        // processing to finish.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AudioDelBlankActivity_.accessProcessAudio(AudioDelBlankActivity_.this, restore);
                } catch (Throwable e) {
                    // Any throwable, errors included, is handed to the process-wide default
                    // handler on the worker thread instead of escaping into the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void restoreBackup(final Audio audio) {
        // Hands the superclass restoreBackup to the main thread, with the audio reference captured
        // as passed.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioDelBlankActivity_.accessRestoreBackup(AudioDelBlankActivity_.this, audio);
            }
        }, 0L);
    }

    @Override
    public void applyBlankSnippets() {
        // rightControl's click handler calls this override, so the superclass snippet work runs
        // from a posted main-thread task rather than directly inside the click.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioDelBlankActivity_.accessApplyBlankSnippets(AudioDelBlankActivity_.this);
            }
        }, 0L);
    }

    @Override
    public void runAfterDelay() {
        // Unlike the other main-thread overrides, this one calls no superclass runAfterDelay. It
        // shows the loading state by calling showLoadingThenRun with a null argument.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseBottomMenuActivity activity = AudioDelBlankActivity_.this;
                int index = AudioDelBlankActivity_.DEFAULT_INDEX;
                activity.showLoadingThenRun(null);
            }
        }, 0L);
    }

    @Override
    public void waitForReadyAndRun() {
        // Starts the superclass waitForReadyAndRun on a background thread through
        // super$loadWaveData. Failures go to the default uncaught-exception handler, as in
        // applyCuts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AudioDelBlankActivity_.accessLoadWaveData(AudioDelBlankActivity_.this);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Route view-change notifications to this activity while the superclass initializes
        OnViewChangedNotifier previousOwner = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // registerOnViewChangedListener adds this activity to whichever notifier is current, and
        // replaceNotifier has just made that viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate so audio and audioPosition already hold the
        // intent's values when the superclass setup runs.
        this.loadExtras();
        super.onCreate(savedInstanceState);
        // Putting the previous notifier back keeps later registrations by other components off
        // this activity's notifier, while viewInjector keeps its listener.
        OnViewChangedNotifier.replaceNotifier(previousOwner);
        // Inflating the layout last fires viewInjector, so onViewChanged binds views and attaches
        // handlers only after the superclass onCreate has finished.
        this.setContentView(ltd.linfei.voicerecorderpro.R.layout.activity_audio_crop);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Once the superclass has installed the view, firing the notifier rebinds every view field
        // against the new hierarchy.
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent is reparsed at once. Keys it lacks leave audio and audioPosition at
        // their earlier values.
        this.loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Calls initViewTreeOwners before handing inflation to the AppCompat delegate, then fires
        // the notifier so onViewChanged sees the inflated views.
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        // The same sequence applies to an explicit view with layout parameters: owner setup, then
        // the delegate installs the view, then the notifier fires.
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Copies known intent extras into fields. With no extras bundle nothing changes, and each key
     * is applied only when present, so a missing "audio" keeps the current value. A value under
     * "audio" that is not an Audio fails with ClassCastException.
     */
    public final void loadExtras() {
        android.os.Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("audio")) {
                this.audio = (Audio) extras_.getSerializable("audio");
            }

            if (extras_.containsKey("position")) {
                this.audioPosition = extras_.getInt("position");
            }

            if (extras_.containsKey("recordId")) {
                extras_.getLong("recordId");
            }
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Looks the id up through the AppCompat delegate. The result is cast unchecked to the
        // caller's type and is null when the layout has no such id, which is why onViewChanged
        // null-checks before attaching listeners.
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews finder_) {
        // Binds each field from the current layout. Ids missing from the layout leave the field
        // null.
        txtName = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioName);
        txtCurrentTime = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioDuration);
        playButton = (ImageView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgStartOrPause);
        waveScrollView = (WaveHorizontalScrollView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.hsvWave);
        waveView = (WaveViewWithoutBitmap) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.waveView);
        txtSpeed = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed2);
        seekBar = (NoClickSeekBar) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.skbPlayProgress);
        txtSeekTime = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtCurrentTime);
        txtDuration = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtEndTime);
        txtFrame = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtFrame);
        TextView rippleText = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtVol);
        progressBar = (ProgressBar) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.pgbVol);
        actionImage = (ImageView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDo);
        leftControl = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDo);
        rightControl = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtCancel);
        denoiseButton = (ImageView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoise);
        denoiseTip = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips);
        denoiseIcon = (ImageView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoise2);
        denoiseText = (TextView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips2);
        denoiseImage = (ImageView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoisePoint2);
        trimLayout = (ConstraintLayout) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltPlayRange);
        loopButton = (ImageView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgPlayCurrentCrop);
        loopAllButton = (ImageView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgPlayAllCrop);
        loopOtherButton = (ImageView) finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgPlayExceptCrop);
        // These three views are held only in locals because they are needed just to attach the
        // click handlers below.
        View imgReturn = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgReturn);
        View viewToStart = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToStart);
        View viewToEnd = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToEnd);
        // Each listener is attached only when its view was found, so a layout without an id simply
        // gets no handler for it.
        if (this.denoiseButton != null) {
            this.denoiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.onDenoiseClick();
                }
            });
        }

        if (imgReturn != null) {
            imgReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.seekToStart();
                }
            });
        }

        if (this.denoiseIcon != null) {
            this.denoiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.onDenoiseLongClick();
                }
            });
        }

        if (txtSpeed != null) {
            txtSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.showSpeedDialog();
                }
            });
        }

        // Shares seekToStart with imgReturn, giving two controls for the same jump.
        if (viewToStart != null) {
            viewToStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.seekToStart();
                }
            });
        }

        if (viewToEnd != null) {
            viewToEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.seekToEnd();
                }
            });
        }

        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.updatePlayControls();
                }
            });
        }

        if (actionImage != null) {
            actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.addSnippetAtCursor();
                }
            });
        }

        // Routes to the applyBlankSnippets override, so the snippet work is posted to the main
        // thread rather than run in the click itself.
        if (rightControl != null) {
            rightControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.applyBlankSnippets();
                }
            });
            rightControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.applyBlankSnippets();
                }
            });
        }

        if (leftControl != null) {
            leftControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.onDeleteClicked();
                }
            });
            leftControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.onDeleteClicked();
                }
            });
        }

        if (this.loopButton != null) {
            this.loopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.toggleLoopRegion();
                }
            });
        }

        if (this.loopAllButton != null) {
            this.loopAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.toggleLoopMode();
                }
            });
        }

        if (this.loopOtherButton != null) {
            this.loopOtherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDelBlankActivity_.this.toggleLoopOther();
                }
            });
        }

        // Blank detection starts only after every view field and handler above is in place.
        this.startBlankDetection();
        this.startBlankDetection();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass handles the result first. Then the request codes this screen issued are
        // dispatched, and any other code is ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Code 17 forwards the result code whatever it is, leaving the decision to onAction.
            case 17:
                this.onAction(resultCode);
                break;
            case 23:
                // -1 is Activity.RESULT_OK, so a cancel leaves the screen as it was. On success a
                // progress step starts with an AudioDelBlankHandler bound to the main looper, so
                // its messages are handled on the UI thread.
                if (resultCode == -1) {
                    int flag = AppConstants.flag;
                    this.showProgress(null, true, new AudioDelBlankHandler(this, Looper.getMainLooper()));
                }
                break;
            // Code 49 forwards any result to onWriteSettingsResult.
            case 49:
                this.onWriteSettingsResult(resultCode);
        }

    }

    /**
     * Private bridges to the superclass bodies. The static access helpers call these so that
     * posted tasks run the superclass code instead of re-entering the overrides.
     */
    private void super$restoreBackup(Audio audio) {
        super.restoreBackup(audio);
    }

    /**
     * Runs the superclass reloadAfterCrop. accessRefreshViews reaches it from the posted
     * reloadAfterCrop task.
     */
    private void super$refreshViews() {
        super.reloadAfterCrop();
    }

    private void super$applyBlankSnippets() {
        super.applyBlankSnippets();
    }

    /**
     * Runs the superclass waitForReadyAndRun for the background task started by the
     * waitForReadyAndRun override.
     */
    private void super$loadWaveData() {
        super.waitForReadyAndRun();
    }

    /**
     * Runs the superclass applyCuts with the restore flag captured by the background task.
     */
    private void super$processAudio(boolean restore) {
        super.applyCuts(restore);
    }
}
