/*
 * refresh sends TYPE_REFRESH through UserInfoReceiver to every registered receiver.
 */
package com.belvitro.assistant.util;

/**
 * 通知各界面刷新用户数据。
 */
public class UserInfoRefresher {

	public static void refresh() {
		UserInfoReceiver.sendRefresh();
	}
}
