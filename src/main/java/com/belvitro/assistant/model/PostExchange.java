/*
 * Exchange request whose only field is the long formData; its URL ends in convert.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostExchange extends SubmitBase {
	public long formData;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.convert;
	}
}
