/*
 * Adds intent reading, view binding, click handling and playlist setup on top of
 * PlayListActivity2. onCreate makes this class's lifecycleHelper the current notifier and
 * registers the activity with it. It then reads the extras, runs the base onCreate and restores
 * the previous notifier. The later setContentView fires lifecycleHelper, which calls
 * onViewChanged. That method binds views and attaches listeners. It then builds snippets and
 * audioIds from playlist so that one index names the same audio in all three lists, hands those
 * same list references to the adapter, and finally calls resetPlayer.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.list.PlaylistAdapter;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import callbacks.PlayListItemCallback;
import callbacks.ToggleClickListener;
import app.delegate.PlayConfigPrefs;
import ui.list.DragHelper;
import app.util.FileUtils;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.ArrayList;
import java.util.HashMap;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;

public final class PlayListActivity2_ extends PlayListActivity2
    implements HasViews, OnViewChangedListener {

  public static final int DEFAULT_INDEX = 0;

  /**
   * Notifier that every setContentView override fires after the layout is in place; onCreate makes
   * it the current one so the registration there attaches this activity to it.
   */
  public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

  public PlayListActivity2_() {
    new HashMap<>();
  }

  @Override
  public void runAfterDelay() {
    MainHandler.postKeyed("", new Runnable() {
      @Override
      public void run() {
        PlayListActivity2_.this.showLoadingThenRun(null);
      }
    }, 0L);
  }

  @Override
  public <T extends View> T internalFindViewById(int viewId) {
    return getDelegate().findViewById(viewId);
  }

  /**
   * Each key is optional, and a missing key leaves its field unchanged. onCreate calls this before
   * the base onCreate, and setIntent calls it again, so a new intent overwrites only the fields
   * whose keys it carries.
   */
  public final void readIntentExtras() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_ == null) {
      return;
    }
    if (extras_.containsKey("audio")) {
      audio = (Audio) extras_.getSerializable("audio");
    }
    if (extras_.containsKey("position")) {
      audioIndex = (int) extras_.getInt("position");
    }
    if (extras_.containsKey("recordId")) {
      // read but not kept
      extras_.getLong("recordId");
    }
    if (extras_.containsKey("recordIds")) {
      audioIds = (ArrayList<Long>) extras_.getSerializable("recordIds");
    }
    if (extras_.containsKey("audioList")) {
      // If audioList is present, it becomes playlist; onViewChanged later appends the record's
      // audios to it. For example, 2 passed audios and 3 in the record give 5 entries.
      playlist = (ArrayList<Audio>) extras_.getSerializable("audioList");
    }
    if (extras_.containsKey("data")) {
      currentRecord = (DateModule) extras_.getSerializable("data");
    }
  }

  @Override
  public void waitForReadyAndRun() {
    TaskScheduler.execute(new TaskScheduler.DelayedTask("", 0L, "") {
      @Override
      public void doWork() {
        try {
          PlayListActivity2_.super.waitForReadyAndRun();
        } catch (Throwable  e_) {
          // A throwable from the worker is handed to the default uncaught-exception handler so it
          // surfaces as a crash report rather than vanishing inside the task.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e_);
        }
      }
    });
  }

  @Override
  public void onViewChanged(HasViews finder_) {
    nameText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioName);
    currentTimeText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioDuration);
    playButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgStartOrPause);
    waveScrollView = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.hsvWave);
    waveView = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.waveView);
    speedText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed2);
    seekBar = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.skbPlayProgress);
    positionText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtCurrentTime);
    durationText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtEndTime);
    frameText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtFrame);
    TextView volText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtVol);
    progressBar = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.pgbVol);
    previewButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDo);
    leftControl = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDo);
    rightControl = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtCancel);
    denoiseToggle = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoise);
    denoiseIconA = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips);
    denoiseIconB = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoise2);
    denoiseIconC = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDenoiseTips2);
    denoiseIconD = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDenoisePoint2);
    prevButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgMediaPrevious);
    nextButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgMediaNext);
    startDurationLayout = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltMediaRew);
    startDurationText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtMediaRew);
    endDurationLayout = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltMediaFf);
    endDurationText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtMediaFf);
    pitchButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgAudioPitch);
    pitchText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioPitch);
    gainButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgAudioGain);
    gainText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioGain);
    speedButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioSpeed);
    timerButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgStopPlay);
    timerText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtStopPlay);
    loopButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgLoopMode);
    summaryText = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtAudioNumAndSize);
    recyclerView = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.rcvPlaylist);
    // These views only need click handlers, so they stay local instead of becoming fields.
    final View viewToStartBtn = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgReturn);
    final View viewToStart = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToStart);
    final View viewToEnd = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewToEnd);
    final View shareButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgShare);
    final View upButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgUp);
    final View downButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDown);
    final View deleteButton = finder_.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgDelete);
    {
      // Every listener block null-checks its view, so a layout without that id simply gets no
      // handler.
      ImageView view_ = denoiseToggle;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.toggleDenoise();
            }
          });
        }
      }
    }
    {
      // The return icon and viewToStart both lead to resetToStart, giving two touch targets for
      // the same action.
      View view_ = viewToStartBtn;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.resetToStart();
            }
          });
        }
      }
    }
    {
      ImageView view_ = denoiseIconB;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.toggleDenoiseRed();
            }
          });
        }
      }
    }
    {
      // speedText and speedButton open different dialogs, showSpeedDialog and showSpeedDialog2.
      TextView view_ = speedText;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.showSpeedDialog();
            }
          });
        }
      }
    }
    {
      View view_ = viewToStart;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.resetToStart();
            }
          });
        }
      }
    }
    {
      View view_ = viewToEnd;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.seekToEnd();
            }
          });
        }
      }
    }
    {
      ImageView view_ = pitchButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.showPitchDialog();
            }
          });
        }
      }
    }
    {
      ImageView view_ = gainButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.showGainDialog();
            }
          });
        }
      }
    }
    {
      TextView view_ = speedButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.showSpeedDialog2();
            }
          });
        }
      }
    }
    {
      ImageView view_ = timerButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.showSleepTimerDialog();
            }
          });
        }
      }
    }
    {
      ImageView view_ = loopButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.showLoopModeMenu();
            }
          });
        }
      }
    }
    {
      // The play/pause icon delegates entirely to updatePlayButtons.
      ImageView view_ = playButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.updatePlayButtons();
            }
          });
        }
      }
    }
    {
      ImageView view_ = prevButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.playPrevious();
            }
          });
        }
      }
    }
    {
      ImageView view_ = nextButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.playNext();
            }
          });
        }
      }
    }
    {
      // A short tap rewinds via rewindToStart, and a long press opens the start-duration dialog
      // instead.
      ConstraintLayout view_ = startDurationLayout;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_.this.rewindToStart();
            }
          });
        }
        {
          startDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
              PlayListActivity2_.this.showStartDurationDialog();
              // Returning true marks the long press as consumed, so Android does not also deliver
              // a click after it.
              return true;
            }
          });
        }
      }
    }
    {
      ConstraintLayout view_ = endDurationLayout;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Jumps by endOffset, which setup sets to 5000 and the end-duration dialog
              // presumably changes.
              PlayListActivity2_ activity = PlayListActivity2_.this;
              activity.seekRelative(activity.endOffset);
            }
          });
        }
        {
          endDurationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
              PlayListActivity2_.this.showEndDurationDialog();
              return true;
            }
          });
        }
      }
    }
    {
      // Shares only the currently selected audio, wrapped in a one-element path list.
      View view_ = shareButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_ activity = PlayListActivity2_.this;
              ArrayList<String> paths = new ArrayList<>();
              paths.add(activity.audio.getPath());
              FileUtils.shareFiles(activity, paths);
            }
          });
        }
      }
    }
    {
      // Moves the current audio one row up. Its position is found by id in audioIds, which is kept
      // in step with the adapter's rows. At index 0 the target is -1 and nothing moves; at index 3
      // this calls moveItem(3, 2).
      View view_ = upButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_ activity = PlayListActivity2_.this;
              ArrayList<Long> ids = activity.audioIds;
              int index = ids.indexOf(activity.audio.getId());
              int target = index - 1;
              if (target >= 0) {
                activity.snippetAdapter.moveItem(index, target);
              }
            }
          });
        }
      }
    }
    {
      // Moves the current audio one row down. With 4 ids, index 1 gives moveItem(1, 2), while
      // index 3 gives target 4, which exceeds the last index 3, so nothing moves.
      View view_ = downButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_ activity = PlayListActivity2_.this;
              ArrayList<Long> ids = activity.audioIds;
              int index = ids.indexOf(activity.audio.getId());
              int target = index + 1;
              if (target <= activity.audioIds.size() - 1) {
                activity.snippetAdapter.moveItem(index, target);
              }
            }
          });
        }
      }
    }
    {
      // Deletes the current audio's row. The index is looked up in audioIds and reused for
      // snippets, which depends on both lists sharing positions.
      View view_ = deleteButton;
      if (view_ != null) {
        {
          view_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              PlayListActivity2_ activity = PlayListActivity2_.this;
              ArrayList<Long> ids = activity.audioIds;
              int index = ids.indexOf(activity.audio.getId());
              // The adapter is told about the removal before removeSnippet runs.
              activity.snippetAdapter.notifyItemRemoved(index);
              activity.removeSnippet(activity.snippets.get(index));
            }
          });
        }
      }
    }
    // Appends the record's audios to playlist and selects the first one as the current audio.
    playlist.addAll(currentRecord.getAudioList());
    audio = playlist.get(0);
    isDragging = true;
    setupActionBar(this.getString(ltd.linfei.voicerecorderpro.R.string.txt_play_list));
    // The action bar shows the play-list title, with an edit action on the right handled by a
    // ToggleClickListener built with mode 1.
    setRightTextAction(this.getString(ltd.linfei.voicerecorderpro.R.string.txt_edit), new ToggleClickListener(this, 1));
    // Both jump offsets start at 5000 while their labels show 5, a factor of 1000 between stored
    // value and displayed text.
    startOffset = ((long) (5000));
    startDurationText.setText(String.valueOf(5L));
    endOffset = ((long) (5000));
    endDurationText.setText(String.valueOf(5L));
    // The list uses a vertical LinearLayoutManager. The adapter gets a PlayListItemCallback for
    // item events.
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    snippetAdapter = new PlaylistAdapter(this);
    snippetAdapter.callback = new PlayListItemCallback(this);
    // A DragHelper drives an ItemTouchHelper attached to the recycler, and the adapter keeps a
    // reference to that same helper.
    snippetData = new DragHelper();
    ItemTouchHelper touchHelper = new ItemTouchHelper(snippetData);
    touchHelper.attachToRecyclerView(recyclerView);
    snippetAdapter.touchHelper = touchHelper;
    recyclerView.setAdapter(snippetAdapter);
    // Rebuilds snippets and audioIds from playlist, clearing them first so repeated setup cannot
    // double them. Afterwards index i names the same audio in all three lists.
    snippets.clear();
    audioIds.clear();
    for (Audio audio_ : playlist) {
      // Each snippet wraps its audio with false as the second argument.
      snippets.add(new MergeSnippet(audio_, false));
      audioIds.add(audio_.getId());
    }
    // Refreshes the count-and-size summary once the lists are filled.
    updateSummary();
    if (snippets != null && playlist != null && audioIds != null) {
      // The adapter receives the activity's own list objects, not copies, so later changes to
      // these fields' lists are visible to it once it is notified.
      snippetAdapter.snippets = snippets;
      snippetAdapter.audios = playlist;
      snippetAdapter.audioIds = audioIds;
      // The first audio is marked as playing, matching audio = playlist.get(0) above.
      snippetAdapter.playingAudioId = audioIds.get(0);
      snippetAdapter.playing = true;
      snippetAdapter.notifyDataSetChanged();
    }
    // Points the wave, send and UI handler fields at the load, refresh and play handlers, so each
    // pair refers to the same handler.
    waveHandler = loadHandler;
    sendHandler = refreshHandler;
    uiHandler = playHandler;
    // The player is reset only after the list, adapter and handlers are ready.
    resetPlayer();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == (49)) {
      onWriteSettingsResult(resultCode);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    {
      // this activity's helper is current while the base onCreate runs
      OnViewChangedNotifier previous_ = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
      // sliderPair is created before the base onCreate runs, so that code can use it.
      sliderPair = new PlayConfigPrefs(this);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      readIntentExtras();
      // Extras are read before this call, so the base onCreate sees audio, audioIndex, playlist
      // and currentRecord already filled from the intent.
      super.onCreate(savedInstanceState);
      OnViewChangedNotifier.replaceNotifier(previous_);
    }
    // Inflating the layout fires lifecycleHelper, which runs onViewChanged.
    setContentView(ltd.linfei.voicerecorderpro.R.layout.activity_play_list_2);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    // Besides replacing the intent, this re-reads its extras into the fields.
    super.setIntent(newIntent);
    readIntentExtras();
  }

  @Override
  public void setContentView(int layoutResID) {
    // Prepares the view-tree owners, sets the layout through the delegate and then notifies,
    // mirroring the other setContentView overloads.
    initViewTreeOwners();
    getDelegate().setContentView(layoutResID);
    lifecycleHelper.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    // Same sequence as the resource-id overload, but with an explicit view and layout parameters.
    initViewTreeOwners();
    getDelegate().setContentView(view, params);
    lifecycleHelper.notifyViewChanged(this);
  }
}
