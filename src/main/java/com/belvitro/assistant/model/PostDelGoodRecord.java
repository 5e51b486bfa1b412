/*
 * Deletes one exchange record chosen by id; its URL is the config root plus delGoodRecord.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

//删除兑吧兑换信息
public class PostDelGoodRecord extends SubmitBase {
	public int id;
	
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.delGoodRecord;
	}
}
