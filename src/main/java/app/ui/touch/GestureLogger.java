/*
 * Handles basic gesture callbacks: a long press shows a "长按" message using the static
 * ClickableSpanMovement.context, which must be set first. Down, single tap up and scroll each
 * return false, a fling returns true, and show-press only reads the flag.
 */
package app.ui.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.util.AppConstants;
import app.util.UiUtils;

/**
 * 手势监听，长按时弹出提示
 */
public class GestureLogger implements GestureDetector.OnGestureListener {
    @Override
    public boolean onDown(MotionEvent event) {
        int flag = AppConstants.flag;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        int flag = AppConstants.flag;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        int flag = AppConstants.flag;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent first, MotionEvent second, float x, float y) {
        int flag = AppConstants.flag;
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        int flag = AppConstants.flag;
        UiUtils.showMessage(ClickableSpanMovement.context, "长按");
    }

    // 当拖动过程中手指抬起，触发惯性滑动时，回调此方法
    @Override
    public boolean onFling(MotionEvent first, MotionEvent second, float x, float y) {
        return true;
    }
}
