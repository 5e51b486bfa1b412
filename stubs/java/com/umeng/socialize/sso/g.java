/*
 * Stand-in for the Umeng social SDK's obfuscated QQ handler (com.umeng.socialize.sso.g); see h.
 * d(url) sets the page a QQ share would link to; as no QQ share is made here, it is not kept.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class g extends h {

	public g(Activity activity, String appId, String appKey) {
	}

	public void d(String targetUrl) {
	}

	@Override
	public int b() {
		return com.umeng.socialize.bean.g.QQ.c();
	}
}
