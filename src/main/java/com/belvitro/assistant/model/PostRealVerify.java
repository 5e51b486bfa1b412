/*
 * Creates a pay order for goodId and type; despite the class name, its URL ends in createPayOrder.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//充值代充
public class PostRealVerify extends SubmitBase {
	public int goodId;
	public int type;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.createPayOrder;
	}
}
