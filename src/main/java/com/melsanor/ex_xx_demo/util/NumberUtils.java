package com.melsanor.ex_xx_demo.util;

/**
 * 数字显示格式
 */
public class NumberUtils {

	/**
	 * Formats a gold amount for the friend lists: below 10000 the number is shown as it is, from
	 * 10000 on in 万 and from 100000000 on in 亿, with at most one decimal (12345 gives "1.2万",
	 * 30000 gives "3万"). Text that is not a whole number is returned unchanged.
	 */
	public static String formatNumber(String number) {
		long value;
		try {
			value = Long.parseLong(number.trim());
		} catch (NumberFormatException e) {
			return number;
		}
		long abs = Math.abs(value);
		if (abs < 10000L) {
			return String.valueOf(value);
		}
		long unit = abs < 100000000L ? 10000L : 100000000L;
		String suffix = unit == 10000L ? "万" : "亿";
		// One decimal, truncated: 19999 gives 1.9万 rather than rounding up to 2万.
		long tenths = value * 10 / unit;
		String text = (tenths % 10 == 0) ? String.valueOf(tenths / 10)
				: (tenths / 10) + "." + Math.abs(tenths % 10);
		return text + suffix;
	}
}
