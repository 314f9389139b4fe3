/*
 * Lists the folders and audios of the recordings folder, or of a cached folder while loading with
 * a tag. It keeps that parent folder and the shared RecordingIndex lists in step as items are
 * added or removed. A touch listener watches the list header's divider area, and a short tap there
 * without a drag opens the sort menu, whose choice goes to SortTypeCallback. sortLists then orders
 * the lists by name or size, or by the inherited order for type 1. Selection changes build a
 * bottom menu whose entries and callback depend on whether one audio, one folder or several items
 * are selected.
 */
package ltd.linfei.voicerecorderpro.fragment2;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.MovePickListener;
import app.audiolist.SelectionMenuCallback;
import app.audiolist.AudiosMenuCallback;

import settings.SettingsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.audiolist.AudioActionCallback;
import app.audiolist.FileListFragment;
import app.audiolist.LocalFragmentReloadTask;
import app.audiolist.PositionActionCallback;
import app.audiolist.SortTypeCallback;

import app.dialog.BottomMenuDialog;
import app.dialog.FolderPickerDialogFragment;

import library.folders.RecordingIndex;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.Header;
import ltd.linfei.voicerecorderpro.module.ListItem;

import touch.TouchUtil;

import app.util.UiUtils;
import app.util.UnitUtils;

import app.sort.SortUtil;

public class LocalFragment extends FileListFragment {

    /**
     * Zero serves as an empty array size, the first selection index, and the target id in
     * ConstraintSet.connect, where 0 equals ConstraintSet.PARENT_ID.
     */
    public static final int NONE = 0;

    /**
     * Touch state carried between ACTION_DOWN, ACTION_MOVE and ACTION_UP calls of
     * itemTouchListener, which tell a tap from a drag.
     */
    public boolean dragged = false;
    public float downX = 0.0f;
    public float downY = 0.0f;
    public long downTime = 0;

    /**
     * Any sortType other than 1, 2 or 3 leaves all four lists in their current order.
     */
    @Override
    public void sortLists() {
        // 1：日期，2：名称，3：大小
        switch (sortType) {
            // Visible and full lists are sorted with the same comparator, so filtered and
            // unfiltered views agree on order.
            case 2 -> {
                Collections.sort(visibleAudios, nameComparator);
                Collections.sort(audios, nameComparator);
                Collections.sort(folders, folderNameComparator);
                Collections.sort(allFolders, folderNameComparator);
            }
            case 1 -> super.sortLists();
            case 3 -> {
                Collections.sort(visibleAudios, sizeComparator);
                Collections.sort(audios, sizeComparator);
                Collections.sort(folders, folderSizeComparator);
                Collections.sort(allFolders, folderSizeComparator);
            }
        }
    }

    @Override
    public void copyItemsToDisplay() {
        // A cached folder is used only while loading with a non-empty logTag; otherwise the root
        // recordings folder is shown.
        if (isLoading && UnitUtils.isNotEmpty(logTag)) {
            parentFolder = RecordingIndex.getCachedFolder(logTag);
        } else {
            parentFolder = RecordingIndex.getRecordingsFolder();
        }

        // When no folder is found, allFolders and audios keep their previous contents rather than
        // being cleared.
        if (UnitUtils.isNotNull(parentFolder)) {
            allFolders.clear();
            audios.clear();
            allFolders.addAll(parentFolder.folders);
            audios.addAll(parentFolder.audios);
        }

        super.copyItemsToDisplay();
    }

    @Override
    public void setupRecyclerView() {
        super.setupRecyclerView();
        recyclerView.addOnItemTouchListener(itemTouchListener);
    }

