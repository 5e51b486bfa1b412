package com.melsanor.ex_xx_demo.imageutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * FileUploader against a server on 127.0.0.1 that takes the multipart body apart: the form
 * HttpSubmitter sends (five fields, files under one key), the chat image XXService sends, and a
 * refused upload.
 */
public class FileUploaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private HttpServer server;
	private String base;
	/** "name|filename|content" of each part of the last request. */
	private final List<String> parts = new ArrayList<String>();

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				String boundary = type.substring(type.indexOf("boundary=") + 9);
				parse(readAll(exchange.getRequestBody()), boundary);
				boolean refuse = exchange.getRequestURI().getPath().startsWith("/full");
				byte[] reply = (refuse ? "disk full" : "img_" + parts.size() + "_nail.jpg")
						.getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(refuse ? 500 : 200, reply.length);
				OutputStream os = exchange.getResponseBody();
				os.write(reply);
				os.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postsFieldsAndFilesAsMultipart() throws Exception {
		File photo1 = folder.newFile("a.jpg");
		Files.write(photo1.toPath(), new byte[] { (byte) 0xff, (byte) 0xd8, 0, 13, 10, 45, 45 });
		File photo2 = folder.newFile("照片.png");
		Files.write(photo2.toPath(), "second".getBytes(StandardCharsets.UTF_8));

		// HttpSubmitter.postWithFallback: the login fields, then the files under the map's key
		Map<String, String> fields = new LinkedHashMap<String, String>();
		fields.put("formData", "{}");
		fields.put("sign", "abc");
		fields.put("loginUserId", "42");
		fields.put("loginUserPwd", "pw");
		fields.put("loginSign", "s");
		String reply = FileUploader.upload(base + "uploadPhoto", fields,
				Arrays.asList(photo1.getPath(), photo2.getPath()), "photo");
		assertEquals("img_7_nail.jpg", reply);
		assertEquals(Arrays.asList("formData||{}", "sign||abc", "loginUserId||42",
				"loginUserPwd||pw", "loginSign||s", "photo|a.jpg|\u00ff\u00d8\u0000\r\n--",
				"photo|照片.png|second"), parts);

		// XXService.uploadAndSendFile: one file under "file"; the reply is the message body
		assertEquals("img_1_nail.jpg", FileUploader.upload(base + "upload.do?act=upload", null,
				photo2, "file"));
		assertEquals(Arrays.asList("file|照片.png|second"), parts);

		try {
			FileUploader.upload(base + "full", null, photo1, "file");
			fail("a refused upload must not pass for a file name");
		} catch (IOException expected) {
		}
	}

	private void parse(byte[] body, String boundary) {
		parts.clear();
		// ISO-8859-1 keeps one char per byte, so file bytes can be compared exactly
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String[] chunks = text.split("--" + boundary, -1);
		assertEquals("--\r\n", chunks[chunks.length - 1]);
		for (int i = 1; i < chunks.length - 1; i++) {
			String chunk = chunks[i];
			int headEnd = chunk.indexOf("\r\n\r\n");
			String head = new String(chunk.substring(0, headEnd).getBytes(StandardCharsets.ISO_8859_1),
					StandardCharsets.UTF_8);
			String content = chunk.substring(headEnd + 4, chunk.length() - 2);
			String name = value(head, "name");
			String filename = value(head, "filename");
			if (filename.length() > 0) {
				assertEquals(true, head.contains("Content-Type: application/octet-stream"));
			} else {
				content = new String(content.getBytes(StandardCharsets.ISO_8859_1),
						StandardCharsets.UTF_8);
			}
			parts.add(name + "|" + filename + "|" + content);
		}
	}

	private static String value(String head, String key) {
		String marker = " " + key + "=\"";
		int at = head.indexOf(marker);
		return at < 0 ? "" : head.substring(at + marker.length(), head.indexOf('"', at + marker.length()));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
