/*
 * Stand-in for the Content-Type helper the in-app Alipay transport (com.alipay.android.app.b.a_2)
 * uses and the first commit lacks. For "text/html; charset=GBK", a(...) gives the charset "GBK"
 * (null when there is none) and b(...) the MIME type "text/html".
 */
package com.alipay.android.app.c;

public class h {

	public static String a(String contentType) {
		for (String part : contentType.split(";")) {
			String p = part.trim();
			if (p.regionMatches(true, 0, "charset=", 0, 8)) {
				return p.substring(8).replace("\"", "").trim();
			}
		}
		return null;
	}

	public static String b(String contentType) {
		int end = contentType.indexOf(';');
		return (end < 0 ? contentType : contentType.substring(0, end)).trim();
	}
}
