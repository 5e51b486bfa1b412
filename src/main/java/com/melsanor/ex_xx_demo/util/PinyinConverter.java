/*
 * Turns Chinese text into toneless lower-case pinyin through pinyin4j. One lazily created
 * converter holds a single output format, and ü is written as v.
 */
package com.melsanor.ex_xx_demo.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用于好友列表的首字母分组、排序和搜索
 */
public class PinyinConverter {

	private static PinyinConverter instance;

	private final HanyuPinyinOutputFormat format;

	private PinyinConverter() {
		format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * Synchronized so two threads cannot each create a converter.
	 */
	public static synchronized PinyinConverter getInstance() {
		if (instance == null) {
			instance = new PinyinConverter();
		}
		return instance;
	}

	/**
	 * Each Chinese character becomes its (first) pinyin reading without tone, lower case; every
	 * other character is kept as it is. For example "张三abc" gives "zhangsanabc".
	 */
	public String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String[] readings = null;
			try {
				// pinyin4j returns null for characters without a reading, such as letters and
				// digits, so they fall to the else branch. A character with several readings
				// contributes only the first.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (readings != null && readings.length > 0) {
				sb.append(readings[0]);
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
