/*
 * Subclasses implement onReceive. register and unregister wrap the context calls and swallow every
 * exception, so a failed register or a repeated unregister passes silently.
 */
package com.belvitro.assistant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 接收锁屏（ACTION_SCREEN_OFF）与解锁（ACTION_USER_PRESENT）广播。
 */
public abstract class ScreenStateReceiver extends BroadcastReceiver {

	public static void register(Context context, ScreenStateReceiver receiver) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_USER_PRESENT);
			// Android delivers SCREEN_OFF only to receivers registered in code, so this filter
			// cannot live in the manifest.
			context.registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
	}

	public static void unregister(Context context, ScreenStateReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
}
