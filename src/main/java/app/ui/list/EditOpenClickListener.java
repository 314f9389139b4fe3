/*
 * Click listener for a merge row's edit-delete button: it swaps the row's delete and play buttons
 * for its delete text and records the row as selectedHolder.
 */
package app.ui.list;

import android.view.View;

/**
 * 点击编辑删除图标后显示删除文字的点击事件监听器
 */
public final class EditOpenClickListener implements View.OnClickListener {

    public final MergeAdapter adapter;
    public final MergeAdapter.SnippetViewHolder holder;

    public EditOpenClickListener(MergeAdapter adapter, MergeAdapter.SnippetViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Runs first so it restores the row selected before, not this one.
        adapter.clearSelection();
        holder.editDelButton.setVisibility(View.GONE);
        holder.playPauseButton.setVisibility(View.GONE);
        holder.editDelText.setVisibility(View.VISIBLE);
        adapter.selectedHolder = holder;
    }

}
