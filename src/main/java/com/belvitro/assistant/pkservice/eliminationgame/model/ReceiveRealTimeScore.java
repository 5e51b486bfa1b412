/*
 * Live score update pairing one userId with an int score, while the Send score classes use long.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

public class ReceiveRealTimeScore extends ReceiveBase {

	public DATA data;

	public static class DATA {
		public int userId;
		public int score;
	}
}