    /**
     * 列表头部排序按钮的点击监听
     */
    public final RecyclerView.OnItemTouchListener itemTouchListener = new RecyclerView.OnItemTouchListener() {

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView listView, MotionEvent ev) {
            // Only events whose coordinates fall inside the header divider bounds are tracked, so
            // an ACTION_UP outside that area is never consumed.
            boolean consume = false;
            Rect rect = itemDivider.bounds;
            if (TouchUtil.contains(rect, new Point((int) ev.getX(), (int) ev.getY()))) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        dragged = false;
                        downX = ev.getX();
                        downY = ev.getY();
                        downTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!dragged) {
                            float dX = Math.abs(ev.getX() - downX);
                            float dY = Math.abs(ev.getY() - downY);
                            // Euclidean distance from the down point, for example dX 6 and dY 8
                            // give 10 px, compared against the scaled touch slop.
                            float d = (float) Math.sqrt(Math.pow(dX, 2) + Math.pow(dY, 2));
                            // Any movement beyond the platform touch slop counts as a drag.
                            if (d > ViewConfiguration.get(listView.getContext()).getScaledTouchSlop()) {
                                dragged = true;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap needs no drag and under 200 ms: an ACTION_UP at 150 ms is
                        // consumed, but one at 250 ms is not.
                        if (dragged || System.currentTimeMillis() - downTime >= 200) {
                            break;
                        }
                        // Returning true makes the RecyclerView intercept the gesture, so the rows
                        // underneath do not treat it as their own touch.
                        consume = true;
                        break;
                }
            }

            if (consume) {
                // The selection is cleared before either action runs.
                listAdapter.clearSelection();

                // While an edit field has focus, the tap only hides the keyboard and posts a
                // reload after 219 ms on the main thread; the sort menu is not opened.
                if (UnitUtils.isNotNull(focusedEdit)) {
                    UiUtils.hideKeyboard(requireContext());
                    new Handler(Looper.getMainLooper()).postDelayed(new LocalFragmentReloadTask(LocalFragment.this), 219);
                } else {
                    showSortMenu(LocalFragment.this);
                }
            }

