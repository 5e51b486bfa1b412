/*
 * Stand-in for Umeng analytics' obfuscated agent class com.umeng.a.c_2. Each method hands on to the
 * MobclickAgent stand-in, which only records the call in memory. The mapping comes from where the
 * app calls them: a(Context) in onPause, b(Context) in onResume, a(String) in a fragment's
 * onResume, b(String) in its onPause, e(Context) right before the process is killed.
 */
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class c_2 {

	public static void a(Context context) {
		MobclickAgent.onPause(context);
	}

	public static void b(Context context) {
		MobclickAgent.onResume(context);
	}

	public static void a(String page) {
		MobclickAgent.onPageStart(page);
	}

	public static void b(String page) {
		MobclickAgent.onPageEnd(page);
	}

	public static void e(Context context) {
		MobclickAgent.onKillProcess(context);
	}
}
