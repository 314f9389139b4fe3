/*
 * Menu listener fixed to one list position at construction. Choosing index 0 asks the fragment to
 * delete that position through deleteItems; every other index is ignored.
 */
package app.audiolist;

import app.dialog.BottomMenuDialog;

public final class ListItemMenuCallback implements BottomMenuDialog.OnItemClickListener {

    public final FileListFragment fragment;

    public final int position;

    public ListItemMenuCallback(FileListFragment fileListFragment, int i) {
        this.fragment = fileListFragment;
        this.position = i;
    }

    @Override
    public final void onItemSelected(int i) {
        FileListFragment fragment = this.fragment;
        int position = this.position;
        if (i == 0) {
            fragment.deleteItems(position);
        }
    }
}
