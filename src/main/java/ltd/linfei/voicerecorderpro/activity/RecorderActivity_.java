/*
 * Drives the recording screen. It reads recording options from the launch intent into inherited
 * fields and binds the screen's views once a layout is set. It wires the marker, stop and
 * play/pause buttons to the record service state. onCreate reads the extras before the base
 * onCreate and only then sets the layout, which fires onViewChanged, so onViewChanged always sees
 * the extras. onViewChanged either finishes the activity when no save folder was given, or shows
 * the optional mix-audio volume panel and binds RecordService through serviceConnection.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.RecorderVolumeSeekListener;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import app.recorder.RecordState;

import java.util.HashMap;

import ltd.linfei.audiolab.recorder.service.RecordService;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.view.PlayingIcon;

import app.util.UnitUtils;

public final class RecorderActivity_ extends RecorderActivity implements HasViews, OnViewChangedListener {
    public static final int INIT_MARKER;

    /**
     * Notifier that calls onViewChanged on this activity after each setContentView overload
     * finishes.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    static {
        INIT_MARKER = 0;
    }

    public RecorderActivity_() {
        new HashMap<>();
    }

    /**
     * Copies launch extras into fields. Each key overwrites its field only when present, so
     * missing keys or a null extras bundle keep the current values. Keys map to differently named
     * fields, for example endTime to stopTime, returnToEar to monitorEnabled, recordWhenHasSound
     * to highSensitivity and mixAudioName to targetPath.
     */
    public final void readRecorderExtras() {
        Bundle args = this.getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("folderPath")) {
                this.saveDirectory = args.getString("folderPath");
            }

            if (args.containsKey("startTime")) {
                this.startTime = args.getLong("startTime");
            }

            if (args.containsKey("endTime")) {
                this.stopTime = args.getLong("endTime");
            }

            if (args.containsKey("returnToEar")) {
                this.monitorEnabled = args.getBoolean("returnToEar");
            }

            if (args.containsKey("recordWhenHasSound")) {
                this.highSensitivity = args.getBoolean("recordWhenHasSound");
            }

            if (args.containsKey("mixAudioPath")) {
                this.sourcePath = args.getString("mixAudioPath");
            }

            if (args.containsKey("mixAudioName")) {
                this.targetPath = args.getString("mixAudioName");
            }

        }
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews _viewFinder) {
        playPauseButton = _viewFinder.internalFindViewById(R.id.imgStartOrPause);
        recordButton = _viewFinder.internalFindViewById(R.id.imgAddMarker);
        nameText = _viewFinder.internalFindViewById(R.id.txtAudioName);
        waveView = _viewFinder.internalFindViewById(R.id.waveView);
        countdownView = _viewFinder.internalFindViewById(R.id.imgWaiting);
        durationText = _viewFinder.internalFindViewById(R.id.txtAudioDuration);
        levelText = _viewFinder.internalFindViewById(R.id.txtVol);
        progressBar = _viewFinder.internalFindViewById(R.id.pgbVol);
        thresholdSeekBar = _viewFinder.internalFindViewById(R.id.skbVol);
        rootLayout = _viewFinder.internalFindViewById(R.id.cltMixAudio);
        volumeText = _viewFinder.internalFindViewById(R.id.txtMixAudioName);
        volumeSeekBar = _viewFinder.internalFindViewById(R.id.skbMixVolume);
        playingIcon = _viewFinder.internalFindViewById(R.id.playingIcon);
        View stopButton = _viewFinder.internalFindViewById(R.id.imgStop);
        if (recordButton != null) {
            recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecorderActivity activity = RecorderActivity_.this;
                    // A marker at the current position already exists
                    for (Marker item : activity.waveView.getMarkers()) {
                        // The current position is frameCount * waveStep computed in long, because
                        // the cast applies to frameCount before the multiply. For example,
                        // frameCount 150 and waveStep 20 give 3000, so an existing marker whose
                        // duration is 3000 makes the tap do nothing.
                        if (item.duration == (long) activity.frameCount * activity.waveStep) {
                            return;
                        }
                    }

                    // The label is the current stateFlag as text, and stateFlag is incremented
                    // only after the marker is added, so consecutive markers get consecutive
                    // labels.
                    Marker item = new Marker(activity.audioItem.getId(), activity.frameCount, String.valueOf(activity.stateFlag));
                    // frame adds leadingFrames and subtracts replayIndex; for example, 10 leading
                    // frames, frameCount 150 and replayIndex 5 give frame 155.
                    item.frame = activity.leadingFrames + activity.frameCount + -activity.replayIndex;
                    activity.waveView.getMarkers().add(item);
                    activity.waveView.postInvalidate();
                    activity.stateFlag++;
                }
            });
        }

        if (stopButton != null) {
            stopButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecorderActivity_.this.stopRecording();
                }
            });
        }

        if (playPauseButton != null) {
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecorderActivity activity = RecorderActivity_.this;
                    // Three cases: READY starts recording or cancels a pending countdown,
                    // RECORDING pauses, and any other state resumes.
                    RecordState state = activity.recordService.getState();
                    if (state == RecordState.READY) {
                        // A non-null countdownTimer means a delayed start is pending, so this tap
                        // cancels it and restores the record icon instead of starting.
                        if (UnitUtils.isNotNull(activity.countdownTimer)) {
                            activity.countdownTimer.cancel();
                            activity.countdownTimer = null;
                            activity.playPauseButton.setImageResource(R.drawable.ic_selectionmode_record);
                            activity.hideNotification();
                        } else {
                            startRecording(activity);
                        }
                    } else if (state == RecordState.RECORDING) {
                        activity.recordService.pauseRecording();
                        activity.hideNotification();
                        if (UnitUtils.isNotNull(activity.player)) {
                            activity.player.pause();
                            activity.playingIcon.playing = false;
                        }
                        // durationTimer is cancelled and cleared while paused; the resume branch
                        // calls startDurationTimer again.
                        if (UnitUtils.isNotNull(activity.durationTimer)) {
                            activity.durationTimer.cancel();
                            activity.durationTimer = null;
                        }
                    } else {
                        activity.recordService.resumeRecording();
                        activity.showNotification();
                        activity.startDurationTimer();
                        // playing is set true before the animation task is handed to the icon's
                        // executor, mirroring the pause branch that set it false.
                        if (UnitUtils.isNotNull(activity.player)) {
                            activity.player.play();
                            PlayingIcon icon = activity.playingIcon;
                            icon.playing = true;
                            icon.executor.execute(icon.animationTask);
                        }
                    }
                }
            });
        }

        // Without a save folder the activity finishes, and neither the mix panel nor the service
        // binding is set up.
        if (TextUtils.isEmpty(this.saveDirectory)) {
            this.finish();
        } else {
            // The mix panel is shown only when both mixAudioPath and mixAudioName were supplied.
            // Its seek bar spans 0 to the music stream's maximum and starts at the current music
            // volume.
            if (UnitUtils.isNotEmpty(this.sourcePath) && UnitUtils.isNotEmpty(this.targetPath)) {
                this.audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                int maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                this.volumeSeekBar.setMax(maxVolume);
                this.volumeSeekBar.setProgress(this.currentVolume);
                this.volumeSeekBar.setOnSeekBarChangeListener(new RecorderVolumeSeekListener(this));
                this.volumeText.setText(this.targetPath);
                this.rootLayout.setVisibility(View.VISIBLE);
            } else {
                this.rootLayout.setVisibility(View.GONE);
            }

            Intent serviceIntent = new Intent(this, RecordService.class);
            // On API 34 and later the BindServiceFlags overload is used with a long flag set;
            // earlier versions use the int BIND_AUTO_CREATE flag.
            if (isSdkAtLeast(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)) {
                Context.BindServiceFlags flags = Context.BindServiceFlags.of(513L);
                this.bindService(serviceIntent, this.serviceConnection, flags);
            } else {
                this.bindService(serviceIntent, this.serviceConnection, BIND_AUTO_CREATE);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is restored after super.onCreate. setContentView comes last because it
        // fires onViewChanged, which needs the extras read just before.
        OnViewChangedNotifier previousInjector = OnViewChangedNotifier.replaceNotifier(this.injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.readRecorderExtras();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousInjector);
        this.setContentView(R.layout.activity_recorder);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // A replacement intent re-reads the extras, overwriting only the keys it carries; views
        // are not rebound.
        this.readRecorderExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        // initViewTreeOwners runs before the delegate inflates the layout, and the notify comes
        // after so that onViewChanged finds the inflated views.
        this.initViewTreeOwners();
        this.getDelegate().setContentView(layoutResID);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        this.initViewTreeOwners();
        this.getDelegate().setContentView(view, params);
        this.injector.notifyViewChanged(this);
    }

}
