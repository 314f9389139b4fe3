/*
 * Subclass of the adjustment screen in the AndroidAnnotations style. It reads launch extras, binds
 * views, wires click handlers and moves some inherited work to another thread. onCreate puts this
 * activity's OnViewChangedNotifier in place and registers the activity with it, reads the intent,
 * runs the parent's onCreate, restores the previous notifier and then sets the layout. Each
 * setContentView override fires viewBinder, which calls onViewChanged to look up views and attach
 * listeners. loadAudio, restoreBackup and runAfterDelay are re-posted to the main thread.
 * applyAdjustments and waitForReadyAndRun run as scheduled tasks, so callers of these methods
 * return before the inherited work happens.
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

import java.util.HashMap;

import nc.PurchaseChecker;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import callbacks.AdjustLoadHandler;
import callbacks.AudioAdjustHandler;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;
import app.audio.state.PlayState;
import app.util.AppConstants;

public final class AudioAdjustActivity_ extends AudioAdjustActivity implements HasViews, OnViewChangedListener {
    public static final int initialValue = 0;
    /**
     * Holds this activity as a listener, so notifyViewChanged on it leads to onViewChanged.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    public AudioAdjustActivity_() {
        new HashMap<>();
    }

    @Override
    public void loadAudio() {
        // Posting with zero delay means the inherited loadAudio runs later on the main thread, not
        // inside the caller. The background applyAdjustments depends on this when it ends by
        // reloading, because the player and slider updates then happen on the main thread.
        MainHandler.postKeyed("", new Runnable() {
            public void run() {
                AudioAdjustActivity_.super.loadAudio();
            }
        }, 0);
    }

    @Override
    public void applyAdjustments() {
                // The inherited applyAdjustments, which rewrites markers and deletes split data,
                // runs as a scheduled task outside the caller.
                TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
                    @Override
                    public void doWork() {
                        try {
                            AudioAdjustActivity_.super.applyAdjustments();
                        } catch (Throwable exception) {
                            // Any failure is handed to the process-wide default handler, so it is
                            // reported like an uncaught crash instead of being silently lost.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                        }
                    }
                });
    }

    public final void readIntentExtras() {
        // Each extra is applied only when its key is present, so missing keys leave audio and
        // audioPosition at their current values. The method runs both before the parent's onCreate
        // and again from setIntent.
        Bundle args = this.getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("audio")) {
                // getSerializable deserializes the Audio passed under the key "audio". The cast
                // fails if another type was stored under that key.
                this.audio = (Audio) args.getSerializable("audio");
            }
            if (args.containsKey("position")) {
                this.audioPosition = args.getInt("position");
            }
            if (args.containsKey("recordId")) {
                long recordId = args.getLong("recordId");
            }
        }
    }

    @Override
    public void restoreBackup(final Audio audio) {
        // The audio argument is final so the posted Runnable can capture it for the later
        // main-thread call.
        MainHandler.postKeyed("", new Runnable() {
            public void run() {
                AudioAdjustActivity_.super.restoreBackup(audio);
            }
        }, 0);
    }

    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable() {
            public void run() {
                AudioAdjustActivity_.super.runAfterDelay();
            }
        }, 0);
    }

    @Override
    public void waitForReadyAndRun() {
                // Runs the inherited waitForReadyAndRun as a scheduled task, with the same crash
                // reporting as applyAdjustments.
                TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
                    @Override
                    public void doWork() {
                        try {
                            AudioAdjustActivity_.super.waitForReadyAndRun();
                        } catch (Throwable exception) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                        }
                    }
                });
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup returns null when the view is absent from the current layout. The listener
        // wiring below checks before attaching.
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
        TextView voiceText = (TextView) finder.internalFindViewById(R.id.txtVol);
        this.progressBar = (ProgressBar) finder.internalFindViewById(R.id.pgbVol);
        this.actionImage = (ImageView) finder.internalFindViewById(R.id.imgDo);
        this.leftControl = (TextView) finder.internalFindViewById(R.id.txtDo);
        this.rightControl = (TextView) finder.internalFindViewById(R.id.txtCancel);
        this.denoiseButton = (ImageView) finder.internalFindViewById(R.id.imgDenoise);
        denoiseTip = (TextView) finder.internalFindViewById(R.id.txtDenoiseTips);
        this.denoiseIcon = (ImageView) finder.internalFindViewById(R.id.imgDenoise2);
        denoiseText = (TextView) finder.internalFindViewById(R.id.txtDenoiseTips2);
        denoiseImage = (ImageView) finder.internalFindViewById(R.id.imgDenoisePoint2);
        scrollLayout = (LinearLayout) finder.internalFindViewById(R.id.lltScroll);
        View backButton = finder.internalFindViewById(R.id.imgReturn);
        View rewindButton = finder.internalFindViewById(R.id.viewToStart);
        View forwardButton = finder.internalFindViewById(R.id.viewToEnd);
        ImageView imageView = this.denoiseButton;
        // Listeners are attached only to views that were found, so a layout without a given view
        // just leaves that action unbound.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AudioAdjustActivity_.this.onDenoiseClick();
                }
            });
        }
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AudioAdjustActivity_.this.seekToStart();
                }
            });
        }
        ImageView imageView2 = this.denoiseIcon;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AudioAdjustActivity_.this.onDenoiseLongClick();
                }
            });
        }
        TextView textView = this.txtSpeed;
        if (textView != null) {
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AudioAdjustActivity_.this.showSpeedDialog();
                }
            });
        }
        if (rewindButton != null) {
            rewindButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AudioAdjustActivity_.this.seekToStart();
                }
            });
        }
        if (forwardButton != null) {
            forwardButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AudioAdjustActivity_.this.seekToEnd();
                }
            });
        }
        ImageView imageView3 = this.playButton;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AudioAdjustActivity_ activity = AudioAdjustActivity_.this;
                    // Toggles on the player's state: pausing enables rightImage and starting
                    // disables it, so that control is usable only while playback is stopped.
                    if (activity.player.state == PlayState.PLAYING) {
                        activity.pausePlay();
                        AudioAdjustActivity_.this.rightImage.setEnabled(true);
                    } else {
                        activity.startPlay();
                        AudioAdjustActivity_.this.rightImage.setEnabled(false);
                    }
                }
            });
        }
        TextView textView2 = this.rightControl;
        if (textView2 != null) {
            textView2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AudioAdjustActivity_.this.resetAdjustments();
                }
            });
        }
        TextView textView3 = this.leftControl;
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioAdjustActivity_ activity = AudioAdjustActivity_.this;
                    // Playback is paused first so the processing below does not run while the
                    // audio is playing.
                    if (activity.isPlaying) {
                        activity.pausePlay();
                    }
                    // If either purchase check passes, the adjustment runs straight away behind a
                    // progress dialog. Otherwise the subscription screen opens with request code
                    // 18, and a successful return is handled in onActivityResult.
                    if (com.android.billingclient.api.y_2.d || PurchaseChecker.isPurchased()) {
                        activity.showProgress(null, true, new AudioAdjustHandler(activity, Looper.getMainLooper()));
                    } else {
                        int i = AppConstants.flag;
                        AudioAdjustActivity_.this.openSubscription(true, 18);
                    }
                }
            });
        }
        // The load handler is created before initViews and initPlayer so it exists once player
        // set-up begins.
        this.progressInitHandler = new AdjustLoadHandler(this, Looper.getMainLooper());
        initViews(getString(R.string.txt_edit_adjust));
        this.initPlayer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 18 comes from the subscription screen, and -1 is Activity.RESULT_OK. Only a
        // successful return starts the same progress-backed adjustment as the paid path of the
        // apply control. Request 49 goes to onWriteSettingsResult, and other codes are ignored.
        if (requestCode != 18) {
            if (requestCode == 49) {
                onWriteSettingsResult(resultCode);
            }
        } else if (resultCode == -1) {
            int i = AppConstants.flag;
            showProgress(null, true, new AudioAdjustHandler(this, Looper.getMainLooper()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored once the parent's onCreate has
        // finished.
        OnViewChangedNotifier before = OnViewChangedNotifier.replaceNotifier(this.viewBinder);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before the parent's onCreate, so audio and audioPosition are already set
        // when the parent runs.
        this.readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(before);
        // The layout is set last, after the notifier is restored. The setContentView override
        // below then fires viewBinder, which wires the views.
        this.setContentView(R.layout.activity_audio_adjust);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Each setContentView form notifies viewBinder after the content is in place, so
        // onViewChanged always sees the inflated views.
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras so a new intent replaces the audio and position fields.
        this.readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Sets up the view tree owners before the AppCompat delegate inflates the layout, since
        // the delegate is called directly instead of through super.
        this.initViewTreeOwners();
        this.getDelegate().setContentView(layoutResID);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.initViewTreeOwners();
        this.getDelegate().setContentView(view, params);
        this.viewBinder.notifyViewChanged(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the AppCompat delegate, which resolves ids against the content it
        // installed.
        return getDelegate().findViewById(id);
    }
}
