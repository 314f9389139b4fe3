/*
 * Shows the recordings and folders of one cached folder (by default the one
 * RecordingIndex.getWasteFolder returns) and drives playback and item actions on them. onItemClick
 * either hands the visible list to the player, held in player and cast to
 * BaseSimplePlayerActivity, or jumps to another track by a relative offset. The PlaybackCallback
 * methods onPlay, onPause and onFinish then keep the adapter selection, the play button icon and
 * playingIndex in step with the player. Delete and move both work on adapter indices, update
 * parentFolder and the shared RecordingIndex lists and caches, then drop the rows and schedule a
 * refresh. Opening a folder, changing mode and hiding the fragment all pause playback.
 */
package app.audiolist;

import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import callbacks.PlayerHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.BottomMenuDialog;
import app.ui.list.SelectionAdapter;
import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UnitUtils;
import library.folders.RecordingIndex;
import ltd.linfei.voicerecorderpro.activity.BasePlayerActivity;
import ltd.linfei.voicerecorderpro.activity.BaseSimplePlayerActivity;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.Header;
import ltd.linfei.voicerecorderpro.module.ListItem;
import app.audio.state.PlayState;
import player.PlaybackCallback;
import app.util.PlaybackBinder.PlayerHost;
import settings.SettingsHelper;

public class AudioListFragment4 extends FileListFragment implements PlaybackCallback {

    public static final int DEFAULT_MODE = 0;
    /**
     * Playback host, or null when none is attached. Every use casts it to
     * BaseSimplePlayerActivity, so a host of another type fails with ClassCastException.
     */
    public PlayerHost player = null;
    /**
     * Adapter position of the item that playback started from, or -1 when nothing is playing.
     * onPlay sets it; onPause and onFinish reset it.
     */
    public int playingIndex = -1;

    @Override
    public void sortLists() {
        // Sort settings are fixed here, so any sort the user chose earlier is overwritten each
        // time the lists are sorted.
        sortType = 1;
        sortOrder = 2;
        // All four lists are sorted by name: audios with nameComparator and folders with
        // folderNameComparator.
        Collections.sort(visibleAudios, nameComparator);
        Collections.sort(audios, nameComparator);
        Collections.sort(folders, folderNameComparator);
        Collections.sort(allFolders, folderNameComparator);
    }

    public final void pausePlayer() {
        // Pauses only when a host is attached and reports playing, so calling this with no player
        // or when already paused does nothing.
        if (UnitUtils.isNotNull(this.player) && ((BaseSimplePlayerActivity) this.player).playing) {
            ((BaseSimplePlayerActivity) this.player).pausePlayback();
        }
    }

    @Override
    public void initPresenter() {
        // Registers this fragment as player3 on the running MainActivity3 so the activity can
        // reach it. If no instance exists, nothing is registered.
        if (UnitUtils.isNotNull(MainActivity3.instance2)) {
            MainActivity3.instance2.player3 = this;
        }
    }

    @Override
    public void copyItemsToDisplay() {
        // While loading with a non-empty logTag the cached folder for that path is shown;
        // otherwise the folder from getWasteFolder is used.
        if (isLoading && UnitUtils.isNotEmpty(logTag)) {
            parentFolder = RecordingIndex.getCachedFolder(logTag);
        } else {
            parentFolder = RecordingIndex.getWasteFolder();
        }
        // If no folder was found, the previous allFolders and audios are kept and the superclass
        // still rebuilds the display from them.
        if (UnitUtils.isNotNull(parentFolder)) {
            allFolders.clear();
            audios.clear();
            allFolders.addAll(parentFolder.folders);
            audios.addAll(parentFolder.audios);
        }
        super.copyItemsToDisplay();
    }

    @Override
    public void onFragmentHidden() {
        super.onFragmentHidden();
        // Leaving the fragment resets the share layout and pauses playback.
        showCheckModeFabs();
    }

