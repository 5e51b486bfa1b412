/*
 * Request that carries a gold amount together with two long score values.
 */
package com.belvitro.assistant.pkservice.model;

public class SendPkUsingCurrentScore {
	public int gold;
	public long score;
	public long score2;
}
