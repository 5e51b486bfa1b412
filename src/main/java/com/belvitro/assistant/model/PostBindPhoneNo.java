/*
 * Phone-binding request carrying the number and code; its URL is the config root plus bindPhoneNo.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//绑定手机
public class PostBindPhoneNo extends SubmitBase {
	public long phoneNo;
	public int verifyCode;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.bindPhoneNo;
	}
}
