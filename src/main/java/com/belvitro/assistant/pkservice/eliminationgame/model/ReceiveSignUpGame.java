/*
 * Sign-up result carrying the game id, format, fee, highest score and an int needPwd flag, plus an
 * array of rules that each have a title and a description.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

import java.io.Serializable;

/**
 * 淘汰赛报名结果
 */
public class ReceiveSignUpGame extends ReceiveBase {

	public DATA data;

	public static class DATA {
		public int needPwd;
		public int gameFormat;
		public int gameId;
		/**
		 * 报名费
		 */
		public int fee;
		public long highestScore;
		public RULE[] rule;

		public static class RULE implements Serializable {
			/**
			 * The fixed serialVersionUID keeps stored RULE objects readable after compatible
			 * changes to the class.
			 */
			private static final long serialVersionUID = -5175092332110487150L;
			public String title;
			public String desc;
		}
	}
}
