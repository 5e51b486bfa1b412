/*
 * Static helpers: starting the library download, and turning off transition animations.
 */
package com.belvitro.assistant.util;

import android.app.Activity;

public class ActivityHelper {

	/**
	 * 配置取到之后准备 Crosswalk 内核库（下载地址与版本来自配置）
	 */
	public static void setup(Activity activity) {
		LibraryLoader.downloadLibrary(activity);
	}

	/**
	 * 打开游戏界面时不播放切换动画
	 */
	public static void startTransition(Activity activity) {
		// Zero for both the enter and the exit animation means none; this takes effect only right
		// after startActivity or finish.
		activity.overridePendingTransition(0, 0);
	}
}
