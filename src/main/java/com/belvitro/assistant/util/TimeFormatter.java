package com.belvitro.assistant.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

	/**
	 * 毫秒时间显示为 "yyyy-MM-dd HH:mm"
	 */
	public static String formatTime(long time) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
	}
}
