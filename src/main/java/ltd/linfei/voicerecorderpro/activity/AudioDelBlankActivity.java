/*
 * Turns the crop screen into a tool that finds and removes silent stretches of a recording.
 * startBlankDetection turns off autoSave and installs a main-looper handler that, on message 2341,
 * shows a progress dialog and submits a MonoResampleTask over the audio file with an
 * AudioDelBlankCallback. applyBlankSnippets turns the snippets list into crop regions on the
 * waveform. onDeleteClicked checks purchase status before deleting.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import app.audio.task.MonoResampleTask;
import app.audio.task.TaskQueue;
import callbacks.AudioDelBlankCallback;
import callbacks.AudioDelBlankHandler;
import app.audio2.TaskManager;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Snippet;
import nc.PurchaseChecker;
import app.util.AppConstants;
import app.util.UiUtils;

public class AudioDelBlankActivity extends AudioCropActivity {

  public static final int defaultPosition = 0;

  /**
   * Detected blank ranges, copied into cropSnippets by applyBlankSnippets.
   */
  public final List<Snippet> snippets = new ArrayList<>();

  @Override
  public void initViews() {
    super.initViews();
    // The title fills the txt_delete_1s format with the txt_blank text.
    initViews(String.format(getString(R.string.txt_delete_1s), getString(R.string.txt_blank)));
    this.leftControl.setText(R.string.txt_delete);
  }

  public void applyBlankSnippets() {
    dismissProgress();
    if (!snippets.isEmpty()) {
      this.waveScrollView.removeAllSnippets();
      // cropSnippets is rebuilt from fresh Snippet objects built from start and end durations, so
      // it shares no objects with snippets.
      this.cropSnippets.clear();
      for (Snippet item : snippets) {
        this.cropSnippets.add(new Snippet(item.startDuration, item.endDuration));
      }
      showCropSnippets();
      // The list is known to be non-empty here, so index 0 is valid and the view jumps to the
      // first blank range.
      drawFrame(this.cropSnippets.get(0).startFrame, true);
      return;
    }
    // With no blanks found the progress is already dismissed and the waveform is left unchanged.
    UiUtils.showMessage(this, getString(R.string.txt_detect_audio_blank_no));
  }

  public void startBlankDetection() {
    this.autoSave = false;
    this.progressInitHandler =
        new Handler(Looper.getMainLooper()) {
          @Override
          public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 2341 starts detection; other messages are ignored.
            if (msg.what == 2341) {
              showProgress(
                  getString(R.string.txt_detect_audio_blank),
                  true,
                  new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                      super.handleMessage(msg);
                      AudioDelBlankActivity activity = AudioDelBlankActivity.this;
                      int position = AudioDelBlankActivity.defaultPosition;
                      String path = activity.audio.getPath();
                      TaskQueue queue = TaskQueue.getInstance();
                      AudioDelBlankCallback callback = new AudioDelBlankCallback(activity);
                      // The same audio path is passed as both path arguments of the task.
                      TaskManager.submit(new MonoResampleTask(queue, 1000L, path, path, callback));
                    }
                  });
            }
          }
        };
    // Views and the player are initialised after the detection handler is installed, so they use
    // it in place of any earlier progressInitHandler.
    initViews();
    initPlayer();
  }

  public void onDeleteClicked() {
    if (this.isPlaying) {
      pausePlay();
    }
    // Without either flag set, this opens the subscription screen with code 23 and returns without
    // deleting.
    if (!com.android.billingclient.api.y_2.d && !PurchaseChecker.isPurchased()) {
      int flag = AppConstants.flag;
      openSubscription(true, 23);
      return;
    }
    // Otherwise a progress dialog is shown and AudioDelBlankHandler is given as its handler.
    showProgress(
        null, true, new AudioDelBlankHandler(AudioDelBlankActivity.this, Looper.getMainLooper()));
  }
}
