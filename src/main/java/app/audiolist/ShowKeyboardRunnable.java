/*
 * Gives an edit field focus and then opens the soft keyboard for it; focus comes first so the
 * keyboard targets the field that now holds it.
 */
package app.audiolist;

import android.widget.EditText;

import app.util.UiUtils;

public final class ShowKeyboardRunnable implements Runnable {
    public final FileListFragment mFragment;
    public final EditText mEdit;

    public ShowKeyboardRunnable(FileListFragment f, EditText e) {
        mFragment = f;
        mEdit = e;
    }

    @Override
    public final void run() {
        FileListFragment f = mFragment;
        EditText edit = mEdit;
        edit.requestFocus();
        UiUtils.showKeyboard(f.requireContext(), edit);
    }
}
