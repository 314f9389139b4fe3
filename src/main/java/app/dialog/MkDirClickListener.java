/*
 * Opens the new-folder dialog of the folder page currently on top, which pushFolder must already
 * have set.
 */
package app.dialog;

import android.view.View;

public final class MkDirClickListener implements View.OnClickListener {
    public final FolderPickerDialogFragment owner;

    public MkDirClickListener(FolderPickerDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.currentFragment.showNewFolderDialog();
    }
}
