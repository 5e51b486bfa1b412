/*
 * Same goodId and type fields as PostRealVerify, but its URL is the root plus weCharPay.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//微信充值
public class PostRealVerifyWX extends SubmitBase {
	public int goodId;
	public int type;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.weCharPay;
	}
}
