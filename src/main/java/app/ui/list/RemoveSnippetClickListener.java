/*
 * Removes one merge snippet on click. It clears the row selection, drops the snippet from the
 * adapter's list and notifies the removal. The owning AudioMergeActivity then deletes the
 * snippet's files, refreshes, seeks and saves the remaining merges with the current time.
 */
package app.ui.list;

import android.view.View;

import app.plist.PlistStore;

import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.AudioMergeActivity;
import ltd.linfei.voicerecorderpro.module.MergeSnippet;

/**
 * 删除单个合并片段的事件监听器
 */
public final class RemoveSnippetClickListener implements View.OnClickListener {

    public final MergeAdapter adapter;
    public final MergeAdapter.SnippetViewHolder holder;

    public RemoveSnippetClickListener(MergeAdapter adapter, MergeAdapter.SnippetViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // Runs before removal, because clearSelection looks up the selected row's snippet, which
        // must still be in the list.
        adapter.clearSelection();
        MergeSnippet snippet = adapter.snippets.get(holder.getAdapterPosition());
        adapter.snippets.remove(snippet);
        holder.getAdapterPosition();
        int flag = AppConstants.flag;
        // The position is read before notifyItemRemoved runs, while the adapter has not yet been
        // told of the removal, so it still names the removed row.
        adapter.notifyItemRemoved(holder.getAdapterPosition());
        AudioMergeActivity.ItemCallback callback = (AudioMergeActivity.ItemCallback) adapter.listener;
        AudioMergeActivity activity = callback.owner;
        int activityFlag = AppConstants.flag;
        activity.deleteSnippetFiles(snippet);
        callback.owner.refreshSnippets();
        callback.owner.seekToPosition(true);
        String path = callback.owner.audio.getPath();
        AudioMergeActivity mergeActivity = callback.owner;
        // The cast applies before the multiply, so currentFrame * frameDurationMs is computed as a long.
        PlistStore.saveMerges(path, mergeActivity.mergeSnippets, (long) mergeActivity.currentFrame * mergeActivity.frameDurationMs);
        // The controls are hidden once only one snippet remains.
        if (callback.owner.mergeSnippets.size() == 1) {
            callback.owner.hideControls();
        }
    }

}
