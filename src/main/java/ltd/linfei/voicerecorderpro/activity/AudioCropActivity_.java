/*
 * Sets up the crop screen's views, click handlers and threading for the AudioCropActivity screen,
 * on top of the androidannotations view notifier. onCreate makes viewInjector the current
 * notifier, registers this activity with it, reads the intent extras and runs super.onCreate. Each
 * setContentView variant then calls notifyViewChanged, which runs onViewChanged. That method binds
 * the views into inherited fields, attaches their click listeners, and then builds the progress
 * handler and calls initViews and initPlayer. reloadAfterCrop, restoreBackup and runAfterDelay
 * post their work to MainHandler, while applyCuts and waitForReadyAndRun run the superclass body
 * on TaskScheduler.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import callbacks.AudioCropChoiceCallback;
import callbacks.AudioCropHandler;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.dialog.BottomMenuDialog;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class AudioCropActivity_ extends AudioCropActivity
    implements HasViews, OnViewChangedListener {

  public static final int defaultPosition = 0;
  /**
   * Holds this activity as its listener once onCreate has registered it, and every setContentView
   * overload notifies it, so views are rebound whenever the content changes.
   */
  public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

  public AudioCropActivity_() {
    new HashMap<>();
  }

  /**
   * Only keys that are present are read, so a missing key or a null bundle leaves audio and
   * audioPosition at their current values.
   */
  private void readIntentExtras() {
    Bundle readExtras = getIntent().getExtras();
    if (readExtras != null) {
      if (readExtras.containsKey("audio")) {
        // The extra must be a Serializable Audio, or the cast throws ClassCastException.
        this.audio = (Audio) readExtras.getSerializable("audio");
      }
      if (readExtras.containsKey("position")) {
        this.audioPosition = readExtras.getInt("position");
      }
      if (readExtras.containsKey("recordId")) {
        readExtras.getLong("recordId");
      }
    }
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return getDelegate().findViewById(id);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // After the superclass has seen the result, request code 17 goes to onAction and 49 to
    // onWriteSettingsResult, each with only the result code; any other code is ignored here.
    switch(requestCode) {
      case 17:
      onAction(resultCode);
      break;
      case 49:
      onWriteSettingsResult(resultCode);
      break;
      default:
      break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Route view-change notifications to this activity's notifier while it is being created.
    OnViewChangedNotifier previousDecorator = OnViewChangedNotifier.replaceNotifier(viewInjector);
    // Registering while viewInjector is the current notifier attaches this activity to
    // viewInjector rather than to whatever notifier was active before.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Extras are read first, so audio and audioPosition are already set when super.onCreate runs.
    readIntentExtras();
    super.onCreate(savedInstanceState);
    // Restores the previous notifier so later registrations elsewhere do not land on this
    // activity's notifier.
    OnViewChangedNotifier.replaceNotifier(previousDecorator);
    // Inflating the layout fires onViewChanged, which binds views and calls initViews and
    // initPlayer, so this comes after super.onCreate.
    setContentView(R.layout.activity_audio_crop);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // A replacement intent updates audio and audioPosition for any keys it carries.
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    initViewTreeOwners();
    getDelegate().setContentView(layoutResID);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    initViewTreeOwners();
    getDelegate().setContentView(view, params);
    viewInjector.notifyViewChanged(this);
  }

  @Override
  public void reloadAfterCrop() {
    // Posting with zero delay lets this be called from any thread, while the superclass body
    // always runs on the main thread.
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        AudioCropActivity_.super.reloadAfterCrop();
      }
    }, 0L);
  }

  @Override
  public void applyCuts(final boolean jumpTrend) {
    // The superclass body runs on a TaskScheduler worker, and anything it throws is handed to the
    // default uncaught-exception handler for the worker thread.
    TaskScheduler.execute(new TaskScheduler.DelayedTask(
        "", 0L, "") {
      @Override
      public void doWork() {
        try {
          AudioCropActivity_.super.applyCuts(jumpTrend);
        } catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void restoreBackup(final Audio recovered) {
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        AudioCropActivity_.super.restoreBackup(recovered);
      }
    }, 0L);
  }

  @Override
  public void runAfterDelay() {
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        // The superclass method is not called here; on the main thread this only runs
        // showLoadingThenRun with a null argument.
        BaseBottomMenuActivity activity = AudioCropActivity_.this;
        int position = AudioCropActivity_.defaultPosition;
        activity.showLoadingThenRun(null);
      }
    }, 0L);
  }

  @Override
  public void waitForReadyAndRun() {
    TaskScheduler.execute(new TaskScheduler.DelayedTask(
        "", 0L, "") {
      @Override
      public void doWork() {
        try {
          AudioCropActivity_.super.waitForReadyAndRun();
        } catch (Throwable throwable) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }

  @Override
  public void onViewChanged(HasViews finder) {
    // A view missing from the layout leaves its field null, and the listeners below are only
    // attached to views that are not null.
    this.txtName = finder.internalFindViewById(R.id.txtAudioName);
    this.txtCurrentTime = finder.internalFindViewById(R.id.txtAudioDuration);
    this.playButton = finder.internalFindViewById(R.id.imgStartOrPause);
    this.waveScrollView = finder.internalFindViewById(R.id.hsvWave);
    this.waveView = finder.internalFindViewById(R.id.waveView);
    this.txtSpeed = finder.internalFindViewById(R.id.txtAudioSpeed2);
    this.seekBar = finder.internalFindViewById(R.id.skbPlayProgress);
    this.txtSeekTime = finder.internalFindViewById(R.id.txtCurrentTime);
    this.txtDuration = finder.internalFindViewById(R.id.txtEndTime);
    this.txtFrame = finder.internalFindViewById(R.id.txtFrame);
    TextView volLabel = finder.internalFindViewById(R.id.txtVol);
    this.progressBar = finder.internalFindViewById(R.id.pgbVol);
    this.actionImage = finder.internalFindViewById(R.id.imgDo);
    this.leftControl = finder.internalFindViewById(R.id.txtDo);
    this.rightControl = finder.internalFindViewById(R.id.txtCancel);
    this.denoiseButton = finder.internalFindViewById(R.id.imgDenoise);
    this.denoiseTip = finder.internalFindViewById(R.id.txtDenoiseTips);
    this.denoiseIcon = finder.internalFindViewById(R.id.imgDenoise2);
    this.denoiseText = finder.internalFindViewById(R.id.txtDenoiseTips2);
    this.denoiseImage = finder.internalFindViewById(R.id.imgDenoisePoint2);
    this.trimLayout = finder.internalFindViewById(R.id.cltPlayRange);
    this.loopButton = finder.internalFindViewById(R.id.imgPlayCurrentCrop);
    this.loopAllButton = finder.internalFindViewById(R.id.imgPlayAllCrop);
    this.loopOtherButton = finder.internalFindViewById(R.id.imgPlayExceptCrop);
    View imgReturn = finder.internalFindViewById(R.id.imgReturn);
    View viewToStart = finder.internalFindViewById(R.id.viewToStart);
    View viewToEnd = finder.internalFindViewById(R.id.viewToEnd);
    if (denoiseButton != null) {
      denoiseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onDenoiseClick();
        }
      });
    }
    if (imgReturn != null) {
      imgReturn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          seekToStart();
        }
      });
    }
    // Tapping denoiseIcon runs onDenoiseLongClick, while denoiseButton runs onDenoiseClick.
    if (denoiseIcon != null) {
      denoiseIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          onDenoiseLongClick();
        }
      });
    }
    if (txtSpeed != null) {
      txtSpeed.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          showSpeedDialog();
        }
      });
    }
    if (viewToStart != null) {
      viewToStart.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          seekToStart();
        }
      });
    }
    if (viewToEnd != null) {
      viewToEnd.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          seekToEnd();
        }
      });
    }
    if (playButton != null) {
      playButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          updatePlayControls();
        }
      });
    }
    if (actionImage != null) {
      actionImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          addSnippetAtCursor();
        }
      });
    }
    if (rightControl != null) {
      rightControl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The cancel control clears every snippet from the wave view.
          waveScrollView.removeAllSnippets();
        }
      });
    }
    if (leftControl != null) {
      leftControl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Offer to keep or delete the selected range.
          AudioCropActivity_ activity = AudioCropActivity_.this;
          // The menu lists reserve first and delete second; AudioCropChoiceCallback is attached as
          // the listener for the chosen item.
          ArrayList<String> items = new ArrayList<>();
          items.add(activity.getString(R.string.txt_reserve));
          items.add(activity.getString(R.string.txt_delete));
          BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
          builder.title = "";
          builder.cancelText = activity.getString(R.string.txt_cancel);
          builder.items = items;
          builder.listener = new AudioCropChoiceCallback(activity);
          builder.build().show(activity.getSupportFragmentManager(), "BottomMenuDialog");
        }
      });
    }
    if (loopButton != null) {
      loopButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          toggleLoopRegion();
        }
      });
    }
    if (loopAllButton != null) {
      loopAllButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          toggleLoopMode();
        }
      });
    }
    if (loopOtherButton != null) {
      loopOtherButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          toggleLoopOther();
        }
      });
    }
    // The handler is bound to the main looper and is created before initViews and initPlayer run.
    progressInitHandler = new AudioCropHandler(this, Looper.getMainLooper());
    // Views are initialised only after every field above is bound, then the player is set up.
    initViews();
    initPlayer();
  }
}
