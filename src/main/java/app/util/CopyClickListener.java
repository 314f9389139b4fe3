/*
 * Copies a fixed string to the system clipboard when clicked and confirms with a toast.
 */
package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import ltd.linfei.voicerecorderpro.R;

public class CopyClickListener implements View.OnClickListener {

	public final WifiShareController controller;
	public final String text;

	public CopyClickListener(WifiShareController controller, String txt) {
		this.controller = controller;
		this.text = txt;
	}

	@Override
	public void onClick(View view) {
		// The controller's context is read at click time, so WifiShareController.init must have
		// run by then.
		ClipboardManager clipboardManager = (ClipboardManager) controller.context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// The clip has no label, and it replaces whatever was the primary clip before.
		clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));

		ToastUtils.showToastRes(R.string.txt_copy_ok);
	}
}
