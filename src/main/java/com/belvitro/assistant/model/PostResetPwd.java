/*
 * Resets a password using the phone, the new pwd and a String code; its URL is the root plus
 * resetPwd.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//重置密码
public class PostResetPwd extends SubmitBase {
	public long phone;
	public String pwd;
	public String code;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.resetPwd;
	}
}
