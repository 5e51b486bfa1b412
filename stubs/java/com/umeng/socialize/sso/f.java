/*
 * Stand-in for the Umeng social SDK's obfuscated Tencent Weibo handler (com.umeng.socialize.sso.f);
 * see h. The app only enters it in the config, beside the Sina handler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.g;

public class f extends h {

	@Override
	public int b() {
		return g.TENCENT.c();
	}
}
