package com.belvitro.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapLoader {

	/**
	 * 图片内存缓存的上限，单位 KB：可用内存的八分之一
	 */
	public static int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	/**
	 * 压到 100KB 以内的副本（见 ImageLoaderUtils.compressBitmap）
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		return ImageLoaderUtils.compressBitmap(bitmap);
	}

	public static Bitmap prepareBitmap(Bitmap bitmap) {
		return compressBitmap(bitmap);
	}
}
