/*
 * Serializable response model listing sign-in reward entries, each with an id and three reward
 * amounts.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class GetSignInfo extends ProtocolBase implements Serializable {
	private static final long serialVersionUID = -9198081984706781842L;
	public DATA[] data;

	public static class DATA implements Serializable {
		private static final long serialVersionUID = -5322132750608153267L;
		public int id;
		public int gold;
		public int giftVoucher;
		public int pkGift;

		@Override
		public String toString() {
			// Labels gold as K币, giftVoucher as K钻 and pkGift as 礼券, in that order after the id.
			return "id：" + id + "   K币：" + gold + "   K钻：" + giftVoucher
					+ "   礼券：" + pkGift;

		}
	}
}
