/*
 * Binds the recording list screen's views to inherited fields and routes the superclass's list
 * operations onto other executors. Search, move, delete, refresh and select work is wrapped in
 * TaskScheduler tasks, while data, removal and selection updates go through MainHandler.postKeyed.
 * onCreate registers the fragment with its own OnViewChangedNotifier and onCreateView keeps the
 * root view. onViewCreated then fires the notifier so onViewChanged looks up views in that root,
 * and onDestroyView drops every view reference again.
 */
package app.audiolist;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.ui.list.SelectionAdapter;
import app.ui.list.SimpleAudioListAdapter;
import ui.list.AdapterDragCallback;
import ui.list.HeaderDecorationWithContext;
import app.delegate.SubsPrefs;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.fragment2.MomentFragment;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;

public final class RecordingListFragment extends MomentFragment implements HasViews, OnViewChangedListener {

    /**
     * Set by onCreateView and cleared by onDestroyView; internalFindViewById searches only this
     * view, so lookups outside that window return null.
     */
    public View rootView;
    /**
     * Collects listeners registered during onCreate and tells them when onViewCreated runs; it is
     * the current notifier only while onCreate runs.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();
    public static final int INITIAL_INDEX = 0;

    public RecordingListFragment() {
        super();
        new HashMap<>();
    }

    @Override
    public void onSearchChanged(final String text) {
        // Runs the superclass search inside a TaskScheduler task. Any Throwable is handed to the
        // default uncaught exception handler with the current thread, so it is reported there
        // instead of being lost in the task. moveItems, deleteItems, refreshData2 and selectAudio
        // follow the same pattern.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0, "") {
            @Override
            public void doWork() {
                try {
                    RecordingListFragment.super.onSearchChanged(text);
                } catch (Throwable t) {
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void moveItems(final Folder folder, final int... items) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0, "") {
            @Override
            public void doWork() {
                try {
                    RecordingListFragment.super.moveItems(folder, items);
                } catch (Throwable t) {
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void deleteItems(final int... ids) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0, "") {
            @Override
            public void doWork() {
                try {
                    RecordingListFragment.super.deleteItems(ids);
                } catch (Throwable t) {
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void notifyListDataChange(final List<ListItem> items) {
        // The items reference is captured, not copied, so changes made to that list before the
        // Runnable runs are seen by the superclass call.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                RecordingListFragment.super.notifyListDataChange(items);
            }
        }, 0);
    }

    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        // Returns null while no view exists, before onCreateView or after onDestroyView, which is
        // why onViewChanged checks each view for null before attaching listeners.
        return rootView == null ? null : rootView.findViewById(viewId);
    }

    @Override
    public void refreshData2(final boolean flag) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0, "") {
            @Override
            public void doWork() {
                try {
                    RecordingListFragment.super.refreshData2(flag);
                } catch (Throwable t) {
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void removeItemAt(final int position) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                // Drop the row from both adapter lists and animate its removal
                SelectionAdapter adapter = listAdapter;
                // Both lists are shortened at the same index, so they must stay index-aligned. A
                // position past the end of either throws IndexOutOfBoundsException, and if only
                // allAudioIds fails, items has already lost its row.
                adapter.items.remove(position);
                adapter.allAudioIds.remove(position);
                // Must follow both removals so the adapter's item count already matches when
                // RecyclerView shifts the later rows up by one.
                adapter.notifyItemRemoved(position);
            }
        }, 0);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each lookup goes through internalFindViewById, so a view missing from the layout leaves
        // its field null.
        this.recyclerView = finder.internalFindViewById(R.id.rcvAudioList);
        this.emptyLayout = finder.internalFindViewById(R.id.cltNoRecordings);
        this.scrollView = finder.internalFindViewById(R.id.scrMain);
        this.headerView = finder.internalFindViewById(R.id.searchView);
        this.searchEdit = finder.internalFindViewById(R.id.edtSearch);
        this.searchCancel = finder.internalFindViewById(R.id.txtSearchCancel);
        this.clearButton = finder.internalFindViewById(R.id.imgSearchClear);
        this.checkBar = finder.internalFindViewById(R.id.cltBottomMenu);
        this.bottomBar = finder.internalFindViewById(R.id.cltBottomMenuNormal);
        this.shareBar = finder.internalFindViewById(R.id.cltBottomMenuWaste);
        this.btnPlay = finder.internalFindViewById(R.id.imgPlay);
        this.btnShare = finder.internalFindViewById(R.id.imgShare);
        this.btnMore = finder.internalFindViewById(R.id.imgMore);
        this.btnDelete = finder.internalFindViewById(R.id.imgMkDir);
        this.btnSelectAll = finder.internalFindViewById(R.id.imgPlayPause);
        this.btnMove = finder.internalFindViewById(R.id.txtClear);
        this.btnSend = finder.internalFindViewById(R.id.txtEmpty);
        this.btnCopy = finder.internalFindViewById(R.id.txtPutBack);
        this.btnRename = finder.internalFindViewById(R.id.txtDelete);
        this.emptyView = finder.internalFindViewById(R.id.viewBlank);

        // Listeners are attached only to views that were found; a missing view is skipped rather
        // than throwing.
        if (clearButton != null) {
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchText();
                }
            });
        }
        if (searchCancel != null) {
            searchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearchAndHide();
                }
            });
        }
        if (btnPlay != null) {
            btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPlaylist();
                }
            });
        }
        if (btnShare != null) {
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveSelectedPositions();
                }
            });
        }
        if (btnMore != null) {
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onListRefreshed();
                }
            });
        }
        if (searchEdit != null) {
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    setSearchMode(hasFocus);
                }
            });
        }
        // The search field is fetched again under the same id, typed as TextView, to attach the
        // TextWatcher.
        TextView searchView = finder.internalFindViewById(R.id.edtSearch);
        if (searchView != null) {
            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // saveSearchText receives the text as it was before each edit and
                    // onSearchTextChanged the text after it; onTextChanged does nothing.
                    saveSearchText(s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    onSearchTextChanged(s);
                }
            });
        }
        // Runs last, after every field is bound and every listener attached.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in lifecycleHelper makes registerOnViewChangedListener add this fragment to it,
        // and any registration made during super.onCreate goes there too; the previous notifier is
        // restored at the end.
        OnViewChangedNotifier tmp = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        this.playbackController = new SubsPrefs(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args = getArguments();
        // Each argument is read only when its key is present, so absent keys leave the field
        // unchanged, and a null Bundle skips them all. A value under data must be a DateModule or
        // the cast throws ClassCastException.
        if (args != null) {
            if (args.containsKey("isPickMode")) {
                this.blocked = args.getBoolean("isPickMode");
            }
            if (args.containsKey("dirPath")) {
                this.logTag = args.getString("dirPath");
            }
            if (args.containsKey("dirName")) {
                this.folderPath = args.getString("dirName");
            }
            if (args.containsKey("isFolder")) {
                this.isLoading = args.getBoolean("isFolder");
            }
            if (args.containsKey("data")) {
                this.dateModule = (DateModule) args.getSerializable("data");
            }
        }
        // The adapter, drag callback and divider are built before super.onCreate, so they exist
        // while it runs; each receives getActivity, which is null if the fragment is not attached.
        this.listAdapter = new SimpleAudioListAdapter(getActivity(), this);
        this.dragCallback = new AdapterDragCallback(getActivity(), this);
        this.itemDivider = new HeaderDecorationWithContext(getActivity(), this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(tmp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_audio_list_2 only when the superclass returns no view; attachToRoot is
        // false because the fragment manager adds the returned view to the container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_audio_list_2, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Every bound view field is nulled after super.onDestroyView so the fragment keeps no
        // reference to the destroyed hierarchy; the next onViewCreated binds them again.
        super.onDestroyView();
        rootView = null;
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set rootView, so the lookups in onViewChanged search the new
        // hierarchy.
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void updateSelection(final int... selected) {
        // Like notifyListDataChange, the update is posted through MainHandler and the varargs
        // array is captured by reference.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                RecordingListFragment.super.updateSelection(selected);
            }
        }, 0);
    }

    @Override
    public void selectAudio(final Audio audio) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0, "") {
            @Override
            public void doWork() {
                try {
                    RecordingListFragment.super.selectAudio(audio);
                } catch (Throwable t) {
                    Thread.currentThread().getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }
}
