/*
 * Runs the delayed selection update: when a scroll has set updatePending, it clears the flag and
 * reposts updateRunnable 100 ms later, and returning true lets drawing go ahead.
 */
package app.ui.touch;

import android.view.ViewTreeObserver;

public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final SelectableTextHelper owner;

	public PreDrawListener(SelectableTextHelper owner) {
		this.owner = owner;
	}

	@Override
	public boolean onPreDraw() {
		if(owner.updatePending){
			owner.updatePending = false;
			// 先移除之前的回调
			owner.textView.removeCallbacks(owner.updateRunnable);
			// 发送新的回调，100毫秒后执行
			owner.textView.postDelayed(owner.updateRunnable, 100);
		}
		return true;
	}
}
