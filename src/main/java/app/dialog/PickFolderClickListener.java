/*
 * Confirms the folder picker: it moves the selected items of a source list into the folder on top
 * of the picker when that move is allowed, then dismisses the picker in every case.
 */
package app.dialog;

import android.view.View;

import java.util.Objects;

import app.audiolist.FileListFragment;
import app.util.AppConstants;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import ltd.linfei.voicerecorderpro.module.Folder;
import ltd.linfei.voicerecorderpro.module.ListItem;

public final class PickFolderClickListener implements View.OnClickListener {
    public final FolderPickerDialogFragment owner;

    public PickFolderClickListener(FolderPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        var owner = this.owner;
        FolderPickerDialogFragment.FolderPickerListener listener = owner.args;
        if (listener != null) {
            FileListFragment current = owner.currentFragment;
            if (current != null) {
                Folder parentFolder = current.parentFolder;
                // The listener must be a MovePickListener that carries the source list and the
                // selected positions, and positions needs at least one entry.
                var pending = (MovePickListener) listener;
                FileListFragment fragment = pending.fragment;
                int[] positions = pending.positions;
                Objects.requireNonNull(fragment);
                boolean selected = false;
                // The source folder comes from the first selected item only. For an item that is
                // neither audio nor a folder, path is null, which never equals the target and so
                // counts as another folder.
                ListItem item = fragment.listAdapter.getItem(positions[0]);
                String path = item.isAudio() ? FileUtils.getParentPath(item.toAudio().getPath())
                        : item.isFolder() ? FileUtils.getParentPath(item.toFolder().getPath()) : null;
                // Moving into the folder the items already are in is skipped
                boolean otherFolder;
                if (parentFolder.getPath().equals(path)) {
                    int flag = AppConstants.flag;
                    parentFolder.getPath();
                    otherFolder = false;
                } else {
                    otherFolder = true;
                }
                has: {
                    if (otherFolder) {
                        // A folder cannot be moved into itself or one of its subfolders
                        for (int index : positions) {
                            ListItem selectedItem = fragment.listAdapter.getItem(index);
                            if (selectedItem.isFolder()) {
                                String folderPath = selectedItem.toFolder().getPath();
                                String targetPath = parentFolder.getPath();
                                // A trailing slash is added before the prefix test so that
                                // siblings are not matched. When moving /a/b, target /a/b/c is
                                // blocked but /a/bc is not.
                                if (targetPath.equals(folderPath) || targetPath.startsWith(
                                        folderPath.endsWith("/") ? folderPath : folderPath + "/")) {
                                    int flag = AppConstants.flag;
                                    parentFolder.getPath();
                                    // Leaving the labelled block skips the assignment below, so
                                    // selected stays false.
                                    break has;
                                }
                            }
                        }
                    }
                    selected = otherFolder;
                }
                if (selected) {
                    fragment.moveItems(parentFolder, positions);
                }
            }
        }
        // The dialog is dismissed whether or not anything moved, including when no listener or
        // page is set.
        this.owner.dismiss();
    }
}
