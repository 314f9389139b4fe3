/*
 * Resets the adapter's scroll and clears lastScrolledHolder, then reports the position through
 * onItemMoreClick when a callback is set. The position is fixed at construction, so it is the
 * bind-time position.
 */
package app.ui.list;

import android.view.View;

/**
 * 点击列表项移动图标后开始进行移动操作的点击事件监听器
 */
public final class PositionMoveClickListener implements View.OnClickListener {

    public final SelectionAdapter adapter;
    public final int position;

    public PositionMoveClickListener(SelectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.resetScroll();
        adapter.lastScrolledHolder = null;
        if (adapter.callback != null) {
            adapter.callback.onItemMoreClick(position);
        }
    }

}
