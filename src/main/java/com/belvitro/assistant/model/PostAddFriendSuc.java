/*
 * Request model with no fields of its own; its URL joins the configured root and addFriendSuc
 * path.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostAddFriendSuc extends SubmitBase{

	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.addFriendSuc;
	}

}
