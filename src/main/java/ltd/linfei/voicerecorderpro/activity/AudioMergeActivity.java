/*
 * Drives a screen that joins several audio snippets into one timeline behind a single audio file.
 * It shows a reorderable list of snippets and a seek bar measured in 25 ms frames, and plays
 * through the inherited multi-snippet player. setupMergeList builds the list and restores the
 * saved snippets from the audio's Merges.plist cache, or starts with the main audio alone. It then
 * copies them into the player's list through refreshSnippets and loads the first snippet. Any
 * change to mergeSnippets must be followed by refreshSnippets so the player's list and total
 * duration match, and addMergeSnippet and finish store the list with the current play position.
 * saveMergedMarkers moves each snippet's markers onto the joined timeline, then resetMergeFiles
 * deletes the added snippets' files and reloads the player, whose ready handler cuts the list back
 * to the main audio.
 */
package ltd.linfei.voicerecorderpro.activity;

import static app.util.UnitUtils.isNotNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import app.plist.PlistStore;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.MergeAdapter;
import callbacks.AudioMergeHandler;
import app.audio.AudioInfo;
import app.audio.state.PlayState;
import ui.list.DragHelper;
import app.util.FileUtils;
import app.util.TimeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Marker;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;

public class AudioMergeActivity extends BaseMultiSnippetPlayerActivity {
  /**
   * Snippets in play order; index START_INDEX (0) is loaded first, so the list must not be empty
   * when initPlayer or prepareMergePlayback runs, or get(0) throws IndexOutOfBoundsException.
   */
  public final List<MergeSnippet> mergeSnippets = new ArrayList<>();

  public static final int START_INDEX;

  static {
    START_INDEX = 0;
  }

  /**
   * Loading view, hidden once the player is ready
   */
  public View loadingView;

  /**
   * RecyclerView for the merge list
   */
  public RecyclerView snippetRecycler;
  public MergeAdapter snippetAdapter;

  /**
   * Handler that resets the player when playback has finished
   */
  /**
   * The merge list's listener; rows reach the activity through owner.
   */
  public static final class ItemCallback implements MergeAdapter.MergeListener {
    public final AudioMergeActivity owner;

    public ItemCallback(AudioMergeActivity owner) {
      this.owner = owner;
    }
  }

  /**
   * Runs on the main thread, so it may touch the views; message 41, forwarded from the player's
   * finish handler, marks playback finished, redraws frame 0 and re-enables the controls, while
   * other codes are ignored.
   */
  public final Handler finishHandler2 = new Handler(Looper.getMainLooper()) {
    @Override
    public void handleMessage(Message inputMessage) {
      super.handleMessage(inputMessage);
      switch (inputMessage.what) {
        case 41:
          playState = PlayState.FINISH;
          drawFrame(0, true);
          actionImage.setEnabled(true);
          rightImage.setEnabled(true);
          rightText.setEnabled(true);
          leftControl.setEnabled(true);
          rightControl.setEnabled(true);
          loadingView.setVisibility(View.GONE);
          break;
        default:
          break;
      }
    }
  };

