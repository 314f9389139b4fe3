/*
 * Concrete list fragment that binds its views by id and moves most list operations off the calling
 * path. onCreate registers it with its own OnViewChangedNotifier, reads arguments and builds the
 * adapter and helpers; onCreateView keeps rootView; onViewCreated fires the notifier, which calls
 * onViewChanged to look up views, attach listeners and run initViews. Search, refresh, move,
 * delete and select calls rerun the superclass version through TaskScheduler, and list changes and
 * selection updates are posted through MainHandler, so each of these overrides returns before its
 * work happens.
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

import app.ui.list.SelectionAdapter;
import app.ui.list.SimpleAudioListAdapter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;
import app.delegate.SubsPrefs;
import ui.list.AdapterDragCallback;
import ui.list.HeaderDecorationWithContext;

public final class RecordListFragment extends AudioListFragment4 implements HasViews, OnViewChangedListener {

    public static final int NO_SELECTION = 0;

    public View rootView;

    /**
     * Made current only during onCreate so this fragment is the one registered with it and later
     * notified from onViewCreated.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public RecordListFragment() {
        new HashMap<>();
    }

    @Override
    public void onSearchChanged(final String str) {
        // Each scheduled override captures its arguments and calls the superclass version when the
        // task runs, handing any Throwable to the default uncaught-exception handler.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.onSearchChanged(str);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void moveItems(final Folder targetFolder, final int... itemIndices) {
        // Varargs arrays are captured, not copied, so callers must not change them before the task
        // runs.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.moveItems(targetFolder, itemIndices);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void deleteItems(final int... itemIndices) {
        // Deletion happens later on the scheduler, so the list may still show these items when
        // this call returns.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.deleteItems(itemIndices);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void notifyListDataChange(final List<ListItem> items) {
        // The superclass receives this same list object later, so changes made to it in the
        // meantime are what it sees.
        MainHandler.postKeyed("", new Runnable() {
            @Override public void run() {
                RecordListFragment.super.notifyListDataChange(items);
            }
        }, 0L);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View rootView = this.rootView;
        // Returns null before onCreateView stores rootView and after onDestroyView clears it.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void refreshData2(final boolean rescan) {
        // rescan is forwarded unchanged when the scheduled task runs.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.refreshData2(rescan);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void removeItemAt(final int pos) {
        // pos must still be in range when the runnable runs; removing index 2 twice removes what
        // were items 2 and 3, since each removal shifts later rows.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                SelectionAdapter adapter = listAdapter;
                // items and allAudioIds are removed at the same index so they stay aligned. Both
                // change before notifyItemRemoved so the adapter sees the new size.
                adapter.items.remove(pos);
                adapter.allAudioIds.remove(pos);
                adapter.notifyItemRemoved(pos);
            }
        }, 0L);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each listener below is attached only when its view was found, so a layout without one of
        // these ids leaves that control without a handler.
        recyclerView = finder.internalFindViewById(R.id.rcvAudioList);
        emptyLayout = finder.internalFindViewById(R.id.cltNoRecordings);
        scrollView = finder.internalFindViewById(R.id.scrMain);
        headerView = finder.internalFindViewById(R.id.searchView);
        searchEdit = finder.internalFindViewById(R.id.edtSearch);
        searchCancel = finder.internalFindViewById(R.id.txtSearchCancel);
        clearButton = finder.internalFindViewById(R.id.imgSearchClear);

        checkBar = finder.internalFindViewById(R.id.cltBottomMenu);
        bottomBar = finder.internalFindViewById(R.id.cltBottomMenuNormal);
        shareBar = finder.internalFindViewById(R.id.cltBottomMenuWaste);


        btnPlay = finder.internalFindViewById(R.id.imgPlay);
        btnShare = finder.internalFindViewById(R.id.imgShare);
        btnMore = finder.internalFindViewById(R.id.imgMore);
        btnDelete = finder.internalFindViewById(R.id.imgMkDir);
        btnSelectAll = finder.internalFindViewById(R.id.imgPlayPause);
        btnMove = finder.internalFindViewById(R.id.txtClear);
        btnSend = finder.internalFindViewById(R.id.txtEmpty);
        btnCopy = finder.internalFindViewById(R.id.txtPutBack);
        btnRename = finder.internalFindViewById(R.id.txtDelete);
        emptyView = finder.internalFindViewById(R.id.viewBlank);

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

        if (btnSend != null) {
            btnSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks every listed item, then deletes them all
                    SelectionAdapter adapter = listAdapter;
                    // clearSelection runs first so the loop builds the selection from scratch;
                    // with three items the positions become "0", "1" and "2", and only audio items
                    // also go into selectedAudios.
                    adapter.clearSelection();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        ListItem item = adapter.items.get(i);
                        item.setChecked(true);
                        adapter.selectedIds.add(item.getId());
                        if (item.isAudio()) {
                            adapter.selectedAudios.add(item.toAudio());
                        }
                        // Positions are stored as strings and converted back by toSortedIndices.
                        adapter.selectedPositions.add(String.valueOf(i));
                    }
                    // Every row redraws with its check before the delete dialog opens with the
                    // sorted indices.
                    adapter.notifyDataSetChanged();
                    updateButtons();
                    showDeleteDialog(toSortedIndices(listAdapter.selectedPositions));
                }
            });
        }
        if (btnCopy != null) {
            btnCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This calls the scheduled moveItems overload, so the mode reset or button
                    // refresh below runs before any item moves.
                    moveItems(toSortedIndices(listAdapter.selectedPositions));
                    if (listMode == SelectionAdapter.ItemStyle.NORMAL) {
                        setMode(SelectionAdapter.ItemStyle.NORMAL, true);
                    } else {
                        updateButtons();
                    }
                }
            });
        }
        if (btnRename != null) {
            btnRename.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteDialog(toSortedIndices(listAdapter.selectedPositions));
                }
            });
        }

        if (btnSelectAll != null) {
            btnSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayback();
                }
            });
        }

        if (searchEdit != null) {
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The focus state goes straight to setSearchMode, true on gain and false on
                    // loss.
                    setSearchMode(hasFocus);
                }
            });
        }

        // The same search field is looked up again as a TextView to attach the text watcher.
        TextView searchEditText = finder.internalFindViewById(R.id.edtSearch);
        if (searchEditText != null) {
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // beforeTextChanged still sees the old text, so saveSearchText records the
                    // value before the edit while afterTextChanged gets the new one.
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

        // initViews runs last, after every view field and listener is set.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes lifecycleHelper current and returns the previous notifier;
        // registerOnViewChangedListener registers with whichever notifier is current, so the swap
        // must come first.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        playbackController = new SubsPrefs(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle extras = getArguments();
        // Each argument is read only when its key is present, so a missing key leaves that field
        // as it was.
        if (extras != null) {
            if (extras.containsKey("isPickMode")) {
                blocked = extras.getBoolean("isPickMode");
            }

            if (extras.containsKey("dirPath")) {
                logTag = extras.getString("dirPath");
            }

            if (extras.containsKey("dirName")) {
                folderPath = extras.getString("dirName");
            }

            if (extras.containsKey("isFolder")) {
                isLoading = extras.getBoolean("isFolder");
            }
        }
        // The adapter, drag callback and divider are built before super.onCreate so they already
        // exist if the superclass uses them.
        listAdapter = new SimpleAudioListAdapter(getActivity(), this);

        dragCallback = new AdapterDragCallback(getActivity(), this);
        itemDivider = new HeaderDecorationWithContext(getActivity(), this);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps lifecycleHelper current only for this fragment's
        // own creation.
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass takes priority; the layout is inflated only when it returns
        // null.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_audio_list_2, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing every view reference after super.onDestroyView stops the fragment holding views
        // of a destroyed layout; code touching these fields before the next onViewChanged must
        // expect null.
        super.onDestroyView();

        rootView = null;
        recyclerView = null;
        emptyLayout = null;
        scrollView = null;
        headerView = null;
        searchEdit = null;
        searchCancel = null;
        clearButton = null;
        checkBar = null;
        bottomBar = null;
        shareBar = null;
        btnPlay = null;
        btnShare = null;
        btnMore = null;
        btnDelete = null;
        btnSelectAll = null;
        btnMove = null;
        btnSend = null;
        btnCopy = null;
        btnRename = null;
        emptyView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after super.onViewCreated, when rootView is already set by onCreateView, so
        // onViewChanged can find the views.
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void updateSelection(final int... pos) {
        // Posted through MainHandler like notifyListDataChange, with the pos array captured for
        // when it runs.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                RecordListFragment.super.updateSelection(pos);
            }
        }, 0L);
    }

    @Override
    public void deleteItems2(final int... pos) {
        // Scheduled like deleteItems, with failures passed to the default uncaught-exception
        // handler.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.deleteItems2(pos);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void selectAudio(final Audio audio) {
        // The superclass applies the selection only when the scheduled task runs, not during this
        // call.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.selectAudio(audio);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void moveItems(final int... pos) {
        // This is the overload the move button uses; it returns before any item has moved.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.moveItems(pos);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }
}
