/*
 * Formats second counts as zero-padded hh:mm:ss text, gives a fixed end label once no time
 * remains, and shifts a score.
 */
package com.belvitro.assistant.pkservice.util;

import java.util.Date;

public class PkDataUtil {
	// 秒数格式化成字符串
	public static String secondToString(long nSecond) {
		// Example: 3725 s gives 1 h, then 125 s gives 2 min and 5 s, so "01:02:05"; the hour count
		// is not capped at 24.
		long nHour = (long) (nSecond / 3600);
		nSecond = nSecond % 3600;
		long nMin = (long) (nSecond / 60);
		nSecond = nSecond % 60;
		String str = String.format("%02d:%02d:%02d", nHour, nMin, nSecond);
		return str;
	}
	public static String getRemainTimeTwo( long t){
		Date dt=new Date();
		// t is an absolute time in epoch seconds, so the current time is converted from
		// milliseconds before subtracting.
		long dtime= t- dt.getTime() / 1000;
		if(dtime <= 0){
			return "已结束";
		}else{
			return secondToString(dtime);
		}
	}
	public static String getRemainTime(long dtime){
		if(dtime <= 0){
			return "已结束";
		}else{
			return secondToString(dtime);
		}
	}

	// 分数混淆
	public static long confusionScore(long nScore) {
		int key[] = { 0, 0, 0, 0, 0, 0 };
		int num = (int) nScore;
		num = num >> 2;
		for (int i = 0; i < key.length; i++) {
			num |= key[i];
		}
		return num;
	}

}
