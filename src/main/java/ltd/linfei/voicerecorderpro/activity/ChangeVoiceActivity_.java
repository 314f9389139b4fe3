/*
 * Hooks the voice-change screen to its views, effect lists and playback controls once the layout
 * is set. onCreate makes lifecycleHelper the current notifier while the superclass is created, and
 * reads the "audio" and "enterFromMain" extras before super.onCreate. It then calls
 * setContentView, and every setContentView override calls notifyViewChanged, which runs
 * onViewChanged. Save, share and a successful result all call saveEffect with the shared
 * effectConfigPath, bgmPath, volume and outputPath fields; only the last argument differs, 13 for
 * save and 12 otherwise. The play button drives the FmodSound singleton according to its reported
 * state.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.BgmEffectAdapter;
import app.ui.list.VoiceEffectAdapter;

import callbacks.BgmVolumeSeekListener;
import callbacks.ChangeVoiceCancelListener;
import callbacks.ChangeVoiceSeekListener;

import com.demon.fmodsound.FmodAudioEffectBean;
import com.demon.fmodsound.FmodSound;
import com.google.gson.Gson;

import app.dialog.RoundProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

import app.util.FileUtils;
import app.util.TimeFormatUtils;
import app.util.ToastUtils;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class ChangeVoiceActivity_ extends ChangeVoiceActivity implements HasViews, OnViewChangedListener {
    /**
     * Notifier that dispatches to onViewChanged; registerOnViewChangedListener in onCreate
     * attaches this activity to whichever notifier is current, so this one must be installed
     * first.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    public static final int DEFAULT_VALUE2 = 0;

    public ChangeVoiceActivity_() {
        new HashMap<>();
    }

    /**
     * Resolves views through the activity's getDelegate(), which is how the HasViews lookups in
     * onViewChanged reach the layout.
     */
    public <T extends View> T internalFindViewById(int i) {
        return this.getDelegate().findViewById(i);
    }

    /**
     * Keys that are absent leave the existing field values untouched; isTemporary later picks
     * saveMode in onViewChanged.
     */
    public final void readIntentExtras() {
        Intent intent = this.getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("audio")) {
                this.audio = (Audio)bundle.getSerializable("audio");
            }

            if (bundle.containsKey("enterFromMain")) {
                this.isTemporary = bundle.getBoolean("enterFromMain");
            }
        }

    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 50 returning RESULT_OK (-1) saves, with the same mode value 12 that
        // the share button uses; every other result is ignored.
        if (requestCode == 50) {
            if (resultCode == -1) {
                this.saveEffect(this.effectConfigPath, this.bgmPath, this.volume, this.outputPath, 12);
            }
        }

    }

    public void onViewChanged(HasViews viewFinder) {
        View tv_change_voice_save = viewFinder.internalFindViewById(R.id.tv_change_voice_save);
        View tv_change_voice_share = viewFinder.internalFindViewById(R.id.tv_change_voice_share);
        View iv_change_voice_play = viewFinder.internalFindViewById(R.id.iv_change_voice_play);
        // Each listener is attached only if its view exists in the inflated layout, so a layout
        // without one of these ids skips that handler.
        if (tv_change_voice_save != null) {
            tv_change_voice_save.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ChangeVoiceActivity_.this.saveEffect(ChangeVoiceActivity_.this.effectConfigPath, ChangeVoiceActivity_.this.bgmPath, ChangeVoiceActivity_.this.volume, ChangeVoiceActivity_.this.outputPath, 13);
                }
            });
        }

        if (tv_change_voice_share != null) {
            tv_change_voice_share.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ChangeVoiceActivity_.this.saveEffect(ChangeVoiceActivity_.this.effectConfigPath, ChangeVoiceActivity_.this.bgmPath, ChangeVoiceActivity_.this.volume, ChangeVoiceActivity_.this.outputPath, 12);
                }
            });
        }

        if (iv_change_voice_play != null) {
            iv_change_voice_play.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Log.d("TAG","getState = " + FmodSound.getInstance().getState());
                    // 获取播放状态
                    if (FmodSound.getInstance().getState() == 1) {
                        FmodSound.getInstance().pausePlayer();
                        ChangeVoiceActivity_.this.updatePlayButton(false);
                    } else if (FmodSound.getInstance().getState() == 2) {
                        FmodSound.getInstance().resumePlayer();
                        ChangeVoiceActivity_.this.updatePlayButton(true);
                    } else if (FmodSound.getInstance().getState() == 3) {
                        // With no effect config chosen yet, a default FmodAudioEffectBean
                        // serialized by gson stands in, so playback still starts with the same bgm
                        // and volume.
                        if (!TextUtils.isEmpty(ChangeVoiceActivity_.this.effectConfigPath)) {
                            FmodSound.getInstance().stopPlayer();
                            // Passing the seek bar's progress makes the restarted playback begin
                            // at the position the user left it, not at zero.
                            ChangeVoiceActivity_.this.applyEffect(ChangeVoiceActivity_.this.effectConfigPath, ChangeVoiceActivity_.this.bgmPath, ChangeVoiceActivity_.this.volume, ChangeVoiceActivity_.this.progressBar.getProgress());
                            ChangeVoiceActivity_.this.updatePlayButton(true);
                        } else {
                            FmodSound.getInstance().stopPlayer();
                            ChangeVoiceActivity_.this.applyEffect(ChangeVoiceActivity_.this.gson.toJson(new FmodAudioEffectBean()), ChangeVoiceActivity_.this.bgmPath, ChangeVoiceActivity_.this.volume, ChangeVoiceActivity_.this.progressBar.getProgress());
                        }
                    }
                }
            });

        }

        this.setupActionBar(ChangeVoiceActivity_.this.getResources().getString(R.string.txt_change_sound));
        // gson must exist before the play button's default-effect branch runs; it is set here,
        // after the listener is attached but before any click can arrive.
        this.gson = new Gson();
        RoundProgressDialog.Builder builder = new RoundProgressDialog.Builder();
        // The cancel listener receives this activity, so cancelling the round progress dialog can
        // reach it.
        builder.callback = new ChangeVoiceCancelListener(this);
        this.progressDialog2 = builder.build();
        Button buttonShare = (Button)ChangeVoiceActivity_.this.findViewById(R.id.tv_change_voice_share);
        Button buttonSave = (Button)ChangeVoiceActivity_.this.findViewById(R.id.tv_change_voice_save);
        ChangeVoiceActivity_.this.progressBar = (SeekBar)ChangeVoiceActivity_.this.findViewById(R.id.playBar);
        ChangeVoiceActivity_.this.currentTimeText = (TextView)ChangeVoiceActivity_.this.findViewById(R.id.tv_change_voice_moment_time);
        ChangeVoiceActivity_.this.totalTimeText = (TextView)ChangeVoiceActivity_.this.findViewById(R.id.tv_change_voice_count_time);
        ChangeVoiceActivity_.this.playButton = (ImageView)ChangeVoiceActivity_.this.findViewById(R.id.iv_change_voice_play);
        ChangeVoiceActivity_.this.nameLayout = (LinearLayout)ChangeVoiceActivity_.this.findViewById(R.id.ll_change_voice_volume);
        ChangeVoiceActivity_.this.volumeBar = (SeekBar)ChangeVoiceActivity_.this.findViewById(R.id.sb_change_voice);
        ChangeVoiceActivity_.this.effectListView = (RecyclerView)ChangeVoiceActivity_.this.findViewById(R.id.rv_change_voice_effect);
        ChangeVoiceActivity_.this.bgmListView = (RecyclerView)ChangeVoiceActivity_.this.findViewById(R.id.rv_change_voice_bgm);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(ChangeVoiceActivity_.this, 3);
        ChangeVoiceActivity_.this.effectListView.setLayoutManager(gridLayoutManager);
        ChangeVoiceActivity_.this.effectAdapter = new VoiceEffectAdapter(ChangeVoiceActivity_.this, new ArrayList());
        ChangeVoiceActivity_.this.effectAdapter.listener = new ChangeVoiceDialogListener(this);
        ChangeVoiceActivity_.this.effectListView.setAdapter(ChangeVoiceActivity_.this.effectAdapter);
        GridLayoutManager bgmLayout = new GridLayoutManager(ChangeVoiceActivity_.this, 1, RecyclerView.HORIZONTAL, false);
        bgmLayout.setAutoMeasureEnabled(true);
        bgmLayout.setOrientation(RecyclerView.HORIZONTAL);
        ChangeVoiceActivity_.this.bgmListView.setLayoutManager(bgmLayout);
        ChangeVoiceActivity_.this.bgmAdapter = new BgmEffectAdapter(ChangeVoiceActivity_.this, new ArrayList());
        ChangeVoiceActivity_.this.bgmAdapter.listener = new ChangeVoiceOptionListener(this);
        ChangeVoiceActivity_.this.bgmListView.setAdapter(ChangeVoiceActivity_.this.bgmAdapter);
        // The same duration sets the total-time label and the seek bar maximum, so seek positions
        // are in the units getDuration returns; the cast to int truncates values beyond
        // Integer.MAX_VALUE.
        long duration = ChangeVoiceActivity_.this.audio.getDuration();
        ChangeVoiceActivity_.this.sourcePath = ChangeVoiceActivity_.this.audio.getPath();
        ChangeVoiceActivity_.this.totalTimeText.setText(TimeFormatUtils.formatDuration(duration));
        ChangeVoiceActivity_.this.progressBar.setMax((int)duration);
        try {
            // Effect resources live in "voice_changer" under the private dir. They are reused only
            // when that folder exists and the stored version equals the change_sound_res_ver
            // string. Otherwise the old folder is deleted, R.raw.files is copied out as files.zip,
            // unzipped in place and the zip removed.
            String destDirPath = FileUtils.getPrivateDir("private") + File.separator;
            String unzipPath = destDirPath + "voice_changer";
            File unzipFile = new File(unzipPath);
            if (unzipFile.exists() && ChangeVoiceActivity_.this.getString(R.string.change_sound_res_ver).equals(timeStore.changeSoundResVer().get())) {
                ChangeVoiceActivity_.this.loadEffectLists(unzipPath);
            } else {
                if (unzipFile.exists()) {
                    FileUtils.deleteFile(unzipFile);
                }

                String zipPath = destDirPath + "files.zip";
                File file = new File(zipPath);
                FileUtils.copyRawResource(this, R.raw.files, "files" + ".zip", destDirPath);
                if (file.exists()) {
                    FileUtils.unzip(zipPath, destDirPath);
                    FileUtils.deleteFile(file);
                }

                // The version is recorded after extraction so the next launch takes the reuse
                // branch; it is written even when files.zip did not appear.
                timeStore.changeSoundResVer().put(ChangeVoiceActivity_.this.getString(R.string.change_sound_res_ver));
                ChangeVoiceActivity_.this.loadEffectLists(unzipPath);
            }
        } catch (Exception e) {
            // Any failure during copy, unzip or list loading ends here and surfaces as a toast
            // carrying the exception message.
            e.printStackTrace();
            ToastUtils.showToastText(ChangeVoiceActivity_.this.getString(R.string.txt_change_voice_data_err) + ": " + e.getMessage());
        }

        ChangeVoiceActivity_.this.listener = new ChangeVoiceResultListener(this);
        ChangeVoiceActivity_.this.volumeBar.setOnSeekBarChangeListener(new BgmVolumeSeekListener(this));
        ChangeVoiceActivity_.this.progressBar.setOnSeekBarChangeListener(new ChangeVoiceSeekListener(this));
        // Entering with "enterFromMain" true selects saveMode 1; absent or false gives 0.
        if (ChangeVoiceActivity_.this.isTemporary) {
            ChangeVoiceActivity_.this.saveMode = 1;
        } else {
            ChangeVoiceActivity_.this.saveMode = 0;
        }

    }

    public void onCreate(final Bundle savedInstanceState) {
        OnViewChangedNotifier helper = this.lifecycleHelper;
        // replaceNotifier returns the previous notifier so it can be restored after
        // super.onCreate, keeping this activity's registration on its own helper.
        OnViewChangedNotifier oldCurrent = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readIntentExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(oldCurrent);
        // Called after the notifier is restored, yet it still triggers onViewChanged because the
        // override notifies lifecycleHelper directly.
        setContentView(R.layout.activity_change_voice);
    }

    public void setContentView(final View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public void setIntent(final Intent newIntent) {
        // Re-reads the extras so audio and isTemporary follow the new intent; the views bound in
        // onViewChanged are not rebuilt.
        super.setIntent(newIntent);
        this.readIntentExtras();
    }

    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }
}
