/*
 * Stand-in for Umeng analytics' MobclickAgent (the registry's jar reports to the maker's servers,
 * which no run may call). It sends nothing anywhere: it only records each call in memory, in order,
 * as "<method> <argument>" (an activity by its class name).
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

	private static final List<String> calls = new ArrayList<String>();

	public static void onResume(Context context) {
		record("onResume", context.getClass().getName());
	}

	public static void onPause(Context context) {
		record("onPause", context.getClass().getName());
	}

	public static void onPageStart(String page) {
		record("onPageStart", page);
	}

	public static void onPageEnd(String page) {
		record("onPageEnd", page);
	}

	public static void onKillProcess(Context context) {
		record("onKillProcess", context.getClass().getName());
	}

	/** The calls recorded so far, oldest first. */
	public static List<String> getRecordedCalls() {
		synchronized (calls) {
			return new ArrayList<String>(calls);
		}
	}

	private static void record(String method, String argument) {
		synchronized (calls) {
			calls.add(method + " " + argument);
		}
	}
}
