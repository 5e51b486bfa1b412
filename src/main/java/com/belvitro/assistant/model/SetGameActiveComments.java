/*
 * Comment request with an activity id and content, posted to the configured replyCustom endpoint.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class SetGameActiveComments extends SubmitBase {

	public String activityId;
	public String content;
	
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root+JSONConfig._instance.replyCustom;
	}
}
