/*
 * Closes the adapter's open swipe and clears lastSwipedHolder, so ItemPlayClickListener does not
 * swallow the next tap, then removes this row.
 */
package app.ui.list;

import android.view.View;

/**
 * 收起滑动项后移除该项的点击事件监听器
 */
public final class StopClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final PlaylistAdapter.ViewHolder holder;

    public StopClickListener(PlaylistAdapter adapter, PlaylistAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.closeSwipe();
        adapter.lastSwipedHolder = null;
        adapter.removeItem(holder);
    }

}
