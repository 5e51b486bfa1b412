package com.melsanor.ex_xx_demo.imageutil;

import android.graphics.Bitmap;
import android.os.Environment;

import com.belvitro.assistant.util.BitmapUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 聊天和相册上传前的图片文件：保存、缩略图、压缩
 */
public class ImageFileUtil {

	/**
	 * Folder of the compressed copies that are sent and uploaded, ending in "/".
	 */
	public static final String imageDir = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/h5pk/image/";

	public static void saveBitmap(Bitmap bitmap, String path) {
		BitmapUtils.saveBitmapToFile(bitmap, path);
	}

	/**
	 * The picture at path decoded subsampled to about size by size pixels.
	 */
	public static Bitmap getThumbnail(String path, int size) {
		return getThumbnail(path, size, size);
	}

	public static Bitmap getThumbnail(String path, int width, int height) {
		return BitmapUtils.loadScaledBitmap(path, width, height);
	}

	/**
	 * Writes bitmap to path as a JPEG of the given quality (0-100).
	 */
	public static void compressAndSave(String path, Bitmap bitmap, int quality)
			throws IOException {
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
