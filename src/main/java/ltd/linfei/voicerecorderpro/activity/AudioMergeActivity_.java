/*
 * Adds threading, intent reading, view binding and result handling to AudioMergeActivity. Some
 * base methods are re-posted to the main thread through MainHandler, and others run on a
 * background task through TaskScheduler. onCreate installs contentViewHelper while the base
 * onCreate runs, reads the intent extras into audio and audioPosition, and then sets the layout.
 * Setting the layout fires onViewChanged, which binds the views, attaches click listeners and
 * calls setupMergeList. onActivityResult imports, copies or purchases-then-merges, based on the
 * request code. Imported and copied files are placed next to the current audio's hidden folder as
 * timestamped Merge_ files.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

import org.androidannotations.api.view.OnViewChangedNotifier;

import callbacks.AudioMergeResultHandler;
import callbacks.AudioMergeStartHandler;

import com.android.billingclient.api.y_2;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import app.audio.state.PlayState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;
import ltd.linfei.voicerecorderpro.view.NoClickSeekBar;
import ltd.linfei.voicerecorderpro.view.WaveHorizontalScrollView;
import ltd.linfei.voicerecorderpro.view.WaveViewWithoutBitmap;

import nc.PurchaseChecker;

import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UiUtils;

import app.dialog.BottomMenuDialog;

/**
 * Concrete activity class. Every base method it overrides either delegates to super (sometimes on
 * another thread or after a post) or wires views to base methods.
 */
public final class AudioMergeActivity_ extends AudioMergeActivity implements HasViews, OnViewChangedListener {
  public static final int defaultPosition = 0;

  /**
   * Notifier that collects this activity as a view-changed listener during onCreate; every
   * setContentView overload calls notifyViewChanged on it so onViewChanged runs once the views
   * exist.
   */
  private final OnViewChangedNotifier contentViewHelper = new OnViewChangedNotifier();

  public AudioMergeActivity_() {
    new HashMap<>();
  }

