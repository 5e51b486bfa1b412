/*
 * Builds a multipart/form-data POST by hand over HttpURLConnection and returns the reply body as
 * text. The single-file upload wraps its file's path in a list and passes it to the list version.
 * That version writes the text fields, then each file part, then the closing boundary, and only
 * then reads the status.
 */
package com.melsanor.ex_xx_demo.imageutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 文件上传：multipart/form-data 的 POST，返回服务器回复的正文
 */
public class FileUploader {

	/**
	 * Posts one file under fileField (fields may be null). XXService sends chat images this way.
	 */
	public static String upload(String url, Map<String, String> fields, File file,
			String fileField) throws IOException {
		List<String> files = new ArrayList<String>();
		files.add(file.getPath());
		return upload(url, fields, files, fileField);
	}

	/**
	 * Posts the text fields first, then every file under fileField as
	 * application/octet-stream with its file name. Returns the reply body (UTF-8); a status
	 * other than 2xx throws IOException.
	 */
	public static String upload(String url, Map<String, String> fields, List<String> files,
			String fileField) throws IOException {
		// A new random UUID per request is the boundary that every part line and the final closing
		// line repeat.
		String boundary = UUID.randomUUID().toString();
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10 * 1000);
		// 10 s to connect and 30 s between reads; if either runs out, the IOException propagates
		// to the caller.
		conn.setReadTimeout(30 * 1000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try {
			OutputStream os = conn.getOutputStream();
			if (fields != null) {
				for (Map.Entry<String, String> field : fields.entrySet()) {
					// For example, key uid with value 7 produces the line --boundary, then
					// Content-Disposition: form-data; name="uid", then an empty line, then 7.
					os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
							+ field.getKey() + "\"\r\n\r\n" + field.getValue() + "\r\n")
							.getBytes("UTF-8"));
				}
			}
			byte[] buffer = new byte[8192];
			for (String path : files) {
				File file = new File(path);
				os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\""
						+ fileField + "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				// The file is streamed through the shared 8 KB buffer and is never held whole in
				// memory; the finally closes it even if a write fails.
				InputStream in = new FileInputStream(file);
				try {
					int n;
					while ((n = in.read(buffer)) > 0) {
						os.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				os.write("\r\n".getBytes("UTF-8"));
			}
			// The trailing -- marks this boundary as the last one, ending the body.
			os.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			os.close();

			// getResponseCode waits for the reply, so it is called only after the whole body has
			// been written and closed.
			int code = conn.getResponseCode();
			// Integer division groups codes by hundreds: 200 and 201 give 2 and pass, while 304
			// gives 3 and 500 gives 5, and both throw.
			if (code / 100 != 2) {
				throw new IOException("upload failed: HTTP " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on success and on every exception, so the connection is released either way.
			conn.disconnect();
		}
	}
}
