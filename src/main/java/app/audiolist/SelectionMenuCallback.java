package app.audiolist;

import java.util.List;

import app.dialog.BottomMenuDialog;
import ltd.linfei.voicerecorderpro.fragment2.LocalFragment;

/**
 * Bottom menu for a multi-selection that holds a folder (menu_bottom_more_local_has_folder): 0 moves
 * the selected items into a picked folder, 1 deletes them. selectedIds hold adapter positions as
 * decimal strings.
 */
public final class SelectionMenuCallback implements BottomMenuDialog.OnItemClickListener {
    public final LocalFragment fragment;
    public final List<String> selectedIds;

    public SelectionMenuCallback(LocalFragment fragment, List<String> selectedIds) {
        this.fragment = fragment;
        this.selectedIds = selectedIds;
    }

    @Override
    public final void onItemSelected(int i) {
        int[] positions = fragment.toSortedIndices(selectedIds);
        if (i == 0) {
            fragment.showFolderPicker(positions);
        } else if (i == 1) {
            fragment.deleteItems(positions);
        }
    }
}
