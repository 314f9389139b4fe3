/*
 * Stops the Wi-Fi share server, then closes the dialog stored in the clicked view's tag.
 */
package app.util;

import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
	public final WifiShareController controller;

	public DialogDismissClickListener(WifiShareController controller) {
		this.controller = controller;
	}

	@Override
	public void onClick(View view) {
		controller.stop();
		// The tag must hold a Dialog, as set by the DialogUtils button wrappers or
		// TaggedClickListener.
		if (view != null) {
			((Dialog) view.getTag()).dismiss();
		}
	}
}
