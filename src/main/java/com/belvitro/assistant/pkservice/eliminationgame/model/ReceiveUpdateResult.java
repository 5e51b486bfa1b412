/*
 * Current match outcome as a single record of round, state and the two user ids, the same shape as
 * one ReceiveReconnectMsg entry.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * 获取当前比赛结果
 */
public class ReceiveUpdateResult extends ReceiveBase {

	public DATA data;

	public static class DATA {
		public int userAId;
		public int userBId;
		public int round;
		public int state;

	}
}
