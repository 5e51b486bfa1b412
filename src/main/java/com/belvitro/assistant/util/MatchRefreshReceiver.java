/*
 * Lets subclasses register for, unregister from and send the "MATCHREFRESHRECEIVER" broadcast,
 * leaving onReceive to them. Register and unregister swallow every exception, so unregistering a
 * receiver twice, for example, fails silently.
 */
package com.belvitro.assistant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvitro.assistant.application.MyApplication;

public abstract class MatchRefreshReceiver extends BroadcastReceiver{

	public MatchRefreshReceiver() {
		super();
	}

	/**
	 * 注册广播
	 * 
	 * @param context
	 * @param receiver
	 */
	public static void registerReceiver(Context context,
			MatchRefreshReceiver receiver) {
		try {
			IntentFilter intentFilter = new IntentFilter(
					"MATCHREFRESHRECEIVER");
			context.registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
		}
	}

	/**
	 * 解除广播
	 * 
	 * @param context
	 * @param receiver
	 */
	public static void unregisterReceiver(Context context,
			MatchRefreshReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 发送广播
	 */
	public static void sendRefreshBroadcast() {
		Intent intent = new Intent("MATCHREFRESHRECEIVER");
		// Sent through the application instance rather than a caller context, so it needs
		// MyApplication.instance to be set.
		MyApplication.instance.sendBroadcast(intent);
	}
}
