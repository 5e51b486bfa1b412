/*
 * Address lookup with no fields of its own; its URL is the root plus getAddress.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//获取地址
public class PostGetAddress extends SubmitBase {

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getAddress;
	}
}
