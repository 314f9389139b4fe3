/*
 * Builds and shows a two-button message dialog and keeps static dialog references for other
 * listeners. Each button click first stores the dialog in the clicked view's tag. That lets the
 * caller's listener, such as DialogDismissClickListener, close the dialog through getTag.
 * getEditText reads from sharedDialog, which this class never assigns.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import app.permission.PermissionUtils;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.view.MyClickTextView;

public class DialogUtils {
	
	/**
	 * str is the title, str2 the message parsed as HTML, and str3 and str4 the cancel and confirm
	 * labels for the two listeners. Neither listener is null-checked, so a null one throws when
	 * its button is clicked.
	 */
	public static void showMessageDialog(Context context,
										 String str,
										 String str2,
										 String str3,
										 View.OnClickListener onClickListener,
										 String str4,
										 View.OnClickListener onClickListener2) {
		Dialog dialog = new Dialog(context);
		// This static field holds the most recently opened dialog; the click handlers tag the
		// view with their own dialog.
		currentDialog = dialog;
		// Touching outside does not close the dialog, so one of the buttons has to.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
		// Width is two thirds of the screen, for example 720 px on a 1080 px screen. Height -2
		// means wrap content.
		dialog.getWindow().setLayout((ScreenUtils.getScreenWidth() * 2) / 3, -2);
		dialog.getWindow().setBackgroundDrawableResource(17170445);
		View inflate = View.inflate(context, R.layout.dialog_message, null);
		currentDialog.setContentView(inflate);
		WindowManager.LayoutParams attributes = dialog.getWindow()
			.getAttributes();
		attributes.dimAmount = 0.25f;
		dialog.getWindow().setAttributes(attributes);
		// The views are filled after show(). An empty or null title hides the whole title row.
		dialog.show();
		((TextView)dialog.findViewById(R.id.txt_title)).setText(str);
		((TextView)dialog.findViewById(R.id.txt_message)).setText(Html.fromHtml(str2));
		if (TextUtils.isEmpty(str)) {
			dialog.findViewById(R.id.linear_title)
				.setVisibility(8);
		}
		MyClickTextView myClickTextView = dialog.findViewById(R.id.btn_cancel);
		// A cancel label that PermissionUtils.isEmpty treats as empty hides the cancel button. The
		// confirm button is always shown.
		if (PermissionUtils.isEmpty(str3)) {
			myClickTextView.setVisibility(8);
		}
		myClickTextView.setText(str3);
		myClickTextView.setTextViewTextColor(R.color.main_color_theme);
		myClickTextView.setmPressedColor(R.color.actionbar_left_text_color_pressed);
		dialog.findViewById(R.id.btn_cancel)
			.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setTag(dialog);
					onClickListener.onClick(view);
				}
			});
		MyClickTextView myClickTextView2 = dialog.findViewById(R.id.btn_sure);
		myClickTextView2.setText(str4);
		myClickTextView2.setTextViewTextColor(R.color.main_color_theme);
		myClickTextView2.setmPressedColor(R.color.actionbar_left_text_color_pressed);
		dialog.findViewById(R.id.btn_sure)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						view.setTag(dialog);
						onClickListener2.onClick(view);
					}
				});
	}

	public static Dialog sharedDialog;
	public static Dialog currentDialog;

	/**
	 * Returns null when no shared dialog is set; otherwise returns the R.id.edit view looked up in
	 * that dialog.
	 */
	public static EditText getEditText() {
		if (sharedDialog == null) {
			return null;
		}
		return (EditText) sharedDialog.findViewById(R.id.edit);
	}
}
