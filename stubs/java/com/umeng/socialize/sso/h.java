/*
 * Stand-in for the Umeng social SDK's obfuscated platform handler base (com.umeng.socialize.sso.h),
 * which no registry serves. A handler stands for one platform: b() is that platform's request code
 * (bean.g.c()), i() enters the handler in the config (D) under it. The platforms' client apps and
 * services can't be had, so by default: no client is installed (e()), sign-in answers cancelled,
 * activity results have nothing to carry, and there is no custom platform (d() null). A handler
 * the app writes itself (the in-app SMS handler sso.e) overrides these; customPlatform() lets the
 * share service reach the custom platform it brings.
 */
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;

public abstract class h {

	protected l D = l.b();

	protected Context E;

	protected com.umeng.socialize.bean.a_2 H;

	public h() {
	}

	/** The request code of this handler's platform. */
	public abstract int b();

	/** Whether the platform's client app is installed. */
	public boolean e() {
		return false;
	}

	public boolean f_() {
		return false;
	}

	public void i() {
		D.a(this);
	}

	/** Sign-in to this handler's platform: answers cancelled. */
	public void a(Activity activity, UMAuthListener listener) {
		for (g platform : g.values()) {
			if (platform.c() == b()) {
				listener.onCancel(SHARE_MEDIA.valueOf(platform.name()));
			}
		}
	}

	/** The result of a screen this handler started. */
	public void a(int requestCode, int resultCode, Intent data) {
	}

	/** Told whether the user is signed in to the platform. */
	protected void b(boolean authorized) {
	}

	/** The custom platform this handler brings, if any. */
	protected com.umeng.socialize.bean.a_2 d() {
		return null;
	}

	/** Shares entity through the custom platform. */
	protected void a(com.umeng.socialize.bean.a_2 custom, m entity, SnsPostListener listener) {
	}

	public final com.umeng.socialize.bean.a_2 customPlatform() {
		return d();
	}
}
