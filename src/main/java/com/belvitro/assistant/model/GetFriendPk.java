/*
 * Holds an array of DATA records. Each carries a pk's game id and name, gold, score, state, create
 * and end times, icons, nickname, recipient id, and the server ip and port.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class GetFriendPk extends ProtocolBase {
	public static class DATA implements Serializable{
		public int createTime;
		public int endTime;
		public int gameId;
		public String gameName;
		public int gold;
		public String icon;
		public int id;
		public String nickname;
		public long pkId;
		public int pkScore;
		public String pkServerIp;
		public int pkServerPort;
		public int pkState;
		public int recipientId;
		public String userIcon;
	}
	
	public DATA[] data;
}
