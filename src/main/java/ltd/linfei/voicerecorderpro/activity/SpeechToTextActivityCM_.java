/*
 * Drives the speech-to-text screen. It reads the audio, position, folder and floating extras from
 * the launching intent. It binds the layout's views once setContentView fires the view-changed
 * notifier, wires their clicks and starts an account sign-in. Clicks lead to the purchase flow, a
 * language picker, a Drive config read, sign-out, or TranscriptionActivity_ launched for result
 * with code 82. Several parent methods are re-dispatched, some queued onto the main thread and
 * others run on a background executor. Results with codes 81 and 82 call startGoogleSignIn, and
 * code 49 goes to onWriteSettingsResult.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import callbacks.ClearRecordingBillingListener;
import callbacks.DismissClickListener2;
import callbacks.OverlayPermissionClickListener;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import drive.DriveClient;
import drive.DriveReadCallback;
import auth.CredentialStore;
import nd.AuthProvider;

import app.util.DialogUtils;
import app.util.NetworkUtils;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;

import java.util.HashMap;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

/**
 * 录音转文字页面
 */
public final class SpeechToTextActivityCM_
    extends SpeechToTextActivityCM
    implements HasViews, OnViewChangedListener
{

    /**
     * Receives this activity as a view-changed listener during onCreate; every setContentView
     * overload notifies it, which makes onViewChanged bind the views.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public SpeechToTextActivityCM_() {
        new HashMap<>();
    }

    /**
     * Copies extras into parent fields. Each field is set only when its key is present, so a
     * missing key leaves the current value, and a null extras bundle changes nothing. Runs from
     * onCreate before super.onCreate and again from setIntent.
     */
    public final void readIntentExtras() {
        Intent value_ = getIntent();
        Bundle value_key = value_.getExtras();
        if (value_key!= null) {
            if (value_key.containsKey("audio")) {
                audio = (Audio) (value_key.getSerializable("audio"));
            }
            if (value_key.containsKey("position")) {
                retryCount = value_key.getInt("position");
            }
            if (value_key.containsKey("folderPath")) {
                languageCode = value_key.getString("folderPath");
            }
            if (value_key.containsKey("isRecordScreen")) {
                isFloating = value_key.getBoolean("isRecordScreen");
            }
        }
    }

    @Override
    public void runAfterDelay() {
        // Queued onto the main thread with zero delay, so the parent's body runs later on the UI
        // thread even when called from a background task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeechToTextActivityCM_.super.runAfterDelay();
            }


        }
        , 0L);
    }

    @Override
    public void waitForReadyAndRun() {
        // Runs the parent's work on a background executor thread; any Throwable is handed to the
        // default uncaught-exception handler instead of being lost inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SpeechToTextActivityCM_.super.waitForReadyAndRun();
                } catch (final Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
        );
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up through the AppCompat delegate; onViewChanged reaches this through the
        // HasViews interface.
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews find) {
        // Fields are filled from the layout set in onCreate; the click wiring below skips any view
        // that was not found.
        audioDurationText = (TextView)find.internalFindViewById(R.id.txtAudioDuration);
        statusText = (TextView)find.internalFindViewById(R.id.txtObliqueLine);
        timeText = (TextView)find.internalFindViewById(R.id.txtSttDuration);
        exportButtonView = (TextView)find.internalFindViewById(R.id.txtChargeSttDuration);
        contentLayout = (ConstraintLayout)find.internalFindViewById(R.id.cltSttDuration);
        languageText = (TextView)find.internalFindViewById(R.id.txtSelectLanguage);
        upgradeButton = (Button)find.internalFindViewById(R.id.btnConvert);
        retryButton = (Button)find.internalFindViewById(R.id.btnGoogleSignIn);
        hintText = (TextView)find.internalFindViewById(R.id.txtClearDuration);
        this.expiryText = (TextView)find.internalFindViewById(R.id.txtSignOut);
        purchaseLayout = (ConstraintLayout)find.internalFindViewById(R.id.cltRecorderOperate);
        this.floatWindowIcon = (ImageView)find.internalFindViewById(R.id.imgStartRecorder);
        View imageView3;
        imageView3 = find.internalFindViewById(R.id.imgSelectLanguage);
        View layout;
        layout = find.internalFindViewById(R.id.cltSelectLanguage);
        // Both the charge text and its surrounding layout open the purchase flow.
        TextView textView2 = this.exportButtonView;
        if (textView2 != null) {
            textView2 .setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    SpeechToTextActivityCM_.this.openPurchase();
                }
            }
            );
        }
        if (this.contentLayout != null) {
            this.contentLayout .setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    SpeechToTextActivityCM_.this.openPurchase();
                }
            }
            );
        }
        // The language text, its icon and its layout all open the same picker.
        TextView textView3 = this.languageText;
        if (textView3 != null) {
            textView3.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    SpeechToTextActivityCM_.this.showLanguagePicker();
                }
            }
            );
        }
        if (imageView3 != null) {
            imageView3 .setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    SpeechToTextActivityCM_.this.showLanguagePicker();
                }
            }
            );
        }
        if (layout != null) {
            layout .setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    SpeechToTextActivityCM_.this.showLanguagePicker();
                }
            }
            );
        }
        Button button0;
        button0 = this.retryButton;
        if (button0 != null) {
            button0.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    // Requests a credential when none is stored, then shows the wait dialog and
                    // signs in. The provider is fetched and attached lazily if it is null, and the
                    // result goes through CloudSignInCallback rather than the SpeechToTextCallback
                    // used at startup.
                    if (TextUtils.isEmpty(CredentialStore.get("credential"))) {
                        CredentialStore.request(SpeechToTextActivityCM_.this);
                    }
                    showWaitDialog(true);
                    if (authProvider == null) {
                        authProvider = AuthProvider.Provider.instance;
                        authProvider .attach(SpeechToTextActivityCM_.this);
                    }
                    boolean z2 = true;
                    authProvider .signIn(z2, new CloudSignInResultCallback(SpeechToTextActivityCM_.this, new CloudSignInCallback(SpeechToTextActivityCM_.this)));
                }
            }
            );
        }
        Button button3;
        button3 = this.upgradeButton;
        if (button3 != null) {
            button3.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    // A changed language is written to the audio and replaced in the host's list
                    // at retryCount before the network and quota checks, so the choice is kept
                    // even when conversion does not start.
                    if (!Objects.equals(selectedLanguage.code, audio.getLanguage())) {
                        audio.setLanguage(selectedLanguage.code);
                        ((BaseFragmentControllerActivity) sharedAudioHost).replaceAudio(retryCount, audio);
                    }
                    if (!NetworkUtils.isConnected(SpeechToTextActivityCM_.this)) {
                        UiUtils.showMessage(SpeechToTextActivityCM_.this, getString(R.string.txt_need_network));
                    } else if ((sttDuration <= audio.getDuration()) || expired) {
                        openPurchase();
                    } else {
                        Intent intent = new Intent(SpeechToTextActivityCM_.this, TranscriptionActivity_.class);
                        intent.putExtra("audio", audio);
                        intent.putExtra("position", retryCount);
                        intent.putExtra("languageCode", selectedLanguage.code);
                        // Request code 82 brings the result back to onActivityResult, which calls
                        // startGoogleSignIn on RESULT_OK.
                        androidx.core.app.ActivityCompat.startActivityForResult(SpeechToTextActivityCM_.this, intent, 82, null);
                    }
                }
            }
            );
        }
        TextView textView9 = this.hintText;
        if (textView9 != null) {
            textView9.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    DriveClient client = driveManager;
                    // Drive config.json is read only when a Drive client exists and is
                    // initialized, with the listener receiving the read result; otherwise a fixed
                    // message is shown.
                    if ((client != null) && client.initialized) {
                        client.driveService.readFile("config.json", new DriveReadCallback(client, new ClearRecordingBillingListener(SpeechToTextActivityCM_.this)));
                    } else {
                        UiUtils.showMessage(SpeechToTextActivityCM_.this, "\u672a\u767b\u5f55Google\u8d26\u53f7");
                    }
                }
            }
            );
        }
        TextView textView10 = this.expiryText;
        if (textView10 != null) {
            textView10.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    signOut();
                }
            }
            );
        }
        ImageView imageView10 = this.floatWindowIcon;
        if (imageView10 != null) {
            imageView10.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View p0) {
                    if (!NetworkUtils.isConnected(SpeechToTextActivityCM_.this)) {
                        UiUtils.showMessage(SpeechToTextActivityCM_.this, getString(R.string.txt_need_network));
                    } else {
                        // This button uses a fixed threshold of 1000 instead of the audio length:
                        // 999 opens purchase, 1000 continues.
                        if (((sttDuration < 1000) || expired)) {
                            openPurchase();
                        } else {
                            // Overlay permission is checked only in floating mode; without it a
                            // dialog offers cancel or a settings shortcut, and nothing is
                            // launched.
                            if (isFloating && !Settings.canDrawOverlays(SpeechToTextActivityCM_.this)) {
                                DialogUtils.showMessageDialog(SpeechToTextActivityCM_.this, "", getString(R.string.txt_require_authentication), getString(R.string.txt_cancel), new DismissClickListener2(SpeechToTextActivityCM_.this, 0), getString(R.string.txt_go_to_settings), new OverlayPermissionClickListener(SpeechToTextActivityCM_.this));
                            } else {
                                // This launch sends the folder and floating extras instead of an
                                // audio, with the same request code 82.
                                Intent intent = new Intent(SpeechToTextActivityCM_.this, TranscriptionActivity_.class);
                                intent.putExtra("folderPath", languageCode);
                                intent.putExtra("languageCode", selectedLanguage.code);
                                intent.putExtra("isRecordScreen", isFloating);
                                androidx.core.app.ActivityCompat.startActivityForResult(SpeechToTextActivityCM_.this, intent, 82, null);
                            }
                        }
                    }
                }
            }
            );
        }
        Drawable pad;
        // Sets the initial screen state. useSavedLanguage is true only when an audio extra was
        // loaded; without one, the duration and separator views are hidden (8 is View.GONE).
        this.useSavedLanguage = UnitUtils.isNotNull(audio);
        setupActionBar(getString(R.string.txt_audio_to_text));
        if (this.useSavedLanguage) {
            this.audioDurationText.setText(TimeFormatter.formatTime(audio.getDuration()));
        } else {
            this.audioDurationText.setVisibility(8);
            this.statusText.setVisibility(8);
        }
        // The remaining time shows a placeholder, and the purchase controls stay disabled until
        // other code updates them.
        this.timeText.setText("--:--");
        this.timeText.setTextColor(getColor(R.color.gray_99));
        this.exportButtonView.setEnabled(false);
        this.contentLayout.setEnabled(false);
        this.exportButtonView.setText(Html.fromHtml("<u>" + getString(R.string.txt_purchase) + "</u>"));
        pad = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_google_sign);
        // Sizes the sign-in icon to 26 dp square in pixels; setCompoundDrawables draws with the
        // bounds already set on the drawable.
        pad.setBounds(0, 0, UnitUtils.dpToPx(26), UnitUtils.dpToPx(26));
        this.retryButton.setCompoundDrawables(pad, null, null, null);
        this.retryButton.setCompoundDrawablePadding(UnitUtils.dpToPx(10));
        // Language loading runs in the background while the startup sign-in proceeds. The sign-in
        // mirrors the retry button but reports through SpeechToTextCallback.
        loadSupportedLanguages();
        showWaitDialog(true);
        if (TextUtils.isEmpty(CredentialStore.get("credential"))) {
            CredentialStore.request(this);
        }
        authProvider = AuthProvider.Provider.instance;
        authProvider .attach(this);
        authProvider .signIn(true, new CloudSignInResultCallback(this, new SpeechToTextCallback(this)));
    }

    @Override
    public void updateTimeDisplay() {
        // Posted to the main thread so the parent's view updates happen on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeechToTextActivityCM_.super.updateTimeDisplay();
            }


        }
        , 0L);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Code 49 is passed to onWriteSettingsResult with its result code; 81 and 82 call
        // startGoogleSignIn only on RESULT_OK (-1), and any other result is ignored.
        if (i != 49) {
            if (i == 81) {
                if (i2 == -1) {
                    startGoogleSignIn();
                }
            } else if (i == 82) {
                if (i2 == -1) {
                    startGoogleSignIn();
                }
            }
        } else {
            onWriteSettingsResult(i2);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Swaps this activity's notifier in as the current one so registerOnViewChangedListener
        // attaches to lifecycleHelper. Extras are read before super.onCreate so parent setup sees
        // them. The previous notifier is restored before setContentView fires onViewChanged.
        OnViewChangedNotifier fromAndroidX = this.lifecycleHelper;
        OnViewChangedNotifier v = OnViewChangedNotifier.replaceNotifier(fromAndroidX);
        getSharedPreferences("AppConfigPref", 0);
        getSharedPreferences("GoogleAccountPref", 0);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        readIntentExtras();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(v);
        setContentView(R.layout.activity_speech_to_text);
    }

    @Override
    public void syncCurrentTime() {
        // Runs the parent's time sync on a background thread, with any Throwable passed to the
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SpeechToTextActivityCM_.super.syncCurrentTime();
                } catch (final Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
        );
    }

    @Override
    public void applySelectedLanguage() {
        // Posted to the main thread with zero delay so the parent applies the language on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SpeechToTextActivityCM_.super.applySelectedLanguage();
            }


        }
        , 0L);
    }

    @Override
    public void loadSupportedLanguages() {
        // Runs the parent's language loading off the main thread, so onViewChanged can call it
        // before showing the wait dialog without waiting for it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    SpeechToTextActivityCM_.super.loadSupportedLanguages();
                } catch (final Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }
        }
        );
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Every setContentView overload ends by notifying lifecycleHelper, so each call rebinds
        // views and repeats the click wiring and startup sign-in in onViewChanged.
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        // A new intent refreshes the extras fields through readIntentExtras; the views are not
        // updated here.
        super.setIntent(intent);
        readIntentExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Sets up the view tree owners here because the layout goes straight to the AppCompat
        // delegate instead of through the superclass method.
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }

}
