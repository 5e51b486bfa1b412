/*
 * Stand-in for the Umeng social SDK's obfuscated Sina Weibo handler (com.umeng.socialize.sso.d_2);
 * see h.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.g;

public class d_2 extends h {

	@Override
	public int b() {
		return g.SINA.c();
	}
}
