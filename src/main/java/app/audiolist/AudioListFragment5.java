/*
 * Subclass of MonthGroupedListFragment that moves list work off the calling thread. Search, move,
 * delete, select and refresh are queued as DelayedTask objects through TaskScheduler.schedule2.
 * Adapter and view updates are posted to the main thread through MainHandler.postKeyed. onCreate
 * reads the launch arguments and builds the adapter, drag callback and decoration. onCreateView
 * keeps the root view, and onViewCreated fires lifecycleHelper, whose onViewChanged callback binds
 * the view fields and wires the click, focus and text listeners; onDestroyView clears those
 * fields. refreshData2 starts a two-step chain through FocusTask and ReloadTask that ends in
 * reloadMonthGroups.
 */
package app.audiolist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.List;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.delegate.SubsPrefs;
import ui.list.AdapterDragCallback;
import app.ui.list.SelectionAdapter;
import ui.list.HeaderDecorationWithContext;
import app.ui.list.SimpleAudioListAdapter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;

public final class AudioListFragment5 extends MonthGroupedListFragment implements HasViews, OnViewChangedListener {
    public View rootView;


    public AudioListFragment5() {
        new HashMap();
    }

    @Override
    public void onSearchChanged(String query) {
        // The superclass search runs inside a scheduled task rather than on the caller's thread.
        // Any Throwable is caught there and handed to the default uncaught-exception handler
        // instead of leaving doWork.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment5.super.onSearchChanged(query);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void moveItems(Folder folder, int... indices) {
        // Runs the superclass move as a scheduled task, so the folder and indices are read later
        // than the call, with the values they hold at that time.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment5.super.moveItems(folder,indices);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void deleteItems(int... positions) {
        // Runs the superclass delete as a scheduled task, with the same catch-and-forward handling
        // as the search task.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment5.super.deleteItems(positions);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void notifyListDataChange(final List<ListItem> items) {
        // Posted with zero delay so the superclass update runs on the main thread. The list is
        // captured by reference, so the superclass sees its contents as they stand when the
        // runnable runs.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioListFragment5.super.notifyListDataChange(items);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView sets rootView and after onDestroyView clears it. In
        // those states every lookup in onViewChanged yields null, which is why each listener is
        // attached only behind a null check.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public void refreshData2(final boolean refresh) {
        // Starts the refresh chain: FocusTask queues ReloadTask, which reloads the month groups
        // only if groupAdapter is set.
        TaskScheduler.schedule2(new FocusTask(this, "", 0L, "", refresh));
    }

