/*
 * Live score request holding the two score values of SendFinalScore plus a pkId.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

public class SendRealTimeScore {
	public long score;
	public long score2;
	public long pkId;
}
