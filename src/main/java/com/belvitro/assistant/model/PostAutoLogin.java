/*
 * Automatic-login request model holding id, pwd, version, channelCode and android, with its URL
 * built from the configured root and autoLogin path.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//设备自动登录 <BR><检测MAC地址>id
public class PostAutoLogin extends SubmitBase {
	public int id;
	public String pwd;
	public int version;
	public String channelCode;
	public int android;
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.autoLogin;
	}
}