    @Override
    public void removeItemAt(final int position) {
        // Runs on the main thread because it changes adapter data and then notifies the
        // RecyclerView.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                FileListFragment src = AudioListFragment5.this;
                int index = position;
                SelectionAdapter adapter = src.listAdapter;
                // items and allAudioIds are removed at the same index to keep the two lists
                // aligned. For example, position 2 drops the third entry of each list. The index
                // must be valid in both lists, or remove throws.
                adapter.items.remove(index);
                adapter.allAudioIds.remove(index);
                // notifyItemRemoved is sent only after both lists have shrunk, so the adapter's
                // count already matches when the view asks for it.
                adapter.notifyItemRemoved(index);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews src) {
        // Each field is taken from the view tree of src and is null if that id is absent from the
        // inflated layout.
        this.recyclerView = src.internalFindViewById(R.id.rcvAudioList);
        this.emptyLayout = src.internalFindViewById(R.id.cltNoRecordings);
        this.scrollView = src.internalFindViewById(R.id.scrMain);
        this.headerView = src.internalFindViewById(R.id.searchView);
        this.searchEdit = src.internalFindViewById(R.id.edtSearch);
        this.searchCancel = src.internalFindViewById(R.id.txtSearchCancel);
        this.clearButton = src.internalFindViewById(R.id.imgSearchClear);
        this.checkBar = src.internalFindViewById(R.id.cltBottomMenu);
        this.bottomBar = src.internalFindViewById(R.id.cltBottomMenuNormal);
        this.shareBar = src.internalFindViewById(R.id.cltBottomMenuWaste);
        this.btnPlay = src.internalFindViewById(R.id.imgPlay);
        this.btnShare = src.internalFindViewById(R.id.imgShare);
        this.btnMore = src.internalFindViewById(R.id.imgMore);
        this.btnDelete = src.internalFindViewById(R.id.imgMkDir);
        this.btnSelectAll = src.internalFindViewById(R.id.imgPlayPause);
        this.btnMove = src.internalFindViewById(R.id.txtClear);
        this.btnSend = src.internalFindViewById(R.id.txtEmpty);
        this.btnCopy = src.internalFindViewById(R.id.txtPutBack);
        this.btnRename = src.internalFindViewById(R.id.txtDelete);
        this.emptyView = src.internalFindViewById(R.id.viewBlank);
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchText();
                }
            });
        }
        if (this.searchCancel != null) {
            this.searchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchAndHide();
                }
            });
        }
        if (this.btnPlay != null) {
            this.btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlaylist();
                }
            });
        }
        if (this.btnShare != null) {
            this.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSelectedPositions();
                }
            });
        }
        if (this.btnMore != null) {
            this.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListRefreshed();
                }
            });
        }
        if (this.searchEdit != null) {
            this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setSearchMode(hasFocus);
                }
            });
        }
        // The search field is looked up again as a TextView to attach the watcher.
        // beforeTextChanged passes the text as it was before the edit to saveSearchText, and
        // afterTextChanged passes the edited text to onSearchTextChanged.
        final TextView view = src.internalFindViewById(R.id.edtSearch);
        if (view != null) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    onSearchTextChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    saveSearchText(s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
            });
        }
        // Called last so that initViews finds all view fields bound and all listeners attached.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's helper is made the current one while the fragment is being created.
        OnViewChangedNotifier saveLifecycle = this.lifecycleHelper;
        // replaceNotifier makes this fragment's helper current and returns the previous one. The
        // registration below, the setup steps and super.onCreate all run while this helper is
        // current, and the previous helper is restored at the end.
        OnViewChangedNotifier backupLifecycle = OnViewChangedNotifier.replaceNotifier(saveLifecycle);
        playbackController = new SubsPrefs(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // Arguments are optional. Each field is overwritten only when its key is present, so
        // missing keys keep the field's existing value.
        if (args != null) {
            if (args.containsKey("isPickMode")) {
                blocked = args.getBoolean("isPickMode");
            }
            if (args.containsKey("dirPath")) {
                logTag = args.getString("dirPath");
            }
            if (args.containsKey("dirName")) {
                folderPath = args.getString("dirName");
            }
            if (args.containsKey("isFolder")) {
                this.isLoading = args.getBoolean("isFolder");
            }
        }
        FragmentActivity activity = getActivity();
        // The adapter, drag callback and decoration are created before super.onCreate, so they
        // already exist when the superclass runs.
        this.listAdapter = new SimpleAudioListAdapter(activity,this);
        this.dragCallback = new AdapterDragCallback(activity,this);
        this.itemDivider = new HeaderDecorationWithContext(activity,this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(backupLifecycle);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The layout is inflated only when the superclass returns no view. attachToRoot is false
        // because the fragment's host attaches the returned view.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_audio_list_calendar_2, container, false);
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // The fields are cleared after the superclass teardown, so that teardown can still use
        // them. Clearing them drops this fragment's references to the destroyed view hierarchy.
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
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, registered in onCreate, now that rootView is set and view lookups
        // can succeed.
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void updateSelection(final int... positions) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioListFragment5.super.updateSelection(positions);
            }
        }, 0L);
    }

    @Override
    public void reloadMonthGroups() {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioListFragment5.super.reloadMonthGroups();
            }
        }, 0L);
    }

    @Override
    public void selectAudio(Audio listItem) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment5.super.selectAudio(listItem);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static final int DEFAULT_INDEX4 = 0;
    /**
     * Created with the instance, so it exists before onCreate makes it the current notifier.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
}
