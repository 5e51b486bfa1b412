/*
 * Fast PK start request that pairs a userid with a pkid.
 */
package com.belvitro.assistant.pkservice.model;

public class SendFastPkStart {
	public int userid;
	public long pkid;
}
