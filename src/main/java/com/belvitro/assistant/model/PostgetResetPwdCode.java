/*
 * Requests a reset-password code for a String phone; its URL ends in getResetPwdCode.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//获取重置密码验证码
public class PostgetResetPwdCode extends SubmitBase {

	public String phone;
	
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getResetPwdCode;
	}
}
