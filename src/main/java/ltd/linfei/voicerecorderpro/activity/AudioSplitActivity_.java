/*
 * Binds AudioSplitActivity to its layout and launch intent and re-dispatches several of its steps.
 * onCreate installs its own OnViewChangedNotifier while super.onCreate runs, then sets the layout.
 * setContentView fires notifyViewChanged, which calls onViewChanged to look up views, attach click
 * handlers, set the waveform listener and message handlers, and start the player.
 * showCompletionAndFinish, saveSplitAudios, deleteAudioFiles and runAfterDelay hand their work to
 * MainHandler.postKeyed, while exportSnippets and waitForReadyAndRun go through
 * TaskScheduler.schedule2. A split starts from the left control when the purchase check passes, or
 * from onActivityResult when the subscription screen returns OK.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import nc.PurchaseChecker;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import callbacks.AudioSplitHandler;
import callbacks.SplitButtonHandler;
import callbacks.SplitWorkHandler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.audio.state.PlayState;

import java.util.HashMap;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

import app.util.LogUtils;
import app.util.UnitUtils;

public final class AudioSplitActivity_ extends AudioSplitActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Collects the view listener registered in onCreate. Calling notifyViewChanged on it in
     * setContentView is what triggers onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector;

    {
        // Set in an instance initializer, which runs before the constructor body, so the notifier
        // already exists when onCreate runs.
        viewInjector = new OnViewChangedNotifier();
    }

    public AudioSplitActivity_() {
        new HashMap<>();
    }

    @Override
    public void showCompletionAndFinish() {
        // Hands the superclass step to MainHandler.postKeyed with a 0 delay instead of calling it
        // in place; saveSplitAudios and deleteAudioFiles below do the same.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioSplitActivity_.super.showCompletionAndFinish();
            }
        }, 0);
    }

    @Override
    public void saveSplitAudios(final List<Audio> audios, final List<String> realPaths) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioSplitActivity_.super.saveSplitAudios(audios, realPaths);
            }
        }, 0);
    }

    @Override
    public void exportSnippets(final List<String> realPaths) {
        // Runs the superclass export as a TaskScheduler task and passes any Throwable to the
        // current thread's default uncaught-exception handler. The export ends in
        // showCompletionAndFinish, which this class re-posts through MainHandler.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0, "") {
            @Override
            public void doWork() {
                try {
                    AudioSplitActivity_.super.exportSnippets(realPaths);
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), exception);
                }
            }
        });
    }

    @Override
    public void deleteAudioFiles(final List<Audio> audios) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioSplitActivity_.super.deleteAudioFiles(audios);
            }
        }, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaces, so the listener registration goes into
        // viewInjector and the previous notifier is restored after super.onCreate. Extras are read
        // first, so audio and audioPosition are set before the superclass setup runs.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // This runs after the notifier is restored, but the override below notifies viewInjector
        // directly, so onViewChanged still runs.
        setContentView(R.layout.activity_audio_split);
    }

    /**
     * With no extras nothing changes. Each key is read only if present, so a missing key leaves
     * its field as it was.
     */
    public final void readIntentExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ == null) {
            return;
        }
        if (extras_.containsKey("audio")) {
            {
                // The extra must be an Audio; any other serialized type makes this cast throw
                // ClassCastException.
                this.audio = (Audio) extras_.getSerializable("audio");
            }
        }
        if (extras_.containsKey("position")) {
            {
                this.audioPosition = extras_.getInt("position");
            }
        }
        if (extras_.containsKey("recordId")) {
            {
                long recordId_ = extras_.getLong("recordId");
            }
        }
    }

    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                showLoadingThenRun(null);
            }
        }, 0);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Sets up the view-tree owners and inflates through the AppCompat delegate. It then
        // notifies, so onViewChanged binds views from the new layout.
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        // This overload goes through the superclass before notifying.
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading the extras lets a replaced intent update audio and audioPosition.
        readIntentExtras();
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId) {
        // onViewChanged calls this through HasViews. The cast is unchecked, so a view of the wrong
        // type fails only where it is assigned.
        return (T) getDelegate().findViewById(resourceId);
    }

    @Override
    public void waitForReadyAndRun() {
        // Follows the same pattern as exportSnippets: the superclass step runs as a TaskScheduler
        // task, and failures go to the default uncaught-exception handler.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0, "") {
            @Override
            public void doWork() {
                try {
                    AudioSplitActivity_.super.waitForReadyAndRun();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler()
                            .uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each listener is attached only if its view was found. The steps after the listeners use
        // waveScrollView without a check, so the layout must contain hsvWave.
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
        this.doImage = (ImageView) finder.internalFindViewById(R.id.imgDo);
        this.leftControl = (TextView) finder.internalFindViewById(R.id.txtDo);
        this.rightControl = (TextView) finder.internalFindViewById(R.id.txtCancel);
        this.denoiseButton = (ImageView) finder.internalFindViewById(R.id.imgDenoise);
        this.denoiseTip = (TextView) finder.internalFindViewById(R.id.txtDenoiseTips);
        this.denoiseIcon = (ImageView) finder.internalFindViewById(R.id.imgDenoise2);
        this.denoiseText = (TextView) finder.internalFindViewById(R.id.txtDenoiseTips2);
        this.denoiseImage = (ImageView) finder.internalFindViewById(R.id.imgDenoisePoint2);
        this.playRangeLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltPlayRange);
        this.splitListLayout = (LinearLayout) finder.internalFindViewById(R.id.lltSplitList);
        // Both returnImage and backwardButton call seekToStart.
        View returnImage = finder.internalFindViewById(R.id.imgReturn);
        View backwardButton = finder.internalFindViewById(R.id.viewToStart);
        View forwardButton = finder.internalFindViewById(R.id.viewToEnd);
        if (this.denoiseButton != null) {
            this.denoiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onDenoiseClick();
                }
            });
        }
        if (returnImage != null) {
            returnImage.setOnClickListener(new View.OnClickListener() {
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
        if (this.txtSpeed != null) {
            this.txtSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showSpeedDialog();
                }
            });
        }
        if (backwardButton != null) {
            backwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekToStart();
                }
            });
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    seekToEnd();
                }
            });
        }
        if (this.playButton != null) {
            this.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While playing, the left and right controls and rightImage are disabled;
                    // pausing turns them back on.
                    if (player.state == PlayState.PLAYING) {
                        pausePlay();
                        rightImage.setEnabled(true);
                        leftControl.setEnabled(true);
                        rightControl.setEnabled(true);
                    } else {
                        startPlay();
                        leftControl.setEnabled(false);
                        rightControl.setEnabled(false);
                        rightImage.setEnabled(false);
                    }
                }
            });
        }
        if (this.doImage != null) {
            this.doImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shows the range panel and controls. It adds a split at currentFrame only
                    // when none exists at that frame, so repeated taps do not stack duplicates.
                    playRangeLayout.setVisibility(View.VISIBLE);
                    showControls();
                    if (!UnitUtils.isNotNull(waveScrollView.getCurrentFrameSplit())) {
                        waveScrollView.addSplitElement(currentFrame);
                    }
                }
            });
        }
        if (this.rightControl != null) {
            this.rightControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes every split from the waveform view.
                    waveScrollView.removeAllSplits();
                }
            });
        }
        if (this.leftControl != null) {
            this.leftControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pauses first. If y_2.d is true or PurchaseChecker.isPurchased() returns
                    // true, it starts the split progress with a SplitWorkHandler; otherwise it
                    // opens the subscription screen with request code 21, which onActivityResult
                    // handles.
                    if (isPlaying) {
                        pausePlay();
                    }
                    if (com.android.billingclient.api.y_2.d || PurchaseChecker.isPurchased()) {
                        showProgress(null, true, new SplitWorkHandler(AudioSplitActivity_.this, Looper.getMainLooper()));
                    } else {
                        int logLevel = LogUtils.level;
                        openSubscription(true, 21);
                    }
                }
            });
        }
        // Runs after all listeners are attached. It sets the title from txt_edit_split, attaches
        // waveListener3, and creates frameChangeHandler (which waveListener3 uses behind a null
        // check) and progressInitHandler; initPlayer runs last.
        initViews(getString(R.string.txt_edit_split));
        this.waveScrollView.setElementListener(waveListener3);
        this.frameChangeHandler = new SplitButtonHandler(this, Looper.getMainLooper());
        this.progressInitHandler = new AudioSplitHandler(this, Looper.getMainLooper());
        initPlayer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 21 with RESULT_OK starts the same split progress as the purchased path of the
        // left control. Request 49 passes its result code to onWriteSettingsResult, and other
        // codes get only the superclass call.
        switch (requestCode) {
            case 21: {
                if (resultCode == RESULT_OK) {
                    int logLevel = LogUtils.level;
                    showProgress(null, true,
                            new SplitWorkHandler(
                                    AudioSplitActivity_.this, Looper.getMainLooper()));
                }
                break;
            }
            case 49: {
                onWriteSettingsResult(resultCode);
            }
        }
    }
}
