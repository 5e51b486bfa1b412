/*
 * Stand-in for the Umeng social SDK's obfuscated QZone handler (com.umeng.socialize.sso.c_2); see h.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.g;

public class c_2 extends h {

	public c_2(Activity activity, String appId, String appKey) {
	}

	@Override
	public int b() {
		return g.QZONE.c();
	}
}
