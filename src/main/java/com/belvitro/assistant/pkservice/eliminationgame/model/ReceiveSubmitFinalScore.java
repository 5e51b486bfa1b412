/*
 * End-of-game message describing the rival by id, score, icon and nickname, along with the round
 * and a state code.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * 游戏结束，对手分数等对方信息
 */
public class ReceiveSubmitFinalScore extends ReceiveBase {

	public DATA data;

	public static class DATA {
		public int state;
		public long rivalScore;
		public int rivalId;
		public String rivalIcon;
		public String rivalNickname;
		public int round;

		@Override
		public String toString() {
			// Builds a one-line summary for logs, and rivalNickname is not included in the string.
			return "state: " + state + " ;rivalScore: " + rivalScore + " ;rivalId: " + rivalId + " ;rivalIcon: " + rivalIcon + " ;round: " + round;
		}
	}
}
