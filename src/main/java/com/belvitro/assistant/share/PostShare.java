/*
 * Describes one share-content request: the caller fills the location and id fields, and the
 * request is sent to the address DefaultUrl returns.
 */
package com.belvitro.assistant.share;

import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.SubmitBase;

/**
 * 请求分享资料统一接口
 */
public class PostShare extends SubmitBase {
	public String position;
	public int gameId = 0;
	public int activityId = 0;
	public int newId;
	public int recommendId;
	public int dynamicId;
	public int userId = 0;
	public int score;

	@Override
	public String DefaultUrl() {
		// The address is the configured root followed by the share path, both read from the shared
		// JSONConfig instance on each call.
		return JSONConfig._instance.root
				+ JSONConfig._instance.getShare;
	}

	@Override
	public String toString() {
		return "position: " + position + " ,gameId: " + gameId + " ,activityId: "
				+ activityId + " ,newId: " + newId + " ,recommendId:"
				+ recommendId + " ,dynamicId: " + dynamicId + " ,userId:" + userId;
	}
}
