/*
 * Game rankings for gameId and pageNo, both 0 until set; its URL ends in getGameTops.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetGameTops extends SubmitBase {

	public int gameId;
	public int pageNo;
    @Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.getGameTops;
	}
}
