/*
 * Shows one status-bar notification per conversation, using the jid's hashCode as the notification
 * id, and cancels them singly or together. notifiedJids records every jid shown so
 * resetNotifications knows which ids to cancel. Tapping a notification opens MainActivity.
 */
package com.melsanor.ex_xx_demo.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.brilatec.platform.R;
import com.belvitro.assistant.activity.MainActivity;

import java.util.HashSet;

/**
 * 服务基类：新消息的通知栏提示，每个会话(jid)一条
 */
public abstract class BaseService extends Service {

	/** 前台服务通知的ID；会话通知用jid的hashCode，另取 */
	public static final int NOTIFICATION_ID = 1;

	/** 已显示通知的会话 */
	private HashSet<String> notifiedJids = new HashSet<String>();

	/**
	 * 显示jid会话的新消息通知，同一jid的通知被替换；alert为true时在状态栏滚动显示消息
	 */
	public void showNotification(String jid, String title, String message, boolean alert) {
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP closes any activities above an existing MainActivity in the task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
		builder.setSmallIcon(R.drawable.account_head_circle)
		.setContentTitle(title)
		.setContentText(message)
		.setWhen(System.currentTimeMillis())
		.setAutoCancel(true)
		.setContentIntent(PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		if (alert)
			builder.setTicker(title + ": " + message);
		Notification n = builder.build();
		// Notifying with an id already showing replaces that notification, so a jid keeps a single
		// entry.
		getNotificationManager().notify(jid.hashCode(), n);
		notifiedJids.add(jid);
	}

	/** 去掉jid会话的通知 */
	public void clearNotification(String jid) {
		getNotificationManager().cancel(jid.hashCode());
		notifiedJids.remove(jid);
	}

	/** 去掉全部会话通知 */
	public void resetNotifications() {
		// Only the ids recorded in notifiedJids are cancelled, so other notifications of this
		// service stay.
		for (String jid : notifiedJids)
			getNotificationManager().cancel(jid.hashCode());
		notifiedJids.clear();
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
