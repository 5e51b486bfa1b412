/*
 * DefaultUrl joins JSONConfig's root with its getVoteInfo path, and the object carries an int id.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class GetGameActiveVote extends SubmitBase {
	public GetGameActiveVote() {
		
	}
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root + JSONConfig._instance.getVoteInfo; 
	}		
	public int id;
}
