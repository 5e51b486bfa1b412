/*
 * Fetches one recharge good by its Integer id, which is null until set; note the singular
 * getRechargeGood path.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetRechargeGoodsDetail extends SubmitBase {
	
	public Integer id;

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getRechargeGood;
	}
}
