/*
 * Score request for one pkid and userid that carries two long scores.
 */
package com.belvitro.assistant.pkservice.model;

public class SendPkScore {

	public int userid;
	public long score;
	public long score2;
	public long pkid;

}
