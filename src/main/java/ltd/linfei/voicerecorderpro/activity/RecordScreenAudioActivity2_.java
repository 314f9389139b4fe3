/*
 * Subclass that binds the layout and all click handling for the screen-audio recorder. onCreate
 * makes activityHelper the current view notifier, registers this class with it, reads the
 * folderPath extra and then sets the layout. Each setContentView variant notifies activityHelper,
 * which calls onViewChanged to look up views, attach listeners, set the action bar title and start
 * loading languages. Language loading is handed to TaskScheduler, and the label refresh is posted
 * through MainHandler. The start/stop image drives the flow: with transcription on it opens
 * TranscriptionActivity_; otherwise it requests screen capture or stops a running recording.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.NoPermissionClickListener;
import callbacks.RecordOverlayPermissionListener;
import callbacks.RecordScreenResultListener;
import callbacks.RecordScreenStateHandler;
import callbacks.RecordScreenUiHandler;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import app.util.DialogUtils;
import app.util.ListenerHolder;
import app.util.NetworkUtils;
import app.util.UiUtils;
import app.util.UnitUtils;

import androidx.core.app.ActivityCompat;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;

public final class RecordScreenAudioActivity2_ extends RecordScreenAudioActivity2 implements HasViews, OnViewChangedListener {

    public static final int DEFAULT_FLAG2 = 0;
    /**
     * Collects the listeners registered during onCreate and calls onViewChanged whenever content
     * is set.
     */
    public final OnViewChangedNotifier activityHelper = new OnViewChangedNotifier();

    public RecordScreenAudioActivity2_() {
        new HashMap<>();
    }

    //刷新选中的语言框
    @Override
    public void refreshSelectedLanguage() {
        // Posted with an empty key and zero delay, so the parent's view update runs as a separate
        // MainHandler task. It does not run inside the caller, which for loadSupportLanguages is a
        // scheduled task.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                RecordScreenAudioActivity2_.super.refreshSelectedLanguage();
            }
        }, 0L);
    }

    @Override
    public void loadSupportLanguages() {
        // Runs the parent's locale scan as a TaskScheduler task with zero delay; any Throwable is
        // passed, with the current thread, to the default uncaught exception handler.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {

            @Override
            public void doWork() {
                try {
                    RecordScreenAudioActivity2_.super.loadSupportLanguages();
                } catch (Throwable throwable) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * Takes folderPath from the current intent; with no extras or no "folderPath" key, the field
     * keeps its previous value.
     */
    public final void readFolderPathExtra() {

        Bundle extras_ = this.getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey("folderPath")) {
                this.folderPath = extras_.getString("folderPath");
            }
        }

    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Views are looked up through the AppCompat delegate, which also installs the layout in
        // setContentView.
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Binds the parent's view fields from activity_record_screen_v2; the click listeners below
        // are only attached to views that were found.
        this.keepTipsText = finder.internalFindViewById(R.id.txtKeepTips);
        this.waitImage = finder.internalFindViewById(R.id.imgWait);
        this.recorderOperateLayout = finder.internalFindViewById(R.id.cltRecorderOperate);
        this.voiceAndMicText = finder.internalFindViewById(R.id.txtVoiceAndMic);
        this.voiceCheckbox = finder.internalFindViewById(R.id.ckbVoice);
        this.voiceAndMicCheckbox = finder.internalFindViewById(R.id.ckbVoiceAndMic);
        this.startStopRecordImage = finder.internalFindViewById(R.id.imgStartOrStopRecord);
        this.transcriptCheckbox = finder.internalFindViewById(R.id.ckbTranscript);
        this.transcriptSwitch = finder.internalFindViewById(R.id.swcTranscript);
        this.speechToTextLayout = finder.internalFindViewById(R.id.cltSpeechToText);
        this.transcriptLayout = finder.internalFindViewById(R.id.cltTranscript);
        this.selectLanguageLayout = finder.internalFindViewById(R.id.cltSelectLanguage);
        this.captureLayout = finder.internalFindViewById(R.id.cltCapture);
        this.selectLanguageText = finder.internalFindViewById(R.id.txtSelectLanguage);
        // These three views only receive click handlers, so they stay local.
        View view2 = finder.internalFindViewById(R.id.cltVoice);
        View view3 = finder.internalFindViewById(R.id.cltVoiceAndMic);
        View imageView = finder.internalFindViewById(R.id.imgSelectLanguage);
        if (view2 != null) {
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectVoiceOnly();
                }
            });
        }
        if (view3 != null) {
            view3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectVoiceAndMic();
                }
            });
        }
        if (this.startStopRecordImage != null) {
            this.startStopRecordImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With transcription switched on, this tap never starts a screen capture. It
                    // needs a network connection, and then opens either the transcription screen
                    // or the subscription offer.
                    if (transcriptSwitch.isChecked()) {
                        if (!NetworkUtils.isNetworkConnected(RecordScreenAudioActivity2_.this)) {
                            UiUtils.showMessage(RecordScreenAudioActivity2_.this, getString(R.string.txt_need_network));
                            return;
                        }

                        if (com.android.billingclient.api.y_2.d) {
                            // Drawing over other apps is required. Without it, a dialog offers to
                            // cancel or to go to settings, and nothing starts.
                            if (!Settings.canDrawOverlays(RecordScreenAudioActivity2_.this)) {
                                DialogUtils.showMessageDialog(
                                    RecordScreenAudioActivity2_.this,
                                    "",
                                    getString(R.string.txt_require_authentication),
                                    getString(R.string.txt_cancel),
                                    new NoPermissionClickListener(RecordScreenAudioActivity2_.this),
                                    getString(R.string.txt_go_to_settings),
                                    new RecordOverlayPermissionListener(RecordScreenAudioActivity2_.this)
                                );
                                return;
                            }
                            // TranscriptionActivity_ gets the folder, the selected language code
                            // and isRecordScreen=true, with request code 82. selectedLanguage has
                            // to be set by then; refreshSelectedLanguage sets it once the language
                            // list has loaded.
                            Intent intent3 = new Intent(RecordScreenAudioActivity2_.this, TranscriptionActivity_.class);
                            intent3.putExtra("folderPath", folderPath);
                            intent3.putExtra("languageCode", selectedLanguage.code);
                            intent3.putExtra("isRecordScreen", true);
                            ActivityCompat.startActivityForResult(RecordScreenAudioActivity2_.this, intent3, 82, null);
                        } else {
                            openSubscription(false);
                        }
                    } else {
                        // No bound service means no session yet: the tap asks the system for
                        // screen-capture permission, RecordScreenResultListener receives the
                        // result, and the method returns without further changes.
                        if (UnitUtils.isNull(recordService)) {
                            //初始化 MediaProjectionManager
                            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

                            //功能截屏
                            final Intent intent2 = manager.createScreenCaptureIntent();
                            launchIntent(intent2, new RecordScreenResultListener(RecordScreenAudioActivity2_.this));
                            return;
                        }

                        //to make keep tips
                        keepTipsText.setVisibility(View.GONE);
                        recorderOperateLayout.setVisibility(View.GONE);
                        waitImage.setVisibility(View.VISIBLE);
                        waitImage.startAnimation(AnimationUtils.loadAnimation(RecordScreenAudioActivity2_.this, R.anim.roraterepeat));
                        if (!UnitUtils.isNull(recordService)) {
                            // 仅在通知已显示的情况下才停止通知
                            if (notificationShown && !UnitUtils.isNull(recordService)) {
                                recordService.stopForegroundService();
                                notificationShown = false;  // 重置标志
                            }

                            // After the service stops, the microphone recorder is stopped and
                            // released when mixing; a released AudioRecord cannot be started
                            // again.
                            recordService.stopRecording();
                            if (isVoiceAndMic) {
                                audioRecord.stop();
                                audioRecord.release();
                            }
                        }
                    }
                }
            });
        }
        if (this.transcriptLayout != null) {
            this.transcriptLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Turning transcription off restores the source option images, since both
                    // select methods clear the transcript image, and animates the language row
                    // from offset 0 to -0.5 with a main-looper handler.
                    if (transcriptSwitch.isChecked()) {
                        transcriptSwitch.setChecked(false);
                        if (isVoiceAndMic) {
                            selectVoiceAndMic();
                        } else {
                            selectVoiceOnly();
                        }
                        selectLanguageLayout.startAnimation(UiUtils.createSlideAnimation(0f, -0.5f, new RecordScreenUiHandler(RecordScreenAudioActivity2_.this, Looper.getMainLooper())));
                    } else {
                        // Turning transcription on animates the language row back from -0.5 to 0.
                        transcriptSwitch.setChecked(true);
                        selectLanguageLayout.startAnimation(UiUtils.createSlideAnimation(-0.5f, 0f, new RecordScreenStateHandler(RecordScreenAudioActivity2_.this, Looper.getMainLooper())));
                    }
                }
            });
        }
        // The language label, its icon and the whole language row all open the same picker.
        if (this.selectLanguageText != null) {
            this.selectLanguageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguagePicker();
                }
            });
        }
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguagePicker();
                }
            });
        }
        if (this.selectLanguageLayout != null) {
            this.selectLanguageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguagePicker();
                }
            });
        }
        // Runs only after the views are bound, so loadSupportLanguages can later write to
        // selectLanguageText.
        this.setupActionBar(this.getResources().getString(R.string.txt_screen_voice));
        // The mixed option's label joins the media-voice and microphone strings with a comma, e.g.
        // "<media voice>, <microphone>".
        final String text = getString(R.string.txt_media_voice) + ", " + getString(R.string.txt_microphone);
        this.voiceAndMicText.setText(text);
        this.loadSupportLanguages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: activityHelper must be the current notifier while this class registers
        // itself, the extra is read before super.onCreate, and the previous notifier is restored
        // afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.activityHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readFolderPathExtra();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout fires notifyViewChanged, which runs onViewChanged.
        this.setContentView(R.layout.activity_record_screen_v2);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Every setContentView variant notifies activityHelper, so the views are rebound for any
        // new content.
        this.activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Keeps folderPath in step with a replaced intent.
        this.readFolderPathExtra();
    }

    @Override
    public void setContentView(int layoutResId) {
        // View tree owners are set up before the delegate installs the layout.
        this.initViewTreeOwners();
        this.getDelegate().setContentView(layoutResId);
        this.activityHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.initViewTreeOwners();
        this.getDelegate().setContentView(view, params);
        this.activityHelper.notifyViewChanged(this);
    }

}
