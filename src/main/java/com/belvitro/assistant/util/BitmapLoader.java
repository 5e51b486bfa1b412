/*
 * Decodes drawable resources and shrinks a bitmap by re-encoding it as JPEG at falling quality
 * until the encoded bytes fit about 100 KB, then decoding that JPEG into a new bitmap.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapLoader {

	/**
	 * 图片内存缓存的上限，单位 KB：可用内存的八分之一
	 */
	public static int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

	public static Bitmap loadBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	public static Bitmap compressBitmap(Bitmap image) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		Bitmap bitmap = null;
		try {
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			// Integer division rounds down, so 103423 bytes count as 100 KB and end the loop; each
			// pass clears the buffer and re-encodes at 10 less quality.
			while (baos.toByteArray().length / 1024 > 100) {
				baos.reset();
				quality -= 10;
				image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			}
			ByteArrayInputStream isBm = new ByteArrayInputStream(
					baos.toByteArray());
			bitmap = BitmapFactory.decodeStream(isBm, null, null);
		} catch (Exception e) {
		}
		// Null when compressing or decoding throws.
		return bitmap;
	}

	public static Bitmap prepareBitmap(Bitmap bitmap) {
		return compressBitmap(bitmap);
	}
}
