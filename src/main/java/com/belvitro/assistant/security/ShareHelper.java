/*
 * Reports the fixed event id "my.share" each time the share button is clicked.
 */
package com.belvitro.assistant.security;

import android.app.Activity;

import com.belvitro.assistant.net.StatisticsReporter;

public class ShareHelper {

	/**
	 * 个人页点了分享：上报统计事件
	 */
	public static void onShareClick(Activity activity) {
		StatisticsReporter.reportEvent("my.share");
	}
}
