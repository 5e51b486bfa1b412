/*
 * Stand-in for the Umeng social SDK's obfuscated custom platform (com.umeng.socialize.bean.a_2):
 * a platform the app brings itself (the in-app SMS handler sso.e makes one). keyword names it, b is
 * the name shown, icon its picture, and k is told when the platform is chosen to share to.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners.OnSnsPlatformClickListener;

public class a_2 {

	public final String keyword;
	public String b;
	public final int icon;
	public OnSnsPlatformClickListener k;

	public a_2(String keyword, String name, int icon) {
		this.keyword = keyword;
		this.b = name;
		this.icon = icon;
	}
}
