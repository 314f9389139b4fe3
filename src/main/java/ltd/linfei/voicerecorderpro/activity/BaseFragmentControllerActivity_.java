/*
 * Wires the player screen of BaseFragmentControllerActivity to its layout and launch intent.
 * onCreate makes viewInjector the current notifier and registers this activity on it. It builds
 * the PlayConfigPrefs and reads the intent extras before calling super.onCreate, then restores the
 * previous notifier. Each setContentView variant then fires viewInjector, so onViewChanged looks
 * up the views by id into inherited fields and attaches click and long-click handlers that call
 * back into the base class. runAfterDelay and waitForReadyAndRun hand their base bodies to
 * MainHandler and TaskScheduler, and onActivityResult routes three request codes to their
 * handlers.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.view.View;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.delegate.PlayConfigPrefs;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;

public final class BaseFragmentControllerActivity_ extends BaseFragmentControllerActivity implements HasViews, OnViewChangedListener {

    /**
     * Owned by this activity; it is current only during onCreate, so the registration there lands
     * on it, and each setContentView fires it.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public static final int zeroIndex = 0;

    public BaseFragmentControllerActivity_() {
        new HashMap();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {

            @Override
            public void run() {
                BaseFragmentControllerActivity_.super.runAfterDelay();
            }

        }, 0L);
    }

    @Override
    public void waitForReadyAndRun() {
        // Wraps the base body in a TaskScheduler.DelayedTask with empty strings and a zero delay,
        // so it runs when the scheduler executes doWork rather than inline.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {

            @Override
            public void doWork() {
                // A Throwable from the base body goes to the running thread's default uncaught
                // handler, the same path an uncaught exception would take, instead of propagating
                // out of doWork.
                try {
                    BaseFragmentControllerActivity_.super.waitForReadyAndRun();
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
                    h.uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.nameText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioName);
        this.currentTimeText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioDuration);
        this.playButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgStartOrPause);
        this.waveScrollView = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.hsvWave);
        this.waveView = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.waveView);
        this.speedText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed2);
        this.seekBar = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.skbPlayProgress);
        this.positionText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtCurrentTime);
        this.durationText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtEndTime);
        this.frameText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtFrame);
        finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtVol);
        this.progressBar = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.pgbVol);
        this.previewButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDo);
        this.leftControl = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDo);
        this.rightControl = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtCancel);
        this.denoiseToggle = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoise);
        this.denoiseIconA = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips);
        this.denoiseIconB = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoise2);
        this.denoiseIconC = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips2);
        this.denoiseIconD = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoisePoint2);
        this.prevButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgMediaPrevious);
        this.nextButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgMediaNext);
        this.startDurationLayout = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltMediaRew);
        this.startDurationText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtMediaRew);
        this.endDurationLayout = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltMediaFf);
        this.endDurationText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtMediaFf);
        this.pitchButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgAudioPitch);
        this.pitchText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioPitch);
        this.gainButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgAudioGain);
        this.gainText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioGain);
        this.speedButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed);
        this.timerButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgStopPlay);
        this.timerText = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtStopPlay);
        this.loopButton = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgLoopMode);
        // These three views are needed only to attach click listeners, so they stay local rather
        // than being kept as fields.
        View returnView = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgReturn);
        View toStartView = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToStart);
        View toEndView = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToEnd);
        if (this.denoiseToggle!= null) {
            this.denoiseToggle.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.toggleDenoise();
                }
            });
        }
        // Both the return view and toStartView call resetToStart.
        if (returnView!= null) {
            returnView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.resetToStart();
                }
            });
        }
        if (this.denoiseIconB!= null) {
            this.denoiseIconB.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.toggleDenoiseRed();
                }
            });
        }
        if (this.speedText!= null) {
            this.speedText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.showSpeedDialog();
                }
            });
        }
        if (toStartView!= null) {
            toStartView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.resetToStart();
                }
            });
        }
        if (toEndView!= null) {
            toEndView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.seekToEnd();
                }
            });
        }
        if (this.pitchButton!= null) {
            this.pitchButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.showPitchDialog();
                }
            });
        }
        if (this.gainButton!= null) {
            this.gainButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.showGainDialog();
                }
            });
        }
        if (this.speedButton!= null) {
            this.speedButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.showSpeedDialog2();
                }
            });
        }
        if (this.timerButton!= null) {
            this.timerButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.showSleepTimerDialog();
                }
            });
        }
        if (this.loopButton!= null) {
            this.loopButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.showLoopModeMenu();
                }
            });
        }
        // A tap on the play button calls updatePlayButtons rather than starting or pausing
        // playback directly.
        if (this.playButton!= null) {
            this.playButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.updatePlayButtons();
                }
            });
        }
        if (this.prevButton!= null) {
            this.prevButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.playPrevious();
                }
            });
        }
        if (this.nextButton!= null) {
            this.nextButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.playNext();
                }
            });
        }
        if (this.startDurationLayout!= null) {
            this.startDurationLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.rewindToStart();
                }
            });
            // Returning true marks the long press as consumed, so the view does not also deliver a
            // click for the same press.
            this.startDurationLayout.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.showStartDurationDialog();
                    return true;
                }
            });
        }
        if (this.endDurationLayout!= null) {
            this.endDurationLayout.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // endOffset is read when the tap happens, so a value changed after binding
                    // still takes effect.
                    BaseFragmentControllerActivity_.this.seekRelative(BaseFragmentControllerActivity_.this.endOffset);
                }
            });
            this.endDurationLayout.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.showEndDurationDialog();
                    return true;
                }
            });
        }
    }

    /**
     * Only keys present in the bundle are copied. A missing key leaves its field at the value it
     * already held, and a null bundle changes nothing. Because setIntent also calls this, an
     * intent without "audioList" keeps the previous playlist.
     */
    public final void readIntentExtras() {
        android.content.Intent intent = getIntent();
        android.os.Bundle b = intent.getExtras();
        if (b!= null) {
            if (b.containsKey("audio")) {
                this.audio = ((ltd.linfei.voicerecorderpro.module.Audio) b.getSerializable("audio"));
            }
            if (b.containsKey("position")) {
                this.audioIndex = b.getInt("position");
            }
            if (b.containsKey("recordId")) {
                b.getLong("recordId");
            }
            if (b.containsKey("recordIds")) {
                this.audioIds = ((java.util.ArrayList<java.lang.Long>) b.getSerializable("recordIds"));
            }
            if (b.containsKey("audioList")) {
                this.playlist = ((java.util.ArrayList<ltd.linfei.voicerecorderpro.module.Audio>) b.getSerializable("audioList"));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 37:
                this.onImportResult(resultCode, data);
                break;
            case 49:
                this.onSaveResult(resultCode);
                break;
            case 50:
                this.onWriteSettingsResult(resultCode);
                break;
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // Order matters: viewInjector must be current before registering, so this activity listens
        // on its own notifier. sliderPair and the extras are set before super.onCreate, so they
        // are ready when a setContentView inside it fires onViewChanged. The previous notifier is
        // restored at the end, so later registrations elsewhere do not land here.
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        sliderPair = new PlayConfigPrefs(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    public void setContentView(android.view.View view) {
        // The notify call follows super, so the new hierarchy exists before onViewChanged looks
        // views up. The other two overloads keep the same order.
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(android.content.Intent newIntent) {
        // Extras are re-read after super, so getIntent already returns newIntent.
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

}
