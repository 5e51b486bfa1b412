/*
 * Recharge goods list with no fields; its URL is the root plus getRechargeGoods.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetRechargeGoods extends SubmitBase {
	
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getRechargeGoods;
	}
}
