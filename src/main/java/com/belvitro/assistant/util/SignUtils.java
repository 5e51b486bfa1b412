/*
 * Both methods return FileMd5Util.md5 of the text: 32 lowercase hex characters, or null on
 * failure.
 */
package com.belvitro.assistant.util;

/**
 * 请求签名：对已加盐的文本取 MD5。盐由调用方拼在文本里，服务端按同样的拼法重算比对。
 */
public class SignUtils {

	public static String sign(String text) {
		return FileMd5Util.md5(text);
	}

	/**
	 * 用作缓存文件名的摘要
	 */
	public static String digest(String text) {
		return FileMd5Util.md5(text);
	}
}
