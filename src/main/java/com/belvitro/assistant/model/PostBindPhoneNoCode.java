/*
 * Requests a binding verification code. Here phoneNo is a String, unlike the long used in
 * PostBindPhoneNo.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//获取绑定手机验证码
public class PostBindPhoneNoCode extends SubmitBase {
	public String phoneNo;
	
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.bindPhoneNoCode;
	}
}
