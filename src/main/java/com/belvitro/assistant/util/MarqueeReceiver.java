package com.belvitro.assistant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** 
 * @ClassName:MarqueeReceiver 
 * @Description: 跑马灯的广播用法
*/
public abstract class MarqueeReceiver extends BroadcastReceiver{
	/**
	 * 注册广播
	 * @param context 上下文
	 * @param receiver 广播接收者
	 */
	public static void registerReceiver(Context context, MarqueeReceiver receiver) {
		try {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("actionmarque");
			context.registerReceiver(receiver, intentFilter);
		} catch (Exception e) {
		}
	}

	/**
	 * 解除广播
	 * @param context 上下文
	 * @param receiver 广播接收者
	 */
	public static void unregisterReceiver(Context context, MarqueeReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	/**
	 * 发送广播
	 * @param context 上下文
	 * @param stop 是否暂停
	 * @param continueplay 是否继续播放
	 */
	public static void sendMarquee(Context context, boolean stop, boolean continueplay) {
		Intent intent = new Intent("actionmarque");
		intent.putExtra("stop", stop);
		intent.putExtra("continue", continueplay);
		context.sendBroadcast(intent);
	}
}
