/*
 * Subclasses implement onReceive. The static methods register them for one action string and send
 * the three typed broadcasts through the application context. Exceptions from register and
 * unregister are swallowed, so a repeated unregister is silent.
 */
package com.belvitro.assistant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvitro.assistant.application.MyApplication;

/**
 * 用户数据广播。int extra "type"：TYPE_REFRESH 用户数据已更新，TYPE_RELOAD 需重新读取 K币，
 * TYPE_MESSAGE 账号被停用或在别处登录，String extra "msg" 为服务端的说明。
 */
public abstract class UserInfoReceiver extends BroadcastReceiver {
	/**
	 * Sender and filter use this same string, and a broadcast with any other action does not reach
	 * these receivers.
	 */
	private static final String ACTION = "USER_INFO_RECEIVER";

	public static final int TYPE_REFRESH = 0;
	public static final int TYPE_RELOAD = 1;
	public static final int TYPE_MESSAGE = 2;

	public static void register(Context context, UserInfoReceiver receiver) {
		try {
			context.registerReceiver(receiver, new IntentFilter(ACTION));
		} catch (Exception e) {
		}
	}

	public static void unregister(Context context, UserInfoReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	public static void sendRefresh() {
		send(TYPE_REFRESH, null);
	}

	public static void sendReload() {
		send(TYPE_RELOAD, null);
	}

	public static void sendMessage(String msg) {
		send(TYPE_MESSAGE, msg);
	}

	private static void send(int type, String msg) {
		Intent intent = new Intent(ACTION);
		intent.putExtra("type", type);
		// msg is added even when null, so receivers reading "msg" get null for refresh and reload.
		intent.putExtra("msg", msg);
		MyApplication.instance.sendBroadcast(intent);
	}
}
