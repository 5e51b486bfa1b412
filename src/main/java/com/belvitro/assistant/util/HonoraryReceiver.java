/*
 * Registers, unregisters and sends the honorary-credential broadcast. sendHonoraryBroadcast
 * attaches a HonoraryCreden under the "hc" extra, and subclasses read it in onReceive.
 */
package com.belvitro.assistant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.belvitro.assistant.model.HonoraryCreden;

/**
 * 
 *	负责荣誉证书广播的注册、注销与发送
 */
public abstract class HonoraryReceiver extends BroadcastReceiver {
	
	public static void registerReceiver(Context context, HonoraryReceiver receiver){
		try
		{
			IntentFilter filter = new IntentFilter();
	        filter.addAction("actionhonorarycredential");
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
	            // From Android 13 the receiver must declare its export state; not exported means
	            // only broadcasts from this app reach it.
	            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
	        } else {
	            context.registerReceiver(receiver, filter);
	        }
		}
		catch(Exception e){
			
		}
        
    }
	public static void unregisterReceiver(Context context, HonoraryReceiver receiver){
		try
		{
			// Errors such as unregistering twice are ignored.
			context.unregisterReceiver(receiver);
		}catch(Exception e){
			
		}
    }
	
	public static void sendHonoraryBroadcast(Context context, HonoraryCreden hc){
		Intent intent = new Intent("actionhonorarycredential");         
        // Setting the package limits delivery to receivers in this app, which matches the
        // not-exported registration above.
        intent.setPackage(context.getPackageName());
        intent.putExtra("hc", hc);
        context.sendBroadcast(intent);
	}
}
