/*
 * Shows a row's clear-name button while its rename field is visible and not empty, and hides it
 * when the field is emptied; the other two TextWatcher callbacks do nothing. The fragment passed
 * to the constructor is not kept.
 */
package app.audiolist;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import app.ui.list.SelectionAdapter;

public class SearchTextWatcher implements TextWatcher {
    public final SelectionAdapter.AudioViewHolder holder;

    public SearchTextWatcher(FileListFragment fileListFragment, SelectionAdapter.AudioViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Edits made while the rename field is hidden leave the button as it is.
        if (this.holder.nameEdit.getVisibility() == View.VISIBLE) {
            String name = editable.toString();
            if (TextUtils.isEmpty(name)) {
                this.holder.clearNameButton.setVisibility(View.GONE);
            } else {
                this.holder.clearNameButton.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
