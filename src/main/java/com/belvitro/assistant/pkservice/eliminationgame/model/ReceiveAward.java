/*
 * Award message whose single data object gives the pkGift, gold and giftVoucher amounts for one
 * userId.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * 淘汰赛奖励
 */
public class ReceiveAward extends ReceiveBase {

	public DATA data;

	public static class DATA {
		public int pkGift;
		public int userId;
		public int gold;
		public int giftVoucher;
	}
}
