/*
 * Handles a choice from a BottomMenuDialog for the positions in ids, which it holds together with
 * the fragment from construction.
 */
package app.audiolist;

import app.dialog.BottomMenuDialog;
import app.ui.list.SelectionAdapter;

import java.util.Objects;

/**
 * BottomMenuDialog 的选项回调。
 * <p>持有 AudioListFragment4 引用和待处理的位置数组。</p>
 */
public final class DeleteResultCallback implements BottomMenuDialog.OnItemClickListener {

    private final AudioListFragment4 listFragment;
    private final int[] ids;

    public DeleteResultCallback(AudioListFragment4 listFragment, int[] ids) {
        this.listFragment = listFragment;
        this.ids = ids;
    }

    @Override
    public final void onItemSelected(int arrayIndex) {
        AudioListFragment4 fragment = this.listFragment;
        int[] ids = this.ids;
        Objects.requireNonNull(fragment);
        // Only index 0 has any effect. It deletes ids and then, in NORMAL list mode, shows the
        // check-mode buttons.
        if (arrayIndex == 0) {
            // 删除
            fragment.deleteItems2(ids);
            if (fragment.listMode == SelectionAdapter.ItemStyle.NORMAL) {
                fragment.showCheckModeFabs();
            }
        }
    }
}
