/*
 * Fetches exchange records; it has no fields, only the root plus getGoodRecord URL.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//兑吧兑换记录
public class PostGetGoodRecord extends SubmitBase {
	
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getGoodRecord;
	}
}
