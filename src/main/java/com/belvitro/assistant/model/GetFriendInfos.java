/*
 * Holds an array of VFriendInfo records, each with id, login id, nickname, icon, gold and win
 * count.
 */
package com.belvitro.assistant.model;

public class GetFriendInfos extends ProtocolBase {
	public static class VFriendInfo {
		public int gold;
		public String icon;
		public long id;
		public String imLoginId;
		public String nickname;
		public int win;
	}
	
	public VFriendInfo[] data;
}
