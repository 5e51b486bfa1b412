/*
 * Stand-in for the Umeng social SDK's obfuscated background task (com.umeng.socialize.common.o):
 * c() runs a() on the calling thread, then b() on a thread of its own, then hands b()'s result to
 * a(result) on the main thread.
 */
package com.umeng.socialize.common;

import android.os.Handler;
import android.os.Looper;

public abstract class o {

	protected void a() {
	}

	protected abstract Object b();

	protected void a(Object result) {
	}

	public void c() {
		a();
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final Object result = b();
				main.post(new Runnable() {
					@Override
					public void run() {
						a(result);
					}
				});
			}
		}.start();
	}
}