  @Override
  public void resetMergeFiles() {
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        AudioMergeActivity_.super.resetMergeFiles();
      }
    }, 0L);
  }

  @Override
  public void saveMergedMarkers() {
    TaskScheduler.execute(new TaskScheduler.DelayedTask("", 0L, "") {
      @Override
      public void doWork() {
        try {
          AudioMergeActivity_.super.saveMergedMarkers();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void restoreBackup(final Audio backup) {
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        AudioMergeActivity_.super.restoreBackup(backup);
      }
    }, 0L);
  }

  /**
   * Reads each extra only when its key is present, so a missing key leaves the current field value
   * unchanged. It runs before the base onCreate and again from setIntent, so both the first and
   * later intents fill audio and audioPosition.
   */
  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("audio")) {
        this.audio = ((Audio) (extras_.getSerializable("audio")));
      }
      if (extras_.containsKey("position")) {
        this.audioPosition = extras_.getInt("position");
      }
      if (extras_.containsKey("recordId")) {
        extras_.getLong("recordId");
      }
    }
  }

  @Override
  public void runAfterDelay() {
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        int position = defaultPosition;
        AudioMergeActivity_.super.showLoadingThenRun(null);
      }
    }, 0L);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return getDelegate().findViewById(id);
  }

  @Override
  public void waitForReadyAndRun() {
    TaskScheduler.execute(new TaskScheduler.DelayedTask("", 0L, "") {
      @Override
      public void doWork() {
        try {
          AudioMergeActivity_.super.waitForReadyAndRun();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }

  @Override
  public void onViewChanged(HasViews finder) {
    this.txtName = ((TextView) (finder.internalFindViewById(R.id.txtAudioName)));
    this.txtCurrentTime = ((TextView) (finder.internalFindViewById(R.id.txtAudioDuration)));
    this.playButton = ((ImageView) (finder.internalFindViewById(R.id.imgStartOrPause)));
    this.waveScrollView = ((WaveHorizontalScrollView) (finder.internalFindViewById(R.id.hsvWave)));
    this.waveView = ((WaveViewWithoutBitmap) (finder.internalFindViewById(R.id.waveView)));
    this.txtSpeed = ((TextView) (finder.internalFindViewById(R.id.txtAudioSpeed2)));
    this.seekBar = ((NoClickSeekBar) (finder.internalFindViewById(R.id.skbPlayProgress)));
    this.txtSeekTime = ((TextView) (finder.internalFindViewById(R.id.txtCurrentTime)));
    this.txtDuration = ((TextView) (finder.internalFindViewById(R.id.txtEndTime)));
    this.txtFrame = ((TextView) (finder.internalFindViewById(R.id.txtFrame)));
    TextView volText = ((TextView) (finder.internalFindViewById(R.id.txtVol)));
    this.progressBar = ((ProgressBar) (finder.internalFindViewById(R.id.pgbVol)));
    this.actionImage = ((ImageView) (finder.internalFindViewById(R.id.imgDo)));
    this.leftControl = ((TextView) (finder.internalFindViewById(R.id.txtDo)));
    this.rightControl = ((TextView) (finder.internalFindViewById(R.id.txtCancel)));
    this.denoiseButton = ((ImageView) (finder.internalFindViewById(R.id.imgDenoise)));
    this.denoiseTip = ((TextView) (finder.internalFindViewById(R.id.txtDenoiseTips)));
    this.denoiseIcon = ((ImageView) (finder.internalFindViewById(R.id.imgDenoise2)));
    this.denoiseText = ((TextView) (finder.internalFindViewById(R.id.txtDenoiseTips2)));
    this.denoiseImage = ((ImageView) (finder.internalFindViewById(R.id.imgDenoisePoint2)));
    this.snippetRecycler = ((RecyclerView) (finder.internalFindViewById(R.id.rcvMerges)));
    this.loadingView = finder.internalFindViewById(R.id.viewNotOperate);
    // Both returnview and toStartView call seekToStart.
    View returnview = finder.internalFindViewById(R.id.imgReturn);
    View toStartView = finder.internalFindViewById(R.id.viewToStart);
    View toEndView = finder.internalFindViewById(R.id.viewToEnd);
    if (denoiseButton != null) {
      denoiseButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_.super.onDenoiseClick();
        }
      });
    }
    if (returnview != null) {
      returnview.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_.super.seekToStart();
        }
      });
    }
    // A plain click on denoiseIcon calls onDenoiseLongClick, while denoiseButton calls
    // onDenoiseClick.
    if (denoiseIcon != null) {
      denoiseIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_.super.onDenoiseLongClick();
        }
      });
    }
    if (txtSpeed != null) {
      txtSpeed.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_.super.showSpeedDialog();
        }
      });
    }
    if (toStartView != null) {
      toStartView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_.super.seekToStart();
        }
      });
    }
    if (toEndView != null) {
      toEndView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_.super.seekToEnd();
        }
      });
    }
    // Opens a bottom menu with two items; AudioMergePickListener gets the tapped item's position.
    if (actionImage != null) {
      actionImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_ activity = AudioMergeActivity_.this;
          // The item order fixes the positions AudioMergePickListener receives.
          ArrayList<String> items = new ArrayList<>();
          items.add(activity.getResources().getString(R.string.txt_tab_moment));
          items.add(activity.getResources().getString(R.string.txt_files));
          BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
          builder.title = activity.getString(R.string.txt_select_operation);
          builder.cancelText = activity.getString(R.string.txt_cancel);
          builder.items = items;
          builder.listener = new AudioMergePickListener(activity);
          builder.build().show(activity.getSupportFragmentManager(), "BottomMenuDialog");
        }
      });
    }
    // Resets the merge list to just the main audio. Files of non-main snippets are deleted before
    // clear() drops the references. The adapter then gets the emptied list, the main audio is
    // re-added with its waveform and markers paths, and the player is rebuilt.
    if (rightControl != null) {
      rightControl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_ activity = AudioMergeActivity_.this;
          for (MergeSnippet snippet : activity.mergeSnippets) {
            if (!snippet.isMain) {
              activity.deleteSnippetFiles(snippet);
            }
          }
          activity.mergeSnippets.clear();
          activity.snippetAdapter.setSnippets(activity.mergeSnippets);
          Audio mainAudio = activity.audio;
          activity.addMergeSnippet(mainAudio, FileUtils.getWaveformPath(mainAudio.getPath()), FileUtils.getMarkersPath(activity.audio.getPath()));
          activity.initPlayer();
          activity.hideControls();
        }
      });
    }
    // Pauses any playback before merging. If y_2.d is false and PurchaseChecker reports no
    // purchase, it opens the subscription screen with request code 22 instead. On RESULT_OK,
    // onActivityResult case 22 starts the same AudioMergeStartHandler progress flow.
    if (leftControl != null) {
      leftControl.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_ activity = AudioMergeActivity_.this;
          if (activity.isPlaying) {
            activity.pausePlay();
          }
          if (!y_2.d && !PurchaseChecker.isPurchased()) {
            int flag = AppConstants.flag;
            activity.openSubscription(true, 22);
          } else {
            activity.showProgress(null, true, new AudioMergeStartHandler(activity, Looper.getMainLooper()));
          }
        }
      });
    }
    // Toggles on the player's state. Starting playback disables the edit controls and shows
    // loadingView over them, and pausing re-enables them and hides it, so editing is only possible
    // while paused.
    if (playButton != null) {
      playButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          AudioMergeActivity_ activity = AudioMergeActivity_.this;
          if (activity.player.state == PlayState.PLAYING) {
            activity.pausePlay();
            activity.actionImage.setEnabled(true);
            activity.rightImage.setEnabled(true);
            activity.rightText.setEnabled(true);
            activity.leftControl.setEnabled(true);
            activity.rightControl.setEnabled(true);
            activity.loadingView.setVisibility(View.GONE);
          } else {
            activity.startPlay();
            activity.actionImage.setEnabled(false);
            activity.rightImage.setEnabled(false);
            activity.rightText.setEnabled(false);
            activity.leftControl.setEnabled(false);
            activity.rightControl.setEnabled(false);
            activity.loadingView.setVisibility(View.VISIBLE);
          }
        }
      });
    }
    if (loadingView != null) {
      loadingView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Swallows clicks so the controls underneath stay unusable during playback
        }
      });
    }
    setupMergeList();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The base class handles the result first, then the request code picks the extra handling
    // below.
    super.onActivityResult(requestCode,resultCode,data);
    switch(requestCode) {
      // Passes the result code on to onWriteSettingsResult.
      case 49:
      onWriteSettingsResult(resultCode);
      break;
      case 37:
      // -1 is Activity.RESULT_OK. The returned Audio must be non-null before anything is imported.
      if (resultCode == -1 && data != null) {
        Audio audio = (Audio) data.getSerializableExtra("audio");
        if (audio != null) {
          long timestamp = System.currentTimeMillis();
          UiUtils.showProgressDialog(this, null, getString(R.string.txt_importing));
          final String sourceFile = audio.getPath();
          final String targetPath = FileUtils.getHiddenCurrentPath(this.audio.getPath());
          // The suffix keeps the dot, taken from the last '.' in the source path. For source
          // ".../a.mp3" at timestamp 1000, audioTmp is targetPath/Merge_1000.mp3 and wavTmp is
          // targetPath/Merge_1000.rms.
          String suffix = sourceFile.substring(sourceFile.lastIndexOf("."));
          String audioTmp = targetPath + File.separator + "Merge_" + timestamp + suffix;
          String wavTmp = targetPath + File.separator + "Merge_" + timestamp + ".rms";
          // Extraction writes both temp files, and AudioMergeResultHandler, bound to the main
          // looper, gets the picked audio and both paths to finish the import.
          extractAudio(sourceFile, audioTmp, wavTmp, new AudioMergeResultHandler(this, Looper.getMainLooper(), audio, wavTmp, audioTmp));
        }
      }
      break;
      case 22:
      // Reached after the subscription screen opened by leftControl; merging starts only on a
      // confirmed result.
      if (resultCode == Activity.RESULT_OK) {
        int flag = AppConstants.flag;
        showProgress(null, true, new AudioMergeStartHandler(this, Looper.getMainLooper()));
      }
      break;
      case 86:
      if (resultCode == -1 && data != null) {
        final Audio audio = (Audio) data.getSerializableExtra("audio");
        if (audio != null) {
          // 实现复制新的文件
          long timestamp = System.currentTimeMillis();
          String audioPath = audio.getPath();
          String categoryPath = FileUtils.getHiddenCurrentPath(this.audio.getPath());
          String suffix = audioPath.substring(audioPath.lastIndexOf("."));
          String audioTmp = categoryPath + File.separator + "Merge_" + timestamp + suffix;
          FileUtils.copyFile(audioPath, audioTmp);
          // The waveform and markers paths come from the picked audio's original path, so they
          // must be read before setPath below changes it.
          String wavTmp = FileUtils.getWaveformPath(audio.getPath());
          String newWavPath = categoryPath + File.separator + "Merge_" + timestamp + ".rms";
          FileUtils.copyFile(wavTmp, newWavPath);
          String markerTmp = FileUtils.getMarkersPath(audio.getPath());
          String newMarkPath = categoryPath + File.separator + "Merge_" + timestamp + "_Markers.plist";
          FileUtils.copyFile(markerTmp, newMarkPath);

          // Points the returned Audio at its copy, so the new snippet refers to the copy instead
          // of the picked file.
          audio.setPath(audioTmp);
          addMergeSnippet(audio, newWavPath, newMarkPath);
        }
      }
      break;
    }
  }

  @Override
  public void onCreate(Bundle bundle) {
    // Swaps in contentViewHelper so the listener registration on the next line goes to it, not to
    // a notifier shared with other components.
    OnViewChangedNotifier prevLifecycleCallbackHolder_ = OnViewChangedNotifier.replaceNotifier(contentViewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    readIntentExtras();
    // The base onCreate runs after the extras are read, so audio and audioPosition are already
    // set; the previous notifier is restored right after.
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(prevLifecycleCallbackHolder_);
    // Setting the layout triggers contentViewHelper, which calls onViewChanged to bind the views.
    setContentView(ltd.linfei.voicerecorderpro.R.layout.activity_audio_merge);
  }

  @Override
  public void setContentView(View view) {
    // The base class places the view first; only then are listeners notified, so lookups find it.
    super.setContentView(view);
    contentViewHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent intent) {
    // Stores the new intent first so readIntentExtras reads from it.
    super.setIntent(intent);
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    // initViewTreeOwners runs before the delegate inflates the layout, then the notifier binds the
    // new views.
    initViewTreeOwners();
    getDelegate().setContentView(layoutResID);
    contentViewHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    initViewTreeOwners();
    getDelegate().setContentView(view, params);
    contentViewHelper.notifyViewChanged(this);
  }
}
