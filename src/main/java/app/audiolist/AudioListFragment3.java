/*
 * Binds the audio list screen's views, wires their click, focus and text listeners, and reroutes
 * several list operations inherited from ScheduledListFragment. onCreate makes viewBinder the
 * current notifier while it registers this fragment. onCreateView supplies rootView, and
 * onViewCreated fires viewBinder so that onViewChanged looks up each view through
 * internalFindViewById and then calls initViews. Search, move, delete, select and refresh are
 * wrapped in TaskScheduler tasks, while data-change, selection and single-row removal are posted
 * through MainHandler; each wrapper ends in a call to the inherited version or edits the adapter
 * directly. onDestroyView clears every view field so that none outlive the view.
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

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.delegate.SubsPrefs;
import ui.list.AdapterDragCallback;
import app.ui.list.SelectionAdapter;
import ui.list.HeaderDecorationWithContext;
import app.ui.list.SimpleAudioListAdapter;
import app.util.UiUtils;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;
import ltd.linfei.voicerecorderpro.view.MyClickImageView;
import ltd.linfei.voicerecorderpro.view.MyListScrollView;

/**
 * 音频列表页（旧版）。
 * <p>
 * 将父类的各项列表操作转发到后台线程或主线程执行，并负责查找与绑定视图。
 * </p>
 */
