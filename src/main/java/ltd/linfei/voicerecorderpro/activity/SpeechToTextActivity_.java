/*
 * Extends SpeechToTextActivity to bind its layout views, attach click handlers and read launch
 * extras, and moves several base-class methods onto the main thread or a background scheduler.
 * onCreate makes lifecycleHelper the current notifier around super.onCreate, then setContentView
 * fires onViewChanged, which looks up the views, attaches the listeners and sets the first screen
 * state. readIntentExtras fills currentAudio, currentIndex, languageCode and floatWindowEnabled,
 * which onViewChanged and the click handlers then read. onActivityResult handles request codes 49,
 * 81 and 82, and may restart sign-in or reset usedDuration.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import auth.AuthManager;

import auth.CredentialStore;

import callbacks.DurationClearedListener;
import callbacks.OverlayPermissionClickListener2;
import callbacks.PermissionDeniedClickListener;
import callbacks.TranscriptionLaunchHandler;

import androidx.core.app.ActivityCompat;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import drive.DriveClient;
import drive.DriveReadCallback;

import host.FragmentHost;

import java.util.HashMap;
import java.util.Objects;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

import app.util.AppConstants;
import app.util.DialogUtils;
import app.util.NetworkUtils;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class SpeechToTextActivity_ extends SpeechToTextActivity
    implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Notifier for this activity: onCreate registers the activity on it, and every setContentView
     * overload calls notifyViewChanged on it, so onViewChanged binds the views again for each new
     * content view.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public SpeechToTextActivity_() {
        new HashMap<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier helper = lifecycleHelper;
        // replaceNotifier makes lifecycleHelper the current notifier and returns the one before
        // it, so the static register call below attaches this activity to lifecycleHelper; the
        // previous notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(helper);
        getSharedPreferences("AppConfigPref", Context.MODE_PRIVATE);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate and before setContentView, so currentAudio and the
        // other fields are set when onViewChanged reads them.
        readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
        // Set after the notifier is restored; the overridden setContentView(int) then calls
        // notifyViewChanged, which runs onViewChanged.
        setContentView(R.layout.activity_speech_to_text);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Uses the AppCompat delegate rather than super, after initViewTreeOwners, and only then
        // notifies, so the lookups in onViewChanged see the new layout.
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        initViewTreeOwners();
        getDelegate().setContentView(view, layoutParams);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent; views already on screen are not
        // updated here.
        readIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup may return null if the id is not in the layout. The listener blocks check
        // for null, but the setup after them uses resultView, hintView, durationView, startView,
        // durationLayout and signInButton directly, so the layout must contain those ids.
        resultView = (TextView) finder.internalFindViewById(R.id.txtAudioDuration);
        hintView = (TextView) finder.internalFindViewById(R.id.txtObliqueLine);
        durationView = (TextView) finder.internalFindViewById(R.id.txtSttDuration);
        startView = (TextView) finder.internalFindViewById(R.id.txtChargeSttDuration);
        durationLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltSttDuration);
        languageView = (TextView) finder.internalFindViewById(R.id.txtSelectLanguage);
        signedInButton = (Button) finder.internalFindViewById(R.id.btnConvert);
        signInButton = (Button) finder.internalFindViewById(R.id.btnGoogleSignIn);
        noticeView = (TextView) finder.internalFindViewById(R.id.txtClearDuration);
        this.expiredView = (TextView) finder.internalFindViewById(R.id.txtSignOut);
        floatLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltRecorderOperate);
        this.floatIcon = (ImageView) finder.internalFindViewById(R.id.imgStartRecorder);
        // These two views are kept only as locals, to attach the language-picker click below.
        View imgSelectLanguage = finder.internalFindViewById(R.id.imgSelectLanguage);
        View cltSelectLanguage = finder.internalFindViewById(R.id.cltSelectLanguage);
        // startView and durationLayout both open the subscription screen with false.
        if (startView != null) {
            startView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = SpeechToTextActivity_.this;
                    int logLevel = AppConstants.logLevel;
                    activity.openSubscription(false);
                }
            });
        }
        if (durationLayout != null) {
            durationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity activity = SpeechToTextActivity_.this;
                    int logLevel = AppConstants.logLevel;
                    activity.openSubscription(false);
                }
            });
        }
        // Three views (languageView, imgSelectLanguage, cltSelectLanguage) open the same language
        // picker.
        if (languageView != null) {
            languageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeechToTextActivity_.this.showLanguagePicker();
                }
            });
        }
        if (imgSelectLanguage != null) {
            imgSelectLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeechToTextActivity_.this.showLanguagePicker();
                }
            });
        }
        if (cltSelectLanguage != null) {
            cltSelectLanguage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeechToTextActivity_.this.showLanguagePicker();
                }
            });
        }
        if (signInButton != null) {
            signInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeechToTextActivity activity = SpeechToTextActivity_.this;
                    // With no stored "credential", CredentialStore is asked to request one;
                    // startSignIn runs in both cases.
                    if (TextUtils.isEmpty(CredentialStore.getString("credential"))) {
                        CredentialStore.request(activity);
                    }
                    activity.startSignIn();
                }
            });
        }
        if (signedInButton != null) {
            signedInButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeechToTextActivity_ activity = SpeechToTextActivity_.this;
                    // When the picked language differs from the audio's own (Objects.equals also
                    // covers null codes), the audio takes the new code and replaces the entry at
                    // currentIndex in sharedAudioHost, which must be a
                    // BaseFragmentControllerActivity or the cast throws.
                    if (!Objects.equals(activity.selectedLanguage.code, activity.currentAudio.getLanguage())) {
                        activity.currentAudio.setLanguage(activity.selectedLanguage.code);
                        FragmentHost host = activity.sharedAudioHost;
                        int position = activity.currentIndex;
                        Audio audio = activity.currentAudio;
                        ((BaseFragmentControllerActivity) host).replaceAudio(position, audio);
                    }
                    // Subscribers, or users with at least one second of remaining quota, may convert
                    if (com.android.billingclient.api.y_2.d
                            || (activity.usedDuration >= 1000L && !activity.expired)) {
                        // With a connection, the storage-permission request is given a
                        // TranscriptionLaunchHandler on the main looper; without one only a
                        // message is shown and nothing starts.
                        if (NetworkUtils.isConnected(activity)) {
                            activity.requestStoragePermission(new TranscriptionLaunchHandler(activity, Looper.getMainLooper()), null);
                        } else {
                            UiUtils.showMessage(activity, activity.getString(R.string.txt_need_network));
                        }
                    } else {
                        // Neither condition holds, so the subscription screen opens instead of a
                        // conversion.
                        activity.openSubscription(false);
                    }
                }
            });
        }
        if (noticeView != null) {
            noticeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeechToTextActivity_ activity = SpeechToTextActivity_.this;
                    DriveClient driveManager = activity.driveManager;
                    // Needs a DriveClient that exists and is initialized: the wait dialog is
                    // shown, then config.json is read from Drive, and the result goes through
                    // DriveReadCallback to DurationClearedListener. Otherwise a fixed message is
                    // shown.
                    if (driveManager != null && driveManager.initialized) {
                        activity.showWaitDialog(true);
                        int logLevel = AppConstants.logLevel;
                        DriveClient client = activity.driveManager;
                        DurationClearedListener listener = new DurationClearedListener(activity);
                        client.driveService.readFile("config.json", new DriveReadCallback(client, listener));
                    } else {
                        UiUtils.showMessage(activity, "\u672a\u767b\u5f55Google\u8d26\u53f7");
                    }
                }
            });
        }
        if (expiredView != null) {
            expiredView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeechToTextActivity_.this.signOut();
                }
            });
        }
        if (floatIcon != null) {
            floatIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SpeechToTextActivity_ activity = SpeechToTextActivity_.this;
                    // Checks run in order: network, then the same entitlement test as the convert
                    // button, then the overlay permission, which is needed only when
                    // floatWindowEnabled is true.
                    if (NetworkUtils.isConnected(activity)) {
                        if (com.android.billingclient.api.y_2.d
                                || (activity.usedDuration >= 1000L && !activity.expired)) {
                            // If the overlay permission is missing, a dialog offers cancel
                            // (PermissionDeniedClickListener) or going to settings
                            // (OverlayPermissionClickListener2), and no activity starts.
                            if (activity.floatWindowEnabled && !Settings.canDrawOverlays(activity)) {
                                DialogUtils.showMessageDialog(activity, "",
                                        activity.getString(R.string.txt_require_authentication),
                                        activity.getString(R.string.txt_cancel),
                                        new PermissionDeniedClickListener(activity),
                                        activity.getString(R.string.txt_go_to_settings),
                                        new OverlayPermissionClickListener2(activity));
                            } else {
                                int defaultPosition = TranscriptionActivity_.defaultIndex3;
                                Intent intent = new Intent(activity, TranscriptionActivity_.class);
                                // The "folderPath" key carries languageCode, the same key
                                // readIntentExtras reads into languageCode. Request code 82 brings
                                // the result back to onActivityResult.
                                intent.putExtra("folderPath", activity.languageCode);
                                intent.putExtra("languageCode", activity.selectedLanguage.code);
                                intent.putExtra("isRecordScreen", activity.floatWindowEnabled);
                                ActivityCompat.startActivityForResult(activity, intent, 82, null);
                            }
                        } else {
                            int logLevel = AppConstants.logLevel;
                            activity.openSubscription(false);
                        }
                    } else {
                        UiUtils.showMessage(activity, activity.getString(R.string.txt_need_network));
                    }
                }
            });
        }
        // signedIn depends only on whether an audio was passed. For example, a launch with no
        // "audio" extra gives signedIn false, the transcript title, and hides resultView and
        // hintView.
        signedIn = UnitUtils.isNotNull(currentAudio);
        if (UnitUtils.isNotNull(currentAudio)) {
            setupActionBar(getString(R.string.txt_audio_to_text));
        } else {
            setupActionBar(getString(R.string.txt_transcript));
        }
        if (signedIn) {
            resultView.setText(TimeFormatter.formatTime(currentAudio.getDuration()));
        } else {
            resultView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
        }
        // The duration starts as a gray "--:--", and the purchase link and its layout start
        // disabled.
        durationView.setText("--:--");
        durationView.setTextColor(getColor(R.color.gray_99));
        startView.setEnabled(false);
        durationLayout.setEnabled(false);
        // Html.fromHtml turns the <u> tags into an underlined purchase label.
        String purchaseText = "<u>" + getString(R.string.txt_purchase) + "</u>";
        startView.setText(Html.fromHtml(purchaseText));
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_google_sign);
        // setCompoundDrawables uses the drawable's bounds as given, so the bounds are set here to
        // a 26dp square.
        drawable.setBounds(0, 0, UnitUtils.dpToPx(26), UnitUtils.dpToPx(26));
        signInButton.setCompoundDrawables(drawable, null, null, null);
        signInButton.setCompoundDrawablePadding(UnitUtils.dpToPx(10));
        // Overridden below to run on TaskScheduler, so onCreate does not wait for the languages.
        loadSupportedLanguages();
        if (TextUtils.isEmpty(CredentialStore.getString("credential"))) {
            CredentialStore.request(this);
        }
        // Only when y_2.d is false and AuthManager returns an account is the account stored in
        // googleAccount and loadAccount called; that path returns early, skipping updateButtons.
        if (com.android.billingclient.api.y_2.d) {
            int logLevel = AppConstants.logLevel;
        } else {
            int logLevel = AppConstants.logLevel;
            if (UnitUtils.isNotNull(googleAccount = AuthManager.getAccount())) {
                loadAccount();
                return;
            }
        }
        updateButtons();
    }

    /**
     * Each field is written only when its key is present, so missing keys keep earlier values, and
     * an intent with no extras leaves all four fields untouched.
     */
    public final void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        if (extras.containsKey("audio")) {
            currentAudio = (Audio) extras.getSerializable("audio");
        }
        if (extras.containsKey("position")) {
            currentIndex = extras.getInt("position");
        }
        if (extras.containsKey("folderPath")) {
            languageCode = extras.getString("folderPath");
        }
        if (extras.containsKey("isRecordScreen")) {
            floatWindowEnabled = extras.getBoolean("isRecordScreen");
        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the AppCompat delegate, the same one setContentView fills.
        return getDelegate().findViewById(id);
    }

    @Override
    public void runAfterDelay() {
        // Posted with zero delay under an empty key, so showLoadingThenRun(null) runs on the main
        // thread after the current message, not inside the caller.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                BaseBottomMenuActivity activity = SpeechToTextActivity_.this;
                int defaultPosition = SpeechToTextActivity_.DEFAULT_POSITION;
                activity.showLoadingThenRun(null);
            }
        }, 0L);
    }

    @Override
    public void updateSelectedLanguage() {
        // Runs the base implementation on the main thread, so it can touch views whatever thread
        // calls it; the call returns before that work runs.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                SpeechToTextActivity_.super.updateSelectedLanguage();
            }
        }, 0L);
    }

    @Override
    public void refreshTimeState() {
        // Same main-thread posting as updateSelectedLanguage, for the base refreshTimeState.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                SpeechToTextActivity_.super.refreshTimeState();
            }
        }, 0L);
    }

    @Override
    public void updateTime() {
        // Runs the base updateTime as a zero-delay TaskScheduler task. A Throwable is passed to
        // the default uncaught-exception handler, so it is handled like any uncaught exception and
        // not lost inside the scheduler.
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    SpeechToTextActivity_.super.updateTime();
                } catch (Throwable exception) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread thread = Thread.currentThread();
                    handler.uncaughtException(thread, exception);
                }
            }
        });
    }

    @Override
    public void waitForReadyAndRun() {
        // Same scheduling and error passing as updateTime, for the base waitForReadyAndRun.
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    SpeechToTextActivity_.super.waitForReadyAndRun();
                } catch (Throwable exception) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread thread = Thread.currentThread();
                    handler.uncaughtException(thread, exception);
                }
            }
        });
    }

    @Override
    public void loadSupportedLanguages() {
        // Same scheduling and error passing as updateTime, for the base loadSupportedLanguages.
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    SpeechToTextActivity_.super.loadSupportedLanguages();
                } catch (Throwable exception) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    Thread thread = Thread.currentThread();
                    handler.uncaughtException(thread, exception);
                }
            }
        });
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 49 goes to onWriteSettingsResult. 81 restarts sign-in on RESULT_OK (-1). 82 is the code
        // floatIcon uses to start TranscriptionActivity_.
        switch (requestCode) {
            case 49:
            {
                onWriteSettingsResult(resultCode);
                break;
            }
            case 81:
                if (resultCode == -1) {
                    int logLevel = AppConstants.logLevel;
                    startSignIn();
                } else {
                    int logLevel = AppConstants.logLevel;
                }
                break;
            case 82:
                if (resultCode == 96) {
                    // googleAccount is refreshed from AuthManager first; if an account is found,
                    // the AuthManager holder is cleared and the field set back to null.
                    if (UnitUtils.isNotNull(googleAccount = AuthManager.getAccount())) {
                        AuthManager.Holder.instance.clear();
                        googleAccount = null;
                        int logLevel = AppConstants.logLevel;
                    } else {
                        int logLevel = AppConstants.logLevel;
                    }
                    // Set to 0 in both branches, so the usedDuration >= 1000 test fails until the
                    // value is set again, unless y_2.d holds.
                    usedDuration = 0L;
                    updateButtons();
                } else if (resultCode == -1) {
                    int logLevel = AppConstants.logLevel;
                    startSignIn();
                } else {
                    int logLevel = AppConstants.logLevel;
                }
                break;
            default:
                break;
        }
    }
}
