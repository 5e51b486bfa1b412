/*
 * Battle detail by pkId, an Integer that stays null until set.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetPkDetail extends SubmitBase {
	
	public Integer pkId;

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getPkDetail;
	}
}
