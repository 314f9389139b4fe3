/*
 * Menu callback for one list position, captured when the callback is built.
 */
package app.audiolist;

import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;
import app.dialog.BottomMenuDialog;

public final class PositionActionCallback implements BottomMenuDialog.OnItemClickListener {
    public final LocalFragment fragment;
    public final int position;

    public PositionActionCallback(LocalFragment localFragment, int i) {
        super();
        this.fragment = localFragment;
        this.position = i;
    }

    /**
     * Item 0 opens the folder picker for the position, item 1 deletes just that position, and any
     * other index does nothing.
     */
    public final void onItemSelected(int i) {
        LocalFragment localFragment = this.fragment;
        int position = this.position;
        if (i != 0) {
            if (i == 1) {
                localFragment.deleteItems(new int[]{position});
            }
        } else {
            localFragment.showFolderPicker(position);
        }
    }
}
