/*
 * Holds a paged list: page number, page size, total count and page count, plus one DATALIST entry
 * per reply with icon, nickname, text, time and user id.
 */
package com.belvitro.assistant.model;

public class GameDynamicComments extends ProtocolBase {
	public static class DATA {
		public int currentPageNo;
		public int currentPageSize;
		public int totalCount;
		public int totalPageCount;
		public DATALIST[] dataList;

		public static class DATALIST {
			public String icon;
			public String nickname;
			public String replyCont;
			public long replyTime;
			public String userId;
		}
	}

	public DATA data;
}
