/*
 * Ongoing-battles query with an int formData; its URL is the root plus getMyPk.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**正在对战中*/
public class PostgetMyPk extends SubmitBase {

	public int formData;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getMyPk;
	}
}
