/*
 * Handles double-tap callbacks: a double tap shows a "双击" message using
 * ClickableSpanMovement.context, a confirmed single tap is left unconsumed, and each double-tap
 * event returns true.
 */
package app.ui.touch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.util.AppConstants;
import app.util.UiUtils;

/**
 * 双击监听，双击时弹出提示
 */
public class DoubleTapLogger implements GestureDetector.OnDoubleTapListener {
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		int flag = AppConstants.flag;
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event) {
		int flag = AppConstants.flag;
		UiUtils.showMessage(ClickableSpanMovement.context, "双击");
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent event) {
		int flag = AppConstants.flag;
		return true;
	}
}
