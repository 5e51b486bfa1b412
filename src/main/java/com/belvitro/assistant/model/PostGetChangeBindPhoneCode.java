/*
 * Requests a code for changing the bound phone, carrying the number and a sign string.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostGetChangeBindPhoneCode extends SubmitBase {

	public long phone;
	public String sign;
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.getChangeBindPhoneCode;
	}
}
