/*
 * Tears down a SelectableTextHelper when its view leaves the window: it removes the scroll and
 * pre-draw listeners, hides and clears the selection, and drops the handles and operate window.
 * Attaching does nothing.
 */
package app.ui.touch;

import android.view.View;

public class AttachListener implements View.OnAttachStateChangeListener {
	public final SelectableTextHelper owner;

	public AttachListener(SelectableTextHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onViewAttachedToWindow(View attached) {
	}

	@Override
	public void onViewDetachedFromWindow(View detached) {
		// 移除监听器
		owner.textView.getViewTreeObserver().removeOnScrollChangedListener(owner.scrollListener);
		// 移除监听器
		owner.textView.getViewTreeObserver().removeOnPreDrawListener(owner.preDrawListener);
		// 隐藏游标
		owner.hideSelection();
		// 清除选区
		owner.clearSelection();
		// 删除弹窗
		owner.startHandle = null;
		owner.endHandle = null;
		// 删除弹窗
		owner.operateWindow = null;
	}
}
