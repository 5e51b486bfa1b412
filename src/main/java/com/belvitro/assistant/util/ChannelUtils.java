/*
 * Reads the distribution channel name from the application's manifest meta-data and returns it as
 * a string, or an empty string when it cannot be read.
 */
package com.belvitro.assistant.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.belvitro.assistant.application.MyApplication;

/**
 * 用于获取合作渠道
 *
 */
public class ChannelUtils {

	/**
	 * 获取渠道名字
	 */
	public static String getChannelName() {
		String appChannel = "";
		try {
			ApplicationInfo appInfo = MyApplication.instance.getPackageManager()
					.getApplicationInfo(MyApplication.instance.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, and get returns null when
			// the key is absent; either case throws NullPointerException here, which the catch
			// turns into "".
			appChannel = appInfo.metaData.get("UMENG_CHANNEL").toString();


			 PackageManager packageManager = MyApplication.instance.getPackageManager();
		        PackageInfo packageInfo = packageManager.getPackageInfo(MyApplication.instance.getPackageName(), 0);
		        String labelRes = packageInfo.applicationInfo.loadLabel(packageManager).toString();
		        String versionName = packageInfo.versionName;
			
		} catch (Exception e) {
			e.printStackTrace();
			appChannel = "";
		}
		return appChannel;
	}

}
