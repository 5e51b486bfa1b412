/*
 * Static helpers: one shared stopwatch, a same-day test and phone-number text. All callers share
 * the stopwatch fields, so overlapping timings overwrite each other. getElapsedMillis returns 0
 * before any mark, and a negative value after a markStart with no later markEnd.
 */
package com.belvitro.assistant.util;

import android.os.SystemClock;

import java.util.Calendar;

public class DateUtil {
	private static long startTime;
	private static long endTime;

	/**
	 * 计时开始，与 markEnd、getElapsedMillis 配合
	 */
	public static void markStart() {
		// elapsedRealtime keeps counting through sleep and ignores wall-clock changes.
		startTime = SystemClock.elapsedRealtime();
	}

	public static void markEnd() {
		endTime = SystemClock.elapsedRealtime();
	}

	public static long getElapsedMillis() {
		return endTime - startTime;
	}

	/**
	 * 两个毫秒时间是否在本地时区的同一天
	 */
	public static boolean isSameDay(long time1, long time2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTimeInMillis(time1);
		Calendar c2 = Calendar.getInstance();
		c2.setTimeInMillis(time2);
		// Year and day-of-year must both match, so Dec 31 and Jan 1 differ by year even though
		// they are adjacent.
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 绑定的手机号文本，未绑定（0）时为空串
	 */
	public static String toPhoneText(long phone) {
		// 0 gives ""; 13800000000 gives "13800000000".
		return phone != 0 ? "" + phone : "";
	}

	public static String formatPhone(long phone) {
		return toPhoneText(phone);
	}
}
