/*
 * Reacts to the first scroll change while the helper is visible by setting updatePending and
 * dismissing each popup. Further scrolls are ignored until PreDrawListener clears the flag.
 */
package app.ui.touch;

import android.view.ViewTreeObserver;

public class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
	public final SelectableTextHelper owner;

	public ScrollListener(SelectableTextHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollChanged() {
		if (!owner.updatePending) {
			if (owner.hidden) return;
            owner.updatePending = true;
			// 关闭所有选项弹窗
            if (owner.operateWindow != null) {
				owner.operateWindow.popupWindow.dismiss();
            }
			// 关闭左游标弹窗
			if (owner.startHandle != null) {
				owner.startHandle.popupWindow.dismiss();
			}
			// 关闭右游标弹窗
			if (owner.endHandle != null) {
				owner.endHandle.popupWindow.dismiss();
			}
		}
	}
}
