/*
 * get forwards url and path unchanged to httpGet.
 */
package com.belvitro.assistant.util;

/**
 * HttpUtils 的另一个名字：GET 取回文本，失败时返回 ""。
 */
public class HttpUtil extends HttpUtils {

	public static String get(String url, String path) {
		return httpGet(url, path);
	}
}
