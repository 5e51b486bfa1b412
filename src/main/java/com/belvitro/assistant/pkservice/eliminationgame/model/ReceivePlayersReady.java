/*
 * Ready-state message that lists the players as an array of DATA, each with id, nickname, icon,
 * isSelf and playerState.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * 接收玩家准备消息
 */
public class ReceivePlayersReady extends ReceiveBase {

	/**
	 * Static state codes, readable as ReceivePlayersReady.WIN without an instance of the message.
	 */
	public static final int BEFORE_GAME = 80; // 游戏前的准备状态
	public static final int LOSE = 81;
	public static final int WIN = 82;

	public DATA[] data;

	public static class DATA {
		public int userId;
		public String nickname;
		public String icon;
		public boolean isSelf;
		public int playerState;

		@Override
		public String toString() {
			return "userId: " + userId + " ;nickname: " + nickname + " ;icon: " + icon + " ;isSelf: " + isSelf + " ;playerState:" + playerState;
		}
	}
}