    @Override
    public void onItemClick(int position) {
        // Click handling for playback applies only in NORMAL mode; any other mode falls through to
        // the superclass selection logic.
        if (listMode == SelectionAdapter.ItemStyle.NORMAL) {
            ListItem f = this.listAdapter.items.get(position);
            if (f.isAudio()) {
                Audio audio = f.toAudio();
                int j = this.listAdapter.getSingleSelectedPosition();
                // If an audio row is already the single selection, the click is a play, pause or
                // skip, handled by onSelectedAudioClick.
                if (j != -1 && this.listAdapter.getItem(j).isAudio()) {
                    onSelectedAudioClick(position);
                } else {
                    this.checkBar.setVisibility(View.VISIBLE);
                    super.showCheckMode();
                    this.shareBar.setVisibility(View.GONE);
                    // The play button icon mirrors the clicked audio's current playing flag.
                    this.btnSelectAll.setImageResource(audio.getPlaying() ? ltd.linfei.voicerecorderpro.R.drawable.ic_list_playing_red : ltd.linfei.voicerecorderpro.R.drawable.ic_list_play_red);
                    this.btnSelectAll.setVisibility(View.VISIBLE);
                    this.btnCopy.setClickable(true);
                    this.btnCopy.setTextColor(ContextCompat.getColorStateList(this.requireContext(), ltd.linfei.voicerecorderpro.R.drawable.txt_clickable_red));
                    this.btnRename.setClickable(true);
                    this.btnRename.setTextColor(ContextCompat.getColorStateList(this.requireContext(), ltd.linfei.voicerecorderpro.R.drawable.txt_clickable_red));
                    int j2 = this.playingIndex;
                    // A known playingIndex means playback is already running, so only the
                    // selection and the track offset change.
                    if (j2 != -1) {
                            updatePlayingSelection(j2, position);
                        } else {
                        if (UnitUtils.isNotNull(this.player)) {
                            // Hand the current list over to the player and start with the clicked audio
                            BaseSimplePlayerActivity activity = (BaseSimplePlayerActivity) this.player;
                            // The player gets the clicked audio, the adapter's audio ids and
                            // visibleAudios as its playlist, replacing whatever it held before.
                            List<Long> audioIds = this.listAdapter.getAudioIds();
                            activity.audio = audio;
                            activity.audioIds.clear();
                            activity.audioIds.addAll(audioIds);
                            activity.playlist.clear();
                            activity.playlist.addAll(visibleAudios);
                            // A PlayerHandler bound to the main looper is created the first time
                            // only and reused after that.
                            if (UnitUtils.isNull(activity.handler)) {
                                activity.handler = new PlayerHandler(activity, Looper.getMainLooper());
                            }
                            if (UnitUtils.isNotNull(activity.playerController)) {
                                activity.playAudio(audio);
                            } else {
                                activity.playAudio(audio);
                            }
                        }
                        // Selects the clicked row with playing false; onPlay later marks it as
                        // playing once the player reports it.
                        this.listAdapter.selectItem(position, false);
                    }
                }
            } else {
                // A folder click pauses playback before the superclass handles the folder, then
                // resets the share layout.
                pausePlayer();
                super.onItemClick(position);
                showCheckModeFabs();
            }
        } else {
            super.onItemClick(position);
        }
    }

    /**
     * Parameter i is the playing position and i2 the clicked one. The same row is just marked
     * playing; otherwise both rows are redrawn as not playing and the player jumps by the
     * difference, e.g. playing 3, clicked 5 gives playIndex(2).
     */
    private final void updatePlayingSelection(int i, int i2) {
        if (i2 == i) {
            this.listAdapter.selectItem(i2, true);
        } else {
            this.listAdapter.selectItem(i, false);
            this.listAdapter.selectItem(i2, false);
            if (UnitUtils.isNotNull(this.player)) {
                ((BaseSimplePlayerActivity) player).playIndex(i2 - playingIndex);
            }
        }
    }

    /**
     * Clicking the selected row toggles play and pause. Clicking another row selects it and moves
     * the player by the position difference, e.g. selected 4, clicked 1 gives playIndex(-3).
     */
    private final void onSelectedAudioClick(int i) {
        int i2 = this.listAdapter.getSingleSelectedPosition();
        if (i == i2) {
            this.togglePlayback();
        } else {
            this.listAdapter.selectItem(i, false);
            if (UnitUtils.isNotNull(this.player)) {
                ((BaseSimplePlayerActivity) this.player).playIndex(i - i2);
            }
        }
    }

    @Override
    public void onPause(long audioId) {
        this.btnSelectAll.setImageResource(ltd.linfei.voicerecorderpro.R.drawable.ic_list_play_red);
        // Does nothing but swap the icon when no playback position is recorded.
        if (this.playingIndex != -1) {
            // With the share bar hidden, only the row at playingIndex is updated, and only when
            // its audio id matches the paused one; with the bar shown, the selection is redrawn as
            // not playing instead.
            if (this.shareBar.getVisibility() == View.GONE) {
                Audio audio = this.listAdapter.getAudioAt(this.playingIndex);
                if (UnitUtils.isNotNull(audio)) {
                    if (audio.getId() == audioId) {
                        audio.setPlaying(false);
                        this.listAdapter.notifyItemChanged(this.playingIndex);
                        int flag = AppConstants.flag;
                    } else {
                        int flag = AppConstants.flag;
                    }
                } else {
                    int flag = AppConstants.flag;
                }
            } else {
                // Prefers the current single selection and falls back to playingIndex when nothing
                // is selected.
                if (this.listAdapter.getSingleSelectedPosition() != -1) {
                    int i = this.listAdapter.getSingleSelectedPosition();
                    this.listAdapter.selectItem(i, false);
                } else {
                    int i2 = this.playingIndex;
                    if (i2 != -1) {
                        this.listAdapter.selectItem(i2, false);
                    }
                }
            }
            // Clearing playingIndex makes the next click in onItemClick start playback afresh.
            this.playingIndex = -1;
        }
    }

