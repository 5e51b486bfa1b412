/*
 * Writes a string or an input stream's contents to a file, replacing what it held. Errors are
 * printed and not rethrown, so callers cannot tell whether the write succeeded.
 */
package com.belvitro.assistant.util;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileUtils {
	/**
	 * 写入文件
	 * 
	 * @param sfilename
	 *            文件名
	 * @param sdata
	 *            数据内容
	 */
	public static void writeTextFile(String sfilename, String sdata) {
		File file = new File(sfilename);
		// The parent path is everything before the last "/", so the name must contain one or
		// substring throws; missing parent directories are created.
		String temp = sfilename.substring(0, sfilename.lastIndexOf("/"));
		File tempFile = new File(temp);
		if (!tempFile.exists()){
			tempFile.mkdirs();
		}
		RandomAccessFile randomfile = null;
		try {
			// "rw" writes from offset 0 without truncating, so the existing content is cleared
			// first.
			randomfile = new RandomAccessFile(file, "rw");
			randomfile.setLength(0);
			// getBytes uses the platform default charset.
			randomfile.write(sdata.getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (randomfile != null) {
				try {
					randomfile.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Closes both the file and the given stream, so the caller must not use is afterwards.
	 */
	public static void writeStreamToFile(File file, InputStream is) {
		RandomAccessFile fo = null;
		byte temp[] = new byte[1024];
		int count = 0;
		try {
			fo = new RandomAccessFile(file, "rw");
			fo.setLength(0);
			// read returns -1 at end of stream; the loop also stops on a read that returns 0
			// bytes.
			while ((count = is.read(temp)) > 0) {
				fo.write(temp, 0, count);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fo != null) {
					fo.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
