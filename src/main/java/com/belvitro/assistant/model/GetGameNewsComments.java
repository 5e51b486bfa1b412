/*
 * Request model for one page of replies to a dynamicId; its URL joins the configured root and
 * getNewsReply path.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class GetGameNewsComments extends SubmitBase{
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.getNewsReply;
	}
	public long dynamicId;
	public int pageNo;
}
