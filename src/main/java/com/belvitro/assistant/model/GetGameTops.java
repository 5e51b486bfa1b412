/*
 * Ranking response holding the current page, ranked entries of user id, nickname, icon and score,
 * and a map of bestTop, maxScore and useTop.
 */
package com.belvitro.assistant.model;

public class GetGameTops extends ProtocolBase{
	public DATA data;
	public static class DATA {
		public MAP map;
		public int currentPageNo;
		public int currentPageSize;
		public DATALIST[] dataList;
		public static class DATALIST{
			public String icon;
			public String nickname;
			public int score;
			public int userId;
		}
		public static class MAP{
			public int bestTop;
			public int maxScore;
			public int useTop;
		}
	}
}
