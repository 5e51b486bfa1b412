/*
 * Game list query; typeId starts at 0 and android at 1, searchTitle is null, and filter and pageNo
 * are 0.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetGames extends SubmitBase {

	public int typeId = 0;
	public String searchTitle;
	public int filter;
	public int pageNo;
	public int android = 1;

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+ JSONConfig._instance.getGames;
	}
}
