package com.belvitro.assistant.model;

//获取验证码  string类型 data是否获取成功
public class GetChangeBindPhone extends ProtocolBase {
	/**
	 * The success result arrives as a string, not a boolean.
	 */
	public String data;
}
