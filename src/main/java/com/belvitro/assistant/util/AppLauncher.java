/*
 * Starts another app either by an explicit component or by its launch intent.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class AppLauncher {

	/**
	 * 打开第三方应用；page 为其界面类名，为空时打开应用的启动界面。应用未安装时什么也不做。
	 */
	public static void launch(String packageName, String page, Context context) {
		Intent intent;
		if (TextUtils.isEmpty(page)) {
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		} else {
			intent = new Intent();
			intent.setClassName(packageName, page);
		}
		// Only getLaunchIntentForPackage can give null, when the package is absent or has no
		// launcher activity.
		if (intent == null) {
			return;
		}
		// NEW_TASK lets a non-activity context start the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			// A missing explicit class throws ActivityNotFoundException, which is caught and
			// printed.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
