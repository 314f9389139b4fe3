/*
 * Binds a fragment's list, search and bottom-bar views and forwards list operations inherited from
 * LocalFragment to a later run. onCreate installs this fragment's own notifier, registers itself
 * and reads its arguments; onCreateView builds rootView; onViewCreated fires the notifier, which
 * calls onViewChanged to look views up in rootView, attach listeners and run initViews. Search,
 * refresh, select, delete and move calls are wrapped in TaskScheduler tasks that pass any
 * Throwable to the default uncaught exception handler, while selection updates, row removal and
 * data-change notices are posted through MainHandler with a zero delay. onDestroyView drops
 * rootView and each view field bound in onViewChanged.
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

import app.ui.list.SelectionAdapter;
import app.ui.list.SimpleAudioListAdapter;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import ui.list.AdapterDragCallback;
import ui.list.HeaderDecorationWithContext;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;
import ltd.linfei.voicerecorderpro.view.MyClickImageView;
import ltd.linfei.voicerecorderpro.view.MyListScrollView;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.delegate.SubsPrefs;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;

public final class AudioListFragment2 extends LocalFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_INDEX2 = 0;
    /**
     * Layout root returned from onCreateView; internalFindViewById searches only this view, so
     * every lookup yields null while it is null, before onCreateView and after onDestroyView.
     */
    public View rootView;
    /**
     * Notifier owned by this fragment. onCreate makes it current only while it registers this
     * fragment, so the later notifyViewChanged in onViewCreated reaches this fragment's
     * onViewChanged.
     */
    public final OnViewChangedNotifier scope = new OnViewChangedNotifier();

    public AudioListFragment2() {
        new HashMap<>();
    }

    /**
     * Runs from onViewCreated through scope with this fragment as finder, so each id is looked up
     * in rootView. A view missing from the layout comes back null and simply gets no listener;
     * initViews runs last so it sees every field already assigned.
     */
    @Override
    public void onViewChanged(HasViews finder) {
        this.recyclerView = (RecyclerView) finder.internalFindViewById(R.id.rcvAudioList);
        this.emptyLayout = (ConstraintLayout) finder.internalFindViewById(R.id.cltNoRecordings);
        this.scrollView = (MyListScrollView) finder.internalFindViewById(R.id.scrMain);
        this.headerView = finder.internalFindViewById(R.id.searchView);
        this.searchEdit = (EditText) finder.internalFindViewById(R.id.edtSearch);
        this.searchCancel = (TextView) finder.internalFindViewById(R.id.txtSearchCancel);
        this.clearButton = (ImageView) finder.internalFindViewById(R.id.imgSearchClear);
        this.checkBar = (ConstraintLayout) finder.internalFindViewById(R.id.cltBottomMenu);
        this.bottomBar = (ConstraintLayout) finder.internalFindViewById(R.id.cltBottomMenuNormal);
        this.shareBar = (ConstraintLayout) finder.internalFindViewById(R.id.cltBottomMenuWaste);
        this.btnPlay = (MyClickImageView) finder.internalFindViewById(R.id.imgPlay);
        this.btnShare = (MyClickImageView) finder.internalFindViewById(R.id.imgShare);
        this.btnMore = (MyClickImageView) finder.internalFindViewById(R.id.imgMore);
        this.btnDelete = (MyClickImageView) finder.internalFindViewById(R.id.imgMkDir);
        this.btnSelectAll = (MyClickImageView) finder.internalFindViewById(R.id.imgPlayPause);
        this.btnMove = (TextView) finder.internalFindViewById(R.id.txtClear);
        this.btnSend = (TextView) finder.internalFindViewById(R.id.txtEmpty);
        this.btnCopy = (TextView) finder.internalFindViewById(R.id.txtPutBack);
        this.btnRename = (TextView) finder.internalFindViewById(R.id.txtDelete);
        this.emptyView = finder.internalFindViewById(R.id.viewBlank);
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioListFragment2.this.clearSearchText();
                }
            });
        }
        if (this.searchCancel != null) {
            this.searchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioListFragment2.this.clearSearchAndHide();
                }
            });
        }
        if (this.btnPlay != null) {
            this.btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioListFragment2.this.openPlaylist();
                }
            });
        }
        if (this.btnShare != null) {
            this.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioListFragment2.this.saveSelectedPositions();
                }
            });
        }
        if (this.btnMore != null) {
            this.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioListFragment2.this.onListRefreshed();
                }
            });
        }
        if (this.btnDelete != null) {
            this.btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AudioListFragment2.this.showNewFolderDialog();
                }
            });
        }
        // Gaining focus turns search mode on and losing it turns it off, since the focus flag is
        // passed straight through.
        if (this.searchEdit != null) {
            this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean z) {
                    AudioListFragment2.this.setSearchMode(z);
                }
            });
        }
        // The same edtSearch view is found again as a TextView for the watcher. beforeTextChanged
        // hands the text as it was before the edit to saveSearchText, and afterTextChanged hands
        // the edited text to onSearchTextChanged, so typing c after "ab" gives the first call "ab"
        // and the second "abc".
        TextView searchText = (TextView) finder.internalFindViewById(R.id.edtSearch);
        if (searchText != null) {
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    AudioListFragment2.this.onSearchTextChanged(editable);
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    AudioListFragment2.this.saveSearchText(charSequence);
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }
            });
        }
        initViews();
    }

    /**
     * Swaps in scope before registering and restores the previous notifier after super.onCreate,
     * so registration does not land on another fragment's notifier. Each argument key overwrites
     * its field only when present: isPickMode sets blocked, dirPath sets logTag, dirName sets
     * folderPath and isFolder sets isLoading; an absent key or null arguments leaves the field as
     * it was.
     */
    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(this.scope);
        this.playbackController = new SubsPrefs(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("isPickMode")) {
                this.blocked = arguments.getBoolean("isPickMode");
            }
            if (arguments.containsKey("dirPath")) {
                this.logTag = arguments.getString("dirPath");
            }
            if (arguments.containsKey("dirName")) {
                this.folderPath = arguments.getString("dirName");
            }
            if (arguments.containsKey("isFolder")) {
                this.isLoading = arguments.getBoolean("isFolder");
            }
        }
        // Adapter, drag callback and header decoration are built before super.onCreate, and each
        // receives this fragment.
        this.listAdapter = new SimpleAudioListAdapter(getActivity(), this);
        this.dragCallback = new AdapterDragCallback(getActivity(), this);
        this.itemDivider = new HeaderDecorationWithContext(getActivity(), this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Keeps a view from the base class if it made one; otherwise inflates fragment_audio_list_2
     * with attachToRoot false, leaving the container to attach it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = super.onCreateView(layoutInflater, viewGroup, bundle);
        if (this.rootView == null) {
            this.rootView = layoutInflater.inflate(R.layout.fragment_audio_list_2, viewGroup, false);
        }
        return this.rootView;
    }

    /**
     * Clears the root and every bound view field after the base class tears down, so the fragment
     * holds no views of the destroyed hierarchy; a later onViewCreated binds them again through
     * onViewChanged.
     */
    @Override
    public void onDestroyView() {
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

    /**
     * The base class finishes its setup before scope calls onViewChanged, so the views are bound
     * only after super.onViewCreated returns.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.scope.notifyViewChanged(this);
    }

    /**
     * Returns null when there is no root view instead of throwing; the cast to T is unchecked, so
     * a wrong view type at an id fails where the result is used, as in the casts in onViewChanged.
     */
    @Override
    public <T extends View> T internalFindViewById(int i) {
        View view = this.rootView;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(i);
    }

    /**
     * Runs the base search inside a TaskScheduler task built with empty strings and zero delay. A
     * Throwable from the base method is passed to the default uncaught exception handler with the
     * thread that ran the task, instead of escaping doWork.
     */
    @Override
    public void onSearchChanged(String str) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment2.super.onSearchChanged(str);
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Same wrapping as onSearchChanged, for the base refreshData2 with the given flag.
     */
    @Override
    public void refreshData2(boolean z) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment2.super.refreshData2(z);
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Same task wrapping; the base selectAudio runs with the captured audio when the task runs,
     * not at call time.
     */
    @Override
    public void selectAudio(Audio audio) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment2.super.selectAudio(audio);
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Posts the base updateSelection through MainHandler with an empty key and zero delay; unlike
     * the scheduled methods, a Throwable here is not caught.
     */
    @Override
    public void updateSelection(int... iArr) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioListFragment2.super.updateSelection(iArr);
            }
        }, 0L);
    }

    /**
     * Does not call the base refresh: the task sorts the lists first and then builds list items
     * from them, so the built items follow the current sort.
     */
    @Override
    public void refresh() {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment2.this.sortLists();
                    AudioListFragment2.this.buildListItems2();
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Posted like updateSelection. i must be a valid index in both lists or remove throws; the
     * adapter is told about the removal only after both lists shrink, so it rebinds from the new
     * data.
     */
    @Override
    public void removeItemAt(int i) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                FileListFragment fragment = AudioListFragment2.this;
                SelectionAdapter adapter = fragment.listAdapter;
                // items and allAudioIds are parallel lists. Both lose the same index to stay
                // aligned.
                adapter.items.remove(i);
                adapter.allAudioIds.remove(i);
                adapter.notifyItemRemoved(i);
            }
        }, 0L);
    }

    /**
     * Task wrapping as above; the base deleteItems receives the same index array that was passed
     * in.
     */
    @Override
    public void deleteItems(int... iArr) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment2.super.deleteItems(iArr);
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Task wrapping as above, passing the target folder and indices unchanged to the base
     * moveItems.
     */
    @Override
    public void moveItems(Folder folder, int... iArr) {
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    AudioListFragment2.super.moveItems(folder, iArr);
                } catch (Throwable th) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), th);
                }
            }
        });
    }

    /**
     * Posted like updateSelection, handing the given list to the base notifyListDataChange.
     */
    @Override
    public void notifyListDataChange(List<ListItem> list) {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                AudioListFragment2.super.notifyListDataChange(list);
            }
        }, 0L);
    }
}
