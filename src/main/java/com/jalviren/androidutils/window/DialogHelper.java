/*
 * Builds and shows alert dialogs and keeps the last one in a static field, so each new alert first
 * dismisses the previous one through init.
 */
package com.jalviren.androidutils.window;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * Confirmation dialogs. Only one is kept open: a new alert closes the previous one.
 */
public class DialogHelper {

	/**
	 * The last dialog shown; holding it is what lets init close it later.
	 */
	private static Dialog dialog;

	/** Forgets (and closes) a dialog kept from before. */
	public static void init() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}

	/**
	 * Shows title (omitted when empty) and message with a confirm button; confirming sends an
	 * empty message to handler. With showCancel a second button, cancelText, just closes it.
	 */
	public static void alert(Context context, String title, String message, String confirmText, final Handler handler,
			boolean showCancel, String cancelText) {
		init();
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						// Only an empty message with what 0 is sent, so the receiving handler
						// can't tell which dialog was confirmed.
						handler.sendEmptyMessage(0);
					}
				});
		if (title != null && title.length() > 0) {
			builder.setTitle(title);
		}
		if (showCancel) {
			// A null listener just lets the button close the dialog.
			builder.setNegativeButton(cancelText, null);
		}
		dialog = builder.show();
	}
}
