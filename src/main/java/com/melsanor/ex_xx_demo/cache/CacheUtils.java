package com.melsanor.ex_xx_demo.cache;

import android.content.Context;
import android.content.pm.PackageManager;

import com.belvitro.assistant.util.BitmapDiskCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

/**
 * 磁盘缓存的目录、版本、键和下载
 */
public class CacheUtils {

	/**
	 * The folder uniqueName under the app's cache directory.
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		return BitmapDiskCache.getUniqueCacheDir(context, uniqueName);
	}

	/**
	 * The app's versionCode; the disk cache is emptied when it changes.
	 */
	public static int getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 1;
	}

	/**
	 * The cache key of a URL: the MD5 of its UTF-8 bytes in lower-case hex, which holds only
	 * characters the disk cache accepts in a key.
	 */
	public static String hashKeyForDisk(String key) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// MD5 and UTF-8 are always present on Android.
			return String.valueOf(key.hashCode());
		}
	}

	/**
	 * Downloads urlString into outputStream. False when the server does not answer 200 or the
	 * download breaks off.
	 */
	public static boolean writeUrlToStream(String urlString, OutputStream outputStream) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(urlString).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				outputStream.write(buffer, 0, n);
			}
			in.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
