/*
 * Login-id request with a String formData; its URL is the root plus getLoginId.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostLoginId extends SubmitBase {
	public String formData;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getLoginId;
	}
}
