package com.belvitro.assistant.util;

import android.os.SystemClock;

/**
 * 防止连点。所有调用共用一个时间点：一次点击被接受后，间隔内的点击都算太快。
 */
public class ClickUtil {
	private static final long CLICK_INTERVAL = 500;
	private static final long EXIT_INTERVAL = 2000;

	private static long lastClickTime;
	private static long lastExitTime;

	public static boolean isFastClick() {
		return isFastClick(CLICK_INTERVAL);
	}

	/**
	 * @return 距上一次被接受的点击不到 interval 毫秒时返回 true
	 */
	public static synchronized boolean isFastClick(long interval) {
		long now = SystemClock.elapsedRealtime();
		if (isWithin(lastClickTime, now, interval)) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	public static boolean isFastDoubleClick() {
		return isFastClick();
	}

	/**
	 * @return 两秒内第二次按返回键时返回 true
	 */
	public static synchronized boolean isRepeatedExit() {
		long now = SystemClock.elapsedRealtime();
		if (isWithin(lastExitTime, now, EXIT_INTERVAL)) {
			lastExitTime = 0;
			return true;
		}
		lastExitTime = now;
		return false;
	}

	// 0 means no earlier press; a clock set back behind it does not count as within.
	private static boolean isWithin(long last, long now, long interval) {
		return last != 0 && now >= last && now - last < interval;
	}
}
