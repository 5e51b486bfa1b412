/*
 * Friend search keyed by a String formData; its URL is the root plus searchFriend.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostSearchFriend extends SubmitBase {
	public String formData;
	@Override
	public String DefaultUrl(){
		return JSONConfig._instance.root+JSONConfig._instance.searchFriend;
	}
}
