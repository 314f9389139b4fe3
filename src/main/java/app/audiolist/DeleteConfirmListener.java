package app.audiolist;

import app.dialog.BottomMenuDialog;

/**
 * The trash list's delete confirmation: its one entry deletes the given rows for good.
 */
public final class DeleteConfirmListener implements BottomMenuDialog.OnItemClickListener {
    public final AudioListFragment4 fragment;
    public final int[] indices;

    public DeleteConfirmListener(AudioListFragment4 fragment, int[] indices) {
        this.fragment = fragment;
        this.indices = indices;
    }

    @Override
    public final void onItemSelected(int index) {
        if (index == 0) {
            fragment.deleteItems2(indices);
        }
    }
}
