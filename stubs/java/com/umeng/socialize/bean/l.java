/*
 * Stand-in for the Umeng social SDK's obfuscated config (com.umeng.socialize.bean.l), one for the
 * whole app (b()). It keeps:
 * - the platform handlers (sso.h) by their request code: a(h) adds one, a(int) finds it;
 * - the share listeners of the share under way: b(listener) adds one, a() lets them all go (the app
 *   calls it before each share), b(Class) tells those of that type the share starts and
 *   a(Class, platform, code, entity) tells them it is done;
 * - two switches: whether the SDK's own toasts show (q(), on until o() turns them off) and whether
 *   an SMS share first checks for a SIM card (r(), on).
 */
package com.umeng.socialize.bean;

import android.util.SparseArray;

import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.sso.h;

import java.util.ArrayList;
import java.util.List;

public class l {

	private static final l config = new l();

	private final SparseArray<h> handlers = new SparseArray<h>();
	private final List<Object> listeners = new ArrayList<Object>();
	private boolean showToasts = true;

	public static l b() {
		return config;
	}

	public synchronized void a(h handler) {
		handlers.put(handler.b(), handler);
	}

	public synchronized h a(int requestCode) {
		return handlers.get(requestCode);
	}

	public synchronized void b(SnsPostListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void a() {
		listeners.clear();
	}

	public void b(Class<?> type) {
		for (Object listener : listenersOf(type)) {
			if (listener instanceof SnsPostListener) {
				((SnsPostListener) listener).onStart();
			}
		}
	}

	public void a(Class<?> type, g platform, int code, m entity) {
		for (Object listener : listenersOf(type)) {
			if (listener instanceof SnsPostListener) {
				((SnsPostListener) listener).onComplete(platform, code, entity);
			}
		}
	}

	public void o() {
		showToasts = false;
	}

	public boolean q() {
		return showToasts;
	}

	public boolean r() {
		return true;
	}

	private synchronized List<Object> listenersOf(Class<?> type) {
		List<Object> found = new ArrayList<Object>();
		for (Object listener : listeners) {
			if (type.isInstance(listener)) {
				found.add(listener);
			}
		}
		return found;
	}
}
