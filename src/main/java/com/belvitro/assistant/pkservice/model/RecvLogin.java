/*
 * Login response that gives the user id, gold, giftVoucher, pkGift, max score and rank.
 */
package com.belvitro.assistant.pkservice.model;

public class RecvLogin extends RecvBase {

	public INFO info;

	public static class INFO {
		public String userid;
		public long gold;
		public long giftVoucher;
		public long pkGift;
		public long maxscore;
		public long rank;

		@Override
		public String toString() {
			// Formats every field as a name-value pair, with pairs separated by semicolons.
			return "userid: " + userid + "; gold: " + gold + "; giftVoucher: " + giftVoucher + "; pkGift: " + pkGift + "; maxscore: " + maxscore + "; rank: " + rank;
		}
	}

}
