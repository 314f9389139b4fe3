/*
 * Snaps a row's horizontal scroll view fully closed or fully open once scrolling settles, and
 * tells the adapter's callback when the user drags the row. The opened row becomes the adapter's
 * scrolledHolder, and either snap clears lastScrolledHolder.
 */
package app.ui.list;

import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.view.MyHorizontalScrollView;

/**
 * 列表滚动状态监听
 */
public final class ScrollStateListener implements MyHorizontalScrollView.ScrollListener {

    public final SelectionAdapter adapter;
    public final int maxScroll;
    public final SelectionAdapter.AudioViewHolder holder;
    public final int position;

    public ScrollStateListener(SelectionAdapter adapter, int maxScroll,
            SelectionAdapter.AudioViewHolder holder, int position) {
        this.adapter = adapter;
        this.maxScroll = maxScroll;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onScrollChanged2(MyHorizontalScrollView.ScrollState scrollType, int x, int oldX) {
        String.format("onScrollChanged(), x: %s, oldX: %s, scrollType: %s", x, oldX, scrollType);
        int flag = AppConstants.flag;
        // Scrolling counts as settled when the view is idle, or when it is flinging with a step
        // under 50 px.
        if ((scrollType == MyHorizontalScrollView.ScrollState.FLING && Math.abs(x - oldX) < 50)
                || scrollType == MyHorizontalScrollView.ScrollState.IDLE) {
            // The view snaps to the nearer end; with maxScroll 200, x 99 closes, x 101 opens, and
            // x exactly 100 is left where it is.
            if (x < maxScroll / 2) {
                holder.scrollView.smoothScrollTo(0, 0);
                adapter.scrolledHolder = null;
                adapter.lastScrolledHolder = null;
            } else if (x > maxScroll / 2) {
                holder.scrollView.smoothScrollTo(maxScroll, 0);
                adapter.scrolledHolder = holder;
                adapter.lastScrolledHolder = null;
            }
        }

        // A drag by touch reports this row's position through onItemUnchecked, when a callback is
        // set.
        if (scrollType == MyHorizontalScrollView.ScrollState.TOUCH_SCROLL) {
            if (adapter.callback != null) {
                adapter.callback.onItemUnchecked(position);
            }
        }
    }

}
