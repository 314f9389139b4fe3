/*
 * Base fragment for a list of recording folders and audio files. It copies the full folder and
 * audio lists into display lists, sorts them, filters them by search text, and hands folders-first
 * rows to a SelectionAdapter. Row positions are shared state: the first folderCount rows are
 * folders, and the adapter's items and allAudioIds lists are kept parallel by each insert and
 * removal here. Moves and deletes rename files on disk, adjust the size and count of cached parent
 * folders, save plist metadata, and drop rows highest position first. They then post a refresh
 * that runs after the item animations. The fragment also opens the player, playlist, transcription
 * and nested folder screens, and tracks share round trips through the lifecycle.
 */
package app.audiolist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import pref.AnalyticsEvent;

import app.delegate.SubsPrefs;
import app.dialog.BottomMenuDialog;
import app.ui.list.SelectionAdapter;
import app.util.AppConstants;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.ScreenUtils;
import app.util.TaggedClickListener;
import app.util.TaggedClickListenerAlt;
import app.util.UiUtils;
import app.util.UnitUtils;

import callbacks.ActionClickListener;
import callbacks.DialogConfirmClickListener;
import callbacks.MiscUtils;
import callbacks.ShowFragmentRunnable;
import callbacks.ToolbarIconSetup;

import app.permission.PermissionUtils;

import androidx.core.content.ContextCompat;

import common.FileValidator;
import app.text.StringBuilderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import androidx.core.app.ActivityCompat;

import library.folders.RecordingIndex;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;
import ltd.linfei.voicerecorderpro.activity.MomentActivity;
import ltd.linfei.voicerecorderpro.activity.PlayListActivity2_;
import ltd.linfei.voicerecorderpro.activity.PlayerActivity_;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity_;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.fragment2.MomentFragment;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.DateModule;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.Header;
import ltd.linfei.voicerecorderpro.module.ListItem;
import ltd.linfei.voicerecorderpro.view.MyClickImageView;
import ltd.linfei.voicerecorderpro.view.MyClickTextView;
import ltd.linfei.voicerecorderpro.view.MyListScrollView;

import host.FragmentHost;

import app.plist.PlistStore;

import settings.SettingsHelper;

import tasks.PostedRunnable;

import ui.list.DragCallback;
import ui.list.HeaderDecoration;
import ui.KeyboardStateHelper;

public class FileListFragment extends BaseListFragment {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    public final HashMap<Integer, Header> headers = new HashMap<>();//标题列表
    public final List<ListItem> listItems = new ArrayList<>();//列表项
    public final List<Audio> visibleAudios = new ArrayList<>();//搜索后音频列表（搜索+）
    public final List<Folder> folders = new ArrayList<>();//展示的文件夹列表
    public SelectionAdapter listAdapter;//列表适配器
    /**
     * These heights start at -1; applied as a layout height, -1 means MATCH_PARENT.
     */
    public int listHeight = -1;//列表正常高度
    public int collapsedHeight = -1;//列表折叠高度
    public int expandedHeight = -1;//列表展开高度
    /**
     * Scroll offset that hides the search bar above the list; the scroll listener snaps to either
     * 0 or this value.
     */
    public int searchBarHeight = 0;//搜索条的高度
    /**
     * Number of leading folder rows, set by buildListItems2; subtracting it from a row position
     * gives the index among audio rows.
     */
    public int folderCount = 0;
    public RecyclerView recyclerView;//录音列表
    public MyListScrollView scrollView;//列表scrollView
    public View headerView;//列表头视图（搜索+）
    public View emptyView;//列表空视图（搜索+）
    public EditText searchEdit;//搜索输入框
    public TextView searchCancel;//搜索取消
    public ImageView clearButton;//清除按钮
    public ConstraintLayout checkBar;//选择条
    public ConstraintLayout bottomBar;//底部操作条
    public ConstraintLayout emptyLayout;//空布局（搜索+）
    public MyClickImageView btnSelectAll;//全选
    public TextView btnSend;//发送
    public TextView btnCopy;//拷贝
    public TextView btnMove;//移动
    public TextView btnRename;//重命名
    public ConstraintLayout shareBar;//分享条
    public MyClickImageView btnPlay;//播放
    public MyClickImageView btnShare;//分享
    public MyClickImageView btnMore;//更多
    public MyClickImageView btnDelete;//删除
    public DragCallback dragCallback;
    public HeaderDecoration itemDivider;
    public SubsPrefs playbackController;
    /**
     * While true, transcription taps are ignored.
     */
    public boolean blocked = false;
    public List<Folder> allFolders = new ArrayList<>();//所有文件夹列表
    public List<Audio> audios = new ArrayList<>();//所有音频列表
    public String logTag;//日志标签
    public String searchText;//搜索文本
    public String folderPath;
    public boolean isLoading;
    /**
     * Folder whose contents this list shows; when null, search changes are ignored outside
     * MomentFragment, and moves skip updating its child lists.
     */
    public Folder parentFolder;
    public int sortType = 1;
    public int sortOrder = 2;
    /**
     * sortLists applies only the two date comparators in this class.
     */
    public final Comparator<Audio> dateComparator = new AudioDateComparator(this);
    public final Comparator<Audio> nameComparator = new AudioNameComparator(this);
    public final Comparator<Audio> sizeComparator = new SizeComparator(this);
    public final Comparator<Audio> durationComparator = new AudioDurationComparator(this);
    public final Comparator<Folder> folderDateComparator = new FolderCreatedComparator(this);
    public final Comparator<Folder> folderNameComparator = new FolderNameComparator(this);
    public final Comparator<Folder> folderSizeComparator = new FolderSizeComparator(this);
    public final Comparator<Folder> folderCountComparator = new FolderCountComparator(this);

    /**
     * Sorts the display and full audio lists by date, and both folder lists likewise; sortType and
     * sortOrder are not consulted here. A ConcurrentModificationException from a list changed
     * during sorting is caught, and the lists after the failing one are left unsorted.
     */
    public void sortLists() {
        try {
            //内容列表
            Collections.sort(visibleAudios, dateComparator);
            Collections.sort(audios, dateComparator);
            //文件夹列表
            Collections.sort(folders, folderDateComparator);
            Collections.sort(allFolders, folderDateComparator);

        } catch (ConcurrentModificationException e) {
            int flag = AppConstants.flag;
        }
    }

    /**
     * Applies new search text. Non-Moment fragments without a parentFolder do nothing; otherwise
     * this filters, runs the onListUpdated hook, then rebuilds the rows and the adapter.
     */
    public void onSearchChanged(String text) {
        //更新内容列表
        if (!(this instanceof MomentFragment)) {
            if (UnitUtils.isNull(parentFolder)) {
                return;
            }
        }
        filterAudios(text);
        //刷新列表集
        onListUpdated();
        //创建列表显示项列表
        buildListItems2();

    }

