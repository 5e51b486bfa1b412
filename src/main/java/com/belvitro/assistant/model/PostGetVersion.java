/*
 * Version query carrying an int formData; its URL is the root plus getVersion.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostGetVersion extends SubmitBase {
	public int formData;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getVersion;
	}
}
