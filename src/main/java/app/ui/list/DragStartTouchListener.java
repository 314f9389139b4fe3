/*
 * Touch listener on a merge row's sort icon that hands the row to the adapter's ItemTouchHelper on
 * press.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按下排序图标时通知触摸辅助类的事件监听器
 */
public final class DragStartTouchListener implements View.OnTouchListener {

    public final MergeAdapter adapter;
    public final MergeAdapter.SnippetViewHolder holder;

    public DragStartTouchListener(MergeAdapter adapter, MergeAdapter.SnippetViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN starts a drag, and nothing happens while touchHelper is null.
        if (event.getAction() == MotionEvent.ACTION_DOWN && adapter.touchHelper != null) {
            adapter.touchHelper.startDrag(holder);
        }
        // Returning false leaves the touch unconsumed.
        return false;
    }

}
