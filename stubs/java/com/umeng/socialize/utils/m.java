/*
 * Stand-in for the Umeng social SDK's obfuscated SMS helpers (com.umeng.socialize.utils.m), used by
 * the in-app SMS handler sso.e:
 * - b(context): { whether a SIM card is ready } (from the TelephonyManager);
 * - a(context, path): a file Uri for a local image file, null for no path or no such file;
 * - b: the image Uris handed to the SMS app, which a(context, b) lets go before the next send;
 * - a(context, descriptor, text, media, platform): reports the share to Umeng's servers, which no
 *   run may call, so it does nothing.
 */
package com.umeng.socialize.utils;

import android.content.Context;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class m {

	public static List<Uri> b = new ArrayList<Uri>();

	public static Object[] b(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		boolean ready = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
		return new Object[] { ready };
	}

	public static Uri a(Context context, String path) {
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			return null;
		}
		return Uri.fromFile(new File(path));
	}

	public static void a(Context context, List<Uri> uris) {
		uris.clear();
	}

	public static void a(Context context, Object descriptor, String text, Object media, String platform) {
	}
}
