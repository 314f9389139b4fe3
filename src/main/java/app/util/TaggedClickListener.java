/*
 * Wraps a click listener so that the clicked view carries DialogUtils.sharedDialog in its tag
 * before the wrapped listener runs; that tag may be null.
 */
package app.util;

import android.view.View;

public class TaggedClickListener implements View.OnClickListener {

	public final View.OnClickListener _onClick;

	public TaggedClickListener(View.OnClickListener listener) {
		this._onClick = listener;
	}

	@Override
	public void onClick(View view) {
		view.setTag(app.util.DialogUtils.sharedDialog);
		_onClick.onClick(view);
	}


}