    //更新音频列表
    public void filterAudios(String text) {
        // Skips the work when text equals the searchText stored by saveSearchText, leaving
        // visibleAudios as it is; text must not be null.
        if (text.equals(searchText)) {
            return;
        }
        // Empty text restores every audio; otherwise only matching audios are kept, in the order
        // of audios.
        visibleAudios.clear();
        if (TextUtils.isEmpty(text)) {
            visibleAudios.addAll(audios);
        } else {
            // From API 24 the match is decided by AudioNameFilter through a stream; earlier
            // versions keep names that contain text case-sensitively, so "Memo" matches "Memo 1"
            // but not "memo 1".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                List<Audio> result = (List<Audio>) audios.stream()
                        .filter(new AudioNameFilter(text))
                        .collect(Collectors.toList());

                visibleAudios.addAll(result);
            } else {
                for (Audio audio : audios) {
                    if (audio.getName().contains(text)) {
                        visibleAudios.add(audio);
                    }
                }
            }
        }
    }

    /**
     * Starts the player for one audio, passing the adapter's ids and the current filtered list so
     * the player gets what is shown; a null audio or a missing file does nothing.
     */
    public void openPlayer(Audio audio, boolean fromRecorder) {
        if (audio == null) {
            return;
        }

        File inFile = new File(audio.getPath());
        if (!inFile.exists()) {
            return;
        }
        List<Long> ids = listAdapter.getAudioIds();
        Context context = this.requireContext();

        int defaultPosition = PlayerActivity_.DEFAULT_POSITION;

        Intent intent = new Intent(context, PlayerActivity_.class);
        intent.putExtra("audio", audio);
        // Both casts need ArrayList instances; visibleAudios is one, and the ids come from the
        // adapter.
        intent.putExtra("recordIds", (ArrayList<Long>) ids);
        intent.putExtra("audioList", (ArrayList<Audio>) visibleAudios);
        intent.putExtra("fromRecorder", fromRecorder);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // A negative request code means no result comes back, so this behaves like a plain
            // start from the activity.
            ActivityCompat.startActivityForResult(activity, intent, -1, (Bundle) null);
        } else {
            context.startActivity(intent, (Bundle) null);
        }
    }

    public int getFolderCount() {
        return folders.size();
    }

    /**
     * Turns selected positions stored as strings into ints sorted descending, e.g. ["2","7","4"]
     * gives [7,4,2]. Callers can then remove rows one by one without shifting a position still to
     * be removed. A non-numeric key throws NumberFormatException.
     */
    public int[] toSortedIndices(List<String> keys) {
        List<Integer> indices = new ArrayList<>();
        for (String key : keys) {
            indices.add(Integer.parseInt(key));
        }
        Collections.sort(indices);
        Collections.reverse(indices);
        int[] result = new int[indices.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = indices.get(i);
        }
        return result;
    }

    /**
     * Maps a sort type through SortTypeMap to a label: code 1 is date, 2 is name, 3 is size, and
     * anything else gives an empty label. sortType must be at least 1 (0 throws
     * NullPointerException) and no larger than the table length.
     */
    public String getSortLabel(int sortType) {
        int[] sortTypeIndex = SortTypeMap.sortTypeIndex;
        if (sortType == 0) {
            throw null;
        }
        String label;
        switch (sortTypeIndex[sortType - 1]) {
            case 1:
                label = this.getString(R.string.txt_date);
                break;
            case 2:
                label = this.getString(R.string.txt_name);
                break;
            case 3:
                label = this.getString(R.string.txt_size);
                break;
            default:
                label = "";
                break;
        }

        return label;
    }

    /**
     * Leaves selection mode: hides the three action bars and gives the list its collapsed or
     * normal height, written only into the layout params.
     */
    public void resetListLayout(boolean collapsed) {
        this.checkBar.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
        this.shareBar.setVisibility(View.GONE);
        if (collapsed) {
            this.recyclerView.getLayoutParams().height = this.collapsedHeight;
        } else {
            this.recyclerView.getLayoutParams().height = this.listHeight;
        }

    }

    /**
     * Scrolls the outer scroll view down by the search bar's height, which hides the bar above the
     * list.
     */
    public void scrollToHeader() {
        scrollView.scrollTo(0, this.searchBarHeight);
    }

    /**
     * Hides the keyboard only once setSearchMode has recorded a field in focusedEdit.
     */
    public void hideKeyboardIfNeeded() {
        if (UnitUtils.isNotNull(this.focusedEdit)) {
            UiUtils.hideKeyboard(this.requireContext());
        }
    }

    public void initPresenter() {
        this.logDebug("init()");
    }

    /**
     * Resets the display lists to full copies of allFolders and audios, dropping any search
     * filtering.
     */
    public void copyItemsToDisplay() {
        folders.clear();
        folders.addAll(allFolders);
        visibleAudios.clear();
        visibleAudios.addAll(audios);
    }

    /**
     * Wires up the list: long press for LocalFragment only, scroll snapping, a vertical layout,
     * drag handling shared by the adapter and the callback, and the divider decoration.
     */
    public void setupRecyclerView() {
        if (this instanceof LocalFragment) {
            this.listAdapter.longPressEnabled = true;
        }
        if (this.recyclerView.getItemAnimator() != null) {
            // The refresh delay is five add-animation durations, e.g. 120 ms gives 600 ms; without
            // an animator the default 500 stays.
            animDuration = this.recyclerView.getItemAnimator().getAddDuration() * 5L;
        }
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.requireContext()));
        ItemTouchHelper touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        this.listAdapter.itemTouchHelper = touchHelper;
        this.listAdapter.callback = this;
        RecyclerView.ItemAnimator itemAnimator = this.recyclerView.getItemAnimator();
        Objects.requireNonNull(itemAnimator);
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        // Stops two rows from receiving touches at once during a multi-finger gesture.
        this.recyclerView.setMotionEventSplittingEnabled(false);
        this.recyclerView.setAdapter(this.listAdapter);
        this.recyclerView.addItemDecoration(itemDivider);
        // The drag callback needs the adapter to move rows.
        this.dragCallback.adapter = this.listAdapter;
    }

    //空列表提示更新
    public void updateEmptyView() {
        this.logDebug("isListEmptyAfterDataChanged()");
        // Shows the empty layout only when both the filtered audio list and the folder list are
        // empty, whatever the adapter holds.
        if (UnitUtils.isNotNull(emptyLayout)) {
            this.logDebug(StringBuilderUtils.newBuilder("listItems.size(): ").append(listAdapter.getItemCount()).toString());
            if (visibleAudios.isEmpty() && folders.isEmpty()) {
                this.emptyLayout.setVisibility(View.VISIBLE);
            } else {
                this.emptyLayout.setVisibility(View.GONE);
            }
        }
        this.logDebug("isListEmptyAfterDataChanged() Finished");
    }

    //移动选中的项目到指定文件夹
    public void moveItems(Folder targetFolder, int... indices) {
        // Moves the row at each given position into targetFolder, on disk and in memory, and
        // removes that row. Positions must come highest first, as onMoveTo arranges, and at least
        // one is needed for updateSelection. The target's modified time is then saved and a
        // refresh is posted for after the animations.
        showLoading(true);
        //移动数据
        for (int key : indices) {
            ListItem item = listAdapter.getItem(key);
            moveItem(targetFolder, item);
            removeItemAt(key);
        }
        //调整选择范围
        updateSelection(indices);
        targetFolder.setModified(System.currentTimeMillis());
        persistFolder(targetFolder);
        postRefreshDelayed();
        showLoading(false);
    }

    /**
     * Moves one file or folder into targetFolder. The new name is the item id when the target is
     * the waste folder itself, and the item name otherwise; an audio also gets a dot and its
     * format. For example "/r/Work" with "memo" gives "/r/Work/memo.<format>", and the waste
     * folder with id 123 gives "<waste>/123.<format>".
     */
    public void moveItem(Folder targetFolder, ListItem item) {
        item.setChecked(false);
        item.setMoving(false);
        item.setDragging(false);
        // Exact match only: a subfolder of the waste folder does not count as waste here.
        boolean isWaste = targetFolder.getPath().equals(SettingsHelper.getWastePath());
        String newPath = (targetFolder).getPath() + File.separator +
                (isWaste ? (Object) Long.valueOf(item.getId()) : (Object) item.getName());

        String oldPath;
        if (item.isAudio()) {
            StringBuilder builder = new StringBuilder(newPath).append(".");
            newPath = MiscUtils.appendLowerCase(item.toAudio().getFormat(), Locale.ROOT, builder);
        }
        //重命名或移动文件夹或文件
        oldPath = item.getPath();
        // When the source is absent on disk, only the in-memory paths, counts and caches are
        // updated.
        if (FileValidator.exists(oldPath)) {
            // Under the root path the name is made unique and the item name is read back from it,
            // without the extension for audio, so a name clash changes the displayed name.
            if (newPath.startsWith(SettingsHelper.getRootPath())) {
                //重命名
                newPath = FileUtils.makeUniqueName(newPath);
                File file = new File(newPath);
                String name = file.getName();
                if (item.isAudio()) {
                    name = name.substring(0, name.lastIndexOf("."));
                }
                item.setName(name);
            }
            FileUtils.moveFile(oldPath, newPath);
            if (item.isAudio()) {
                // An audio's companion file at its hidden path moves along with it.
                FileUtils.moveFile(FileUtils.getHiddenPath(oldPath), FileUtils.getHiddenPath(newPath));
            }
        }
        // Must run while item still holds its old path, since child paths are rewritten by
        // replacing that prefix.
        updateChildPaths(item, newPath);
        //更新原所属文件夹文件夹大小、文件数
        oldPath = item.getPath();
        // Subtracts the item's count and size from the cached folders above its old location, up
        // to the waste or root path chosen by the target.
        updateParentFolders(oldPath, isWaste ? SettingsHelper.getWastePath() : SettingsHelper.getRootPath(), -item.getNum(), -item.getSize());
        item.setWasted(isWaste);
        // The deletion time is the current time. original is set before setPath, so it keeps
        // the pre-move path.
        item.setDeleted(isWaste ? System.currentTimeMillis() : 0);
        item.setOriginal(isWaste ? item.getPath() : "");
        item.setModified(System.currentTimeMillis());
        // The path changes last: after original has captured the old one, and before the count and
        // size are added to the new parents.
        item.setPath(newPath);
        //更新新所属文件夹大小、文件数
        updateParentFolders(item.getPath(), isWaste ? SettingsHelper.getWastePath() : SettingsHelper.getRootPath(), item.getNum(), item.getSize());
        //将文件或文件夹添加到缓存
        if (item.isFolder()) {
            //目标文件夹
            Folder movedFolder = item.toFolder();
            persistFolder(movedFolder);
            Folder currentParent = this.parentFolder;
            if (currentParent != null) {
                currentParent.folders.remove(movedFolder);
                this.folderCount = this.parentFolder.folders.size();
            }

            targetFolder.folders.add(movedFolder);
        } else {
            if (item.isAudio()) {
                Audio movedAudio = item.toAudio();
                persistAudio(movedAudio);
                Folder currentParent = this.parentFolder;
                if (currentParent != null) {
                    currentParent.audios.remove(movedAudio);
                }
                targetFolder.audios.add(movedAudio);
            }
        }
    }

    //删除
    public void deleteItems(int... indices) {
        // Deletes each row by moving its item into the waste folder through moveItem and dropping
        // the row. As in moveItems, positions must run highest first and at least one is needed.
        showLoading(true);
        Folder wasteFolder = RecordingIndex.getWasteFolder();

        for (int position : indices) {
            //被删除的列表项
            ListItem item = listAdapter.getItem(position);
            // Inside MomentActivity the row is swapped for the index's own audio object with the
            // same id, found at its last occurrence in audioIdList, so the waste move updates that
            // shared instance; the row must be an audio here.
            if (requireActivity() instanceof MomentActivity) {
                onItemCollected(item);
                Objects.toString(item);
                int flag = AppConstants.flag;
                List<Long> ids = RecordingIndex.audioIdList;
                Long id = item.toAudio().getId();
                int num = ids.lastIndexOf(id);
                if (num != -1) {
                    item = (ListItem) RecordingIndex.allAudios.get(num);
                    Objects.toString(item);
                }
            }

            // Empty hook in this class, run for each row before its move.
            onItemPrepared(item);

            moveItem(wasteFolder, item);

            removeItemAt(position);
        }
        //调整选择范围
        updateSelection(indices);
        wasteFolder.setModified(System.currentTimeMillis());
        persistFolder(wasteFolder);
        postRefreshDelayed();
        showLoading(false);
    }

    /**
     * Replaces the adapter's rows and rebuilds its id list in the same order, so position i in
     * both lists refers to one row. A null list keeps the current rows but still reapplies the
     * folder highlight and the empty view.
     */
    public void notifyListDataChange(List<ListItem> newItems) {
        this.logDebug("notifyListDataChange()");

        SelectionAdapter adapter = this.listAdapter;
        Objects.requireNonNull(adapter);
        if (newItems != null) {
            adapter.items.clear();
            adapter.items.addAll(newItems);
            adapter.allAudioIds.clear();

            for (ListItem item : newItems) {
                adapter.allAudioIds.add(item.getId());
            }

            adapter.notifyDataSetChanged();
            // Selection is recomputed only when ids were selected before the reload.
            if (!adapter.selectedIds.isEmpty()) {
                adapter.refreshSelection();
            }
        }

        // A highlighted folder position is selected again; -1 means none.
        if (this.selectedFolderPosition != -1) {
            this.logDebug(StringBuilderUtils.newBuilder("notifyListDataChange(), selectedFolderPosition: ").append(this.selectedFolderPosition).toString());
            int position = this.selectedFolderPosition;
            listAdapter.selectItem(position, false);
        }

        this.logDebug("notifyListDataChange() Finished");
        this.updateEmptyView();
    }

    /**
     * Shows the clear button only for non-empty text, then runs the search; editable must not be
     * null.
     */
    public void onSearchTextChanged(Editable editable) {
        Objects.toString(editable);
        int flag = AppConstants.flag;
        String searchText = editable.toString();
        if (TextUtils.isEmpty(searchText)) {
            this.clearButton.setVisibility(View.GONE);
        } else {
            this.clearButton.setVisibility(View.VISIBLE);
        }

        onSearchChanged(searchText);
    }

    /**
     * Stores the text that filterAudios compares against to skip repeated filtering.
     */
    public void saveSearchText(CharSequence charSequence) {
        Objects.toString(charSequence);
        int flag = AppConstants.flag;

        this.searchText = charSequence.toString();
    }

    public EditText focusedEdit = null;//正在编辑的输入框

    /**
     * Entering search records the field for hideKeyboardIfNeeded and opens the keyboard. The
     * cancel button is visible only in search mode, and leaving search does not hide the keyboard
     * here.
     */
    public void setSearchMode(boolean isSearch) {
        if (isSearch) {
            this.focusedEdit = searchEdit;
            UiUtils.showKeyboard(this.requireContext(), searchEdit);
        }

        this.searchCancel.setVisibility(isSearch ? View.VISIBLE : View.GONE);
    }

    /**
     * Passes the adapter's selected audios to the playlist screen, wrapped in a DateModule; with
     * none selected, nothing opens.
     */
    public void openPlaylist() {
        List<Audio> audioIds = listAdapter.selectedAudios;
        if (audioIds.isEmpty()) {
            return;
        }
        DateModule data = new DateModule();
        data.setAudioList(audioIds);
        Context context = this.requireContext();
        int defaultIndex = PlayListActivity2_.DEFAULT_INDEX;

        Intent intent = new Intent(context, PlayListActivity2_.class);
        intent.putExtra("data", data);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityCompat.startActivityForResult(activity, intent, -1, (Bundle) null);
        } else {
            context.startActivity(intent, (Bundle) null);
        }
    }

    /**
     * Empties the search field and keeps focus in it for typing.
     */
    public void clearSearchText() {
        searchEdit.setText("");
        searchEdit.requestFocus();
    }

    public FragmentHost selectionHelper = null;
    /**
     * Row position of the highlighted folder; -1 means none, and it is reset on item clicks,
     * unchecks and hiding.
     */
    public int selectedFolderPosition = -1;//选择的文件夹位置

    /**
     * Copies the adapter's selected positions, kept as strings, into selectedIndexes and shares
     * them.
     */
    public void saveSelectedPositions() {
        List<String> selectedPositions = listAdapter.selectedPositions;
        selectedIndexes.clear();
        selectedIndexes.addAll(selectedPositions);
        shareSelectedItems();
    }

    /**
     * Reloads and re-sorts from the full lists.
     */
    public void onDataChanged() {
        this.logDebug("onItemChanged()");
        refreshData2(true);
    }

    /**
     * Once the list views exist, this clears the search, keyboard, checks and scrolling, hides the
     * search bar again and returns to NORMAL mode, so the list starts fresh the next time it is
     * shown.
     */
    public void onFragmentHidden() {
        this.logDebug("onLastFragmentHide()");
        if (UnitUtils.isNotNull(searchEdit)) {
            searchEdit.setText("");
            searchEdit.clearFocus();
            hideKeyboardIfNeeded();
            listAdapter.resetScroll();
            listAdapter.clearChecked();
            recyclerView.scrollToPosition(0);
            selectedFolderPosition = -1;
            scrollToHeader();
            if (listMode != SelectionAdapter.ItemStyle.NORMAL) {
                setMode(SelectionAdapter.ItemStyle.NORMAL, false);
            }
        }
    }

    /**
     * Snaps the scroll view once scrolling ends. When idle (state 0), a scroll past half the
     * search bar snaps to hide the bar and anything less returns to 0; with a 120 px bar, 70 goes
     * to 120 and 50 goes to 0. Dragging (state 1) hides the keyboard.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            super.onScrollStateChanged(view, newState);
            if (newState == 0) {
                int scrollY = scrollView.getScrollY();
                if (scrollY > searchBarHeight / 2) {
                    scrollToHeader();
                } else {
                    scrollView.scrollTo(0, 0);
                }
            } else if (newState == 1) {
                hideKeyboardIfNeeded();
            }
        }
    };

    public SelectionAdapter.ItemStyle listMode = SelectionAdapter.ItemStyle.NORMAL;//列表项样式模式
    /**
     * Delay before postRefreshDelayed runs its refresh; replaced in setupRecyclerView from the
     * item animator.
     */
    public long animDuration = 500;//动画时长

    /**
     * In NORMAL mode a tap plays an audio or opens a folder in a new fragment; in CHECK mode it
     * only refreshes the action buttons. The tap always selects the row in the adapter and clears
     * the folder highlight first.
     */
    @Override
    public void onItemClick(int position) {
        listAdapter.selectItem(position, false);
        this.selectedFolderPosition = -1;
        if (this.listMode == SelectionAdapter.ItemStyle.NORMAL) {
            ListItem item = listAdapter.items.get(position);
            if (item.isAudio()) {
                Audio audio = item.toAudio();

                audio.getPath();
                int flag = AppConstants.flag;

                //播放
                openPlayer(audio, false);
            } else if (item.isFolder()) {
                Folder folder = item.toFolder();
                folder.getPath();
                int flag = AppConstants.flag;

                // Requires the host to be MainActivity3, whose folder container is made visible
                // before the fragment is added.
                MainActivity3 activity = (MainActivity3) this.requireActivity();
                if (activity.fragmentContainer.getVisibility() == View.GONE) {
                    activity.fragmentContainer.setVisibility(View.VISIBLE);
                }
                FileListFragment fragment;
                // Folders with a deletion time open a RecordListFragment with the activity as its
                // player; others open an AudioListFragment2. Both get the folder path and name as
                // arguments.
                if (folder.getDeleted() > 0) {
                    Bundle deletedBundle = new Bundle();
                    deletedBundle.putBoolean("isFolder", true);
                    deletedBundle.putString("dirPath", folder.getPath());
                    deletedBundle.putString("dirName", folder.getName());
                    fragment = (FileListFragment) new RecordListFragment();
                    fragment.setArguments(deletedBundle);
                    ((RecordListFragment) fragment).player = activity;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFolder", true);
                    bundle.putString("dirPath", folder.getPath());
                    bundle.putString("dirName", folder.getName());
                    fragment = (FileListFragment) new AudioListFragment2();
                    fragment.setArguments(bundle);
                }

                fragment.selectionHelper = activity;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                int animEnter = R.anim.anim_open_enter;
                int animExit = R.anim.anim_open_exit;
                int animPopEnter = R.anim.anim_close_enter;
                int animPopExit = R.anim.anim_close_exit;
                fragmentTransaction.setCustomAnimations(animEnter, animExit, animPopEnter, animPopExit);
                int containerId = R.id.fragmentFolder;
                // The fragment is added on top rather than replacing the current one, with open
                // and close animations and a back-stack entry so Back pops it.
                fragmentTransaction.add(containerId, fragment);
                if (fragmentTransaction.isAddToBackStackAllowed()) {
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                    // The activity's own stack and current fragment are updated; after the
                    // animation length the fragment is shown and the toolbar icons are set.
                    activity.currentFragment2 = fragment;
                    activity.fragmentStack.add(fragment);
                    Resources resources = activity.getResources();
                    int durationRes = R.integer.anim_duration;
                    int delay = resources.getInteger(durationRes);
                    activity.MAIN_HANDLER.postDelayed(new ShowFragmentRunnable(activity, fragment), (long) delay);
                    Resources containerResources = activity.getResources();
                    delay = R.integer.anim_duration;
                    int containerDelay = containerResources.getInteger(delay);
                    activity.fragmentContainer.postDelayed(new ToolbarIconSetup(activity), (long) containerDelay);
                    // Opening a folder clears its new mark and saves it through updateItemInfo.
                    if (folder.isNew()) {
                        folder.setNew(false);
                        updateItemInfo(position, folder);
                    }
                } else {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
            }
        } else if (listMode == SelectionAdapter.ItemStyle.CHECK) {
            updateButtons();
        }
    }

    /**
     * Same search reset as in onFragmentHidden, without touching selection or scrolling.
     */
    public void clearSearchAndHide() {
        searchEdit.setText("");
        searchEdit.clearFocus();
        hideKeyboardIfNeeded();
    }

    /**
     * isSharing is set when files are handed to the share sheet; returnedFromShare is set in
     * onStop so that onResume can tell a share round trip has ended.
     */
    public boolean isSharing = false;//是否正在分享
    public boolean returnedFromShare = false;//是否从分享返回

    /**
     * Opens transcription for an audio row in NORMAL mode; ignored while blocked and in
     * AudioListFragment4.
     */
    @Override
    public void onTranscriptionClick(int position) {
        if (this.blocked) {
            return;
        }
        if (this instanceof AudioListFragment4) {
            return;
        }
        this.listAdapter.selectItem(position, false);
        if (this.listMode == SelectionAdapter.ItemStyle.NORMAL) {
            ListItem item = this.listAdapter.items.get(position);
            if (item.isAudio()) {
                Audio audio = item.toAudio();
                int defaultIndex3 = TranscriptionActivity_.defaultIndex3;

                FragmentActivity activity = this.getActivity();
                Intent intent = new Intent(activity, TranscriptionActivity_.class);
                intent.putExtra("audio", audio);
                // Folder rows come first, so the audio index is the row minus the folder count;
                // row 5 with 3 folders is audio 2.
                intent.putExtra("position", position - this.getFolderCount());
                this.startActivityForResult(intent, -1);
            }
        }

    }

    /**
     * Posts the deferred refresh after animDuration so that removal and change animations finish
     * before the rows are replaced; does nothing before the list view exists.
     */
    public void postRefreshDelayed() {
        if (UnitUtils.isNull(recyclerView)) {
            return;
        }
        recyclerView.postDelayed(new PendingActionRunnable(this), animDuration);
    }

    /**
     * Asks for confirmation with a one-entry bottom menu; ListItemMenuCallback handles the choice
     * for this position.
     */
    @Override
    public void onItemDelete(int position) {
        ArrayList<String> items = new ArrayList<>();
        items.add(this.getString(R.string.txt_delete));
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
        builder.title = "";
        builder.items = items;
        builder.cancelText = this.getString(R.string.txt_cancel);
        builder.listener = new ListItemMenuCallback(this, position);
        builder.build().show(this.requireActivity().getSupportFragmentManager(), "BottomMenuDialog");
    }

    /**
     * Rebuilds the list from the full lists. It is skipped until the fragment is attached and
     * storage permission is granted, and while no adapter exists. Non-empty search text is
     * filtered again after the optional sort.
     */
    public void refreshData2(boolean sort) {
        logDebug("refreshData()");
        if (!isAdded() || !((BaseActivity) requireActivity()).hasStoragePermission()) {
            logDebug("未初始化，不刷新");
            return;
        }
        if (UnitUtils.isNotNull(listAdapter)) {
            copyItemsToDisplay();
            if (sort) {
                sortLists();    //排序
            }
            if (UnitUtils.isNotNull(searchEdit)) {
                if (UnitUtils.isNotEmpty(searchEdit.getText().toString())) {
                    filterAudios(searchEdit.getText().toString());
                }
            }
            //刷新列表集
            onListUpdated();
            //创建列表显示项列表
            buildListItems2();
            logDebug("refreshData() Finished");
        }
    }

    //移动到文件夹
    @Override
    public void onMoveTo(Folder targetFolder, List<String> indices) {
        // Sorted highest first so that removing each row does not shift the positions still to be
        // moved.
        int[] sortedIndices = toSortedIndices(indices);
        moveItems(targetFolder, sortedIndices);
    }

    /**
     * Positions to share, as strings, filled by saveSelectedPositions and onItemSelect.
     */
    public final List<String> selectedIndexes = new ArrayList<>();

    /**
     * Removes a row from both parallel lists and notifies a single removal.
     */
    public void removeItemAt(int position) {
        SelectionAdapter adapter = this.listAdapter;
        adapter.items.remove(position);
        adapter.allAudioIds.remove(position);
        adapter.notifyItemRemoved(position);
    }

    @Override
    public void onItemFlash(int position) {
        this.flashItemView(position);
    }

    /**
     * Only a row that is currently laid out has a holder, otherwise nothing happens; rename mode
     * starts after a fixed 429 ms delay.
     */
    public void flashItemView(int position) {
        SelectionAdapter.AudioViewHolder holder = (SelectionAdapter.AudioViewHolder) this.recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        holder.nameEdit.postDelayed(new EnterRenameModeRunnable(this, holder, position), 429L);
    }

    /**
     * Writes the audio's plist at its cache file path, only when the audio file exists.
     */
    public void persistAudio(Audio audio) {
        File inFile = new File(audio.getPath());
        if (inFile.exists()) {
            List<Folder> parentPaths = RecordingIndex.allFolders;
            String audioPath = audio.getPath();
            String plistPath = FileUtils.getCacheFilePath(audioPath, "Audio.plist");
            PlistStore.saveAudioPlist(audio, plistPath);
        }
    }

    /**
     * Saves the folder's metadata only when the folder exists on disk.
     */
    public void persistFolder(Folder folder) {
        File inFile = new File(folder.getPath());
        if (inFile.exists()) {
            List<Folder> parentPaths = RecordingIndex.allFolders;
            PlistStore.saveFolder(folder);
        }
    }

    public void actionOnAudios(Audio... audios) {
        ((BaseBottomMenuActivity) this.requireActivity()).selectAudios(audios);
    }

    /**
     * Collects the file paths to share: an audio row gives its own path, and a folder row gives
     * every audio RecordingIndex lists for the cached folder. Setting isSharing lets onStop and
     * onResume count this share.
     */
    public void shareSelectedItems() {
        if (selectedIndexes.isEmpty()) {
            return;
        }
        ArrayList<String> filePaths = new ArrayList<>();
        for (String key : selectedIndexes) {
            int position = Integer.parseInt(key);
            ListItem item = listAdapter.getItem(position);
            if (item.isAudio()) {
                String path = item.toAudio().getPath();
                filePaths.add(path);
            } else if (item.isFolder()) {
                String path = item.toFolder().getPath();
                Folder folder = RecordingIndex.getCachedFolder(path);
                List<Audio> audios = (ArrayList<Audio>) RecordingIndex.listAudios(folder);
                for (Audio audio : audios) {
                    path = audio.getPath();
                    filePaths.add(path);
                }
            }
        }
        this.isSharing = true;
        FileUtils.shareFiles(this.requireActivity(), filePaths);
    }

    /**
     * Opens the row's more menu: alert audios get the reminder menu and others the normal one,
     * with the first entry rewritten as the formatted save-to-album text. Nothing happens when the
     * row has no audio.
     */
    @Override
    public void onItemMoreClick(int position) {
        Audio audio = this.listAdapter.getAudioAt(position);
        if (UnitUtils.isNotNull(audio)) {
            String[] menuItems;
            BottomMenuDialog.OnItemClickListener listener;
            if (audio.isAlert) {
                menuItems = this.loadStringArray(R.array.menu_slide_more_reminder);
                menuItems[0] = String.format(
                        getString(R.string.txt_save_to),
                        getString(R.string.txt_album)
                );
                listener = new AudioMoreMenuListener(this, audio);
            } else {
                menuItems = this.loadStringArray(R.array.menu_slide_more_normal);
                menuItems[0] = String.format(
                        getString(R.string.txt_save_to),
                        getString(R.string.txt_album)
                );
                listener = new AudioWasteMenuListener(this, audio);
            }
            ((BaseBottomMenuActivity) this.requireActivity()).showBottomMenu("", menuItems, listener);
        }
    }

    /**
     * Enters check mode: shows the selection bar, updates its buttons and gives the list its
     * expanded height.
     */
    public void showCheckMode() {
        this.checkBar.setVisibility(View.VISIBLE);
        this.updateButtons();
        this.recyclerView.getLayoutParams().height = this.expandedHeight;
    }

    /**
     * Shares the single row at position through the same path as a multi-selection.
     */
    @Override
    public void onItemSelect(int position) {
        ArrayList<String> positions = new ArrayList<>();
        positions.add(String.valueOf(position));
        selectedIndexes.clear();
        selectedIndexes.addAll(positions);
        shareSelectedItems();
    }

    public void showBottomMenu(String[] items, BottomMenuDialog.OnItemClickListener listener) {
        ((BaseBottomMenuActivity) this.requireActivity()).showBottomMenu("", items, listener);
    }

    /**
     * Hides the keyboard if needed; in NORMAL mode it also clears checks and the folder highlight.
     */
    @Override
    public void onItemUnchecked(int position) {
        hideKeyboardIfNeeded();
        if (listMode == SelectionAdapter.ItemStyle.NORMAL) {
            listAdapter.clearChecked();
            selectedFolderPosition = -1;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isSharing) {
            this.logDebug("onPause()==开始分享");
        }
    }

    /**
     * After a share round trip, clears both flags and updates the share counter; checkCounterLimit
     * against the share_count limit decides whether the counter is reset or increased.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isSharing && returnedFromShare) {
            this.logDebug("onResume()==分享返回");
            this.isSharing = false;
            this.returnedFromShare = false;
            AnalyticsEvent event = playbackController.shareCount();
            int shareCount = this.getResources().getInteger(R.integer.share_count);
            int[] extras = new int[0];
            boolean limitReached = ((BaseActivity) this.requireActivity()).checkCounterLimit(event, shareCount, false, extras);
            if (limitReached) {
                event = playbackController.shareCount();
                ((BaseActivity) this.requireActivity()).resetCounter(event);
            } else {
                event = playbackController.shareCount();
                ((BaseActivity) this.requireActivity()).increaseCounter(event);
            }
        }
    }

    /**
     * The share sheet covering the screen stops the fragment, which marks the next resume as a
     * return from sharing.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isSharing) {
            returnedFromShare = true;
            this.logDebug("onStop()==开始分享");
        }
    }

    /**
     * Builds the dialog into the shared DialogUtils.sharedDialog and replaces any dialog held there
     * before. Cancel and confirm both pass code 1.
     */
    public void showNewFolderDialog() {
        FragmentActivity activity = requireActivity();
        String title = getString(R.string.txt_new_folder);
        String message = null;
        String cancelText = getString(R.string.txt_cancel);
        ActionClickListener cancelListener = new ActionClickListener(this, 1);
        String okText = getString(R.string.txt_ok);
        DialogConfirmClickListener confirmListener = new DialogConfirmClickListener(this, 1);
        DialogUtils.sharedDialog = new Dialog(activity);
        DialogUtils.sharedDialog.setCanceledOnTouchOutside(false);
        DialogUtils.sharedDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        Window window = DialogUtils.sharedDialog.getWindow();
        // The dialog is two thirds of the screen wide, e.g. 1080 px gives 720, and -2
        // (WRAP_CONTENT) high.
        int screenWidth = ScreenUtils.getScreenWidth() * 2 / 3;
        int screenHeight = -2;
        window.setLayout(screenWidth, screenHeight);
        DialogUtils.sharedDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View dialogView = View.inflate(activity, R.layout.dialog_edit, null);
        DialogUtils.sharedDialog.setContentView(dialogView);

        WindowManager.LayoutParams attributes = DialogUtils.sharedDialog.getWindow().getAttributes();
        float dimAmount = 0.25f;
        attributes.dimAmount = dimAmount;
        DialogUtils.sharedDialog.getWindow().setAttributes(attributes);
        // The dialog is shown before its views are filled in; the lookups below read from the
        // content view set above.
        DialogUtils.sharedDialog.show();
        if (PermissionUtils.isBlank(title)) {
            ((TextView) DialogUtils.sharedDialog.findViewById(R.id.txt_title)).setVisibility(View.GONE);
        } else {
            TextView titleView = (TextView) DialogUtils.sharedDialog.findViewById(R.id.txt_title);
            titleView.setText(title);
        }

        // With no message, the message view is hidden.
        if (PermissionUtils.isBlank(message)) {
            ((TextView) DialogUtils.sharedDialog.findViewById(R.id.txt_message)).setVisibility(View.GONE);
        }

        TextView txt = (TextView) DialogUtils.sharedDialog.findViewById(R.id.txt_message);
        txt.setText(message);
        MyClickTextView cancelButton;
        cancelButton = (MyClickTextView) DialogUtils.sharedDialog.findViewById(R.id.btn_cancel);
        if (PermissionUtils.isBlank(cancelText)) {
            cancelButton.setVisibility(View.GONE);
        }

        cancelButton.setText(cancelText);
        int color = R.color.main_color_theme;
        cancelButton.setTextViewTextColor(color);
        color = R.color.actionbar_left_text_color_pressed;
        cancelButton.setmPressedColor(color);
        DialogUtils.sharedDialog.findViewById(R.id.btn_cancel).setOnClickListener(new TaggedClickListener(cancelListener));

        MyClickTextView sureButton;
        sureButton = (MyClickTextView) DialogUtils.sharedDialog.findViewById(R.id.btn_sure);

        sureButton.setText(okText);
        int sureColor = R.color.main_color_theme;
        sureButton.setTextViewTextColor(sureColor);
        sureColor = R.color.actionbar_left_text_color_pressed;
        sureButton.setmPressedColor(sureColor);
        DialogUtils.sharedDialog.findViewById(R.id.btn_sure).setOnClickListener(new TaggedClickListenerAlt(confirmListener));

        EditText editText = (EditText) DialogUtils.sharedDialog.findViewById(R.id.edit);

        if (!PermissionUtils.isBlank(null)) {
            editText.setHint(null);
        } else {
            editText.setHint(null);
        }

        if (!PermissionUtils.isBlank(null)) {
            editText.setText(null);
            throw null;
        }
        // Opens the keyboard on the dialog's field once it is laid out, when DialogUtils provides
        // one.
        EditText dialogEdit = DialogUtils.getEditText();
        if (dialogEdit != null) {
            dialogEdit.post(new ShowKeyboardRunnable(this, dialogEdit));
        }
    }

    public final void logDebug(String msg) {
        String.format("%s[%s]: %s", this.getClass().getSimpleName(), logTag, msg);
        int flag = AppConstants.flag;
    }

    /**
     * Inserts at position plus offset and checks the row when asked; both parallel lists grow at
     * the same place. The hook gets the index among audios, e.g. position 3 with offset 1 and 2
     * folders gives row 4, which is audio 2.
     */
    public void insertItem(int position, int offset, ListItem item, boolean checked) {
        position += offset;
        onItemAdded(position - folderCount, item);

        SelectionAdapter adapter = this.listAdapter;
        Objects.requireNonNull(adapter);
        if (checked) {
            item.setChecked(true);
            adapter.selectedIds.add(item.getId());
        }

        adapter.items.add(position, item);
        adapter.allAudioIds.add(position, item.getId());
        adapter.notifyItemInserted(position);
    }

    /**
     * Shows or hides the activity's wait dialog.
     */
    public void showLoading(boolean isLoading) {
        logDebug(isLoading ? "显示圈圈" : "隐藏圈圈");
        ((BaseActivity) this.requireActivity()).showWaitDialog(isLoading);
    }

    /**
     * Recomputes the selection and redraws from the lowest removed position to the end; that is
     * the last entry when positions are sorted highest first. For example, [7,4,2] with 7 rows
     * left redraws rows 2 to 6. The buttons are then updated. An empty array throws.
     */
    public void updateSelection(int... positions) {
        this.listAdapter.refreshSelection();
        int lastPosition = positions[positions.length - 1];
        SelectionAdapter adapter = this.listAdapter;
        adapter.notifyItemRangeChanged(lastPosition, adapter.getItemCount() - lastPosition);
        this.updateButtons();
    }

    //对子项和文件夹路径改变后的处理
    public void updateChildPaths(ListItem item, String newPath) {
        // Only folders have children to move; for an audio nothing happens.
        if (item.isFolder()) {
            Folder folder = item.toFolder();
            //获取文件夹的子文件夹和子文件
            List<ListItem> children = RecordingIndex.collectItems(folder, 3);
            // Waste status here is decided by prefix, so anything under the waste path counts.
            boolean isWaste = newPath.startsWith(SettingsHelper.getWastePath());
            //更新所有子文件夹和音频=============================
            for (ListItem child : children) {
                child.setModified(System.currentTimeMillis());
                child.setWasted(isWaste);
                // In the waste, the deletion time equals the new modified time and original keeps
                // the pre-move path; outside it both are cleared.
                child.setDeleted(isWaste ? child.getModified() : 0);
                child.setOriginal(isWaste ? child.getPath() : null);
                String oldPath = child.getPath();
                // Rewrites the old folder prefix: folder /r/A moved to /r/B/A turns /r/A/x.m4a
                // into /r/B/A/x.m4a.
                child.setPath(oldPath.replace(folder.getPath(), newPath));
                //持久化子文件夹和音频
                if (child.isFolder()) {
                    Folder childFolder = child.toFolder();
                    String.format("更新文件夹路径: %s -> %s", oldPath, childFolder.getPath());
                    int flag = AppConstants.flag;
                    //更新缓存
                    String childNewPath = childFolder.getPath();
                    // Rekeys a cached child folder from its old path to its new one, so later
                    // lookups by path find it.
                    HashMap<String, Folder> cache = RecordingIndex.folderCache;
                    Folder cached = cache.get(oldPath);
                    if (cached != null) {
                        Objects.toString(cached);
                        cache.put(childNewPath, cached);
                        cache.remove(oldPath);
                    }

                    persistFolder(childFolder);
                } else {
                    if (child.isAudio()) {
                        Audio childAudio = child.toAudio();
                        String.format("更新音频路径: %s -> %s", oldPath, childAudio.getPath());
                        int flag = AppConstants.flag;

                        persistAudio(childAudio);
                    }
                }
            }
            //更新当前文件夹============================
            //更新缓存
            String oldPath = folder.getPath();
            HashMap<String, Folder> cache = RecordingIndex.folderCache;
            Folder cached = cache.get(oldPath);
            if (cached != null) {
                Objects.toString(cached);
                int flag = AppConstants.flag;
                //更新缓存
                cache.put(newPath, cached);
                cache.remove(oldPath);
            }
        }
    }

    /**
     * Sets up the list: adapter wiring, heights measured in runnables posted after layout, hidden
     * search controls, and a keyboard watcher that dismisses editing. It finishes with an initial
     * sorted load.
     */
    public void initViews() {
        logDebug("afterViews()");
        initPresenter();
        setupRecyclerView();
        logDebug("initUI()");
        //设置列表展开高度
        if (listMode == SelectionAdapter.ItemStyle.FOLDER) {
            // The search bar height stays 0 in FOLDER mode; other modes use the dimension resource
            // as the scroll height that hides the bar.
            scrollView.post(new PostedRunnable(this, 2));
        } else {
            searchBarHeight = getResources().getDimensionPixelSize(R.dimen.list_search_view_height);
            scrollView.setScrollHeight(searchBarHeight);
            scrollView.post(new BottomMenuLayoutRunnable(this));
        }
        logDebug("initSearchView()");
        searchCancel.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        KeyboardStateHelper watcher = new KeyboardStateHelper(UiUtils.getContentView(this.requireContext()));
        EditTextDismissListener dismissListener = new EditTextDismissListener(this);
        watcher.listeners.add(dismissListener);
        refreshData2(true);
    }

    /**
     * 更新列表项信息
     */
    public void updateItemInfo(int position, ListItem newItem) {
        // When the adapter's item and newItem differ by equals but share an id, each changed audio
        // field is copied onto the adapter's object, which is then saved once. Equal items are
        // saved as they are, and a folder with a matching id is left unchanged.
        ListItem oldItem = listAdapter.items.get(position);
        if (!Objects.equals(oldItem, newItem)) {
            if (newItem.getId() == oldItem.getId()) {
                if (newItem.isAudio() && oldItem.isAudio()) {    //音频
                    int flag = AppConstants.flag;
                    Audio newAudio = newItem.toAudio();
                    Audio oldAudio = oldItem.toAudio();
                    boolean needPersist = false;
                    if (oldAudio.getDuration() != newAudio.getDuration()) {
                        String msg = "更新音频时长: %s -> %s";
                        String format = String.format(msg, oldAudio.getDuration(), newAudio.getDuration());
                        oldAudio.setDuration(newAudio.getDuration());
                        needPersist = true;
                    }
                    if (oldAudio.getSize() != newAudio.getSize()) {
                        //更新上级文件夹大小
                        long oldSize = oldAudio.getSize();
                        long newSize = newAudio.getSize();
                        // A size change also passes the difference to the parent folders without
                        // changing counts; 1000 to 1500 adds 500.
                        updateParentFolders(oldAudio.getPath(), SettingsHelper.getRootPath(), 0, newSize - oldSize);
                        String msg = "更新文件大小: %s -> %s";
                        String format = String.format(msg, oldAudio.getSize(), newAudio.getSize());
                        oldAudio.setSize(newAudio.getSize());
                        needPersist = true;
                    }
                    if (oldAudio.getModified() != newAudio.getModified()) {
                        String msg = "更新最后修改时间: %s -> %s";
                        String format = String.format(msg, oldAudio.getModified(), newAudio.getModified());
                        oldAudio.setModified(newAudio.getModified());
                        needPersist = true;
                    }
                    if (oldAudio.getPlayed() != newAudio.getPlayed()) {
                        String msg = "更新播放过状态: %s -> %s";
                        String format = String.format(msg, oldAudio.getPlayed(), newAudio.getPlayed());
                        oldAudio.setPlayed(newAudio.getPlayed());
                        needPersist = true;
                    }
                    if (oldAudio.getSpeed() != newAudio.getSpeed()) {
                        String msg = "更新播放速度: %s -> %s";
                        String format = String.format(msg, oldAudio.getSpeed(), newAudio.getSpeed());
                        oldAudio.setSpeed(newAudio.getSpeed());
                        needPersist = true;
                    }
                    if (oldAudio.getPitch() != newAudio.getPitch()) {
                        String msg = "更新播放音调: %s -> %s";
                        String format = String.format(msg, oldAudio.getPitch(), newAudio.getPitch());
                        oldAudio.setPitch(newAudio.getPitch());
                        needPersist = true;
                    }
                    if (oldAudio.getGain() != newAudio.getGain()) {
                        String msg = "更新播放增益: %s -> %s";
                        String format = String.format(msg, oldAudio.getGain(), newAudio.getGain());
                        oldAudio.setGain(newAudio.getGain());
                        needPersist = true;
                    }
                    if (!Objects.equals(oldAudio.getLanguage(), newAudio.getLanguage())) {
                        String msg = "更新转录语言代码: %s -> %s";
                        String format = String.format(msg, oldAudio.getLanguage(), newAudio.getLanguage());
                        oldAudio.setLanguage(newAudio.getLanguage());
                        needPersist = true;
                    }
                    if (!Objects.equals(oldAudio.getTranscribed(), newAudio.getTranscribed())) {
                        String msg = "更新转录文本状态: %s -> %s";
                        String format = String.format(msg, oldAudio.getTranscribed(), newAudio.getTranscribed());
                        oldAudio.setTranscribed(newAudio.getTranscribed());
                        needPersist = true;
                    }
                    if (needPersist) {
                        persistAudio(oldAudio);
                    }
                } else if (newItem.isFolder()) {
                    oldItem.isFolder();
                }
            }
        } else {
            if (newItem.isAudio()) {
                persistAudio(newItem.toAudio());
            } else if (newItem.isFolder()) {
                persistFolder(newItem.toFolder());
            }
        }

        // The row is redrawn and a full refresh is posted in every case.
        listAdapter.notifyItemChanged(position);
        postRefreshDelayed();
    }

    //创建列表显示项列表
    public void buildListItems2() {
        // Rows are all folders first, then the filtered audios; folderCount records the split that
        // the position arithmetic elsewhere depends on.
        logDebug("buildListItems()");
        listItems.clear();
        //文件夹区
        listItems.addAll(folders);
        //音频区
        listItems.addAll(visibleAudios);
        folderCount = folders.size();
        logDebug("buildListItems() Finished");
        notifyListDataChange(listItems);
    }

    /**
     * Empty here; runs after filtering and before the rows are rebuilt.
     */
    public void onListUpdated() {
    }

    /**
     * 更新上级文件夹大小、文件数
     */
    public void updateParentFolders(String itemPath, String absRoot, int numChanged, long sizeChanged) {
        // Applies count and size deltas to each cached folder among RecordingIndex.getParentPaths
        // for the item and absRoot, saving each one and skipping uncached ones. For example, a
        // parent with 5 files and 10240 bytes, given -1 and -2048, becomes 4 and 8192.
        File itemFile = new File(itemPath);
        List<String> parentPaths = RecordingIndex.getParentPaths(itemFile, absRoot);
        for (String parentPath : parentPaths) {
            Folder folder = RecordingIndex.getCachedFolder(parentPath);
            if (folder != null) {
                int num = folder.getNum() + numChanged;
                folder.setNum(num);
                long size = folder.getSize() + sizeChanged;
                folder.setSize(size);
                folder.setModified(System.currentTimeMillis());

                String msg = "更新父目录: %s, 文件数: %s, 大小: %s";
                String format = String.format(msg, folder.getPath(), folder.getNum(), folder.getSize());
                int flag = AppConstants.flag;
                persistFolder(folder);
            }
        }
    }

    /**
     * Enables and colours the action buttons. In AudioListFragment4, send follows whether any row
     * exists and copy and rename follow the selection. Elsewhere play, share and more follow the
     * selection, and in ScheduledListFragment move follows whether any row exists.
     */
    public void updateButtons() {
        boolean hasItems = this.listAdapter.getItemCount() > 0;
        boolean hasSelection = !this.listAdapter.selectedPositions.isEmpty();
        boolean isSearch = this instanceof AudioListFragment4;
        int colorUnclickable = R.drawable.txt_unclickable_gray;
        int colorClickable = R.drawable.txt_clickable_red;

        if (isSearch) {
            this.btnSelectAll.setVisibility(View.GONE);
            this.btnSend.setVisibility(View.VISIBLE);
            this.btnSend.setTextColor(ContextCompat.getColorStateList(
                    this.requireContext(),
                    hasItems ? colorClickable : colorUnclickable
            ));
            this.btnSend.setClickable(hasItems);
            this.btnCopy.setClickable(hasSelection);
            this.btnCopy.setTextColor(ContextCompat.getColorStateList(
                    this.requireContext(),
                    hasSelection ? colorClickable : colorUnclickable
            ));
            this.btnRename.setClickable(hasSelection);
            this.btnRename.setTextColor(ContextCompat.getColorStateList(
                    this.requireContext(),
                    hasSelection ? colorClickable : colorUnclickable
            ));
        } else {
            if (this instanceof ScheduledListFragment) {
                this.btnMove.setTextColor(ContextCompat.getColorStateList(
                        this.requireContext(),
                        hasItems ? colorClickable : colorUnclickable
                ));
                this.btnMove.setClickable(hasItems);
            }
            this.btnPlay.setClickable(hasSelection);
            this.btnPlay.setImageResource(
                    hasSelection ? R.drawable.ic_list_play_red : R.drawable.ic_list_play
            );
            this.btnShare.setClickable(hasSelection);
            this.btnShare.setImageResource(
                    hasSelection ? R.drawable.ic_main_list_share_red : R.drawable.ic_main_list_share_ash
            );
            this.btnMore.setClickable(hasSelection);
            this.btnMore.setImageResource(
                    hasSelection ? R.drawable.ic_main_list_more_red : R.drawable.ic_main_list_more_ash
            );
        }
    }

    /**
     * Switches the item style: clears the selection and every check, and clears the playing mark
     * unless coming from another screen. It then redraws and either shows the check bar or
     * restores the layout, collapsed when fromOtherScreen.
     */
    public void setMode(SelectionAdapter.ItemStyle listMode, boolean fromOtherScreen) {
        SelectionAdapter adapter = listAdapter;
        adapter.style = listMode;
        adapter.clearSelection();

        for (ListItem listItem : adapter.items) {
            listItem.setChecked(false);
            if (!fromOtherScreen && listItem.isAudio()) {
                listItem.toAudio().setPlaying(false);
            }
        }

        adapter.notifyDataSetChanged();
        this.listMode = listMode;

        if (listMode == SelectionAdapter.ItemStyle.CHECK) {
            this.showCheckMode();
        } else {
            this.resetListLayout(fromOtherScreen);
        }
    }

    /**
     * Sharing audios goes through the activity's format choice.
     */
    public void shareAudios(Audio... audios) {
        ((BaseBottomMenuActivity) this.requireActivity()).chooseConvertFormat(audios);
    }

    /**
     * Passes the audio's position in the filtered list, or -1 when absent, to the activity's copy
     * while the wait dialog shows.
     */
    public void selectAudio(Audio audio) {
        showLoading(true);
        int position = visibleAudios.lastIndexOf(audio);

        //复制音频
        ((BaseBottomMenuActivity) requireActivity()).copyAudio(position, audio);
        showLoading(false);
    }

    /**
     * Empty hook; insertItem passes the index among the audio rows.
     */
    public void onItemAdded(int position, ListItem item) {
    }

    /**
     * Empty hook, run in deleteItems for each row before its move.
     */
    public void onItemPrepared(ListItem item) {
    }

    /**
     * Empty hook, run first for each row deleted inside MomentActivity.
     */
    public void onItemCollected(ListItem item) {
    }

    public void onListRefreshed() {

    }
}