@Deprecated
public final class AudioListFragment3 extends ScheduledListFragment implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_INDEX3 = 0;
    /**
     * Notifier that calls onViewChanged once the view exists; it is the current notifier only
     * during onCreate, so this fragment registers with it and not with any other notifier.
     */
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();
    /**
     * Root of the layout. It is null before onCreateView and after onDestroyView, and in those
     * states internalFindViewById returns null.
     */
    public View rootView;

    public AudioListFragment3() {
        new HashMap<>();
    }

    /**
     * Defers the inherited search handling into a TaskScheduler DelayedTask with zero delay
     * instead of running it on the caller's stack. Any Throwable thrown there goes to the default
     * uncaught-exception handler of the thread that runs the task.
     */
    @Override
    public void onSearchChanged(String query) {
        String pid = "";
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask(pid, 0, pid) {
            @Override
            public void doWork() {
                try {
                    AudioListFragment3.super.onSearchChanged(query);
                } catch (Throwable thr) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
                }
            }
        });
    }

    /**
     * Deferred like onSearchChanged. The selectedPositions array is captured by reference, so the
     * task sees any change made to it before the task runs.
     */
    @Override
    public void moveItems(Folder folder, int... selectedPositions) {
        String pid = "";
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask(pid, 0, pid) {
            @Override
            public void doWork() {
                try {
                    AudioListFragment3.super.moveItems(folder, selectedPositions);
                } catch (Throwable thr) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
                }
            }
        });
    }

    /**
     * onViewChanged uses this for every lookup. With no rootView each lookup yields null, and the
     * null checks in onViewChanged then skip the listener wiring.
     */
    @Override
    public <T extends View> T internalFindViewById(int viewId) {
        View root = this.rootView;
        if (root == null) {
            return null;
        }
        return root.findViewById(viewId);
    }

    /**
     * Runs from viewBinder.notifyViewChanged in onViewCreated. It first stores the views in the
     * inherited fields, then attaches listeners only to the views that were found, and calls
     * initViews last so that initViews sees every field already set.
     */
    @Override
    public void onViewChanged(HasViews vf) {
        // 列表
        RecyclerView list = (RecyclerView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.rcvAudioList);
        this.recyclerView = list;

        // 其他布局
        this.emptyLayout = (ConstraintLayout) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltNoRecordings);
        this.scrollView = (MyListScrollView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.scrMain);

        // 搜索栏
        this.headerView = vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.searchView);
        this.searchEdit = (EditText) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.edtSearch);
        this.searchCancel = (TextView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtSearchCancel);
        this.clearButton = (ImageView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgSearchClear);

        this.bottomBar = (ConstraintLayout) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltBottomMenu);
        this.bottomBar = (ConstraintLayout) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltBottomMenuNormal);
        this.shareBar = (ConstraintLayout) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.cltBottomMenuWaste);

        this.btnPlay = (MyClickImageView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgPlay);
        this.btnShare = (MyClickImageView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgShare);
        this.btnMore = (MyClickImageView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgMore);

        this.btnDelete = (MyClickImageView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgMkDir);
        this.btnSelectAll = (MyClickImageView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.imgPlayPause);

        this.btnMove = (TextView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtClear);
        this.btnSend = (TextView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtEmpty);
        this.btnCopy = (TextView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtPutBack);
        this.btnRename = (TextView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.txtDelete);

        // 空白区域
        this.emptyView = vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.viewBlank);

        // A view missing from the layout leaves its field null, so each listener is attached only
        // when its lookup succeeded.
        if (this.clearButton != null) {
            this.clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioListFragment3.this.clearSearchText();
                }
            });
        }

        if (this.searchCancel != null) {
            this.searchCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioListFragment3.this.clearSearchAndHide();
                }
            });
        }

        if (this.btnPlay != null) {
            this.btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioListFragment3.this.openPlaylist();
                }
            });
        }

        if (this.btnShare != null) {
            this.btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioListFragment3.this.saveSelectedPositions();
                }
            });
        }

        if (this.btnMore != null) {
            this.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioListFragment3.this.onListRefreshed();
                }
            });
        }

        // Shows a fixed message and checks that listAdapter is set; a null adapter throws
        // NullPointerException here.
        if (this.btnMove != null) {
            this.btnMove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showMessage(AudioListFragment3.this.requireContext(), "点击底部菜单-清除（提醒事项）");
                    Objects.requireNonNull(listAdapter);
                }
            });
        }

        // Focus on the search box toggles search mode: gaining focus passes true and losing focus
        // passes false.
        if (this.searchEdit != null) {
            this.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    AudioListFragment3.this.setSearchMode(hasFocus);
                }
            });
        }

        // The same edtSearch view is fetched again as a TextView for the watcher. saveSearchText
        // receives the text before each edit, and onSearchTextChanged receives the text after it.
        TextView tv = (TextView) vf.internalFindViewById(ltd.linfei.voicerecorderpro.R.id.edtSearch);
        if (tv != null) {
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    AudioListFragment3.this.saveSearchText(s);
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // 预留
                }

                @Override
                public void afterTextChanged(Editable s) {
                    AudioListFragment3.this.onSearchTextChanged(s);
                }
            });
        }

        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. viewBinder becomes the current notifier,
        // registerOnViewChangedListener adds this fragment to whichever notifier is current, and
        // the old notifier is restored at the end so later registrations go elsewhere.
        OnViewChangedNotifier helper = this.viewBinder;
        OnViewChangedNotifier oldHelper = OnViewChangedNotifier.replaceNotifier(helper);
        this.playbackController = new SubsPrefs(getActivity());
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Each argument is read only when its key is present, and a null bundle or a missing key
        // leaves the field at its prior value. For example, arguments holding only isFolder=true
        // set isLoading and nothing else.
        Bundle args = getArguments();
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
        }

        // The adapter, drag callback and decoration are built before super.onCreate runs, so the
        // inherited onCreate already finds them set.
        this.listAdapter = new SimpleAudioListAdapter(getActivity(), this);
        this.dragCallback = new AdapterDragCallback(getActivity(), this);
        this.itemDivider = new HeaderDecorationWithContext(getActivity(), this);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(oldHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited onCreateView is tried first, and fragment_audio_list_2 is inflated only
        // when it returns null. attachToRoot is false because the fragment manager adds the
        // returned view to container itself.
        View saved = super.onCreateView(inflater, container, savedInstanceState);
        if (saved == null) {
            // 父类未提供视图时，加载默认布局。
            this.rootView = inflater.inflate(ltd.linfei.voicerecorderpro.R.layout.fragment_audio_list_2, container, false);
        } else {
            this.rootView = saved;
        }
        return this.rootView;
    }

    @Override
    public void onDestroyView() {
        // Clearing the fields after super.onDestroyView keeps no views alive while the fragment
        // has no view; onViewChanged fills them again for the next view.
        super.onDestroyView();
        // 释放视图引用
        this.rootView = null;

        this.recyclerView = null;

        this.emptyLayout = null;
        this.scrollView = null;

        this.headerView = null;
        this.searchEdit = null;
        this.searchCancel = null;
        this.clearButton = null;

        this.bottomBar = null;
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
     * Deferred through TaskScheduler, with the same Throwable handling as onSearchChanged.
     */
    @Override
    public void deleteItems(int... selectedPositions) {
        String pid = "";
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask(pid, 0, pid) {
            @Override
            public void doWork() {
                try {
                    AudioListFragment3.super.deleteItems(selectedPositions);
                } catch (Throwable thr) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // notifyViewChanged must come after super.onViewCreated and needs rootView from
        // onCreateView; it triggers onViewChanged with this fragment as the view source.
        super.onViewCreated(view, savedInstanceState);
        this.viewBinder.notifyViewChanged(this);
    }

    /**
     * Posts the inherited change notification through MainHandler with zero delay. Unlike the
     * TaskScheduler wrappers, no try/catch surrounds it, so a Throwable propagates out of run.
     */
    @Override
    public void notifyListDataChange(List<ListItem> modifiedItems) {
        String pid = "";
        MainHandler.postKeyed(pid, new Runnable() {
            @Override
            public void run() {
                AudioListFragment3.super.notifyListDataChange(modifiedItems);
            }
        }, 0);
    }

    /**
     * Posted the same way as notifyListDataChange.
     */
    @Override
    public void updateSelection(int... selectedPositions) {
        String pid = "";
        MainHandler.postKeyed(pid, new Runnable() {
            @Override
            public void run() {
                AudioListFragment3.super.updateSelection(selectedPositions);
            }
        }, 0);
    }

    /**
     * Deferred through TaskScheduler, with the same Throwable handling as onSearchChanged.
     */
    @Override
    public void selectAudio(Audio audio) {
        String pid = "";
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask(pid, 0, pid) {
            @Override
            public void doWork() {
                try {
                    AudioListFragment3.super.selectAudio(audio);
                } catch (Throwable thr) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
                }
            }
        });
    }

    /**
     * Removes the row directly instead of calling the inherited version. position is fixed when
     * the call is made, not when run executes.
     */
    @Override
    public void removeItemAt(int position) {
        String pid = "";
        MainHandler.postKeyed(pid, new Runnable() {
            @Override
            public void run() {
                SelectionAdapter adapter = AudioListFragment3.this.listAdapter;
                // items and allAudioIds lose the same index so they stay aligned, and
                // notifyItemRemoved then updates only that row. For example, with three rows and
                // position 1, rows 0 and 2 remain and the former row 2 becomes row 1.
                adapter.items.remove(position);
                adapter.allAudioIds.remove(position);
                adapter.notifyItemRemoved(position);
            }
        }, 0);
    }

    /**
     * Deferred through TaskScheduler like onSearchChanged; resetPosition is passed through
     * unchanged.
     */
    @Override
    public void refreshData2(boolean resetPosition) {
        String pid = "";
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask(pid, 0, pid) {
            @Override
            public void doWork() {
                try {
                    AudioListFragment3.super.refreshData2(resetPosition);
                } catch (Throwable thr) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), thr);
                }
            }
        });
    }

}
