/*
 * Request body with a phone and a numeric code, posted to the configured verifyPwdCode endpoint.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostverifyPwdCode extends SubmitBase {
	public String phone;
	public int code;

	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.verifyPwdCode;
	}
}
