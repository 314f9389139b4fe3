package ltd.linfei.voicerecorderpro.activity;

import android.view.View;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.delegate.PlayConfigPrefs;
import lifecycle.LifecycleHelper;
import views.ActivityCallbacks;
import views.ViewFinder;

import java.util.HashMap;

/**
 * Adds view binding, click wiring, intent-extra reading and threading wrappers around
 * BaseFragmentControllerActivity. The base class holds the fields and handler methods used here.
 */
public final class BaseFragmentControllerActivity_ extends BaseFragmentControllerActivity implements ViewFinder, ActivityCallbacks {

    /**
     * Each activity has its own injector. During onCreate it becomes LifecycleHelper.current, and
     * it rebinds this activity after every setContentView overload.
     */
    public final LifecycleHelper viewInjector = new LifecycleHelper();

    public static final int zeroIndex = 0;

    public BaseFragmentControllerActivity_() {
        new HashMap();
    }

    @Override
    public <T extends View> T findViewById6(int id) {
        // Views are looked up through getDelegate(), not through the Activity's own findViewById.
        return getDelegate().findViewById(id);
    }

    /**
     * The base implementation is posted to MainHandler with an empty key and a 0 ms delay. It
     * therefore runs as a posted task, not inside the caller.
     */
    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {

            @Override
            public void run() {
                // The qualified super call is required inside the anonymous Runnable. An
                // unqualified runAfterDelay() would reach this override and keep reposting.
                BaseFragmentControllerActivity_.super.runAfterDelay();
            }

        }, 0L);
    }

    @Override
    public void waitForReadyAndRun() {
        // The base method is handed to TaskScheduler as a DelayedTask with delay 0 instead of
        // running inline.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {

            @Override
            public void doWork() {
                try {
                    // The same qualified-super rule applies here. The unqualified method would
                    // schedule this override again.
                    BaseFragmentControllerActivity_.super.waitForReadyAndRun();
                } catch (Throwable e) {
                    // Any Throwable from the base method goes to the process-wide default handler.
                    // It is reported as uncaught on the current thread instead of ending at this
                    // task.
                    Thread.UncaughtExceptionHandler h = Thread.getDefaultUncaughtExceptionHandler();
                    h.uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * A field stays null when the layout lacks its id. Every listener below is attached only after
     * a null check, so a partial layout binds whatever views it has.
     */
    @Override
    public void bindViews(ViewFinder finder) {
        this.txtAudioName = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtAudioName);
        this.txtAudioDuration = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtAudioDuration);
        this.imgStartOrPause = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgStartOrPause);
        this.hsvWave = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.hsvWave);
        this.waveView = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.waveView);
        this.txtAudioSpeed2 = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed2);
        this.skbPlayProgress = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.skbPlayProgress);
        this.txtCurrentTime = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtCurrentTime);
        this.txtEndTime = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtEndTime);
        this.txtFrame = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtFrame);
        finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtVol);
        this.pgbVol = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.pgbVol);
        this.imgDo = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgDo);
        this.txtDo = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtDo);
        this.txtCancel = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtCancel);
        this.imgDenoise = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgDenoise);
        this.txtDenoiseTips = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips);
        this.imgDenoise2 = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgDenoise2);
        this.txtDenoiseTips2 = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips2);
        this.imgDenoisePoint2 = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgDenoisePoint2);
        this.imgMediaPrevious = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgMediaPrevious);
        this.imgMediaNext = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgMediaNext);
        this.cltMediaRew = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.cltMediaRew);
        this.txtMediaRew = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtMediaRew);
        this.cltMediaFf = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.cltMediaFf);
        this.txtMediaFf = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtMediaFf);
        this.imgAudioPitch = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgAudioPitch);
        this.txtAudioPitch = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtAudioPitch);
        this.imgAudioGain = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgAudioGain);
        this.txtAudioGain = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtAudioGain);
        this.txtAudioSpeed = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed);
        this.imgStopPlay = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgStopPlay);
        this.txtStopPlay = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.txtStopPlay);
        this.imgLoopMode = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgLoopMode);
        // These three views are kept only as locals, because they are needed just for their click
        // listeners.
        View returnView = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.imgReturn);
        View toStartView = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.viewToStart);
        View toEndView = finder.findViewById6(ltd.linfei.voicerecorderpro.R.id.viewToEnd);
        if (this.imgDenoise!= null) {
            this.imgDenoise.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onDenoiseClick();
                }
            });
        }
        if (returnView!= null) {
            returnView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onToStartClick();
                }
            });
        }
        if (this.imgDenoise2!= null) {
            this.imgDenoise2.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onDenoise2Click();
                }
            });
        }
        if (this.txtAudioSpeed2!= null) {
            this.txtAudioSpeed2.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onAudioSpeed2Click();
                }
            });
        }
        if (toStartView!= null) {
            toStartView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onToStartClick();
                }
            });
        }
        if (toEndView!= null) {
            toEndView.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onToEndClick();
                }
            });
        }
        if (this.imgAudioPitch!= null) {
            this.imgAudioPitch.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onAudioPitchClick();
                }
            });
        }
        if (this.imgAudioGain!= null) {
            this.imgAudioGain.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onAudioGainClick();
                }
            });
        }
        if (this.txtAudioSpeed!= null) {
            this.txtAudioSpeed.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onAudioSpeedClick();
                }
            });
        }
        if (this.imgStopPlay!= null) {
            this.imgStopPlay.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onStopPlayClick();
                }
            });
        }
        if (this.imgLoopMode!= null) {
            this.imgLoopMode.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onLoopModeClick();
                }
            });
        }
        if (this.imgStartOrPause!= null) {
            this.imgStartOrPause.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onStartOrPauseClick();
                }
            });
        }
        if (this.imgMediaPrevious!= null) {
            this.imgMediaPrevious.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onMediaPreviousClick();
                }
            });
        }
        if (this.imgMediaNext!= null) {
            this.imgMediaNext.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onMediaNextClick();
                }
            });
        }
        if (this.cltMediaRew!= null) {
            this.cltMediaRew.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onMediaRewClick();
                }
            });
            this.cltMediaRew.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onMediaRewLongClick();
                    // Returning true consumes the long press, so the short-click listener above
                    // does not also fire for it.
                    return true;
                }
            });
        }
        if (this.cltMediaFf!= null) {
            this.cltMediaFf.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // fastForwardStep is read at click time, so a change to the step after binding
                    // applies to the next tap.
                    BaseFragmentControllerActivity_.this.fastForward(BaseFragmentControllerActivity_.this.fastForwardStep);
                }
            });
            this.cltMediaFf.setOnLongClickListener(new android.view.View.OnLongClickListener() {
                @Override
                public boolean onLongClick(android.view.View view) {
                    BaseFragmentControllerActivity_.this.onMediaFfLongClick();
                    // As with rewind, returning true marks the long press as handled and
                    // suppresses the plain click.
                    return true;
                }
            });
        }
    }

    /**
     * Called before super.onCreate and again from setIntent. Each extra is copied only when its
     * key is present. A missing key, or null extras, leaves the current field value untouched.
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

    /**
     * Only request codes 37, 49 and 50 are routed; any other code gets the superclass handling
     * only. Of the three handlers, only the import handler receives the result Intent.
     */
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

    /**
     * The order matters. This instance's injector becomes LifecycleHelper.current, the prefs are
     * created and the extras are read before super.onCreate. That way the base onCreate, and any
     * setContentView it calls, sees all three. The previous injector is restored afterwards.
     */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        LifecycleHelper previousViewInjector = LifecycleHelper.current;
        LifecycleHelper.current = viewInjector;
        playConfigPrefs = new PlayConfigPrefs(this);
        LifecycleHelper.attach(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        LifecycleHelper.current = previousViewInjector;
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        // Binding after every setContentView overload keeps the view fields tied to whichever
        // content was set last.
        viewInjector.bind(this);
    }

    /**
     * A replacement Intent is read again. Extras it lacks keep the values taken from the earlier
     * Intent.
     */
    @Override
    public void setIntent(android.content.Intent newIntent) {
        super.setIntent(newIntent);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.bind(this);
    }

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.bind(this);
    }

}
