/*
 * A paged result whose DATA holds page counters and a DATAList array. Each entry has its own id
 * plus pk, game, user and friend ids, a state, an end time, an icon and three text fields.
 */
package com.belvitro.assistant.model;

public class GetFinishPk extends ProtocolBase {
	public static class DATAList {
		public int endTime;
		public int friendId;
		public int gameId;
		public String icon;
		public int id;
		public String info;
		public String msg;
		public int pkId; //pkid
		public int state;
		public String title; //标题
		public int userId;
	}
	
	public static class DATA {
		public int currentPageNo;
		public int currentPageSize;
		public DATAList[] dataList;
		public int totalCount;
		public int totalPageCount;
	}
	
	public DATA data;
}
