/*
 * Stand-in for the Umeng social SDK's obfuscated sign-in store (com.umeng.socialize.utils.k). Sign-in
 * always answers cancelled here, so no platform is ever signed in: b(..) is false and a(..), the
 * platform's access token, is null.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class k {

	public static boolean b(Context context, SHARE_MEDIA platform) {
		return false;
	}

	public static String a(Context context, SHARE_MEDIA platform) {
		return null;
	}
}
