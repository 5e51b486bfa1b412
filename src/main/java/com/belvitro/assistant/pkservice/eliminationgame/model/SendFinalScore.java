/*
 * Final score request with two long values, and unset fields stay 0.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

public class SendFinalScore {

	public long score;
	public long score2;
}
