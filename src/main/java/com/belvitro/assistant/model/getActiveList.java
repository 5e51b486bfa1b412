/*
 * Paged activity list response. data carries the page number, page size, total counts and an array
 * of activity entries.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class getActiveList extends ProtocolBase implements Serializable{
	public static class DATA implements Serializable{
		
		public int currentPageNo;
		public int currentPageSize;
		public int totalCount;
		public int totalPageCount;
		public ActiviteDATA[] dataList;
		
		
		public static class ActiviteDATA implements Serializable{
			public int id;
			public int gameId;
			public String title;
			public String advertising;
			public String advertisingSmall;
			public int activityType;//1:公会  2:对战
			public long startTime;
			public long endTime;
			
			public long showTime;
			public long hideTime;
			
			public int fee_type;
			public int entryFee;
			
			/**
			 * Short debug form listing only id, gameId, activityType, entryFee and fee_type. The
			 * time and text fields are left out.
			 */
			public String toString(){
				return "id=" + id + ";gameId=" + gameId + ";activityType=" + activityType + ";entryFee=" + entryFee + ";fee_type=" + fee_type;
			};
		}
	}
	public DATA data;
}
