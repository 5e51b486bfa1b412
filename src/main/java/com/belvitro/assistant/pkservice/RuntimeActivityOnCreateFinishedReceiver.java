/*
 * Provides an abstract broadcast receiver and static helpers that announce when a runtime activity
 * finishes onCreate and when it is destroyed, using app-wide broadcasts. Subclasses implement
 * onReceive and register for one of the two action strings. Senders broadcast through
 * MyApplication.instance.
 */
package com.belvitro.assistant.pkservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvitro.assistant.application.MyApplication;

public abstract class RuntimeActivityOnCreateFinishedReceiver extends BroadcastReceiver {
	
	public static final String RUNTIME_ACTIVITY_ON_CREATE_FINISHED_ACTION = "RuntimeActivityOnCreateFinishedAction";
	public static final String RUNTIME_ACTIVITY_ON_DESTROY_ACTION = "RuntimeActivityOnFinishAction";

	@Override
	public abstract void onReceive(Context context, Intent intent);
	
	/**
	 * Each call registers the receiver for a single action. Any exception is swallowed, so a
	 * failed registration goes unnoticed.
	 */
	public static void registerReceiver(Context context, RuntimeActivityOnCreateFinishedReceiver tempReceiver, String action){
		try {
			IntentFilter intentFilter = new IntentFilter(action);
			context.registerReceiver(tempReceiver, intentFilter);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Android throws when a receiver is not registered, and this exception is swallowed, so
	 * calling this twice raises nothing.
	 */
	public static void unregisterReceiver(Context context, RuntimeActivityOnCreateFinishedReceiver tempReceiver){
		try {
			context.unregisterReceiver(tempReceiver);
		} catch (Exception e) {
		}
		
	}
	
	/**
	 * MyApplication.instance must already be set. Receivers tell the two events apart by action,
	 * and the "msg" extra is fixed text.
	 */
	public static void sendOnCreateFinishedBroadcast() {
		Intent tempIntent = new Intent(RUNTIME_ACTIVITY_ON_CREATE_FINISHED_ACTION);
		tempIntent.putExtra("msg", "OnCreatefinished");
		MyApplication.instance.sendBroadcast(tempIntent);
	}
	
	public static void sendOnDestroyBroadcast() {
		Intent tempIntent = new Intent(RUNTIME_ACTIVITY_ON_DESTROY_ACTION);
		tempIntent.putExtra("msg", "OnDestroy");
		MyApplication.instance.sendBroadcast(tempIntent);
	}

}
