/*
 * Stand-in for the Umeng social SDK's obfuscated image fetcher (com.umeng.socialize.utils.a_2):
 * b(url) downloads a web image into the temporary directory, c(url) gives the path of that copy
 * ("" when there is none, e.g. the download failed).
 */
package com.umeng.socialize.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class a_2 {

	public static void b(String url) {
		File file = file(url);
		File part = new File(file.getPath() + ".part");
		try {
			InputStream in = new URL(url).openStream();
			try {
				OutputStream out = new FileOutputStream(part);
				try {
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			part.renameTo(file);
		} catch (IOException e) {
			part.delete();
		}
	}

	public static String c(String url) {
		File file = file(url);
		return file.isFile() ? file.getAbsolutePath() : "";
	}

	private static File file(String url) {
		return new File(System.getProperty("java.io.tmpdir"), "umeng_image_" + Integer.toHexString(url.hashCode()));
	}
}
