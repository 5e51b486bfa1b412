/*
 * Exchanges goodId with a long phoneNo attached; its URL is the root plus convertGood.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//兑吧兑换商品
public class PostconvertGood extends SubmitBase {
	
    public int goodId;
    public long phoneNo;
    
    @Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.convertGood;
	}
}
