/*
 * Both methods feed bytes into a fresh MessageDigest and pass the 16-byte result to toHex. Text is
 * hashed in one go; files are read in 8 KB chunks.
 */
package com.belvitro.assistant.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制字符串。
 */
public class FileMd5Util {

	/**
	 * 字符串按 UTF-8 编码后的 MD5
	 */
	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Any exception, a null text included, prints its trace and returns null.
			return toHex(digest.digest(text.getBytes("utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 文件内容的 MD5，文件读不到时返回 null
	 */
	public static String getFileMd5(String path) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of file and never 0 for a non-empty buffer, so the loop ends
			// only at EOF.
			while ((n = in.read(buf)) > 0) {
				digest.update(buf, 0, n);
			}
			return toHex(digest.digest());
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (Exception e) {
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xff removes sign extension, so byte -1 prints as "ff" rather than "ffffffff",
			// and %02x pads 10 to "0a".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
