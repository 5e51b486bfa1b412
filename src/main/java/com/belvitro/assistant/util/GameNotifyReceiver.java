/*
 * Base class for receivers of the "GAME_NOTIFY" broadcast, with static helpers to register,
 * unregister and send it. The sent intent carries an int "type" and a String "msg" extra for a
 * subclass's onReceive to read.
 */
package com.belvitro.assistant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belvitro.assistant.application.MyApplication;

public abstract class GameNotifyReceiver extends BroadcastReceiver {
	
	public static void RegisterReceiver(Context context, GameNotifyReceiver receiver){
		try
		{
			IntentFilter filter = new IntentFilter();
	        filter.addAction("GAME_NOTIFY");
	        // From Android 13 a receiver registered in code must state whether it is exported;
	        // RECEIVER_NOT_EXPORTED stops it from receiving broadcasts sent by other apps.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	            context.registerReceiver(receiver, filter);
	        }
		}
		catch(Exception e){
			
		}
        
    }
	public static void UnregisterReceiver(Context context, GameNotifyReceiver receiver){
		try
		{
			// Unregistering a receiver that is not registered throws IllegalArgumentException,
			// which is ignored here along with any other error.
			context.unregisterReceiver(receiver);
		}catch(Exception e){
			
		}
    }
	
	public static void SendGameNotifyBroadCast(int type, String msg){
		Intent intent = new Intent("GAME_NOTIFY");                 //发送游戏通知广播
        intent.putExtra("type", type);
        intent.putExtra("msg", msg);
        // Sent through the application instance, so callers need no Context of their own.
        MyApplication.instance.sendBroadcast(intent);
	}
}
