/*
 * Ad list request; str starts as an empty string rather than null.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetAdList extends SubmitBase {

	public String str = "";
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getAdList;
	}
}
