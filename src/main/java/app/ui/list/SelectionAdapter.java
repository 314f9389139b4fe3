/*
 * Drives a list of folder and audio rows that can be tapped, checked, dragged and slid sideways to
 * reveal a menu. Selection is kept in three lists that change together: selectedIds,
 * selectedPositions (row indexes stored as strings) and selectedAudios; selectItem fills them,
 * clearChecked empties them and unchecks rows, and refreshSelection rebuilds positions and audios
 * from the ids after the data changes. onBindViewHolder resets every view of a recycled row, then
 * shows what the item's kind, its wasted flag and the current ItemStyle call for. Each row's
 * listeners receive this adapter and the bound position, and read shared state such as
 * scrolledHolder and draggingPosition back from it.
 */
package app.ui.list;

import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import callback.FolderMoveListener;
import app.listener.ItemEventListener;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;
import ltd.linfei.voicerecorderpro.view.MyHorizontalScrollView;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.TimeFormatter;
import app.util.UnitUtils;
import ui.item.ItemViewHolder;

public class SelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order; every position used in this class indexes this list.
     */
    public final List<ListItem> items = new ArrayList<>();
    /**
     * Filled outside this class; refreshSelection treats an id's index here as its row position in
     * items, so the two lists must line up.
     */
    public final List<Long> allAudioIds = new ArrayList<>();
    public final List<Audio> selectedAudios = new ArrayList<>();
    public final List<Long> selectedIds = new ArrayList<>();
    /**
     * Stored as strings, so remove(String.valueOf(position)) removes the entry equal to that text
     * rather than the element at that index.
     */
    public final List<String> selectedPositions = new ArrayList<>();

    public ItemEventListener callback = null;
    public ItemTouchHelper itemTouchHelper = null;
    /**
     * Told when the dragged rows are dropped on a folder; may stay null.
     */
    public FolderMoveListener moveListener = null;
    /**
     * Chooses which controls each row shows; copied into the row's ItemViewHolder on every bind.
     */
    public ItemStyle style = ItemStyle.NORMAL;
    /**
     * When true, binding leaves the row background alone instead of switching it by checked state.
     */
    public boolean checkable = false;
    /**
     * The row whose slide menu is currently scrolled, if any; resetScroll closes it.
     */
    public AudioViewHolder scrolledHolder = null;
    public AudioViewHolder lastScrolledHolder = null;

    /**
     * Only when true does binding install a long-click listener on the row.
     */
    public boolean longPressEnabled = false;

    /**
     * Row index of the item being dragged; -1 when there is none. changeDragStyle reads it with
     * getItem, so it must be a valid index whenever that method runs.
     */
    public int draggingPosition = -1;

    public int pendingPosition = -1;

    public RecyclerView.ViewHolder touchedHolder = null;

    /**
     * While false, changeDragStyle updates the drag styling; once true it does nothing.
     */
    public boolean moveFinished = false;

    /**
     * Of the six styles, the bind code acts only on FOLDER and CHECK; every other one keeps the
     * default layout.
     */
    public enum ItemStyle {
        NORMAL,
        CHECK,
        FOLDER,
        @Deprecated PLAYLIST,
        @Deprecated EDIT,
        @Deprecated ADJUST,
    }

    /**
     * Keeps a reference to the closed row in lastScrolledHolder, scrolls it back to its start and
     * forgets it; does nothing when no row is open.
     */
    public void resetScroll() {
        if (this.scrolledHolder != null) {
            this.lastScrolledHolder = this.scrolledHolder;
            this.scrolledHolder.scrollView.smoothScrollTo(0, 0);
            this.scrolledHolder = null;
        }
    }


    /**
     * Marks the dragged row as dragging (entering true) or not (false), records how many rows move
     * with it, and flags every selected row as moving so binding dims it to half opacity. Example:
     * with selectedPositions ["2", "5"], rows 2 and 5 get setMoving(entering) and the dragged row
     * shows the count 2.
     */
    public final void changeDragStyle(RecyclerView.ViewHolder holder, boolean entering) {

        if (!moveFinished) {
            String.format("changeListItemStyle(): %s, 未执行移动操作，变更拖拽项样式: %s",
                    this.draggingPosition, entering ? "拖拽" : "还原");
            int debug = AppConstants.DEBUG;
            ListItem current = getItem(draggingPosition);
            current.setDragging(entering);
            current.setMovingNum(selectedPositions.size());
            for (String posStr : selectedPositions) {
                int pos = Integer.parseInt(posStr);
                ListItem item = items.get(pos);
                item.setMoving(entering);
                // Posted to the row view, so each refresh runs in a later turn of the UI thread's
                // queue rather than inside this call.
                holder.itemView.post(() -> notifyItemChanged(pos));
            }
        }

    }

    /**
     * Empties the three selection lists only; checked flags on the items stay as they are, which
     * clearChecked handles.
     */
    public final void clearSelection() {
        this.selectedIds.clear();
        this.selectedAudios.clear();
        this.selectedPositions.clear();
    }

    /**
     * Returns null when the position is past the end or the row is not audio.
     */
    public Audio getAudioAt(int position) {
        if (position < getItemCount()) {
            ListItem item = items.get(position);
            if (item.isAudio()) {
                return item.toAudio();
            }
        }
        return null;
    }

    /**
     * Both branches give the ids of the audio rows in list order; folders are skipped. Streams are
     * used only on API 24 and newer.
     */
    public List<Long> getAudioIds() {
        List<Long> audioIds;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioIds = items
                    .stream()
                    .filter(ListItem::isAudio)
                    .map(ListItem::getId)
                    .collect(Collectors.toList());
        } else {
            audioIds = new ArrayList<>();
            for (ListItem item : items) {
                if (item.isAudio()) {
                    audioIds.add(item.getId());
                }
            }
        }
        return audioIds;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }

    public ListItem getItem(int position) {
        return items.get(position);
    }

    /**
     * Returns -1 both when nothing and when more than one row is selected.
     */
    public int getSingleSelectedPosition() {
        if (selectedPositions.size() == 1) {
            return Integer.parseInt(selectedPositions.get(0));
        }
        return -1;
    }

    /**
     * Out-of-range positions are ignored. In CHECK style a tap toggles the row: a checked row is
     * removed from all three lists, an unchecked one added. In any other style the selection is
     * first cleared, then this row alone becomes checked and its audio's playing flag is set to
     * the given value. Example: in NORMAL style with row 3 selected, selectItem(6, true) unchecks
     * row 3, stops its playing flag, and leaves only row 6 selected and playing.
     */
    public void selectItem(int position, boolean playing) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        ListItem item = items.get(position);
        if (style == ItemStyle.CHECK) {
            if (item.getChecked()) {
                selectedIds.remove(item.getId());
                selectedPositions.remove(String.valueOf(position));
                if (item.isAudio()) {
                    selectedAudios.remove(item.toAudio());
                }
            } else {
                selectedIds.add(item.getId());
                selectedPositions.add(String.valueOf(position));
                if (item.isAudio()) {
                    selectedAudios.add(item.toAudio());
                }
            }
            // Flipped after the lists are updated, since the branch above reads the old value.
            item.setChecked(!item.getChecked());
        } else {
            // Must run before the new row is added, because it clears every list it walks.
            clearChecked();
            selectedIds.add(item.getId());
            selectedPositions.add(String.valueOf(position));
            item.setChecked(true);
            if (item.isAudio()) {
                item.toAudio().setPlaying(playing);
            }
        }
        notifyItemChanged(position);
    }

    /**
     * Unchecks and stops every row still listed, refreshing each, then empties the lists; stored
     * positions now past the end are skipped rather than indexed.
     */
    public void clearChecked() {
        for (String posStr : selectedPositions) {
            int pos = Integer.parseInt(posStr);
            if (pos >= 0 && pos < items.size()) {
                ListItem item = items.get(pos);
                item.setChecked(false);
                if (item.isAudio()) {
                    item.toAudio().setPlaying(false);
                }
                notifyItemChanged(pos);
            }
        }
        this.clearSelection();
    }

    /**
     * Rebuilds selectedPositions and selectedAudios from selectedIds, and drops ids no longer in
     * allAudioIds. Example: selectedIds [5, 9] with allAudioIds [3, 5, 7] gives positions ["1"],
     * adds the audio at row 1 when it is audio, and leaves selectedIds as [5].
     */
    public void refreshSelection() {
        int debug = AppConstants.DEBUG;
        selectedPositions.clear();
        selectedAudios.clear();
        List<Long> invalidIds = new ArrayList<>();
        if (!selectedIds.isEmpty()) {
            for (long id : selectedIds) {
                int lookupDebug = AppConstants.DEBUG;
                // If an id occurs more than once, its last index is used.
                int position = allAudioIds.lastIndexOf(id);
                if (position != -1) {
                    selectedPositions.add(String.valueOf(position));
                    if (getAudioAt(position) != null) {
                        selectedAudios.add(getAudioAt(position));
                    }
                } else {
                    invalidIds.add(id);
                }
            }
        }
        // Removed after the loop instead of during it, because removing from a list while a
        // for-each walks it throws ConcurrentModificationException.
        selectedIds.removeAll(invalidIds);
    }

    /**
     * Gives the ItemViewHolder's generic view fields role names such as the share, rename, more
     * and delete buttons of the slide menu.
     */
    public static class AudioViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder views;
        public ConstraintLayout infoLayout;
        public MyHorizontalScrollView scrollView;
        public ConstraintLayout slideMenu;

        public ImageView shareButton;
        public ImageView renameButton;
        public ImageView moreButton;
        public ImageView deleteButton;
        public TextView putBackText;
        public TextView deleteText;
        public TextView nameText;
        public EditText nameEdit;
        public ImageView clearNameButton;
        public ConstraintLayout transcriptButton;

        public AudioViewHolder(View view, ItemViewHolder v) {
            super(view);

            views = v;
            infoLayout = v.itemContainer;
            scrollView = v.scrollView;
            slideMenu = v.contentContainer;
            shareButton = v.icon1;
            renameButton = v.icon2;
            moreButton = v.icon3;
            deleteButton = v.icon4;
            putBackText = v.title;
            deleteText = v.subtitle;
            nameText = v.label;
            nameEdit = v.editText;
            clearNameButton = v.icon6;
            transcriptButton = v.rowContainer;

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Uses the position argument. The listeners below capture it and act on this index until
        // the row is bound again.
        AudioViewHolder h = ((AudioViewHolder) holder);
        // Every bind first resets the views a previous item may have changed, because holders are
        // reused for other rows.
        ListItem item = items.get(position);
        final int realPosition = position;
        // initialize callback interface, bind data, and set onclick handler
        int width = 0;
        ItemViewHolder v = h.views;
        ItemStyle style = this.style;
        boolean checkable = this.checkable;
        // v.context is set when the holder is created; if it were null, none of the row's views
        // would be reset or filled and only the listeners below would be attached.
        if (v.context != null) {
            // initialize style
            v.item = item;
            v.listener = style;
            if (!checkable) {
                v.itemContainer.setBackgroundResource(item.getChecked() ?
                        R.color.row_selected : R.drawable.bg_list_item);
            }
            // initialize view
            v.label.setText(v.item.getName());
            v.editText.setText(v.item.getName());
            v.editText.setHint(v.item.getName());
            // Wasted items show their deletion time; all others show their creation time.
            if (v.item.getWasted()) {
                v.text3.setText(TimeFormatter.timestampFormat.format(v.item.getDeleted()));
            } else {
                v.text3.setText(TimeFormatter.timestampFormat.format(v.item.getCreated()));
            }
            v.text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            v.text3.setVisibility(View.VISIBLE);
            v.checkBox.setVisibility(View.GONE);
            v.text4.setVisibility(View.GONE);
            v.contentContainer.setVisibility(View.VISIBLE);
            v.rowContainer.setVisibility(View.GONE);
            v.icon7.setVisibility(View.GONE);
            v.itemContainer.setAlpha(v.item.isMoving() ? 0.5f : 1f);

            // A folder shows its item count and total size, or the no-audio text when it holds
            // nothing. Example: 3 recordings pick the plural string, 1 picks the singular; the
            // count and formatted size then fill the two-part line format.
            if (v.item.isFolder()) {
                Folder folder = v.item.toFolder();
                v.icon5.setImageResource(folder.isNew() ?
                        R.drawable.ic_main_list_file_red : R.drawable.ic_main_list_file_gray);
                v.text1.setVisibility(View.GONE);
                String text = v.context.getString(R.string.txt_no_audio);
                if (folder.getNum() > 0) {
                    int textResId = folder.getNum() > 1 ?
                            R.string.txt_records_num : R.string.txt_record_num;
                    String num = String.format(v.context.getString(textResId),
                            folder.getNum());
                    String size = FileUtils.formatFileSize(folder.getSize(), 6);
                    text = String.format(v.context.getString(R.string.txt_format_1_line_2), num, size);
                }
                v.text2.setText(text);
                ((ConstraintLayout.LayoutParams) v.text2.getLayoutParams())
                        .leftMargin = UnitUtils.dpToPx(0);
                v.text2.setVisibility(View.VISIBLE);
            } else if (v.item.isAudio()) {
                Audio audio = v.item.toAudio();
                // The red icons mark audio that has not been played yet; the playing flag picks
                // the playing or play variant within each pair.
                if (audio.getPlayed()) {
                    v.icon5.setImageResource(audio.getPlaying() ?
                            R.drawable.ic_list_playing : R.drawable.ic_list_play);
                } else {
                    v.icon5.setImageResource(audio.getPlaying() ?
                            R.drawable.ic_list_playing_red : R.drawable.ic_list_play_red);
                }
                // No else branch is needed: the transcript button was hidden above, so only
                // transcribed audio shows it.
                if (audio.getTranscribed()) {
                    v.rowContainer.setVisibility(View.VISIBLE);
                }
                v.text1.setVisibility(View.VISIBLE);
                v.text1.setText(TimeFormatter.formatTime(audio.getDuration()));
                v.text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                v.text1.setBackgroundResource(R.drawable.bg_txt_audio_duration_corner);
                v.text1.setPadding(UnitUtils.dpToPx(10), 0, UnitUtils.dpToPx(10), 0);
                String format = audio.getFormat();
                String size = FileUtils.formatFileSize(audio.getSize(), 6);
                String text = String.format(v.context.getString(R.string.txt_format_1_line_2), format, size);
                v.text2.setText(text);
                ((ConstraintLayout.LayoutParams) v.text2.getLayoutParams())
                        .leftMargin = UnitUtils.dpToPx(8);
                v.text2.setVisibility(View.VISIBLE);
            }

            // Chooses the slide-menu controls: wasted items show only the two text actions,
            // folders hide the third icon, audio shows all four icons. These visibilities feed the
            // width sum below.
            if (v.item.getWasted()) {
                v.icon1.setVisibility(View.GONE);
                v.icon2.setVisibility(View.GONE);
                v.icon3.setVisibility(View.GONE);
                v.icon4.setVisibility(View.GONE);
                v.title.setVisibility(View.VISIBLE);
                v.subtitle.setVisibility(View.VISIBLE);
            } else if (v.item.isFolder()) {
                v.icon1.setVisibility(View.VISIBLE);
                v.icon2.setVisibility(View.VISIBLE);
                v.icon3.setVisibility(View.GONE);
                v.icon4.setVisibility(View.VISIBLE);
                v.title.setVisibility(View.GONE);
                v.subtitle.setVisibility(View.GONE);
            } else if (v.item.isAudio()) {
                v.icon1.setVisibility(View.VISIBLE);
                v.icon2.setVisibility(View.VISIBLE);
                v.icon3.setVisibility(View.VISIBLE);
                v.icon4.setVisibility(View.VISIBLE);
                v.title.setVisibility(View.GONE);
                v.subtitle.setVisibility(View.GONE);
            }

            // Evaluated after the menu choice above, so FOLDER and CHECK styles hide the whole
            // slide menu regardless of item kind.
            switch (style) {
                case FOLDER: {
                    int debug = AppConstants.DEBUG;
                    v.contentContainer.setVisibility(View.GONE);
                    break;
                }

                case CHECK: {
                    int debug = AppConstants.DEBUG;
                    v.checkBox.setChecked(v.item.getChecked());
                    v.checkBox.setVisibility(View.VISIBLE);
                    // Not clickable, so a tap reaches the row's own click listener instead of
                    // toggling the box directly.
                    v.checkBox.setClickable(false);
                    v.contentContainer.setVisibility(View.GONE);
                    // The dragged row swaps its checkbox for the number of rows moving with it,
                    // set by changeDragStyle.
                    if (v.listener == ItemStyle.CHECK && v.item.isDragging()) {
                        v.checkBox.setVisibility(View.INVISIBLE);
                        v.text4.setText(String.format("%s", v.item.getMovingNum()));
                        v.text4.setVisibility(View.VISIBLE);
                    }
                    break;
                }

                default:
                    break;
            }
        }

        // Sums the declared widths of the visible menu children only; for example, three visible
        // 60 px icons and one hidden give 180. The total goes to ScrollStateListener.
        for (int i = 0; i < h.slideMenu.getChildCount(); i++) {
            View child = h.slideMenu.getChildAt(i);
            ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
            // 只计算可见的菜单宽度
            if (child.getVisibility() == View.VISIBLE) {
                width += layoutParams.width;
            }
        }

        // setup each event listener
        if (longPressEnabled) {
            // Installed only when long press is enabled; nothing here removes an earlier
            // long-click listener from a reused holder.
            h.infoLayout.setOnLongClickListener(new RowLongClickListener(this, item,
                    realPosition, h));
        }

        h.infoLayout.setOnClickListener(new RowActionClickListener(this, realPosition, h));

        h.infoLayout.setOnTouchListener(new CloseMenuTouchListener(this, realPosition, h));

        // Receives the menu width computed above, along with the holder and the position.
        h.scrollView.setScrollViewListener(new ScrollStateListener(this, width,
                h, realPosition));

        h.shareButton.setOnClickListener(new PositionClickListener(this, realPosition));

        h.renameButton.setOnClickListener(new PositionDeleteClickListener(this, realPosition));

        h.moreButton.setOnClickListener(new PositionMoveClickListener(this, realPosition));

        h.deleteButton.setOnClickListener(new PositionSortClickListener(this, realPosition));

        h.putBackText.setOnClickListener(new PositionEditClickListener(this, realPosition));

        h.deleteText.setOnClickListener(new RowClickListener(this, realPosition));

        h.transcriptButton.setOnClickListener(new PositionClickListener2(this, realPosition));

    }

    /**
     * Called when RecyclerView needs a new {@link RecyclerView.ViewHolder} of the given type to represent
     * an item.
     * <p>
     * This new ViewHolder should be constructed with a new View that can represent the items
     * of the given type. You can either create a new View manually or inflate it from an XML
     * layout file.
     * <p>
     * The new ViewHolder will be used to display items of the adapter using
     * {@link #onBindViewHolder(RecyclerView.ViewHolder, int)}. Since it will be re-used to display
     * different items in the data set, it is a good idea to cache references to sub views of
     * the View to avoid unnecessary {@link View#findViewById(int)} calls.
     *
     * @param parent   The ViewGroup into which the new View will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new View.
     * @return A new ViewHolder that holds a View of the given view type.
     * @see #getItemViewType(int)
     * @see #onBindViewHolder(RecyclerView.ViewHolder, int)
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Collects every view of the row into one ItemViewHolder, so the views are looked up once
        // per created holder rather than on every bind.
        ItemViewHolder v = new ItemViewHolder();
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_audio_2_v2, parent, false);

        v.context = parent.getContext();
        v.scrollView = rootView.findViewById(R.id.hsvAudioInfo);
        v.itemContainer = rootView.findViewById(R.id.cltAudioInfo);
        v.contentContainer = rootView.findViewById(R.id.cltSlideMenu);
        v.icon1 = rootView.findViewById(R.id.imgMenuShare);
        v.icon2 = rootView.findViewById(R.id.imgMenuRename);
        v.icon3 = rootView.findViewById(R.id.imgMenuMore);
        v.icon4 = rootView.findViewById(R.id.imgMenuDelete);
        v.title = rootView.findViewById(R.id.txtMenuPutBack);
        v.subtitle = rootView.findViewById(R.id.txtMenuDelete);
        v.icon5 = rootView.findViewById(R.id.imgPlayPause);
        v.checkBox = rootView.findViewById(R.id.checkBox);
        v.label = rootView.findViewById(R.id.txtName);
        v.editText = rootView.findViewById(R.id.edtName);
        v.icon6 = rootView.findViewById(R.id.imgEdtNameClear);
        v.text1 = rootView.findViewById(R.id.txtDuration);
        v.text2 = rootView.findViewById(R.id.txtFormatSize);
        v.text3 = rootView.findViewById(R.id.txtModifiedTime);
        v.rowContainer = rootView.findViewById(R.id.cltTranscriptBtn);
        v.text4 = rootView.findViewById(R.id.txtIndicator);
        v.icon7 = rootView.findViewById(R.id.imgCantMove);
        LinearLayout.LayoutParams layoutParams = (LinearLayout
                .LayoutParams) v.itemContainer.getLayoutParams();
        // Gives the info area the list's full width, so the slide-menu container that follows it
        // in the horizontal scroll view stays off-screen until the row is scrolled.
        layoutParams.width = parent.getWidth();
        v.itemContainer.setLayoutParams(layoutParams);

        return new AudioViewHolder(rootView, v);
    }

}