    @Override
    public void onItemPrepared(ListItem f) {
        if (f.isAudio()) {
            Audio audio = f.toAudio();
            // Clears the playing flag on the instance before it is added to the shared list.
            audio.setPlaying(false);
            if (RecordingIndex.audioIdList.lastIndexOf(audio.getId()) == -1) {
                RecordingIndex.allAudios.add(audio);
                RecordingIndex.audioIdList.add(audio.getId());
            }
        } else if (f.isFolder()) {
            List<Audio> files = RecordingIndex.listAudios(f.toFolder());
            for (Audio child : files) {
                if (RecordingIndex.audioIdList.lastIndexOf(child.getId()) == -1) {
                    RecordingIndex.allAudios.add(child);
                    RecordingIndex.audioIdList.add(child.getId());
                }
            }
        }
    }

    @Override
    public void onItemChecked(int index) {
        // Checking an item opens the delete confirmation for that single index.
        showDeleteDialog(index);
    }

    @Override
    public void onPlay() {
        this.btnSelectAll.setImageResource(ltd.linfei.voicerecorderpro.R.drawable.ic_list_playing_red);
        // When nothing is selected, playingIndex stays as it was and only the icon changes.
        if (this.listAdapter.getSingleSelectedPosition() != -1) {
            int i = this.listAdapter.getSingleSelectedPosition();
            this.listAdapter.selectItem(i, true);
            this.playingIndex = this.listAdapter.getSingleSelectedPosition();
        }
    }

    @Override
    public void onFinish() {
        // On finish the selection is redrawn as not playing and playingIndex is cleared, so the
        // next click starts playback again.
        this.btnSelectAll.setImageResource(ltd.linfei.voicerecorderpro.R.drawable.ic_list_play_red);
        if (this.listAdapter.getSingleSelectedPosition() != -1) {
            int i = this.listAdapter.getSingleSelectedPosition();
            this.listAdapter.selectItem(i, false);
        }
        this.playingIndex = -1;
    }

    @Override
    public void onItemLongPress(int index) {
        // A long press moves the item at once, with no confirmation, then refreshes the buttons.
        moveItems(index);
        updateButtons();
    }

    @Override
    public void showCheckMode() {
        this.checkBar.setVisibility(View.VISIBLE);
        super.showCheckMode();
    }

	@Override
    public void onItemUnchecked(int position) {
        hideKeyboardIfNeeded();
        // In NORMAL mode unchecking clears all checks and the remembered folder selection, then
        // resets the share layout and pauses playback.
        if (listMode == SelectionAdapter.ItemStyle.NORMAL) {
            listAdapter.clearChecked();
            selectedFolderPosition = -1;
        }
        if (listMode == SelectionAdapter.ItemStyle.NORMAL) {
            showCheckModeFabs();
        }
    }

    @Override
    public void stop() {
        // Redraws the selected row with the player's actual playing flag, so the list matches the
        // player after a stop.
        if (UnitUtils.isNotNull(this.player) && this.listAdapter.getSingleSelectedPosition() != -1) {
            int i = this.listAdapter.getSingleSelectedPosition();
            boolean playing = ((BaseSimplePlayerActivity) player).playing;
            this.listAdapter.selectItem(i, playing);
        }
    }

    /**
     * Deletes each indexed item from disk, together with the path FileUtils.getHiddenPath gives
     * for audios, and from parentFolder. It then persists the folder with a new modified time and
     * schedules a refresh.
     */
    public void deleteItems2(final int... indices) {
        showLoading(true);
        for (final int i : indices) {
            ListItem file = listAdapter.getItem(i);
            if (file.isAudio()) {
                ListItem audio = file.toAudio();
                String path = audio.getPath();
                String path2 = FileUtils.getHiddenPath(path);
                FileUtils.deletePath(path);
                FileUtils.deletePath(path2);
                parentFolder.audios.remove(audio);
            } else if (file.isFolder()) {
                ListItem f = file.toFolder();
                FileUtils.deletePath(f.getPath());
                parentFolder.folders.remove(f);
                // folderCount is taken again from the folder list after each removal.
                folderCount = parentFolder.folders.size();

                String str = f.getPath();
                // Drops the deleted folder's cache entry so later lookups by its path do not
                // return it.
                if (RecordingIndex.folderCache.get(str) != null) {
                    RecordingIndex.folderCache.remove(str);
                    int flag = AppConstants.flag;
                }

            }
            // Subtracts the item's count and size from the folders above it, up to the root from
            // SettingsHelper.getWasteRoot, e.g. a 3-file folder of 900 bytes passes -3 and -900.
            updateParentFolders(file.getPath(), SettingsHelper.getWasteRoot(), -file.getNum(), -file.getSize());
            removeItemAt(i);
        }
        updateSelection(indices);
        parentFolder.setModified(System.currentTimeMillis());
        persistFolder(parentFolder);
        postRefreshDelayed();
        showLoading(false);
    }

