/*
 * Player-join message whose single data object gives the joining user's id, nickname, icon and a
 * count.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * 接收玩家加入
 */
public class ReceivePlayerJoin extends ReceiveBase {

	public DATA data;

	public static class DATA {
		public String icon;
		public int userId;
		public String nickname;
		public int count;
	}
}
