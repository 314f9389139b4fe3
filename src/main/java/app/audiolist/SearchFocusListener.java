/*
 * Switches one list row between its name editor and its name label as the editor gains or loses
 * focus.
 */
package app.audiolist;

import android.view.View;

import app.ui.list.SelectionAdapter;
import app.util.UiUtils;

import java.util.Objects;

// 重命名编辑器的焦点变更监听器
public final class SearchFocusListener implements View.OnFocusChangeListener {

    private final FileListFragment fragment;
    private final SelectionAdapter.AudioViewHolder holder;

    public SearchFocusListener(FileListFragment fragment, SelectionAdapter.AudioViewHolder holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        FileListFragment fragment = this.fragment;
        SelectionAdapter.AudioViewHolder holder = this.holder;
        Objects.requireNonNull(fragment);
        if (hasFocus) {
            // Stored on the fragment as the editor in use before the keyboard is shown for it.
            fragment.focusedEdit = holder.nameEdit;
            UiUtils.showKeyboard(fragment.requireContext(), holder.nameEdit);
        } else {
            // Losing focus hides the editor and its clear button and shows the plain name again.
            holder.nameEdit.setVisibility(View.GONE);
            holder.clearNameButton.setVisibility(View.GONE);
            holder.nameText.setVisibility(View.VISIBLE);
        }
    }
}
