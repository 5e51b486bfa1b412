/*
 * Pk gold request with no fields; its URL is the root plus getPkGold.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetPkGold extends SubmitBase {

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getPkGold;
	}
}
