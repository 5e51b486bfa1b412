package com.melsanor.ex_xx_demo.imageutil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间的显示格式
 */
public class DateUtils {

	private static final long DAY = 24 * 60 * 60 * 1000L;

	/**
	 * Set by the chat screens before they show a page; ChatSysActivity sets 0 for a new list.
	 */
	private static long lastTime;

	public static void setLastTime(long time) {
		lastTime = time;
	}

	/**
	 * Day boundaries in milliseconds: [0] is the start of the day dayOffset days from today (0 is
	 * today), [1] the start of the day before it. The chat adapters read [0] as the "today" cutoff.
	 */
	public static long[] getDayStamps(int dayOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
		long start = calendar.getTimeInMillis();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return new long[] { start, calendar.getTimeInMillis() };
	}

	public static long[] getTimeBoundaries(int dayOffset) {
		return getDayStamps(dayOffset);
	}

	public static long[] getTimeThresholds(int dayOffset) {
		return getDayStamps(dayOffset);
	}

	/**
	 * The time shown over a chat message or in the recent chat list: today's messages show the
	 * time ("14:05"), older ones only their day ("昨天", "3月5日", "2014年3月5日"), so the lists
	 * show one date header per earlier day.
	 */
	public static String formatChatDate(long time) {
		long[] days = getDayStamps(0);
		if (time >= days[0] && time < days[0] + DAY) {
			return format("HH:mm", time);
		}
		if (time >= days[1] && time < days[0]) {
			return "昨天";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(time);
		if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
			return format("M月d日", time);
		}
		return format("yyyy年M月d日", time);
	}

	public static String formatDate(long time) {
		return formatChatDate(time);
	}

	/**
	 * Full date and time, for system and game news messages: "2015-03-05 14:05".
	 */
	public static String formatTime(long time) {
		return format("yyyy-MM-dd HH:mm", time);
	}

	private static String format(String pattern, long time) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
	}
}
