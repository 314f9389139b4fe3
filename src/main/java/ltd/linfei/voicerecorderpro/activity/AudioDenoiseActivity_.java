/*
 * Extends AudioDenoiseActivity with view binding, extras loading and thread dispatch for the
 * denoise screen. onCreate registers the activity on its own notifier, reads the intent extras,
 * runs the superclass setup and inflates the layout, and the resulting notification calls
 * onViewChanged. That method binds the player views, attaches click handlers, installs a
 * DenoiseHandler as the progress-init handler and configures the controls before initializing the
 * player. leftControl starts denoising through a progress step driven by DenoiseStartHandler
 * unless y_2.d is unset and the purchase check fails; in that case it opens a subscription screen
 * under request 24, and a successful result starts the same step in onActivityResult. Audio
 * reloads and backup restores are posted to the main thread, and wave loading runs on a background
 * executor.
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

import java.util.HashMap;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.DenoiseHandler;
import callbacks.DenoiseStartHandler;
import com.android.billingclient.api.y_2;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;
import app.audio.state.PlayState;
import nc.PurchaseChecker;
import app.util.AppConstants;

public final class AudioDenoiseActivity_ extends AudioDenoiseActivity  implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_INDEX5 = 0;
    /**
     * Notifier owned by this screen. Each setContentView override fires it so onViewChanged
     * rebinds the views.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public AudioDenoiseActivity_() {
        new HashMap<>();
    }

    // Static accessors that let the anonymous tasks below reach the superclass implementations
    public static void accessRestoreBackup(AudioDenoiseActivity_ activity_, Audio audio) {
        // Calls through super$restoreBackup so the posted task runs the superclass body rather
        // than this override, which would just post again.
        activity_.super$restoreBackup(audio);
    }

    public static void accessLoadWaveData(AudioDenoiseActivity_ activity_) {
        activity_.super$loadWaveData();
    }

    @Override
    public void reloadAudio() {
        // Rather than calling the superclass reloadAudio, the posted task repeats its two steps on
        // the main thread: it completes the edit on the current audio and re-initializes the
        // player.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioDenoiseActivity_ activity_ = AudioDenoiseActivity_.this;
                int index = AudioDenoiseActivity_.DEFAULT_INDEX5;
                activity_.completeEdit(activity_.audio);
                activity_.initPlayer();
            }
        }, 0L);
    }

    @Override
    public void restoreBackup(final Audio audio) {
        // Posts the superclass restoreBackup to the main thread with the captured audio.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AudioDenoiseActivity_.accessRestoreBackup(AudioDenoiseActivity_.this, audio);
            }
        }, 0L);
    }

    @Override
    public void runAfterDelay() {
        // Shows the loading state on the main thread through showLoadingThenRun(null). No
        // superclass runAfterDelay is called.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BaseBottomMenuActivity activity = AudioDenoiseActivity_.this;
                int index = AudioDenoiseActivity_.DEFAULT_INDEX5;
                activity.showLoadingThenRun(null);
            }
        }, 0L);
    }

    @Override
    public void waitForReadyAndRun() {
        // Runs the superclass waitForReadyAndRun on a background thread. Any throwable is passed
        // to the default uncaught-exception handler rather than escaping into the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AudioDenoiseActivity_.accessLoadWaveData(AudioDenoiseActivity_.this);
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
        // The registration lands on viewInjector because replaceNotifier has just made it current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras come first so audio and audioPosition are set before the superclass setup runs.
        this.loadExtras();
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier leaves viewInjector holding only this activity's
        // registration.
        OnViewChangedNotifier.replaceNotifier(previousOwner);
        // Inflating the denoise layout fires viewInjector, so binding and the control setup at the
        // end of onViewChanged come after the superclass onCreate.
        this.setContentView(ltd.linfei.voicerecorderpro.R.layout.activity_audio_denoise);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent is reparsed at once. Absent keys keep their earlier values.
        this.loadExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        initViewTreeOwners();
        // The AppCompat delegate inflates the layout after initViewTreeOwners, and then the
        // notifier fires so the views are rebound.
        getDelegate().setContentView(layoutResID);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Applies "audio" and "position" only when present and does nothing when the intent has no
     * extras. A non-Audio value under "audio" throws ClassCastException.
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
        // Delegate lookup that is cast unchecked to the caller's type. It returns null for ids
        // absent from the layout.
        return getDelegate().findViewById(viewId);
    }

    @Override
    public void onViewChanged(HasViews finder_) {
        // Binds the shared player fields. Missing ids leave them null, and the listener blocks
        // below then skip them.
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
        View imgReturn = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgReturn);
        View viewToStart = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToStart);
        View viewToEnd = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToEnd);
        if (this.denoiseButton != null) {
            this.denoiseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDenoiseActivity_.this.onDenoiseClick();
                }
            });
        }

        if (imgReturn != null) {
            imgReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDenoiseActivity_.this.seekToStart();
                }
            });
        }

        if (this.denoiseIcon != null) {
            this.denoiseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDenoiseActivity_.this.onDenoiseLongClick();
                }
            });
        }

        if (txtSpeed != null) {
            txtSpeed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDenoiseActivity_.this.showSpeedDialog();
                }
            });
        }

        if (viewToStart != null) {
            viewToStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDenoiseActivity_.this.seekToStart();
                }
            });
        }

        if (viewToEnd != null) {
            viewToEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioDenoiseActivity_.this.seekToEnd();
                }
            });
        }

        if (actionImage != null) {
            actionImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flips denoiseEnabled. When it turns on, the button gets a filled red
                    // background and a white icon; when it turns off, a red border and a red icon.
                    BasePlayerActivity activity = AudioDenoiseActivity_.this;
                    activity.denoiseEnabled = !activity.denoiseEnabled;
                    if (activity.denoiseEnabled) {
                        activity.actionImage.setBackgroundResource(ltd.linfei.voicerecorderpro.R.drawable.corners_button_red);
                        activity.actionImage.setImageResource(ltd.linfei.voicerecorderpro.R.drawable.ic_denoise_white);
                    } else {
                        activity.actionImage.setBackgroundResource(ltd.linfei.voicerecorderpro.R.drawable.corners_button_red_border);
                        activity.actionImage.setImageResource(ltd.linfei.voicerecorderpro.R.drawable.ic_denoise_red);
                    }

                }
            });
        }

        if (playButton != null) {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While playing, a tap pauses and re-enables rightImage and leftControl.
                    // Otherwise it starts playback and disables both, so denoising cannot be
                    // launched from leftControl during playback.
                    if (AudioDenoiseActivity_.this.player.state == PlayState.PLAYING) {
                        AudioDenoiseActivity_.this.pausePlay();
                        AudioDenoiseActivity_.this.rightImage.setEnabled(true);
                        AudioDenoiseActivity_.this.leftControl.setEnabled(true);
                    } else {
                        AudioDenoiseActivity_.this.startPlay();
                        AudioDenoiseActivity_.this.rightImage.setEnabled(false);
                        AudioDenoiseActivity_.this.leftControl.setEnabled(false);
                    }

                }
            });
        }

        if (leftControl != null) {
            leftControl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Playback is paused before either branch, so neither the subscription screen
                    // nor the progress step starts while audio is playing.
                    if (AudioDenoiseActivity_.this.isPlaying) {
                        AudioDenoiseActivity_.this.pausePlay();
                    }

                    // When y_2.d is unset and PurchaseChecker.isPurchased() is false, the
                    // subscription screen opens with request code 24, and onActivityResult resumes
                    // the denoise start on success. Otherwise the progress step starts here with a
                    // DenoiseStartHandler on the main looper.
                    if (!y_2.d && !PurchaseChecker.isPurchased()) {
                        int flag = AppConstants.flag;
                        AudioDenoiseActivity_.this.openSubscription(true, 24);
                    } else {
                        AudioDenoiseActivity_.this.showProgress(null, true, new DenoiseStartHandler(AudioDenoiseActivity_.this, Looper.getMainLooper()));
                    }

                }
            });
        }

        // With the listeners attached, the screen is configured: the DenoiseHandler becomes
        // progressInitHandler and initViews receives the denoise title string.
        this.progressInitHandler = new DenoiseHandler(this, Looper.getMainLooper());
        this.initViews(this.getString(ltd.linfei.voicerecorderpro.R.string.txt_edit_denoise));
        // 4 and 0 are View.INVISIBLE and View.VISIBLE, so rightControl (txtCancel) is hidden and
        // leftControl is shown. These lines dereference rightControl, leftControl and actionImage
        // without null checks, so the layout must provide them.
        this.rightControl.setVisibility(4);
        this.leftControl.setVisibility(0);
        // Denoising starts enabled with the white icon. The background keeps whatever the layout
        // sets until the first actionImage tap.
        this.denoiseEnabled = true;
        this.actionImage.setImageResource(ltd.linfei.voicerecorderpro.R.drawable.ic_denoise_white);
        // The player is initialized last, once views and handlers are bound.
        this.initPlayer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Superclass handling runs first, then this screen's own request codes.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 24:
                // Request 24 is the subscription screen opened from leftControl. Only RESULT_OK
                // (-1) starts the denoise progress step, the same one leftControl starts directly.
                if (resultCode == -1) {
                    int flag = AppConstants.flag;
                    this.showProgress(null, true, new DenoiseStartHandler(this, Looper.getMainLooper()));
                }
                break;
            // Request 49 forwards any result to onWriteSettingsResult.
            case 49:
                this.onWriteSettingsResult(resultCode);
        }

    }

    /**
     * Private bridges used by the static access helpers, so posted tasks run the superclass bodies
     * instead of these overrides.
     */
    private void super$restoreBackup(Audio audio) {
        super.restoreBackup(audio);
    }

    /**
     * Runs the superclass waitForReadyAndRun for the background task.
     */
    private void super$loadWaveData() {
        super.waitForReadyAndRun();
    }
}
