/*
 * Battle list paged by pageNo, which starts at 1 rather than 0.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetPkList extends SubmitBase {
	
	public Integer pageNo=1;

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getPkList;
	}
}
