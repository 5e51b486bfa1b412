/*
 * Reconnect message whose data array holds round records, each giving the round number, a state
 * and the two user ids.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * 接收重连消息
 */
public class ReceiveReconnectMsg extends ReceiveBase {

	public DATA[] data;

	public static class DATA {
		/**
		 * 第几轮
		 */
		public int round;
		public int state;
		public int userAId;
		public int userBId;
	}
}
