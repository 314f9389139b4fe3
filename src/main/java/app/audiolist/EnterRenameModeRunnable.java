/*
 * Turns one list row into in-place rename mode: the label gives way to an edit box holding the
 * current name, fully selected, with typing, clear, focus and editor-action listeners attached
 * before focus moves to it.
 */
package app.audiolist;

import android.view.View;

import app.ui.list.SelectionAdapter;

public final class EnterRenameModeRunnable implements Runnable {
    public final FileListFragment mFragment;
    public final SelectionAdapter.AudioViewHolder mHolder;
    public final int mPos;

    public EnterRenameModeRunnable(FileListFragment f, SelectionAdapter.AudioViewHolder h, int p) {
        mFragment = f;
        mHolder = h;
        mPos = p;
    }

    @Override
    public final void run() {
        FileListFragment f = mFragment;
        SelectionAdapter.AudioViewHolder holder = mHolder;
        int pos = mPos;
        // INVISIBLE rather than GONE keeps the label's space so the row keeps its size.
        holder.nameText.setVisibility(View.INVISIBLE);
        holder.clearNameButton.setVisibility(View.VISIBLE);
        holder.nameEdit.setText(holder.nameText.getText().toString());
        holder.nameEdit.setVisibility(View.VISIBLE);
        holder.nameEdit.setSelection(holder.nameEdit.length());
        holder.nameEdit.selectAll();
        SearchTextWatcher editWatcher = new SearchTextWatcher(f, holder);
        // addTextChangedListener adds to any watchers already on the field, while the setOn calls
        // below replace earlier listeners.
        holder.nameEdit.addTextChangedListener(editWatcher);
        holder.clearNameButton.setOnClickListener(new ClearSearchListener(holder));
        holder.nameEdit.setOnFocusChangeListener(new SearchFocusListener(f, holder));
        holder.nameEdit.setOnEditorActionListener(new RenameEditorListener(f, holder, pos));
        // Focus is requested after the focus listener is set, so that listener sees this gain.
        holder.nameEdit.requestFocus();
    }
}