  @Override
  public void initPlayer() {
    // restoreAudio is called when the working copy is missing, because the main snippet plays from
    // that copy path.
    if (!new File(FileUtils.getAudioCopyPath(audio.getPath())).exists()) restoreAudio(audio);
    MergeSnippet snippet = mergeSnippets.get(START_INDEX);
    currentSnippet = snippet;
    // The offset is negative by the snippet's trimmed start in frames, e.g. mergeStart 1000 ms
    // with 25 ms frames gives -40.
    frameOffset = (int) (-snippet.mergeStart / frameDurationMs);
    player.readyHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message inputMessage) {
        super.handleMessage(inputMessage);
        drawFrame(currentFrame, true);
        actionImage.setEnabled(true);
        rightImage.setEnabled(true);
        rightText.setEnabled(true);
        leftControl.setEnabled(true);
        rightControl.setEnabled(true);
        loadingView.setVisibility(View.GONE);
        // The ready message carries the loaded file's AudioInfo, whose duration and size replace
        // the Audio's stored values before the Audio is handed to the host activity at
        // audioPosition.
        AudioInfo audioInfo = (AudioInfo) inputMessage.obj;
        audio.setDuration(audioInfo.durationMs);
        audio.setSize(audioInfo.fileSize);
        audio.setModified(System.currentTimeMillis());
        if (isNotNull(sharedAudioHost)) {
          ((BaseFragmentControllerActivity) sharedAudioHost).replaceAudio(audioPosition,
            audio);
        }
        updateIconVisibility();
        // After a reload the merge list restarts with only the main audio; addMergeSnippet
        // recognises it by its waveform path and also saves the one-item list.
        mergeSnippets.clear();
        snippetAdapter.setSnippets(mergeSnippets);
        addMergeSnippet(audio, FileUtils.getWaveformPath(audio.getPath()),
          FileUtils.getMarkersPath(audio.getPath()));
      }
    };
    loadAudio(snippet.mergePath);
  }

  @Override
  public void updateTotalDuration() {
    super.updateTotalDuration();
    // The seek bar counts frames, not milliseconds: a 60000 ms total gives a maximum of 2400.
    seekBar.setMax((int) (totalDuration / frameDurationMs));
    txtDuration.setText(TimeFormatter.formatTime(totalDuration));
  }

  /**
   * Add new audio file to the merger list and re-calculate total durations
   */
  public final void addMergeSnippet(Audio audio, String mergeRMSPath, String mergeMarkersPath) {
    MergeSnippet newSnippet = new MergeSnippet(audio, true);
    newSnippet.mergeRMSPath = mergeRMSPath;
    newSnippet.mergeMarkersPath = mergeMarkersPath;
    // The main audio is matched by its waveform path; it then plays from the working copy path and
    // is flagged isMain, which keeps its files out of the deletion in resetMergeFiles.
    if (mergeRMSPath.equals(FileUtils.getWaveformPath(this.audio.getPath()))) {
      newSnippet.mergePath = FileUtils.getAudioCopyPath(this.audio.getPath());
      newSnippet.isMain = true;
    }
    mergeSnippets.add(newSnippet);
    refreshSnippets();

    // The position is saved in milliseconds: frame 40 at 25 ms per frame is 1000 ms.
    long timeToCut = (long) currentFrame * frameDurationMs;
    PlistStore.saveMerges(this.audio.getPath(), mergeSnippets, timeToCut);

    // The insert is announced before scrolling, and the scroll is posted so it runs after the
    // adapter has handled the change.
    snippetAdapter.notifyItemInserted(mergeSnippets.size() - 1);
    // Scroll the item into view
    new Handler(Looper.getMainLooper()).post(() -> snippetRecycler.smoothScrollToPosition(mergeSnippets.size() - 1));
    // The extra controls only appear once at least two snippets are in the list.
    if (mergeSnippets.size() > 1 && rightControl.getVisibility() == View.GONE)
      showControls();
  }

  /**
   * Deletes the files of the added snippets and resets the timeline
   */
  public void resetMergeFiles() {
    // Only added snippets lose their files; the main audio's files stay.
    for (int i = 0; i < mergeSnippets.size(); i++) {
      if (!mergeSnippets.get(i).isMain) deleteSnippetFiles(mergeSnippets.get(i));
    }
    // initPlayer reads mergeSnippets.get(0) before its ready handler clears the list, so at that
    // point the list still holds the old snippets.
    hideControls();
    completeEdit(audio);
    initPlayer();
  }

  /**
   * snippetAdapter is created here and addMergeSnippet uses it, so this must run before any
   * snippet is added.
   */
  public void setupMergeList() {
    snippetRecycler.setLayoutManager(new LinearLayoutManager(this));
    snippetAdapter = new MergeAdapter(this);
    snippetAdapter.listener = new ItemCallback(this);
    DragHelper callback = new DragHelper();
    ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
    touchHelper.attachToRecyclerView(snippetRecycler);
    snippetAdapter.touchHelper = touchHelper;
    snippetRecycler.setAdapter(snippetAdapter);
    // Message 2341 recomputes the total duration and clears resumeOnReady, which is set to true
    // further down in this method.
    progressInitHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 2341) {
          updateTotalDuration();
          resumeOnReady = false;
        }
      }
    };
    setupActionBar(getString(R.string.txt_edit_merge));
    setRightTextAction(getString(R.string.txt_edit), new callbacks.MergeClickListener(this, 0));
    frameDurationMs = 25;
    // Samples per 25 ms frame: 44100 Hz gives 25 * 44100 / 1000 = 1102 with integer division, and
    // a frequency below 40 Hz yields 0, so 1200 is used instead.
    samplesPerFrame = frameDurationMs * audio.getFrequency() / 1000;
    if (samplesPerFrame == 0) {
      samplesPerFrame = 1200;
    }
    mergeSnippets.clear();
    // Read the saved merge list of this audio file
    String path = audio.getPath();
    ArrayList<MergeSnippet> savedSnippets = new ArrayList<>();
    // A null result leaves the restored list empty, so the main audio is added below.
    app.plist.PlistValue[] entries = PlistStore.readPlists("merges", FileUtils.getCacheFilePath(path, "Merges.plist"));
    if (entries != null) {
      for (app.plist.PlistValue entry : entries) {
        app.plist.PlistDict dict = (app.plist.PlistDict) entry;
        String name = String.valueOf(dict.entries.get("name"));
        String format = String.valueOf(dict.entries.get("format"));
        String snippetPath = String.valueOf(dict.entries.get("path"));
        // A missing or non-numeric size, duration, start or end makes Long.parseLong throw
        // NumberFormatException, while a missing main flag becomes the text "null" and parses as
        // false.
        long size = Long.parseLong(String.valueOf(dict.entries.get("size")));
        String rmsPath = String.valueOf(dict.entries.get("rms"));
        long duration = Long.parseLong(String.valueOf(dict.entries.get("duration")));
        long start = Long.parseLong(String.valueOf(dict.entries.get("start")));
        long end = Long.parseLong(String.valueOf(dict.entries.get("end")));
        boolean isMain = Boolean.parseBoolean(String.valueOf(dict.entries.get("main")));
        MergeSnippet snippet = new MergeSnippet();
        snippet.mergeName = name;
        snippet.mergeFormat = format;
        snippet.mergePath = PlistStore.resolvePath(path, snippetPath);
        snippet.mergeSize = size;
        snippet.mergeRMSPath = PlistStore.resolvePath(path, rmsPath);
        snippet.mergeTotalDuration = duration;
        snippet.mergeStart = start;
        snippet.mergeEnd = end;
        snippet.isMain = isMain;
        snippet.isMerge = true;
        savedSnippets.add(snippet);
      }
    }
    mergeSnippets.addAll(savedSnippets);
    // The play position is turned into frames, e.g. 1000 ms becomes frame 40; a position beyond
    // the audio's duration restarts at frame 0.
    currentFrame = (int) ((PlistStore.savedPosition > audio.getDuration() ? 0L : PlistStore.savedPosition) / frameDurationMs);
    if (!new File(FileUtils.getAudioCopyPath(audio.getPath())).exists()) restoreAudio(audio);
    // An empty list starts with the main audio, which also writes the list to storage.
    if (mergeSnippets.isEmpty()) {
      addMergeSnippet(audio, FileUtils.getWaveformPath(audio.getPath()),
        FileUtils.getMarkersPath(audio.getPath()));
    } else {
      refreshSnippets();
    }
    snippetAdapter.setSnippets(mergeSnippets);
    if (mergeSnippets.size() > 1 && rightControl.getVisibility() == View.GONE)
      showControls();
    resumeOnReady = true;
    super.initHandlers();
    // Set after super.initHandlers(), so any finishHandler that call assigns is replaced.
    finishHandler = new AudioMergeHandler(this, Looper.getMainLooper());
    refreshSnippets();
    prepareMergePlayback();
  }

  /**
   * Refreshes the merge timeline by resetting the current merge and adding all the audio files
   * to the timeline again
   */
  public final void refreshSnippets() {
    // snippets is the inherited list the player walks; clearing currentSnippet and recomputing the
    // total keep playback in step with mergeSnippets.
    snippets.clear();
    snippets.addAll(mergeSnippets);
    currentSnippet = null;
    updateTotalDuration();
  }

  /**
   * Removes one snippet's audio, waveform and markers files; resetMergeFiles never passes the main
   * snippet here.
   */
  public final void deleteSnippetFiles(MergeSnippet snippet) {
    FileUtils.deletePath(snippet.mergePath);
    FileUtils.deletePath(snippet.mergeRMSPath);
    FileUtils.deletePath(snippet.mergeMarkersPath);
  }

  /**
   * Follows the same loading steps as initPlayer, but its ready handler only redraws and
   * re-enables the controls, leaving the Audio's details and the merge list as they are.
   */
  public final void prepareMergePlayback() {
    MergeSnippet snippet = mergeSnippets.get(START_INDEX);
    currentSnippet = snippet;
    frameOffset = (int) (-snippet.mergeStart / frameDurationMs);
    player.readyHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message inputMessage) {
        super.handleMessage(inputMessage);
        drawFrame(currentFrame, true);
        actionImage.setEnabled(true);
        rightImage.setEnabled(true);
        rightText.setEnabled(true);
        leftControl.setEnabled(true);
        rightControl.setEnabled(true);
        loadingView.setVisibility(View.GONE);
      }
    };
    loadAudio(snippet.mergePath);
  }

  /**
   * Saves the merged markers to the audio file.
   */
  public void saveMergedMarkers() {
    ArrayList<Marker> newMarkers = new ArrayList<>();
    // position is the time on the joined timeline at which the current snippet begins; it grows by
    // each snippet's kept length, even when that snippet has no markers.
    long position = 0;
    boolean hadMarkers = false;
    for (MergeSnippet snippet : mergeSnippets) {
      if (snippet.mergeMarkersPath != null) {
        // Read the snippet markers if they exist
        List<Marker> snipMarkers = (ArrayList<Marker>) PlistStore.readMarkers(snippet.mergeMarkersPath);
        if (!snipMarkers.isEmpty()) {
          hadMarkers = true;
          for (Marker marker : snipMarkers) {
            // Shift markers inside the snippet end points onto the merged timeline; others are dropped
            if (marker.duration > snippet.mergeStart && marker.duration < snippet.mergeEnd) {
              // For example, with a first snippet kept from 0 to 5000 ms and a second from 1000 to
              // 4000 ms, a marker at 2000 ms in the second moves to 2000 + 5000 - 1000 = 6000 ms;
              // markers exactly at 1000 or 4000 are dropped.
              marker.duration += position - snippet.mergeStart;
              newMarkers.add(marker);
            }
          }
        }
      }
      // Calculate the offset for the next snippet's markers
      position += snippet.mergeEnd - snippet.mergeStart;
    }
    // Rewritten whenever any snippet had markers, so dropped markers do not stay in the old file.
    if (hadMarkers) PlistStore.saveMarkers(audio.getPath(), newMarkers);
    // The audio's splits file is deleted, then resetMergeFiles drops the added snippets and
    // reloads the player.
    FileUtils.deletePath(FileUtils.getSplitsPath(audio.getPath()));
    resetMergeFiles();
  }

  /**
   * On finish completely stop the player
   */
  @Override
  public void finish() {
    // The list and the current position in milliseconds are stored before the player is released
    // and the screen closes.
    long timeToCut = (long) currentFrame * frameDurationMs;
    PlistStore.saveMerges(audio.getPath(), mergeSnippets, timeToCut);
    releasePlayer();
    super.finish();
  }

  @Override public void setupPlayerHandlers() {
    super.setupPlayerHandlers();
    // Only code 41 is forwarded, and finishHandler2 then performs the reset on the main thread.
    player.finishHandler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message inputMessage) {
        super.handleMessage(inputMessage);
        switch (inputMessage.what) {
          case 41:
            finishHandler2.sendEmptyMessage(41);
            break;
          default:
            break;
        }
      }
    };
  }
}
