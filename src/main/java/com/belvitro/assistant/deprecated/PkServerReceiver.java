/*
 * Base for receivers of the app-wide PKSERVER_INFO broadcast, with static helpers to register,
 * unregister and send it. sendInfo packs an int type, such as one of the MSG_TYPE constants, and a
 * message string as extras, which subclasses read in onReceive.
 */
package com.belvitro.assistant.deprecated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.belvitro.assistant.application.MyApplication;

@Deprecated
public abstract class PkServerReceiver extends BroadcastReceiver {

	public static final int MSG_TYPE_1 = 1;
	public static final int MSG_TYPE_2 = 2;
	public static final int MSG_TYPE_3 = 3;
	public static final int MSG_TYPE_4 = 4;
	
	/**
	 * Any exception from registering or unregistering, such as unregistering a receiver that was
	 * never registered, is swallowed, so callers get no sign of failure.
	 */
	public static void register(Context context,PkServerReceiver receiver) {
		try {
			IntentFilter filter = new IntentFilter("PKSERVER_INFO");
			context.registerReceiver(receiver, filter);
		} catch (Exception e) {
		}
	}
	
	public static void unregister(Context context,PkServerReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}				
	}
	
	public static void sendInfo(int type,String msg) {
    	Intent intent = new Intent("PKSERVER_INFO");
    	intent.putExtra("type", type);
    	intent.putExtra("msg", msg);
    	MyApplication.instance.sendBroadcast(intent);
	}

}
