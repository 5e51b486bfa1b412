/*
 * Stand-in for the Umeng social SDK's obfuscated app check (com.umeng.socialize.utils.b_2):
 * a(packageName, context) tells whether that app is installed (asks the PackageManager).
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class b_2 {

	public static boolean a(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
