/*
 * Balance update for one userId giving pkGift, gold and giftVoucher, the same fields as
 * ReceiveAward's data.
 */
package com.belvitro.assistant.pkservice.eliminationgame.model;

/**
 * updateFortune
 * 
 */
public class ReceiveUpdateFortune extends ReceiveBase {

	public DATA data;

	public static class DATA {

		/**
		 * pkGift pk币
		 */
		public int pkGift;
		/**
		 * gold = 金币
		 */
		public int gold;
		public int giftVoucher;
		public int userId;
	}
}
