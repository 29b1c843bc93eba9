/*
 * Shows a message in a ReminderDialog and closes it when its button reports a click here.
 */
package com.sdk.ui;

import android.content.Context;
import android.view.View;

/**
 * Closes the ReminderDialog whose button was clicked.
 */
public class DialogClickListener {
	private ReminderDialog dialog;

	/**
	 * Shows message in a ReminderDialog that its button closes.
	 */
	public static ReminderDialog show(Context context, String message) {
		DialogClickListener listener = new DialogClickListener();
		// The dialog is kept before show, so onClick can always dismiss it.
		listener.dialog = new ReminderDialog(context, message, listener);
		listener.dialog.show();
		return listener.dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
