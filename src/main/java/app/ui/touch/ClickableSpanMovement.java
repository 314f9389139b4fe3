/*
 * Turns taps on a TextView into ClickableSpan actions by mapping the touch point to a character
 * offset. On DOWN it selects the span's range and on UP it fires the span's click. A tap with no
 * span clears the selection, and every other event falls through to the base movement method.
 */
package app.ui.touch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 自定义 TextView 回调点击事件 支持链接点击事件
 */
public class ClickableSpanMovement extends BaseMovementMethod {
	@SuppressLint("StaticFieldLeak")
	public static Context context;
	@SuppressLint("StaticFieldLeak")
	public static ClickableSpanMovement instance;
	@SuppressLint("StaticFieldLeak")
	public static GestureDetector gestureDetector;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN){
			int x = (int) event.getX();
			int y = (int) event.getY();
			// Touch points are relative to the view, so padding is removed and scroll added to
			// reach layout coordinates; for example, x 50 with left padding 10 and scrollX 20
			// gives 60.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();
			x += widget.getScrollX();
			y += widget.getScrollY();
			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);
			ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
			// Only the first span found at the offset is used, and returning true keeps the event
			// from reaching the base method.
			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				} else if (action == MotionEvent.ACTION_DOWN) {
					Selection.setSelection(buffer,
							buffer.getSpanStart(link[0]),
							buffer.getSpanEnd(link[0]));
				}
				return true;
			} else {
				Selection.removeSelection(buffer);
			}
		}
		return super.onTouchEvent(widget, buffer, event);
	}
}
