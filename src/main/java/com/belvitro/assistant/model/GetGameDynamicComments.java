/*
 * DefaultUrl joins JSONConfig's root with its reply path; the fields carry a dynamic id and a page
 * number.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class GetGameDynamicComments extends SubmitBase {
	public GetGameDynamicComments() {
		
	}
	
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.reply;		
	}
	
	public long dynamicId;
	public int pageNo;
}
