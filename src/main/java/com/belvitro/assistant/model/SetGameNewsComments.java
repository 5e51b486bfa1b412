/*
 * Has the same fields as the dynamic reply request, but DefaultUrl points at the configured
 * setNewsReply endpoint.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class SetGameNewsComments extends SubmitBase {
	public int userId;
	public long dynamicId;
	public String replyCont;
	
//	userId：回复人id
//	"replyCont"：回复内容
	
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root+JSONConfig._instance.setNewsReply;
	}
}
