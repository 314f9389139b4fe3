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

import app.ui.list.AudioListAdapter;
import app.ui.list.SimpleAudioListAdapter;
import binding.ActivityCallbacks;
import binding.ViewFinder;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import lifecycle.LifecycleHelper;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;
import playback.SingletonFactory;
import ui.list.AdapterDragCallback;
import ui.list.HeaderDecorationWithContext;

/**
 * Fragment overrides that pass list actions to the superclass later instead of running them in the
 * caller's call. Work queued through TaskScheduler has its errors sent to the default
 * uncaught-exception handler. Adapter and selection updates go through MainHandler instead.
 */
public final class RecordListFragment extends AudioListFragment4 implements ViewFinder, ActivityCallbacks {

    public static final int NO_SELECTION = 0;

    public View rootView;

    public final LifecycleHelper lifecycleHelper = new LifecycleHelper();

    public RecordListFragment() {
        new HashMap<>();
    }

    @Override
    public void onSearchChanged(final String str) {
        // The superclass search runs from a queued task, so results are not ready when this method
        // returns.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.onSearchChanged(str);
                } catch (Throwable t) {
                    // Errors go to the default uncaught-exception handler instead of propagating
                    // to whoever scheduled the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void moveToFolder(final Folder targetFolder, final int... itemIndices) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.moveToFolder(targetFolder, itemIndices);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void moveToTrash(final int... itemIndices) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override public void doWork() {
                try {
                    RecordListFragment.super.moveToTrash(itemIndices);
                } catch (Throwable t) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), t);
                }
            }
        });
    }

    @Override
    public void setItems(final List<ListItem> items) {
        // The superclass setItems runs only once the posted Runnable runs, not before this method
        // returns.
        MainHandler.postKeyed("", new Runnable() {
            @Override public void run() {
                RecordListFragment.super.setItems(items);
            }
        }, 0L);
    }

    /**
     * Returns null before onCreateView has set rootView and after onDestroyView clears it.
     */
    @Override
    public <T extends View> T findViewById(int id) {
        View rootView = this.rootView;
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void refreshData2(final boolean rescan) {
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
        // The index is applied when the Runnable runs, so it must still be valid against the
        // adapter's lists at that moment.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioListAdapter adapter = listAdapter;
                // items and checkStates are removed at the same index so they stay aligned. Both
                // change before notifyItemRemoved so the adapter sees the new size.
                adapter.items.remove(pos);
                adapter.checkStates.remove(pos);
                adapter.notifyItemRemoved(pos);
            }
        }, 0L);
    }

    @Override
    public void bindViews(ViewFinder finder) {
        recyclerView = finder.findViewById(R.id.rcvAudioList);
        emptyLayout = finder.findViewById(R.id.cltNoRecordings);
        scrollView = finder.findViewById(R.id.scrMain);
        headerView = finder.findViewById(R.id.searchView);
        searchEdit = finder.findViewById(R.id.edtSearch);
        searchCancel = finder.findViewById(R.id.txtSearchCancel);
        clearButton = finder.findViewById(R.id.imgSearchClear);

        checkBar = finder.findViewById(R.id.cltBottomMenu);
        bottomBar = finder.findViewById(R.id.cltBottomMenuNormal);
        wasteBar = finder.findViewById(R.id.cltBottomMenuWaste);


        btnPlay = finder.findViewById(R.id.imgPlay);
        btnShare = finder.findViewById(R.id.imgShare);
        btnMore = finder.findViewById(R.id.imgMore);
        btnMkDir = finder.findViewById(R.id.imgMkDir);
        btnPlayPause = finder.findViewById(R.id.imgPlayPause);
        btnClear = finder.findViewById(R.id.txtClear);
        btnEmpty = finder.findViewById(R.id.txtEmpty);
        btnPutBack = finder.findViewById(R.id.txtPutBack);
        btnDelete = finder.findViewById(R.id.txtDelete);
        emptyView = finder.findViewById(R.id.viewBlank);

        // Each listener is attached only when its view is in the layout.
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
                    shareSelected();
                }
            });
        }

        if (btnMore != null) {
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu();
                }
            });
        }

        if (btnEmpty != null) {
            btnEmpty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks every listed item, then deletes them all
                    AudioListAdapter adapter = listAdapter;
                    // Clearing first keeps the selection collections from holding earlier entries
                    // twice.
                    adapter.clearSelection();
                    for (int i = 0; i < adapter.items.size(); i++) {
                        ListItem item = adapter.items.get(i);
                        item.setChecked(true);
                        adapter.selectedIds.add(item.getId());
                        // Only audio items go into selectedAudios, while every item's id and
                        // position are recorded.
                        if (item.isAudio()) {
                            adapter.selectedAudios.add(item.toAudio());
                        }
                        // Positions are stored as strings and converted back by toPositions.
                        adapter.selectedPositions.add(String.valueOf(i));
                    }
                    adapter.notifyDataSetChanged();
                    refreshSelectionBar();
                    deleteForever(toPositions(listAdapter.selectedPositions));
                }
            });
        }
        if (btnPutBack != null) {
            btnPutBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moveItems(toPositions(listAdapter.selectedPositions));
                    // In NORMAL mode the check mode ends after the move. Otherwise only the
                    // selection bar is refreshed.
                    if (listMode == AudioListAdapter.Mode.NORMAL) {
                        exitCheckMode();
                    } else {
                        refreshSelectionBar();
                    }
                }
            });
        }
        if (btnDelete != null) {
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteForever(toPositions(listAdapter.selectedPositions));
                }
            });
        }

        if (btnPlayPause != null) {
            btnPlayPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePlayPause();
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

        // Looks up edtSearch again as a TextView so the watcher can be attached even though
        // searchEdit already holds it.
        TextView searchEditText = finder.findViewById(R.id.edtSearch);
        if (searchEditText != null) {
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Saves the text as it was before the edit, and afterTextChanged then handles
                    // the new text.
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

        // Runs after every view is bound and has its listeners.
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's helper stays in LifecycleHelper.current only until onCreate ends. The
        // previous one is restored after super.onCreate.
        LifecycleHelper previous = LifecycleHelper.current;
        LifecycleHelper.current = lifecycleHelper;
        playbackController = new SingletonFactory(getActivity());
        LifecycleHelper.attach(this);
        Bundle extras = getArguments();
        // Each argument is read only when its key is present, so missing keys keep the field's
        // current value.
        if (extras != null) {
            if (extras.containsKey("isPickMode")) {
                isPickMode = extras.getBoolean("isPickMode");
            }

            if (extras.containsKey("dirPath")) {
                dirPath = extras.getString("dirPath");
            }

            if (extras.containsKey("dirName")) {
                dirName = extras.getString("dirName");
            }

            if (extras.containsKey("isFolder")) {
                isFolder = extras.getBoolean("isFolder");
            }
        }
        // Adapter and callbacks are created before super.onCreate so they already exist while it
        // runs.
        listAdapter = new SimpleAudioListAdapter(getActivity(), this);

        dragCallback = new AdapterDragCallback(getActivity(), this);
        itemDivider = new HeaderDecorationWithContext(getActivity(), this);
        super.onCreate(savedInstanceState);
        LifecycleHelper.current = previous;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates fragment_audio_list_2 only when the superclass provides no view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_audio_list_2, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops view references once the view is destroyed, and findViewById then returns null.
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
        wasteBar = null;
        btnPlay = null;
        btnShare = null;
        btnMore = null;
        btnMkDir = null;
        btnPlayPause = null;
        btnClear = null;
        btnEmpty = null;
        btnPutBack = null;
        btnDelete = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding waits until the superclass has finished setting up the created view.
        lifecycleHelper.bind(this);
    }

    @Override
    public void updateSelection(final int... pos) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                RecordListFragment.super.updateSelection(pos);
            }
        }, 0L);
    }

    @Override
    public void deleteItems2(final int... pos) {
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
