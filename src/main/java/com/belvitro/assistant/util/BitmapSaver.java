/*
 * Saves a bitmap as a PNG under a time-based name and returns its path; saveBitmap is the same
 * call.
 */
package com.belvitro.assistant.util;

import android.graphics.Bitmap;

import java.io.File;

public class BitmapSaver {

	/**
	 * 以当前时间为文件名把图片存成 PNG 放进 dir，返回文件路径
	 */
	public static String save(Bitmap bitmap, String dir) {
		// mkdirs creates any missing parent folders and does nothing when dir already exists.
		new File(dir).mkdirs();
		String name = System.currentTimeMillis() + ".png";
		BitmapUtils.saveBitmap(bitmap, dir, name);
		return new File(dir, name).getPath();
	}

	public static String saveBitmap(Bitmap bitmap, String dir) {
		return save(bitmap, dir);
	}
}
