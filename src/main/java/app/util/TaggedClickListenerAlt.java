/*
 * Puts DialogUtils.sharedDialog, possibly null, into the clicked view's tag, then hands the click
 * to the wrapped listener, just as TaggedClickListener does.
 */
package app.util;

import android.view.View;

public class TaggedClickListenerAlt implements View.OnClickListener {
	public final View.OnClickListener listener;

	public TaggedClickListenerAlt(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		view.setTag(app.util.DialogUtils.sharedDialog);
		listener.onClick(view);
	}
}
