/*
 * Pages the activity list by pageNo, which is 0 unless set.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetActive extends SubmitBase {

	public int pageNo;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getActivityList;
	}
}
