/*
 * Binds the player screen's views and click handlers and reads its launch extras on top of
 * BaseTranscriptPlayerActivity. onCreate makes activityScope_ the current notifier and registers
 * this object on it before the base onCreate runs, so each setContentView overload fires the
 * notifier and onViewChanged looks views up by id and wires taps to base methods. Extras are read
 * before super.onCreate and again on setIntent. runAfterDelay posts its work through MainHandler,
 * while waitForReadyAndRun and loadWaveData run the base method in a TaskScheduler task.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class BaseTranscriptPlayerActivity_ extends BaseTranscriptPlayerActivity
    implements HasViews, OnViewChangedListener
{

  /**
   * This activity registers itself on this notifier in onCreate; every setContentView overload
   * fires it, which calls onViewChanged with this activity as the finder.
   */
  public final OnViewChangedNotifier activityScope_ = new OnViewChangedNotifier();

  public BaseTranscriptPlayerActivity_() {
    new HashMap<>();
  }

  @Override
  public void runAfterDelay() {
    // showLoadingThenRun(null) is not run here but wrapped and handed to MainHandler.postKeyed
    // with a delay of 0.
    final Runnable task = new Runnable() {
      @Override
      public void run() {
        showLoadingThenRun(null);
      }
    }; 
    MainHandler.postKeyed("", task, 0);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The lookup goes through getDelegate() and yields null for an id absent from the current
    // layout, hence the null checks in onViewChanged.
    return (T) getDelegate().findViewById(id);
  }

  @Override
  public void waitForReadyAndRun() {
    TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
      @Override
      public void doWork() {
        try {
          BaseTranscriptPlayerActivity_.super.waitForReadyAndRun();
        } catch (Throwable e) {
          // A Throwable from the base method goes to the default uncaught-exception handler, with
          // the thread running the task named as its source.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void onViewChanged(final HasViews finder) {
    // Fields are reassigned on each content change and stay null for ids missing from the layout.
    // Only the return, start and end views, the speed label and the two denoise controls get
    // listeners here.
    this.titleText2 = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioName));
    this.timeText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioDuration));
    this.playButton = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgStartOrPause));
    this.waveScroll = ((WaveHorizontalScrollView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.hsvWave));
    this.waveView = ((WaveViewWithoutBitmap) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.waveView));
    this.speedText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed2));
    this.progressBar = ((NoClickSeekBar) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.skbPlayProgress));
    this.currentTimeText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtCurrentTime));
    this.durationText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtEndTime));
    this.frameText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtFrame));
    TextView volumeText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtVol));
    this.playProgress = ((ProgressBar) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.pgbVol));
    this.saveButton = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDo));
    this.exportButton = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDo));
    this.deleteButton = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtCancel));
    this.denoiseToggle = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoise));
    this.denoiseTip = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips));
    this.denoiseOffIcon = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoise2));
    this.denoiseHint = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips2));
    this.denoiseTipIcon = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoisePoint2));
    this.waveContainer = ((ConstraintLayout) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltMiddleView));
    // These three views are kept only long enough to attach click listeners.
    View _viewReturn = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgReturn);
    View _viewToStart = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToStart);
    View _viewToEnd = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToEnd);
    // The return icon and viewToStart both lead to prepareSeekToStart; viewToEnd leads to
    // prepareSeekToEnd.
    if (_viewReturn != null) {
      _viewReturn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptPlayerActivity_.this.prepareSeekToStart();
        }
      });
    }
;
    if (_viewToStart != null) {
      _viewToStart.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptPlayerActivity_.this.prepareSeekToStart();
        }
      });
    }
;
    if (_viewToEnd != null) {
      _viewToEnd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptPlayerActivity_.this.prepareSeekToEnd();
        }
      });
    }
;
    if (speedText != null) {
      speedText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptPlayerActivity_.this.showSpeedDialog();
        }
      });
    }
;
    if (denoiseToggle != null) {
      denoiseToggle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptPlayerActivity_.this.toggleDenoiseButton();
        }
      });
    }
;
    if (denoiseOffIcon != null) {
      denoiseOffIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptPlayerActivity_.this.toggleDenoiseBar();
        }
      });
    }
;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After the base class has seen the result, request code 49 alone passes its resultCode to
    // onWriteSettingsResult; other codes get only the base handling.
    switch (requestCode) {
      case 49:
      onWriteSettingsResult(resultCode);
      break;
      default:
      break;
    }
  }

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    // 初始化期间临时替换当前的视图通知器，结束后恢复
    OnViewChangedNotifier scope = activityScope_;
    OnViewChangedNotifier varScope = OnViewChangedNotifier.replaceNotifier(scope);
    // This registers on activityScope_, made current by the replace call just above.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Reading extras before super.onCreate means audio and selectedIndex are already set when the
    // base onCreate runs.
    loadIntentExtras();
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier keeps registrations made after onCreate off this activity's
    // scope.
    OnViewChangedNotifier.replaceNotifier(varScope);
  }

  @Override
  public void setContentView(View view) {
    // This overload goes through super.setContentView, the other two through the delegate; each
    // then fires activityScope_ to rebind views.
    super.setContentView(view);
    activityScope_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Only keys present in the new intent overwrite fields; absent keys leave the earlier values.
    loadIntentExtras();
  }

  @Override
  public void loadWaveData() {
    // The base wave loading runs inside a TaskScheduler task, and any Throwable goes to the
    // default uncaught-exception handler.
    TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
      @Override
      public void doWork() {
        try {
          BaseTranscriptPlayerActivity_.super.loadWaveData();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public final void loadIntentExtras() {
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
    // With no extras bundle, every field keeps its current value; otherwise each key is copied
    // only when present.
    if (extras_ == null) {
      return;
    }
    if (extras_ .containsKey("audio")) {
      this.audio = ((Audio) extras_ .getSerializable("audio"));
    }
    if (extras_ .containsKey("position")) {
      this.selectedIndex = extras_ .getInt("position");
    }
    if (extras_ .containsKey("recordId")) {
      extras_ .getLong("recordId");
    }
  }

  @Override
  public void setContentView(int layoutResId) {
    // initViewTreeOwners runs before the delegate installs the layout; activityScope_ is then
    // fired so onViewChanged binds the new views.
    initViewTreeOwners();
    getDelegate().setContentView(layoutResId);
    activityScope_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, android.view.ViewGroup.LayoutParams params) {
    initViewTreeOwners();
    getDelegate().setContentView(view, params);
    activityScope_.notifyViewChanged(this);
  }

}
