/*
 * Stand-in for the Umeng social SDK's obfuscated WeChat handler (com.umeng.socialize.weixin.a.a_2);
 * see sso.h. d(true) makes it the WeChat Moments handler instead of the WeChat friends one. The
 * WeChat client can't be had here, so e() (client installed) is false. a(boolean) sets a display
 * option that nothing here shows.
 */
package com.umeng.socialize.weixin.a;

import android.content.Context;

import com.umeng.socialize.bean.g;
import com.umeng.socialize.sso.h;

public class a_2 extends h {

	private boolean toCircle;

	public a_2(Context context, String appId, String appSecret) {
	}

	public void a(boolean option) {
	}

	public void d(boolean toCircle) {
		this.toCircle = toCircle;
	}

	@Override
	public int b() {
		return toCircle ? g.WEIXIN_CIRCLE.c() : g.WEIXIN.c();
	}
}
