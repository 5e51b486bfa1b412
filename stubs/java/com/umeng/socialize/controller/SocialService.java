/*
 * The share service the Umeng social stand-in's factories hand out (the SDK itself can't be had:
 * no registry serves it, and its platforms are outside services no run may call). Nothing leaves
 * the device:
 * - sign-in answers cancelled (onStart, then onCancel), so no platform is ever signed in;
 * - removing a sign-in answers done (status 200): afterwards nothing is signed in, as before;
 * - a share to a platform the app brings its own handler for (a custom platform, as the in-app SMS
 *   handler sso.e is) goes to that handler, which does the work on the device; any other share
 *   answers cancelled (onStart, then onComplete with CANCELLED). Its listener stays entered in the
 *   config (bean.l) as the share under way's, until the app lets the listeners go before the next
 *   share: the platform's own answer, had there been one, would reach it there.
 */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.h;

class SocialService implements UMSocialService {

	/** Code of a share the user did not carry out. */
	static final int CANCELLED = 40000;

	private final m entity;

	SocialService(String descriptor) {
		entity = new m(descriptor);
	}

	@Override
	public l b() {
		return l.b();
	}

	@Override
	public void a(UMediaObject media) {
		entity.setShareMedia(media);
	}

	@Override
	public void a(Context context, SHARE_MEDIA platform, UMAuthListener listener) {
		listener.onStart(platform);
		listener.onCancel(platform);
	}

	@Override
	public void a(Context context, SHARE_MEDIA platform, SocializeClientListener listener) {
		listener.onStart();
		listener.onComplete(200, entity);
	}

	@Override
	public void a(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		h handler = b().a(g.valueOf(platform.name()).c());
		com.umeng.socialize.bean.a_2 custom = handler == null ? null : handler.customPlatform();
		if (custom != null && custom.k != null) {
			custom.k.a(context, entity, listener);
			return;
		}
		b().b(listener);
		listener.onStart();
		listener.onComplete(platform, CANCELLED, entity);
	}
}
