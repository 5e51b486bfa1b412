/*
 * Request that pairs a userid and a pkid with a pkstate value.
 */
package com.belvitro.assistant.pkservice.model;

public class SendHandlePk {
	public int userid;
	public int pkstate;
	public long pkid;
}
