/*
 * Holds one vote in data: its id, title, multiple flag, an option list with each option's title
 * and people count, and a voted int array.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class GameActiveVote extends ProtocolBase {
	static public class VVOTE implements Serializable {
		public long id;
		public String title;
		public int multiple;
		public OPTIONS options[];
		public int voted[];
		
		static public class OPTIONS implements Serializable {
			public long id;
			public String optionTitle;
			public long optionVotePeople;
		}
	}
	public VVOTE data;
}
