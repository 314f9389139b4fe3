/*
 * Click listener that closes the adapter's opened row before removing this listener's row through
 * removeItem.
 */
package app.ui.list;

import android.view.View;

/**
 * 收起已展开项后移除该项的点击事件监听器
 */
public final class PlayClickListener implements View.OnClickListener {

    public final PlaylistAdapter adapter;
    public final PlaylistAdapter.ViewHolder holder;

    public PlayClickListener(PlaylistAdapter adapter, PlaylistAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.closeOpenedItem();
        adapter.removeItem(holder);
    }

}
