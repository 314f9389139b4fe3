/*
 * Binds the transcript screen's views and click handlers and reads its launch extras on top of
 * BaseTranscriptActivity. onCreate makes activityScope_ the current notifier and registers this
 * object on it, so when the base onCreate sets the layout, each setContentView overload fires the
 * notifier and onViewChanged looks the views up by id and attaches listeners that call base
 * methods. Intent extras are copied into fields before super.onCreate and again on every
 * setIntent. runAfterDelay and renderNotes hand their work to MainHandler, while
 * waitForReadyAndRun and loadWaveData run the base method inside a TaskScheduler task.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.HashMap;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.delegate.PlayConfigPrefs;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class BaseTranscriptActivity_ extends BaseTranscriptActivity
    implements HasViews, OnViewChangedListener
{

  /**
   * This activity registers itself on this notifier during onCreate; all three setContentView
   * overloads fire it, which is what calls onViewChanged with this activity as the finder.
   */
  public final OnViewChangedNotifier activityScope_ = new OnViewChangedNotifier();

  public BaseTranscriptActivity_() {
    new HashMap<>();
  }

  @Override
  public void runAfterDelay() {
    // showLoadingThenRun(null) is not called here; it is wrapped in a Runnable and handed to
    // MainHandler.postKeyed with a delay of 0.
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
    // The lookup goes through getDelegate() and returns null for an id absent from the current
    // layout, which is why onViewChanged checks each view for null before attaching a listener.
    return (T) getDelegate().findViewById(id);
  }

  @Override
  public void renderNotes() {
    final Runnable task = new Runnable() {
      @Override
      public void run() {
        // The qualified BaseTranscriptActivity_.super form is needed inside the anonymous Runnable
        // to reach the base method; a plain renderNotes() here would call this override again and
        // post the task once more.
        BaseTranscriptActivity_.super.renderNotes();
      }
    }; 
    MainHandler.postKeyed("", task, 0);
  }

  @Override
  public void waitForReadyAndRun() {
    // The base waitForReadyAndRun runs inside a TaskScheduler.DelayedTask with a 0L delay instead
    // of on the caller's thread.
    TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
      @Override
      public void doWork() {
        try {
          BaseTranscriptActivity_.super.waitForReadyAndRun();
        } catch (Throwable e) {
          // A Throwable from the base method is passed to the default uncaught-exception handler,
          // with the thread running the task named as its source.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void onViewChanged(final HasViews finder) {
    // Fields are reassigned each time the content view changes; an id missing from the layout
    // leaves its field null. Listeners below are attached through these fields, so each field must
    // be bound before its listener block.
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
    this.prevIcon = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgMediaPrevious));
    this.nextIcon = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgMediaNext));
    this.startPointLayout = ((ConstraintLayout) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltMediaRew));
    this.startTimeText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtMediaRew));
    this.endPointLayout = ((ConstraintLayout) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltMediaFf));
    this.endTimeText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtMediaFf));
    this.pitchIcon = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgAudioPitch));
    this.pitchText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioPitch));
    this.gainIcon = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgAudioGain));
    this.gainText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioGain));
    this.speedText2 = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed));
    this.timerIcon = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgStopPlay));
    this.timerText = ((TextView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtStopPlay));
    this.loopIcon = ((ImageView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgLoopMode));
    this.scrollView = ((NestedScrollView) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.nsvEditor));
    this.editorContainer = ((LinearLayout) finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.lltEditorRoot));
    // These three views are needed only for their click listeners, so they stay local instead of
    // becoming fields.
    View _viewReturn = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgReturn);
    View _viewToStart = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToStart);
    View _viewToEnd = finder.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToEnd);
    // The return icon and viewToStart both lead to prepareSeekToStart; viewToEnd leads to
    // prepareSeekToEnd.
    if (_viewReturn != null) {
      _viewReturn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.prepareSeekToStart();
        }
      });
    }
;
    if (_viewToStart != null) {
      _viewToStart.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.prepareSeekToStart();
        }
      });
    }
;
    if (_viewToEnd != null) {
      _viewToEnd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.prepareSeekToEnd();
        }
      });
    }
;
    if (speedText != null) {
      speedText.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.showSpeedDialog();
        }
      });
    }
