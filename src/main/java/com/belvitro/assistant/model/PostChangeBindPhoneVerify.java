/*
 * Checks the password and phone before the binding changes; DefaultUrl joins the config root and
 * changeBindPhoneVerify.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostChangeBindPhoneVerify extends SubmitBase {
	/**
	 * 登录账号密码
	 */
	public String pwd;

	/**
	 * 手机号码
	 */
	public long phone;

	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.changeBindPhoneVerify;
	}
}