    @Override
    public void setMode(SelectionAdapter.ItemStyle mode, boolean x) {
        // The flag passed in is ignored; the superclass always gets false, and playback is paused
        // after every mode change.
        super.setMode(mode, false);
        pausePlayer();
    }

    public final void showDeleteDialog(int... indices) {
        ArrayList<String> list = new ArrayList<>();
        // Shows a single option whose text carries the item count, e.g. 2 for two indices.
        list.add(String.format(getString(ltd.linfei.voicerecorderpro.R.string.txt_delete_1d), indices.length));
        BottomMenuDialog.Builder builder = new BottomMenuDialog.Builder();
        builder.title = "";
        builder.items = list;
        builder.cancelText = getString(ltd.linfei.voicerecorderpro.R.string.txt_cancel);
        // DeleteConfirmListener receives the same indices, so the items deleted are the ones
        // counted in the text.
        builder.listener = new DeleteConfirmListener(this, indices);
        builder.build().show(requireActivity().getSupportFragmentManager(), "BottomMenuDialog");
    }

    public void togglePlayback() {
        // Does nothing when no player is attached.
        if (UnitUtils.isNotNull(this.player)) {
            if (((BaseSimplePlayerActivity) this.player).playing) {
                ((BaseSimplePlayerActivity) this.player).pausePlayback();
            } else {
                BaseSimplePlayerActivity activity = (BaseSimplePlayerActivity) this.player;
                // A finished track is rewound to the start first (startPlayback does it), so
                // pressing play restarts it instead of staying at the end.
                activity.startPlayback();
            }
        }
    }

    //----------------------------Files transfer--------------------------------
    public void moveItems(int... indices) {
        // For each index, finds or builds the cached folder for the item's getOriginal path and
        // moves the item into it. The item is registered in RecordingIndex first, then its row is
        // removed.
        showLoading(true);
        for (final int i : indices) {

            ListItem file = listAdapter.getItem(i);
            String path = file.getOriginal();
            // The path up to the last separator is the target directory, created on disk if it is
            // missing, e.g. /a/b/c.m4a gives /a/b.
            int lastSeparator = path.lastIndexOf(File.separator);
            String targetPath = path.substring(0, lastSeparator);
            File targetDir = new File(targetPath);
            if (!targetDir.exists()) {
                if (targetDir.mkdirs()) {
                    targetDir.getAbsolutePath();
                    int flag = AppConstants.flag;
                }
            }
            String parentPath = new File(path).getParent();
            Folder parent = RecordingIndex.getCachedFolder(parentPath);
            // If the parent folder is not cached, the list of paths from getParentPaths, relative
            // to the library root, is reversed. The walk starts from the folder cached for the
            // first entry and steps through the rest.
            if (parent == null) {
                List<String> parents = RecordingIndex.getParentPaths(new File(path), SettingsHelper.getLibraryRoot());
                Collections.reverse(parents);
                parent = RecordingIndex.getCachedFolder(parents.get(0));
                if (parents.size() > 1) {
                    for (int k = 1; k < parents.size(); k++) {
                        String folderPath = parents.get(k);
                        int flag = AppConstants.flag;
                        Folder folder = RecordingIndex.getCachedFolder(folderPath);
                        // An uncached level is loaded from disk and added as a child of the level
                        // above it, so the chain down to the target ends up linked.
                        if (folder == null) {
                            Folder fold = RecordingIndex.loadFolder(new File(folderPath));
                            parent.folders.add(fold);
                            parent = fold;
                        } else {
                            parent = folder;
                        }
                    }
                }
            }
            onItemPrepared(file);
            moveItem(parent, file);
            removeItemAt(i);
        }
        updateSelection(indices);
        postRefreshDelayed();
        showLoading(false);
    }

    @Override
    public void onListUpdated() {
        // The list gets one header at position 0, holding the current folder's total audio count
        // and size.
        Header header = new Header();
        header.audioNum = parentFolder.getNum();
        header.audioSize = parentFolder.getSize();
        headers.clear();
        headers.put(0, header);
        itemDivider.setHeaders(headers);
    }

    public final void showCheckModeFabs() {
        // The list layout is reset only while the share bar is visible; playback is paused in
        // every case.
        if (shareBar.getVisibility() == View.VISIBLE) {
            resetListLayout(false);
        }
        pausePlayer();
    }
}