;
    if (playButton != null) {
      playButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.onPlayStateChanged();
        }
      });
    }
;
    if (denoiseToggle != null) {
      denoiseToggle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.toggleDenoiseButton();
        }
      });
    }
;
    if (denoiseOffIcon != null) {
      denoiseOffIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.toggleDenoiseBar();
        }
      });
    }
;
    if (prevIcon != null) {
      prevIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.playPrevious();
        }
      });
    }
;
    if (nextIcon != null) {
      nextIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.playNext();
        }
      });
    }
;
    // A tap on the start marker calls jumpToStart, while a long press on the same layout opens the
    // start-time dialog.
    if (startPointLayout != null) {
      startPointLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.jumpToStart();
        }
      });
    }
;
    if (startPointLayout != null) {
      startPointLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          BaseTranscriptActivity_.this.showStartTimeDialog();
          // Returning true consumes the long press, so Android does not also deliver a click and
          // jumpToStart does not run after the dialog opens.
          return true;
        }
      });
    }
;
    if (endPointLayout != null) {
      endPointLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // endTime is read when the tap happens, not when the listener is attached, so a later
          // change to the end point is used.
          BaseTranscriptActivity_.this.seekBy(endTime);
        }
      });
    }
;
    if (endPointLayout != null) {
      endPointLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          BaseTranscriptActivity_.this.showEndTimeDialog();
          return true;
        }
      });
    }
;
    if (pitchIcon != null) {
      pitchIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.showPitchDialog();
        }
      });
    }
;
    if (gainIcon != null) {
      gainIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.showGainDialog();
        }
      });
    }
;
    // speedText2 opens showSpeedDialog3, while speedText, bound from a different id, opens
    // showSpeedDialog.
    if (speedText2 != null) {
      speedText2.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.showSpeedDialog3();
        }
      });
    }
;
    if (timerIcon != null) {
      timerIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.showSleepTimerDialog();
        }
      });
    }
;
    if (loopIcon != null) {
      loopIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          BaseTranscriptActivity_.this.showLoopMenu();
        }
      });
    }
;
  }

  @Override
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 49 gets extra handling: after the base class has seen the result, its
    // resultCode goes to onWriteSettingsResult; any other code gets only the base handling.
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
    // markers2 is built before super.onCreate, so it is already set when the base onCreate runs.
    markers2 = new PlayConfigPrefs(this);
    // This registers on activityScope_, which is the current notifier at this point because of the
    // replace call above.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate so fields such as audio and selectedIndex are already
    // set when the base onCreate runs.
    loadIntentExtras();
    super.onCreate(savedInstanceState);
    // With the previous notifier back in place, registrations made after onCreate do not attach to
    // this activity's scope.
    OnViewChangedNotifier.replaceNotifier(varScope);
  }

  @Override
  public void setContentView(View view) {
    // Unlike the other two overloads, this one goes through super.setContentView; all three end by
    // firing activityScope_, so views are bound again after each layout change.
    super.setContentView(view);
    activityScope_.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // The new intent's extras are read again; keys it lacks leave the earlier field values in
    // place rather than clearing them.
    super.setIntent(newIntent);
    loadIntentExtras();
  }

  @Override
  public void loadWaveData() {
    // As with waitForReadyAndRun, the base wave loading runs inside a TaskScheduler task and any
    // Throwable goes to the default uncaught-exception handler.
    TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
      @Override
      public void doWork() {
        try {
          BaseTranscriptActivity_.super.loadWaveData();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  public final void loadIntentExtras() {
    // A null extras bundle returns early and leaves every field as it was; each key is copied only
    // when present, so an intent carrying some keys updates only the matching fields.
    Intent intent_ = getIntent();
    Bundle extras_ = intent_.getExtras();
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
    if (extras_ .containsKey("recordIds")) {
      // The "recordIds" list is stored in framePositions and the "audioList" list in audioList,
      // each cast from the serialized value.
      this.framePositions = ((ArrayList<Long>) extras_ .getSerializable("recordIds"));
    }
    if (extras_ .containsKey("audioList")) {
      this.audioList = ((ArrayList<Audio>) extras_ .getSerializable("audioList"));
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
