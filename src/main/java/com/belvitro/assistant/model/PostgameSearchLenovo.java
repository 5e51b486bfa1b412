/*
 * Search-suggestion request with a keyword. android defaults to 1, so callers only set key, and
 * its URL ends in gameSearchAssociate.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgameSearchLenovo extends SubmitBase {

	/** 关键字 */
	public String key;
	/** 操作系统ios(0)android(1)*/
	public int android = 1;

	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.gameSearchAssociate;
	}
}
