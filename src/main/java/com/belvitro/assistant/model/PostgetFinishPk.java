/*
 * Finished-battles query with an int formData; its URL is the root plus getFinishPk.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**已完成对战*/
public class PostgetFinishPk extends SubmitBase {

	public int formData;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getFinishPk;
	}

}
