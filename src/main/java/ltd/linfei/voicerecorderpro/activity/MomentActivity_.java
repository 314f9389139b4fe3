/*
 * Builds the moment screen's views and click wiring on top of MomentActivity, using the
 * AndroidAnnotations view-change notifier. onCreate swaps in this activity's own notifier,
 * registers the activity with it, reads the intent extras into the base fields, runs the base
 * onCreate, restores the previous notifier and then sets the activity_moment layout. Every
 * setContentView variant fires viewInjector, which calls onViewChanged with this activity as the
 * view finder. onViewChanged looks views up through the delegate, binds them to base-class fields
 * and attaches listeners that forward to base-class actions. It then sets up the action bar and
 * shows a RecordingListFragment built from the extras read earlier.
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
import androidx.core.content.ContextCompat;

import app.audiolist.RecordingListFragment;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.DialogConfirmClickListener;
import callbacks.EditToggleClickListener;

import app.delegate.PlayConfigPrefs;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.ArrayList;
import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

public final class MomentActivity_ extends MomentActivity implements HasViews, OnViewChangedListener {
    public static final int INITIAL_FLAG;
    /**
     * Collects the listeners registered during onCreate; each setContentView variant fires it, so
     * onViewChanged reruns after every layout change.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    static {
        INITIAL_FLAG = 0;
    }

   public MomentActivity_(){
       new HashMap<>();
   }

    /**
     * Hands showLoadingThenRun(null) to MainHandler.postKeyed with an empty key and zero delay
     * instead of calling it directly.
     */
    @Override
    public void runAfterDelay() {
        MainHandler.postKeyed("", new Runnable(){
            @Override
            public void run(){
                MomentActivity_.this.showLoadingThenRun(null);
            }

        }, 0L);
    }

    /**
     * Looks views up through getDelegate(), the same delegate setContentView(int) inflates into,
     * so lookups see that layout.
     */
    @Override
    public <T extends View> T internalFindViewById(int p0){
        return getDelegate().findViewById(p0);
    }

    /**
     * Runs the base implementation inside a zero-delay TaskScheduler task; any Throwable it throws
     * goes to the default uncaught-exception handler for the current thread, so a failure is
     * reported the same way an uncaught one would be.
     */
    @Override
    public void waitForReadyAndRun(){
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, ""){
            @Override
            public void doWork(){
                try{
                    MomentActivity_.super.waitForReadyAndRun();
                }
                catch (final Throwable e){
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Any lookup returns null when the layout lacks that id; listeners are attached only to
     * non-null views, so a missing view leaves its action unbound instead of throwing. The fields
     * set here are the ones the base-class actions read.
     */
    @Override
    public void onViewChanged(final HasViews viewFinder){
        nameText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioName);
        currentTimeText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioDuration);
        playButton = (ImageView) viewFinder.internalFindViewById(R.id.imgStartOrPause);
        waveScrollView = (WaveHorizontalScrollView) viewFinder.internalFindViewById(R.id.hsvWave);
        waveView = (WaveViewWithoutBitmap) viewFinder.internalFindViewById(R.id.waveView);
        speedText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioSpeed2);
        seekBar = (NoClickSeekBar) viewFinder.internalFindViewById(R.id.skbPlayProgress);
        positionText = (TextView) viewFinder.internalFindViewById(R.id.txtCurrentTime);
        durationText = (TextView) viewFinder.internalFindViewById(R.id.txtEndTime);
        frameText = (TextView) viewFinder.internalFindViewById(R.id.txtFrame);
        TextView txtVol = (TextView) viewFinder.internalFindViewById(R.id.txtVol);
        progressBar = (ProgressBar) viewFinder.internalFindViewById(R.id.pgbVol);
        previewButton = (ImageView) viewFinder.internalFindViewById(R.id.imgDo);
        leftControl = (TextView) viewFinder.internalFindViewById(R.id.txtDo);
        rightControl = (TextView) viewFinder.internalFindViewById(R.id.txtCancel);
        this.denoiseToggle = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoise);
        denoiseIconA = (TextView) viewFinder.internalFindViewById(R.id.txtDenoiseTips);
        this.denoiseIconB = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoise2);
        denoiseIconC = (TextView) viewFinder.internalFindViewById(R.id.txtDenoiseTips2);
        denoiseIconD = (ImageView) viewFinder.internalFindViewById(R.id.imgDenoisePoint2);
        this.prevButton = (ImageView) viewFinder.internalFindViewById(R.id.imgMediaPrevious);
        this.nextButton = (ImageView) viewFinder.internalFindViewById(R.id.imgMediaNext);
        this.startDurationLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMediaRew);
        startDurationText = (TextView) viewFinder.internalFindViewById(R.id.txtMediaRew);
        this.endDurationLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltMediaFf);
        endDurationText = (TextView) viewFinder.internalFindViewById(R.id.txtMediaFf);
        this.pitchButton = (ImageView) viewFinder.internalFindViewById(R.id.imgAudioPitch);
        pitchText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioPitch);
        this.gainButton = (ImageView) viewFinder.internalFindViewById(R.id.imgAudioGain);
        gainText = (TextView) viewFinder.internalFindViewById(R.id.txtAudioGain);
        this.speedButton = (TextView) viewFinder.internalFindViewById(R.id.txtAudioSpeed);
        this.timerButton = (ImageView) viewFinder.internalFindViewById(R.id.imgStopPlay);
        timerText = (TextView) viewFinder.internalFindViewById(R.id.txtStopPlay);
        this.loopButton = (ImageView) viewFinder.internalFindViewById(R.id.imgLoopMode);

        // These three views are only needed to attach listeners, so they stay locals.
        View imgReturn = viewFinder.internalFindViewById(R.id.imgReturn);
        View viewToStart = viewFinder.internalFindViewById(R.id.viewToStart);
        View viewToEnd = viewFinder.internalFindViewById(R.id.viewToEnd);
        ImageView imgDenoise = this.denoiseToggle;
        if(imgDenoise != null){
            imgDenoise.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.toggleDenoise();
                }
            });
        }
        // imgReturn and viewToStart both lead to resetToStart, so either control returns playback
        // to the start.
        if(imgReturn != null){
            imgReturn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    MomentActivity_.this.resetToStart();
                }
            });
        }
        ImageView imgDenoise2 = this.denoiseIconB;
        if(imgDenoise2 != null){
            imgDenoise2.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.toggleDenoiseRed();
                }
            });
        }
        // The txtAudioSpeed2 view opens showSpeedDialog, while txtAudioSpeed further down opens
        // showSpeedDialog2; the two speed controls lead to different dialogs.
        TextView txtAudioSpeed2 = this.speedText;
        if(txtAudioSpeed2 != null){
            txtAudioSpeed2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    MomentActivity_.this.showSpeedDialog();
                }
            });
        }
        if(viewToStart != null){
            viewToStart.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.resetToStart();
                }
            });
        }
        if(viewToEnd != null){
            viewToEnd.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.seekToEnd();
                }
            });
        }
        ImageView imgAudioPitch = this.pitchButton;
        if(imgAudioPitch != null){
            imgAudioPitch.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.showPitchDialog();
                }
            });
        }
        ImageView imgAudioGain = this.gainButton;
        if(imgAudioGain != null){
            imgAudioGain.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.showGainDialog();
                }
            });
        }
        TextView txtAudioSpeed = this.speedButton;
        if(txtAudioSpeed != null){
            txtAudioSpeed.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.showSpeedDialog2();
                }
            });
        }
        ImageView imgStopPlay = this.timerButton;
        if(imgStopPlay != null){
            imgStopPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    MomentActivity_.this.showSleepTimerDialog();
                }
            });
        }
        ImageView imgLoopMode = this.loopButton;
        if(imgLoopMode != null){
            imgLoopMode.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View view){
                    MomentActivity_.this.showLoopModeMenu();
                }
            });
        }
        // Clicking the play/pause image calls updatePlayButtons rather than a separate start or
        // pause method.
        ImageView startOrPause = this.playButton;
        if(startOrPause != null){
            startOrPause.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.updatePlayButtons();
                }
            });
        }
        ImageView imgMediaPrevious = this.prevButton;
        if(imgMediaPrevious != null){
            imgMediaPrevious.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View view){
                    MomentActivity_.this.playPrevious();
                }
            });
        }
        ImageView imgMediaNext = this.nextButton;
        if(imgMediaNext != null){
            imgMediaNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view){
                    MomentActivity_.this.playNext();
                }
            });
        }
        // A tap calls rewindToStart and a long press opens the start-duration dialog.
        ViewGroup startDurationLayout = this.startDurationLayout;
        if(startDurationLayout != null){
            startDurationLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(final View view){
                    MomentActivity_.this.rewindToStart();
                }
            });
            // Returning true consumes the long press, so Android does not also deliver a click and
            // rewindToStart does not run.
            this.startDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view){
                    MomentActivity_.this.showStartDurationDialog();
                    return true;
                }
            });
        }
        // endOffset is read when the tap happens, not when the listener is attached, so a value
        // changed later through the end-duration dialog applies on the next tap.
        ViewGroup endDurationLayout = this.endDurationLayout;
        if(endDurationLayout != null){
            endDurationLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    MomentActivity_.this.seekRelative(MomentActivity_.this.endOffset);
                }
            });
            this.endDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View view){
                    MomentActivity_.this.showEndDurationDialog();
                    return true;
                }
            });
        }
        // The action bar gets the moment tab title, an insert icon whose clicks go to
        // DialogConfirmClickListener with code 0, and an edit text action handled by
        // EditToggleClickListener.
        setupActionBar(getString(R.string.txt_tab_moment));
        setRightImage(ContextCompat.getDrawable(this, R.drawable.ic_studio_insert), new DialogConfirmClickListener(this, 0));
        setRightTextAction(getString(R.string.txt_edit), new EditToggleClickListener(this));
        // The static MainActivity3.instance2 is read once here, each time the views change.
        mainActivity = MainActivity3.instance2;
        // The arguments reuse the keys "data" and "isPickMode" that readIntentExtras reads,
        // carrying dateModule and isEditing as they were taken from the intent before
        // setContentView ran.
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", dateModule);
        bundle.putBoolean("isPickMode", isEditing);
        RecordingListFragment fragment = new RecordingListFragment();
        fragment.setArguments(bundle);
        currentFragment2 = fragment;
        // The fragment gets this activity as its selection helper, so its selections come back
        // here.
        fragment.selectionHelper = this;
        showFragment(fragment);
    }

    /**
     * After the base class handles the result, request codes 37, 49 and 50 go to dedicated
     * handlers; any other code is handled by super only. For example, a result for code 49 passes
     * only the result code to onWriteSettingsResult and drops the intent.
     */
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent){
        super.onActivityResult(n, n2, intent);
        if(n == 37){
            onImportResult(n2, intent);
        }
        else if(n == 49){
            onWriteSettingsResult(n2);
        }
        else if(n == 50){
            onSaveResult(n2);
        }
    }

    @Override
    public void onCreate(final Bundle bundle){
        // Route view-change callbacks to this activity while the base class is created.
        final OnViewChangedNotifier current = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        // Created before super.onCreate, so sliderPair already exists while the base class's
        // onCreate runs.
        this.sliderPair = new PlayConfigPrefs(this);
        // Registration happens while viewInjector is the current notifier, so this listener is
        // added to viewInjector and not to the notifier that was active before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so the base onCreate and the later onViewChanged
        // both see audio, playlist, mode and date module filled in.
        this.readIntentExtras();
        super.onCreate(bundle);
        // Restores the previous notifier so registrations made elsewhere afterwards do not land in
        // this activity's injector.
        OnViewChangedNotifier.replaceNotifier(current);
        // The layout is set after the restore; setContentView(int) fires viewInjector, which runs
        // onViewChanged.
        this.setContentView(R.layout.activity_moment);
    }

    /**
     * This variant goes through super instead of the delegate, but it still fires viewInjector so
     * views are rebound.
     */
    @Override
    public void setContentView(final View view){
        super.setContentView(view);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * A new intent re-reads the extras; only keys present in it overwrite fields, and fields for
     * absent keys keep their earlier values.
     */
    @Override
    public void setIntent(final Intent intent){
        super.setIntent(intent);
        this.readIntentExtras();
    }

    @Override
    public void setContentView(final int n){
        // initViewTreeOwners runs before inflation, so the decor view already has its lifecycle
        // and saved-state owners when the layout's views are created.
        this.initViewTreeOwners();
        this.getDelegate().setContentView(n);
        this.viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams layoutParams){
        this.initViewTreeOwners();
        this.getDelegate().setContentView(view, layoutParams);
        this.viewInjector.notifyViewChanged(this);
    }

    /**
     * Nothing changes when the intent has no extras, and each field is set only if its key is
     * present. The Serializable values are cast without checks, so an extra of the wrong type
     * throws ClassCastException here.
     */
    public final void readIntentExtras(){
        final Bundle extras = this.getIntent().getExtras();
        if(extras != null){
            if(extras.containsKey("audio")){
                this.audio = (Audio)extras.getSerializable("audio");
            }
            if(extras.containsKey("position")){
                this.audioIndex = extras.getInt("position");
            }
            if(extras.containsKey("recordId")){
                extras.getLong("recordId");
            }
            if(extras.containsKey("recordIds")){
                this.audioIds = (ArrayList)extras.getSerializable("recordIds");
            }
            if(extras.containsKey("audioList")){
                this.playlist = (ArrayList)extras.getSerializable("audioList");
            }
            if(extras.containsKey("isPickMode")){
                this.isEditing = extras.getBoolean("isPickMode");
            }
            if(extras.containsKey("data")){
                this.dateModule = (DateModule)extras.getSerializable("data");
            }
        }
    }
}
