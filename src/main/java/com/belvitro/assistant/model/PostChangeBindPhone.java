/*
 * Change-bound-phone request carrying the password, the new number and the code; its URL joins the
 * config root and changeBindPhone.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostChangeBindPhone extends SubmitBase {

	public String pwd;
	public long phone;
	public int code;

	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.changeBindPhone;
	}
}
