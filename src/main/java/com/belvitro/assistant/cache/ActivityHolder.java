/*
 * Keeps one static reference to the current AppActivity; every accessor is synchronized on the
 * class, so threads see the latest value.
 */
package com.belvitro.assistant.cache;

import org.cocos2dx.javascript.AppActivity;

public class ActivityHolder {
	private static AppActivity activity;
	
	synchronized public static void setActivity(AppActivity act) {
		activity = act;
	}
	
	synchronized public static void clearActivity() {
		activity = null;
	}
	
	synchronized public static AppActivity getActivity() {
		return activity;
	}
}
