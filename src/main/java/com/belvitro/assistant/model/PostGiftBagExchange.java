/*
 * Redeems a gift bag by its giftBagCode string; its URL is the root plus getGiftBag.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//兑吧礼包兑换
public class PostGiftBagExchange extends SubmitBase {
	public String giftBagCode;
	
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getGiftBag;
	}
}
