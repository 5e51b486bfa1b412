/*
 * Pairs a media url with the int id of its message.
 */
package com.melsanor.ex_xx_demo.bean;

public class MediaInfo {
	public String url;
	public int messageId;

	public MediaInfo(String url, int messageId) {
		this.url = url;
		this.messageId = messageId;
	}
}
