/*
 * Fetches one shop good by its Integer id, which is null until set; its URL ends in getShopGood.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetShopGoodsDetail extends SubmitBase {
	
	public Integer id;

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getShopGood;
	}
}
