package com.melsanor.ex_xx_demo.imageutil;

/**
 * 聊天消息显示前的过滤
 */
public class MessageTextFilter {

	/**
	 * Makes a message body fit to parse and show: a missing body (null) becomes "", and control
	 * characters other than line breaks and tabs are dropped, since a TextView shows them as
	 * boxes.
	 */
	public static String filter(String message) {
		if (message == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(message.length());
		for (int i = 0; i < message.length(); i++) {
			char c = message.charAt(i);
			if (!Character.isISOControl(c) || c == '\n' || c == '\r' || c == '\t') {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
