/*
 * Handles dismissal of the search popup by dropping focus from the edit field the fragment
 * recorded and resetting the list adapter's scroll.
 */
package app.audiolist;

import android.widget.EditText;

import popup.ActionPopup;
import app.util.UnitUtils;

public class EditTextDismissListener implements ActionPopup.SearchDismissListener {
    public final FileListFragment fragment;

    public EditTextDismissListener(FileListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void clearEditFocus() {
        EditText editText = fragment.focusedEdit;
        // Nulling focusedEdit after clearing makes a repeat call do nothing; pos in refreshAdapter
        // is not used.
        if (UnitUtils.isNotNull(editText)) {
            fragment.focusedEdit.clearFocus();
            fragment.focusedEdit = null;
        }
    }

    @Override
    public void refreshAdapter(int pos) {
        fragment.listAdapter.resetScroll();
    }
}
