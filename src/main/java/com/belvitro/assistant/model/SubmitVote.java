/*
 * Vote request with a vote id and the chosen option ids, posted to the configured
 * submitSelectOptions endpoint.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class SubmitVote extends SubmitBase{
	public int voteId;
	
	public int[] optionIds;
	
	@Override
	public String DefaultUrl() {
		return JSONConfig._instance.root+JSONConfig._instance.submitSelectOptions;
	}
}
