/*
 * Stand-in for the Umeng social SDK's obfuscated platform enum (com.umeng.socialize.bean.g), the
 * twin of SHARE_MEDIA with the same constants. c() is the platform's request code: the number a
 * platform's handler (sso.h) answers to in b(), by which the config finds it again (bean.l.a(int))
 * when an activity result comes back.
 */
package com.umeng.socialize.bean;

public enum g {
	WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, TENCENT, SMS;

	public int c() {
		return 5650 + ordinal();
	}
}
