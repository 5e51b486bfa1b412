/*
 * Turns package broadcasts into a package name for DownloadManager2.
 */
package com.belvitro.assistant.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvitro.assistant.download.DownloadManager2;

/**
 * 应用安装、卸载、替换的广播，把包名交给 DownloadManager2。
 */
public class DownloadReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The data is a package: URI, so getSchemeSpecificPart yields the bare package name;
		// intents without data are ignored.
		if (intent.getData() != null) {
			DownloadManager2.instance.onPackageChanged(intent.getData().getSchemeSpecificPart());
		}
	}
}
