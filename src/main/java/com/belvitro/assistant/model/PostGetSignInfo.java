/*
 * Fetches sign-in info; it has no fields, and its URL is the root plus getSignInfo.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostGetSignInfo extends SubmitBase {
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.getSignInfo;
	}
}
