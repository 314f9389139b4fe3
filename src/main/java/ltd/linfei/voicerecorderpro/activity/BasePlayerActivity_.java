/*
 * Binds the player screen's views and intent extras onto the fields of BasePlayerActivity and
 * moves some calls onto other threads. In onCreate, this instance's notifier is made current and
 * the activity is registered with it. The extras are then copied into audio and audioPosition, and
 * only after that does the inherited onCreate run. Each setContentView overload then fires the
 * notifier, which calls onViewChanged to look up views by id and attach click handlers.
 * waitForReadyAndRun hands the inherited implementation to TaskScheduler, while runAfterDelay
 * posts its work to the main handler.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class BasePlayerActivity_ extends BasePlayerActivity implements HasViews, OnViewChangedListener {
  /**
   * Per-instance notifier. It reaches onViewChanged only for listeners registered while it is the
   * current notifier, which onCreate arranges.
   */
  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public BasePlayerActivity_() {
    new HashMap<>();
  }

  public static void callSuperWaitForReadyAndRun(BasePlayerActivity_ activity) {
    activity.superWaitForReadyAndRun();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Lookups go through getDelegate(), so ids resolve in whatever layout the delegate currently
    // holds; onViewChanged does every lookup through this method.
    return getDelegate().findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // Any id missing from the inflated layout leaves its field null, which is why each listener
    // below is attached only behind a null check.
    txtName = finder.internalFindViewById(R.id.txtAudioName);
    txtCurrentTime = finder.internalFindViewById(R.id.txtAudioDuration);
    playButton = finder.internalFindViewById(R.id.imgStartOrPause);
    waveScrollView = finder.internalFindViewById(R.id.hsvWave);
    waveView = finder.internalFindViewById(R.id.waveView);
    txtSpeed = finder.internalFindViewById(R.id.txtAudioSpeed2);
    seekBar = finder.internalFindViewById(R.id.skbPlayProgress);
    txtSeekTime = finder.internalFindViewById(R.id.txtCurrentTime);
    txtDuration = finder.internalFindViewById(R.id.txtEndTime);
    txtFrame = finder.internalFindViewById(R.id.txtFrame);
    TextView rewindText = finder.internalFindViewById(R.id.txtVol);
    progressBar = finder.internalFindViewById(R.id.pgbVol);
    actionImage = finder.internalFindViewById(R.id.imgDo);
    leftControl = finder.internalFindViewById(R.id.txtDo);
    rightControl = finder.internalFindViewById(R.id.txtCancel);
    denoiseButton = finder.internalFindViewById(R.id.imgDenoise);
    denoiseTip = finder.internalFindViewById(R.id.txtDenoiseTips);
    denoiseIcon = finder.internalFindViewById(R.id.imgDenoise2);
    denoiseText = finder.internalFindViewById(R.id.txtDenoiseTips2);
    denoiseImage = finder.internalFindViewById(R.id.imgDenoisePoint2);
    View returnView = finder.internalFindViewById(R.id.imgReturn);
    View startView = finder.internalFindViewById(R.id.viewToStart);
    View endView = finder.internalFindViewById(R.id.viewToEnd);
    if (denoiseButton != null) {
      denoiseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BasePlayerActivity_.this.onDenoiseClick();
        }
      });
    }
    if (returnView != null) {
      returnView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BasePlayerActivity_.this.seekToStart();
        }
      });
    }
    if (denoiseIcon != null) {
      denoiseIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BasePlayerActivity_.this.onDenoiseLongClick();
        }
      });
    }
    if (txtSpeed != null) {
      txtSpeed.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BasePlayerActivity_.this.showSpeedDialog();
        }
      });
    }
    // viewToStart and viewToEnd jump playback to the two ends of the audio.
    if (startView != null) {
      startView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BasePlayerActivity_.this.seekToStart();
        }
      });
    }
    if (endView != null) {
      endView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          BasePlayerActivity_.this.seekToEnd();
        }
      });
    }
  }

  public final void readIntentExtras() {
    Bundle extras = getIntent().getExtras();
    // When there are no extras, audio and audioPosition keep their earlier values, for example
    // after setIntent with a bare intent.
    if (extras == null) return;
    if (extras.containsKey("audio")) {
      // A value stored under "audio" that is not an Audio throws ClassCastException here.
      audio = (Audio) extras.getSerializable("audio");
    }
    if (extras.containsKey("position")) {
      audioPosition = extras.getInt("position");
    }
    if (extras.containsKey("recordId")) {
      extras.getLong("recordId");
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 49 is forwarded, and only its result code; other codes get just the
    // inherited handling.
    if (requestCode == 49) {
      onWriteSettingsResult(resultCode);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier swaps the static current notifier and returns the old one. The registration
    // below therefore lands on viewInjector, and the old notifier is put back once the inherited
    // onCreate returns.
    OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read before super.onCreate, so the fields are already set if the inherited
    // onCreate uses them or inflates a layout that triggers onViewChanged.
    readIntentExtras();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previous);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    // Notifying after the view is attached lets onViewChanged find the new views; notifying first
    // would bind against the old tree or get nulls.
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reading keeps audio and audioPosition in step with the replacement intent; keys absent
    // from it leave the old values.
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResId) {
    initViewTreeOwners();
    getDelegate().setContentView(layoutResId);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    initViewTreeOwners();
    getDelegate().setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void runAfterDelay() {
    // A zero delay still defers the body to a later turn of the main looper rather than running it
    // inside this call.
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        BaseBottomMenuActivity activity = BasePlayerActivity_.this;
        int index = DEFAULT_INDEX;
        activity.showLoadingThenRun(null);
      }
    }, 0L);
  }

  @Override
  public void waitForReadyAndRun() {
    // The inherited logic runs as a task on TaskScheduler, so waitForReadyAndRun returns before
    // that logic executes.
    TaskScheduler.execute(new TaskScheduler.DelayedTask("", 0L, "") {
      @Override
      public void doWork() {
        try {
          // The call goes through the static helper to superWaitForReadyAndRun to reach the
          // inherited method; calling waitForReadyAndRun here would re-enter this override and
          // schedule itself again. Any Throwable is passed to the default uncaught-exception
          // handler of the running thread.
          BasePlayerActivity_.callSuperWaitForReadyAndRun(BasePlayerActivity_.this);
        } catch (Throwable exception) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
        }
      }
    });
  }

  private void superWaitForReadyAndRun() {
    super.waitForReadyAndRun();
  }

  public static final int DEFAULT_INDEX = 0;
}
