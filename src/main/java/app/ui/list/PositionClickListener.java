/*
 * Resets the adapter's scroll and clears lastScrolledHolder, then reports the position through
 * onItemSelect when a callback is set. The position is fixed at construction, so it is the
 * bind-time position.
 */
package app.ui.list;

import android.view.View;

/**
 * 收起滑动项后将所在位置回调给列表监听器的点击事件监听器
 */
public final class PositionClickListener implements View.OnClickListener {

    public final SelectionAdapter adapter;
    public final int position;

    public PositionClickListener(SelectionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        adapter.resetScroll();
        adapter.lastScrolledHolder = null;
        if (adapter.callback != null) {
            adapter.callback.onItemSelect(position);
        }
    }

}
