package com.belvitro.assistant.util;

/**
 * 渠道号，即 ChannelUtils 读出的 UMENG_CHANNEL。
 */
public class ChannelUtil extends ChannelUtils {

	public static String getChannelCode() {
		return getChannelName();
	}
}
