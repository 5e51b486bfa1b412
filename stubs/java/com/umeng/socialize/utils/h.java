/*
 * Stand-in for the Umeng social SDK's obfuscated dialog helper (com.umeng.socialize.utils.h):
 * a(context, title, message, indeterminate) makes a progress dialog; the caller shows it.
 */
package com.umeng.socialize.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class h {

	public static ProgressDialog a(Context context, String title, String message, boolean indeterminate) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		return dialog;
	}
}
