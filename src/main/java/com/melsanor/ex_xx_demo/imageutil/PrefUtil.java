/*
 * Reads one boolean from the private "setting" preferences file, with defValue when the key is
 * absent.
 */
package com.melsanor.ex_xx_demo.imageutil;

import android.content.Context;

/**
 * 读取"setting"里的设置项（与声音开关同一个文件）
 */
public class PrefUtil {

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getBoolean(key, defValue);
	}
}
