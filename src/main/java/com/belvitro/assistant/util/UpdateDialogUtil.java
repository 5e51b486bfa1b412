/*
 * Forwards all three arguments unchanged to UpdateManager.showUpdateDialog.
 */
package com.belvitro.assistant.util;

import android.content.Context;

/**
 * 新版本提示框，即 UpdateManager.showUpdateDialog。
 */
public class UpdateDialogUtil {

	public static void show(Context context, boolean forceUpdate, boolean isFirst) {
		UpdateManager.showUpdateDialog(context, forceUpdate, isFirst);
	}
}
