/*
 * Extends the transcript player activity by wiring its views, reading its launch extras and
 * routing some base methods through schedulers. In onCreate it installs its own
 * OnViewChangedNotifier, registers itself as a listener, creates the preferences object and loads
 * the intent extras before the base onCreate runs, then restores the previous notifier. Every
 * setContentView overload notifies that tracker afterwards, which calls onViewChanged to bind
 * widget fields and attach click handlers. waitForReadyAndRun and loadWaveData hand the base
 * implementation to TaskScheduler, and runAfterDelay posts showLoadingThenRun through MainHandler.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;
import app.delegate.PlayConfigPrefs;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class BaseTranscriptPlayerControllerActivity_ extends BaseTranscriptPlayerControllerActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Holds the listeners registered while this activity is created; the setContentView overloads
     * call notifyViewChanged on it so onViewChanged runs once the layout is in place.
     */
    public final OnViewChangedNotifier lifecycleTracker = new OnViewChangedNotifier();

    public BaseTranscriptPlayerControllerActivity_() {
        new HashMap<>();
    }

    @Override
    public void runAfterDelay() {
        // Posts with an empty key and zero delay, so showLoadingThenRun runs as a later message on
        // the handler rather than inside the caller, and always receives null as its argument.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                BaseTranscriptPlayerControllerActivity_.this.showLoadingThenRun(null);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Lookups go through the AppCompat delegate, so they search the layout that the delegate
        // installed in the setContentView overloads below.
        return (T) getDelegate().findViewById(i);
    }

    /**
     * Each field is assigned only when its key is present, so a missing key, or a null extras
     * bundle, leaves the field at its previous value. The casts are unchecked, and a value of the
     * wrong type under a key fails here with a ClassCastException.
     */
    public final void loadIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("audio")) {
                this.audio = (Audio) extras.getSerializable("audio");
            }
            if (extras.containsKey("position")) {
                this.selectedIndex = extras.getInt("position");
            }
            if (extras.containsKey("recordId")) {
                extras.getLong("recordId");
            }
            if (extras.containsKey("recordIds")) {
                // The list stored under "recordIds" goes into framePositions as a raw ArrayList,
                // so its element type is not checked at this point.
                this.framePositions = (ArrayList) extras.getSerializable("recordIds");
            }
            if (extras.containsKey("audioList")) {
                this.audioList = (ArrayList) extras.getSerializable("audioList");
            }
        }
    }

    @Override
    public void waitForReadyAndRun() {
        // Zero delay with empty id and serial strings, so the task carries no delay and is not
        // tied to a named id or serial.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    // Calling super reaches the base logic; calling this override again would only
                    // schedule another task and never do the work.
                    BaseTranscriptPlayerControllerActivity_.super.waitForReadyAndRun();
                } catch (Throwable th) {
                    // Failures are forwarded to the default uncaught exception handler so they are
                    // reported the same way as a crash rather than lost inside the scheduler.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    @Override
    public void onViewChanged(HasViews viewFinder) {
        this.titleText2 = (TextView) viewFinder.internalFindViewById(R.id.txtAudioName);
        this.timeText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioDuration);
        this.playButton = (ImageView) viewFinder.internalFindViewById(R.id.imgStartOrPause);
        this.waveScroll = (WaveHorizontalScrollView) viewFinder.internalFindViewById(R.id.hsvWave);
        this.waveView = (WaveViewWithoutBitmap) viewFinder.internalFindViewById(R.id.waveView);
        this.speedText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioSpeed2);
        this.progressBar = (NoClickSeekBar) viewFinder.internalFindViewById(R.id.skbPlayProgress);
        this.currentTimeText = (TextView) viewFinder.internalFindViewById(R.id.txtCurrentTime);
        this.durationText = (TextView) viewFinder.internalFindViewById(R.id.txtEndTime);
        this.frameText = (TextView) viewFinder.internalFindViewById(R.id.txtFrame);
        TextView textView = (TextView) viewFinder.internalFindViewById(R.id.txtVol);
        this.playProgress = (ProgressBar) viewFinder.internalFindViewById(R.id.pgbVol);
        this.saveButton = (ImageView) viewFinder.internalFindViewById(R.id.imgDo);
        this.exportButton = (TextView) viewFinder.internalFindViewById(R.id.txtDo);
        this.deleteButton = (TextView) viewFinder.internalFindViewById(R.id.txtCancel);
        this.denoiseOffIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoise);
        this.denoiseHint = (TextView) viewFinder.internalFindViewById(R.id.txtDenoiseTips);
        this.denoiseToggle = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoise2);
        this.denoiseTip = (TextView) viewFinder.internalFindViewById(R.id.txtDenoiseTips2);
        this.denoiseTipIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoisePoint2);
        this.waveContainer = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMiddleView);
        this.prevIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgMediaPrevious);
        this.nextIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgMediaNext);
        this.startPointLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMediaRew);
        this.startTimeText = (TextView) viewFinder.internalFindViewById(R.id.txtMediaRew);
        this.endPointLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMediaFf);
        this.endTimeText = (TextView) viewFinder.internalFindViewById(R.id.txtMediaFf);
        this.pitchIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgAudioPitch);
        this.pitchText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioPitch);
        this.gainIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgAudioGain);
        this.gainText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioGain);
        this.speedText2 = (TextView) viewFinder.internalFindViewById(R.id.txtAudioSpeed);
        this.timerIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgStopPlay);
        this.timerText = (TextView) viewFinder.internalFindViewById(R.id.txtStopPlay);
        this.loopIcon = (ImageView) viewFinder.internalFindViewById(R.id.imgLoopMode);
        View findViewById = viewFinder.internalFindViewById(R.id.imgReturn);
        View findViewById2 = viewFinder.internalFindViewById(R.id.viewToStart);
        View findViewById3 = viewFinder.internalFindViewById(R.id.viewToEnd);
        // Fields are copied into locals before the null check, and the listener reads back through
        // the activity, so the handler acts on the activity's current state at click time.
        ImageView imageView = this.denoiseOffIcon;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.toggleDenoiseButton();
                }
            });
        }
        // The return image and the viewToStart view both lead to prepareSeekToStart, so either one
        // gives the same result.
        if (findViewById != null) {
            findViewById.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.prepareSeekToStart();
                }
            });
        }
        ImageView imageView2 = this.denoiseToggle;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.toggleDenoiseBar();
                }
            });
        }
        // speedText and speedText2 open different dialogs, showSpeedDialog here and
        // showSpeedDialog3 further down, even though both show speed values.
        TextView textView2 = this.speedText;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.showSpeedDialog();
                }
            });
        }
        if (findViewById2 != null) {
            findViewById2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.prepareSeekToStart();
                }
            });
        }
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.prepareSeekToEnd();
                }
            });
        }
        ImageView imageView3 = this.pitchIcon;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.showPitchDialog();
                }
            });
        }
        ImageView imageView4 = this.gainIcon;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.showGainDialog();
                }
            });
        }
        TextView textView3 = this.speedText2;
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.showSpeedDialog3();
                }
            });
        }
        ImageView imageView5 = this.timerIcon;
        if (imageView5 != null) {
            imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.showSleepTimerDialog();
                }
            });
        }
        ImageView imageView6 = this.loopIcon;
        if (imageView6 != null) {
            imageView6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.showLoopMenu();
                }
            });
        }
        // The play button does not choose between play and pause here; onPlayStateChanged decides
        // from the activity's state.
        ImageView imageView7 = this.playButton;
        if (imageView7 != null) {
            imageView7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.onPlayStateChanged();
                }
            });
        }
        ImageView imageView8 = this.prevIcon;
        if (imageView8 != null) {
            imageView8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.playPrevious();
                }
            });
        }
        ImageView imageView9 = this.nextIcon;
        if (imageView9 != null) {
            imageView9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.playNext();
                }
            });
        }
        ViewGroup viewGroup = this.startPointLayout;
        if (viewGroup != null) {
            viewGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.jumpToStart();
                }
            });
            // Returning true consumes the long press, so the plain click handler above does not
            // also fire when the dialog is opened.
            this.startPointLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.showStartTimeDialog();
                    return true;
                }
            });
        }
        ViewGroup viewGroup2 = this.endPointLayout;
        if (viewGroup2 != null) {
            viewGroup2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // endTime is read when the click happens, not when the listener is attached,
                    // so later changes to the end point are used.
                    BaseTranscriptPlayerControllerActivity_.this.seekBy(BaseTranscriptPlayerControllerActivity_.this.endTime);
                }
            });
            this.endPointLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    BaseTranscriptPlayerControllerActivity_.this.showEndTimeDialog();
                    return true;
                }
            });
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 49 gets extra handling, and its result code is passed on; every other
        // code is left to the base implementation called above.
        if (i == 49) {
            onWriteSettingsResult(i2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This activity's tracker is the current one while the base class is created, then the previous one is restored.
        OnViewChangedNotifier lifecycleHelper = this.lifecycleTracker;
        // replaceNotifier returns the notifier that was current before, which is kept so it can be
        // put back after creation.
        OnViewChangedNotifier lifecycleHelper2 = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // The preferences object and the extras are set up before super.onCreate, so base code
        // running during creation already sees markers2, audio, selectedIndex and the lists.
        this.markers2 = new PlayConfigPrefs(this);
        // Registration goes to whichever notifier is current, which at this point is this
        // activity's own tracker.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        loadIntentExtras();
        super.onCreate(bundle);
        // Restoring the previous notifier here means listeners registered by other objects later
        // go to that notifier and not to this activity's tracker.
        OnViewChangedNotifier.replaceNotifier(lifecycleHelper2);
    }

    @Override
    public void setContentView(View view) {
        // The base call installs the view first, so by the time listeners are notified the view
        // lookups in onViewChanged can find its children.
        super.setContentView(view);
        this.lifecycleTracker.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // Extras are read again from the new intent, but only keys present in it overwrite fields,
        // so values from the old intent can remain.
        super.setIntent(intent);
        loadIntentExtras();
    }

    @Override
    public void loadWaveData() {
        // Uses the same pattern as waitForReadyAndRun: the base loadWaveData is queued as a
        // zero-delay task and any throwable goes to the default uncaught exception handler.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    BaseTranscriptPlayerControllerActivity_.super.loadWaveData();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    @Override
    public void setContentView(int i) {
        // This overload skips the superclass method and calls the delegate directly, so the view
        // tree owners are initialised here first, then the layout is inflated, then listeners are
        // notified.
        initViewTreeOwners();
        getDelegate().setContentView(i);
        this.lifecycleTracker.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        // Mirrors the resource overload: owners first, then the delegate adds the view with the
        // given layout parameters, then onViewChanged runs through the tracker.
        initViewTreeOwners();
        getDelegate().setContentView(view, layoutParams);
        this.lifecycleTracker.notifyViewChanged(this);
    }
}
