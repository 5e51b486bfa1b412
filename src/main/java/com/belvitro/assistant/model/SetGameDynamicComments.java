/*
 * Reply request with a user id, a dynamic id and reply text, posted to the configured setReply
 * endpoint.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class SetGameDynamicComments extends SubmitBase {
	public int userId;
	public long dynamicId;
	public String replyCont;
	
//	userId：回复人id
//	"replyCont"：回复内容
	
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root+JSONConfig._instance.setReply;
	}
}
