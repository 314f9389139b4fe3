/*
 * Touch listener on a merge row's info area that clears the adapter's selected row in edit mode;
 * it returns false so the touch is not consumed.
 */
package app.ui.list;

import android.view.MotionEvent;
import android.view.View;

/**
 * 编辑模式下触摸片段信息区时清除选中项的事件监听器
 */
public final class TouchDragListener implements View.OnTouchListener {

    public final MergeAdapter adapter;

    public TouchDragListener(MergeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (adapter.mode == MergeAdapter.MODE_EDIT) {
            adapter.clearSelection();
        }
        return false;
    }

}
