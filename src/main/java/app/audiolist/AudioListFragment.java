/*
 * Extends the folder list by rerouting its operations. List-changing UI calls (data change, row
 * removal, selection update) are queued through MainHandler.postKeyed with zero delay. Deletions,
 * moves, refreshes, selection and search are instead wrapped in TaskScheduler.schedule2 tasks
 * whose failures go to the default uncaught-exception handler. onCreate swaps in this fragment's
 * own OnViewChangedNotifier, reads the folder arguments and builds the adapter and helpers before
 * the superclass runs. The view comes from onCreateView, its children are bound and wired in
 * onViewChanged once onViewCreated fires, and onDestroyView drops every bound reference.
 */
package app.audiolist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.delegate.SubsPrefs;
import ui.list.AdapterDragCallback;
import ui.list.HeaderDecorationWithContext;
import app.ui.list.SelectionAdapter;
import app.ui.list.SimpleAudioListAdapter;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;
import ltd.linfei.voicerecorderpro.view.MyClickImageView;
import ltd.linfei.voicerecorderpro.view.MyListScrollView;

public final class AudioListFragment extends FolderListFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Root of the inflated layout; it is null before onCreateView and after onDestroyView, and in
     * those states internalFindViewById returns null.
     */
    public View rootView;
    /**
     * Per-fragment notifier: the listener registered in onCreate is attached to it, and
     * onViewCreated fires it so that onViewChanged runs.
     */
    public final OnViewChangedNotifier lifecycleRegistry = new OnViewChangedNotifier();

    public AudioListFragment() {
        new HashMap<>();
    }

   @Override
   public void notifyListDataChange(final List<ListItem> list) {
      // The superclass update does not run inline; it is queued through MainHandler with zero
      // delay and later runs with the same list reference.
      MainHandler.postKeyed(
          "",
          new Runnable() {
             public void run() {
                AudioListFragment.super.notifyListDataChange(list);
             }
          },
         0L);
   }

   /**
    * Lookup used by onViewChanged; it searches only the view held in rootView.
    */
   @Override
   public <T extends View> T internalFindViewById(int id) {
      View rootView = this.rootView;
      return rootView == null ? null : rootView.findViewById(id);
   }

   @Override
   public void removeItemAt(final int position) {
      MainHandler.postKeyed("", new Runnable() {
          public void run() {
              final FileListFragment fragment = AudioListFragment.this;
              final int index = position;
              SelectionAdapter listAdapter = fragment.listAdapter;
              // Items and allAudioIds lose the entry at the same index, so both lists must stay
              // index-aligned; an index out of range throws inside the posted task.
              listAdapter.items.remove(index);
              listAdapter.allAudioIds.remove(index);
              // Only the removed row is reported, so RecyclerView shifts the later rows instead of
              // rebinding the whole list.
              listAdapter.notifyItemRemoved(index);
          }
      }, 0L);
   }

   @Override
   public void deleteItems(final int... positions) {
      // The superclass delete runs inside a scheduled task rather than on the caller's path; the
      // positions array is captured as passed.
      TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
         public void doWork() {
            try {
                  AudioListFragment.super.deleteItems(positions);
            } catch (final Throwable throwable) {
              // Any failure, errors included, is handed to the process-wide default handler along
              // with the current thread instead of being dropped by the task.
              final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
                        Thread.getDefaultUncaughtExceptionHandler();
                   defaultUncaughtExceptionHandler.uncaughtException(
                        Thread.currentThread(), throwable);
            }
         }
      });
   }

   @Override
   public void selectAudio(final Audio audio) {
      // Uses the same scheduling and failure routing as deleteItems, here to select one recording.
      TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
         public void doWork() {
            try {
                  AudioListFragment.super.selectAudio(audio);
            } catch (final Throwable throwable) {
              final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
                        Thread.getDefaultUncaughtExceptionHandler();
                   defaultUncaughtExceptionHandler.uncaughtException(
                        Thread.currentThread(), throwable);
            }
         }
      });
   }

   @Override
   public void refreshData2(final boolean isOrderUp) {
      // Refresh is scheduled the same way, with the order flag captured at call time.
      TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
         public void doWork() {
            try {
                  AudioListFragment.super.refreshData2(isOrderUp);
            } catch (final Throwable throwable) {
              final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
                        Thread.getDefaultUncaughtExceptionHandler();
                      defaultUncaughtExceptionHandler.uncaughtException(
                        Thread.currentThread(), throwable);
            }
         }
      });
   }

   @Override
   public void moveItems(final Folder folder, final int...ints) {
      // The move is scheduled, and the target folder and positions are captured when the call is
      // made.
      TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
         public void doWork() {
            try {
                  AudioListFragment.super.moveItems(folder, ints);
            } catch (final Throwable throwable) {
              final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
                        Thread.getDefaultUncaughtExceptionHandler();
                   defaultUncaughtExceptionHandler.uncaughtException(
                        Thread.currentThread(), throwable);
            }
         }
      });
   }

   @Override
   public void updateSelection(final int... positions) {
      // As in notifyListDataChange, the selection update is queued, here with DEFAULT_VALUE, which
      // is zero, as the delay.
      MainHandler.postKeyed(
          "",
          new Runnable() {
             public void run() {
                AudioListFragment.super.updateSelection(positions);
             }
          },
          (long) DEFAULT_VALUE);
   }

   @Override
   public void onSearchChanged(final String text) {
      // Each search change schedules a separate task that carries that text.
      TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
         public void doWork() {
            try {
                  AudioListFragment.super.onSearchChanged(text);
            } catch (final Throwable throwable) {
              final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler =
                        Thread.getDefaultUncaughtExceptionHandler();
                   defaultUncaughtExceptionHandler.uncaughtException(
                        Thread.currentThread(), throwable);
            }
         }
      });
   }

   public void onCreate(final Bundle bundle) {
      OnViewChangedNotifier lifecycleHelper = this.lifecycleRegistry;
      // Swap in this fragment's helper while the views are set up, then restore the previous one.
      OnViewChangedNotifier temp = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
      // These fields are set while this fragment's notifier is current and before super.onCreate,
      // so the superclass finds them already assigned.
      playbackController = new SubsPrefs(this.getActivity());
      // Registers with the notifier swapped in above, which is lifecycleRegistry, so its later
      // notifyViewChanged reaches onViewChanged.
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      final Bundle bundle2 = this.getArguments();
      // Each argument is copied only when its key is present; a missing key leaves the field's
      // default. FolderListFragment.onItemClick supplies isFolder, dirPath and dirName when it
      // opens a subfolder.
      if (bundle2 != null) {
          if (bundle2.containsKey("isPickMode")) {
              blocked = bundle2.getBoolean("isPickMode");
          }
          if (bundle2.containsKey("dirPath")) {
              logTag = bundle2.getString("dirPath");
          }
          if (bundle2.containsKey("dirName")) {
              folderPath = bundle2.getString("dirName");
          }
          if (bundle2.containsKey("isFolder")) {
              isLoading = bundle2.getBoolean("isFolder");
          }
      }
      // The adapter, drag callback and divider each receive this fragment and are built before
      // super.onCreate runs.
      listAdapter = new SimpleAudioListAdapter(this.getActivity(), this);
      dragCallback = new AdapterDragCallback(this.getActivity(), this);
      itemDivider = new HeaderDecorationWithContext(this.getActivity(), this);
      super.onCreate(bundle);
      // Restores whichever notifier was current before, so later registrations are not attached to
      // this fragment.
      OnViewChangedNotifier.replaceNotifier(temp);
   }

   public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
      // A view returned by the superclass is used if there is one. Only when it returns null is
      // fragment_audio_list_2 inflated, without attaching to the container, because the fragment
      // manager adds the view itself.
      View initialized = (this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle));
      if (this.rootView == null) {
         initialized =
                layoutInflater.inflate(
                         R.layout.fragment_audio_list_2, viewGroup, false);
         this.rootView = initialized;
      }
      return initialized;
   }

   public void onDestroyView() {
      // Clearing every bound view after the superclass runs stops the fragment from holding the
      // destroyed hierarchy; onViewChanged finds them again on the next view creation.
      super.onDestroyView();
      this.rootView = null;
      this.recyclerView = null;
      this.emptyLayout = null;
      this.scrollView = null;
      this.headerView = null;
      this.searchEdit = null;
      this.searchCancel = null;
      this.clearButton = null;
      this.checkBar = null;
      this.bottomBar = null;
      this.shareBar = null;
      this.btnPlay = null;
      this.btnShare = null;
      this.btnMore = null;
      this.btnDelete = null;
      this.btnSelectAll = null;
      this.btnMove = null;
      this.btnSend = null;
      this.btnCopy = null;
      this.btnRename = null;
      this.emptyView = null;
      this.summaryView = null;
   }

   public void onViewCreated(final View view, final Bundle bundle) {
      super.onViewCreated(view, bundle);
      // Fires after the superclass, so onViewChanged binds views from the hierarchy that
      // onCreateView produced.
      this.lifecycleRegistry.notifyViewChanged(this);
   }

   @Override
   public void onViewChanged(final HasViews vyuHelper) {
      // Field names describe roles that do not all match their layout ids; any id absent from the
      // layout leaves its field null.
      this.recyclerView = (RecyclerView)vyuHelper.internalFindViewById(R.id.rcvAudioList);
      this.emptyLayout = (ConstraintLayout)vyuHelper.internalFindViewById(R.id.cltNoRecordings);
      this.scrollView = (MyListScrollView)vyuHelper.internalFindViewById(R.id.scrMain);
      this.headerView = vyuHelper.internalFindViewById(R.id.searchView);
      this.searchEdit = (EditText)vyuHelper.internalFindViewById(R.id.edtSearch);
      this.searchCancel = (TextView)vyuHelper.internalFindViewById(R.id.txtSearchCancel);
      this.clearButton = (ImageView)vyuHelper.internalFindViewById(R.id.imgSearchClear);
      this.checkBar = (ConstraintLayout)vyuHelper.internalFindViewById(R.id.cltBottomMenu);
      this.bottomBar = (ConstraintLayout)vyuHelper.internalFindViewById(R.id.cltBottomMenuNormal);
      this.shareBar = (ConstraintLayout)vyuHelper.internalFindViewById(R.id.cltBottomMenuWaste);
      this.btnPlay = (MyClickImageView)vyuHelper.internalFindViewById(R.id.imgPlay);
      this.btnShare = (MyClickImageView)vyuHelper.internalFindViewById(R.id.imgShare);
      this.btnMore = (MyClickImageView)vyuHelper.internalFindViewById(R.id.imgMore);
      this.btnDelete = (MyClickImageView)vyuHelper.internalFindViewById(R.id.imgMkDir);
      this.btnSelectAll = (MyClickImageView)vyuHelper.internalFindViewById(R.id.imgPlayPause);
      this.btnMove = (TextView)vyuHelper.internalFindViewById(R.id.txtClear);
      this.btnSend = (TextView)vyuHelper.internalFindViewById(R.id.txtEmpty);
      this.btnCopy = (TextView)vyuHelper.internalFindViewById(R.id.txtPutBack);
      this.btnRename = (TextView)vyuHelper.internalFindViewById(R.id.txtDelete);
      this.emptyView = vyuHelper.internalFindViewById(R.id.viewBlank);
      this.summaryView = (TextView)vyuHelper.internalFindViewById(R.id.txtFolderHeader);
      // Listeners are attached only to views that were found, so a layout without a given id skips
      // that wiring instead of failing.
      final ImageView clearButton = this.clearButton;
      if (clearButton != null) {
         clearButton.setOnClickListener(new View.OnClickListener() {
             public void onClick(final View view) {
                 AudioListFragment.this.clearSearchText();
             }
         });
      }
      final TextView searchCancel = this.searchCancel;
      if (searchCancel != null) {
         searchCancel.setOnClickListener(new View.OnClickListener() {
             public void onClick(final View view) {
                 AudioListFragment.this.clearSearchAndHide();
             }
         });
      }
      final ImageView btnPlay = this.btnPlay;
      if (btnPlay != null) {
         btnPlay.setOnClickListener(new View.OnClickListener() {
             public void onClick(final View view) {
                 AudioListFragment.this.openPlaylist();
             }
         });
      }
      final ImageView btnShare = this.btnShare;
      if (btnShare != null) {
         btnShare.setOnClickListener(new View.OnClickListener() {
             public void onClick(final View view) {
                 AudioListFragment.this.saveSelectedPositions();
             }
         });
      }
      final ImageView btnMore = this.btnMore;
      if (btnMore != null) {
         btnMore.setOnClickListener(new View.OnClickListener() {
             public void onClick(final View view) {
                 AudioListFragment.this.onListRefreshed();
             }
         });
      }
      final EditText searchEdit = this.searchEdit;
      if (searchEdit != null) {
         // Gaining focus on the search box turns search mode on, and losing focus turns it off.
         searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
             public void onFocusChange(final View view, final boolean setSearchMode) {
                 AudioListFragment.this.setSearchMode(setSearchMode);
             }
         });
      }
      // Looks up edtSearch again, the same view as searchEdit, to attach the text watcher.
      final TextView textView = (TextView)vyuHelper.internalFindViewById(R.id.edtSearch);
      if (textView != null) {
         textView.addTextChangedListener((TextWatcher)new TextWatcher() {
             public void afterTextChanged(final Editable editable) {
                 AudioListFragment.this.onSearchTextChanged(editable);
             }

             public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
                 // The text before the edit is saved first; afterTextChanged then handles the new
                 // text.
                 AudioListFragment.this.saveSearchText(charSequence);
             }

             public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
             }
         });
      }
      // Runs last, after every field is bound and every listener attached.
      this.initViews();
   }
}