            return consume;
        }

        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }
    };

    /**
     * 显示排序菜单（日期、名称、大小）
     */
    public static void showSortMenu(LocalFragment fragment) {
        // Entries are date, name, size in that order. The preselected index comes from
        // SortUtil.ordinal(sortType), and the arrow icon points up when sortOrder is 2.
        ArrayList<String> titles = new ArrayList<>();
        titles.add(fragment.getString(R.string.txt_date));
        titles.add(fragment.getString(R.string.txt_name));
        titles.add(fragment.getString(R.string.txt_size));
        BottomMenuDialog.Builder builder1 = new BottomMenuDialog.Builder();
        builder1.title = fragment.getString(R.string.txt_order_type);
        builder1.items = titles;
        builder1.cancelText = fragment.getString(R.string.txt_cancel);
        builder1.selectedIndex = SortUtil.ordinal(fragment.sortType);
        builder1.iconResId = fragment.sortOrder == 2 ? R.drawable.ic_studio_arrow_light_up : R.drawable.ic_studio_arrow_light;
        builder1.listener = new SortTypeCallback(fragment);
        BottomMenuDialog dialog1 = builder1.build();
        dialog1.show(fragment.requireActivity().getSupportFragmentManager(), "BottomMenuDialog");
    }

    /**
     * Sorting must come first so that the rebuilt list items show the new order.
     */
    public void refresh() {
        sortLists();
        buildListItems2();
    }

    @Override
    public void onItemAdded(int n, ListItem item) {
        if (!item.isAudio()) {
            if (!item.isFolder()) {
                return;
            }
            Folder folder = item.toFolder();
            parentFolder.folders.add(folder);
            // folderCount is recomputed from the list size after the add.
            folderCount = parentFolder.folders.size();
            RecordingIndex.cacheFolder(folder.getPath(), folder);
            persistFolder(folder);
        } else {
            Audio audio = item.toAudio();
            parentFolder.audios.add(n, audio);
            updateParentFolders(audio.getPath(), SettingsHelper.getUpdateTime(), audio.getNum(), audio.getSize());
            RecordingIndex.allAudios.add(audio);
            RecordingIndex.audioIdList.add(audio.getId());
            persistAudio(audio);
        }
    }

    @Override
    public void onItemPrepared(ListItem item) {
        if (!item.isAudio()) {
            if (!item.isFolder()) {
                return;
            }
            Folder folder = item.toFolder();
            List<Audio> audios = RecordingIndex.listAudios(folder);
            List<Integer> p = new ArrayList<>();
            for (Audio audio : audios) {
                int i = RecordingIndex.audioIdList.lastIndexOf(audio.getId());
                if (i != -1) {
                    p.add(i);
                }
            }
            // Sorting descending keeps earlier indexes valid: for indexes [2, 5], 5 is removed
            // first, then 2.
            Collections.sort(p);
            Collections.reverse(p);
            // The loop variable is an unboxed int, so remove(int) deletes by position rather than
            // by value.
            for (int i : p) {
                RecordingIndex.allAudios.remove(i);
                RecordingIndex.audioIdList.remove(i);
            }
        } else {
            Audio audio = item.toAudio();
            int i = RecordingIndex.audioIdList.lastIndexOf(audio.getId());
            if (i != -1) {
                RecordingIndex.allAudios.remove(i);
                RecordingIndex.audioIdList.remove(i);
            }
        }
    }

    @Override
    public void showCheckMode() {
        ConstraintSet cs = new ConstraintSet();
        cs.clone(bottomBar);
        cs.setVisibility(btnDelete.getId(), View.GONE);
        cs.setVisibility(btnMove.getId(), View.GONE);
        cs.clear(R.id.imgMore, ConstraintSet.START);
        cs.connect(btnMore.getId(), ConstraintSet.END, NONE, ConstraintSet.END,
                ((ConstraintLayout.LayoutParams) btnDelete.getLayoutParams()).getMarginEnd());
        cs.applyTo(bottomBar);
        bottomBar.setVisibility(View.VISIBLE);
        super.showCheckMode();
    }

    @Override
    public void onListRefreshed() {
        // Selected positions are held as strings and parsed back to adapter positions with
        // Integer.parseInt.
        List<String> selectedIds = listAdapter.selectedPositions;
        String[] items = new String[NONE];
        BottomMenuDialog.OnItemClickListener listener = null;

        if (selectedIds.isEmpty()) {
            return;
        } else if (selectedIds.size() == 1) {
            int n = Integer.parseInt(selectedIds.get(NONE));
            ListItem item = listAdapter.getItem(n);

            // If the single selected item is neither audio nor folder, items stays empty and a
            // null listener is passed to showBottomMenu.
            if (item.isAudio()) {
                Audio audio = item.toAudio();
                items = loadStringArray(R.array.menu_bottom_more_local_audio_1);
                // The first menu entry is replaced with the "save to" text formatted with the
                // album name.
                items[0] = String.format(getString(R.string.txt_save_to), getString(R.string.txt_album));
                listener = new AudioActionCallback(this, audio, n);
            } else if (item.isFolder()) {
                items = loadStringArray(R.array.menu_bottom_more_local_has_folder);
                listener = new PositionActionCallback(this, n);
            }

        } else {
            // A single folder anywhere in the selection switches to the folder menu; only an
            // all-audio selection gets the multi-audio menu built from selectedAudios.
            boolean hasFolder = false;
            for (String s : selectedIds) {
                int n = Integer.parseInt(s);
                ListItem item = listAdapter.getItem(n);
                if (item.isFolder()) {
                    hasFolder = true;
                    break;
                }
            }
            if (hasFolder) {
                items = loadStringArray(R.array.menu_bottom_more_local_has_folder);
                listener = new SelectionMenuCallback(this, selectedIds);
            } else {
                items = loadStringArray(R.array.menu_bottom_more_local_audio_n);
                items[0] = String.format(getString(R.string.txt_save_to), getString(R.string.txt_album));

                List<Audio> audios = listAdapter.selectedAudios;
                listener = new AudiosMenuCallback(this, audios, selectedIds);
            }
        }

        showBottomMenu(items, listener);
    }

    @Override
    public void onListUpdated() {
        Header header = new Header();
        header.audioNum = parentFolder.getNum();
        header.audioSize = parentFolder.getSize();
        header.audioDay = getSortLabel(sortType);
        header.isOrderUp = sortOrder == 1;
        header.isOrder = true;
        headers.clear();
        headers.put(0, header);
        itemDivider.setHeaders(headers);
    }

    /**
     * The given list positions go to MovePickListener, which receives the folder chosen in the
     * picker dialog.
     */
    public final void showFolderPicker(int... positions) {
        FolderPickerDialogFragment.FolderPickerBuilder b
                = new FolderPickerDialogFragment.FolderPickerBuilder();
        b.args = new MovePickListener(this, positions);
        new FolderPickerDialogFragment(b)
                .show(getParentFragmentManager(), "FolderPickerDialog");
    }
}
