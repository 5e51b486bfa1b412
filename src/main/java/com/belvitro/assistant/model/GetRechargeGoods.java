/*
 * Response model listing recharge goods; each serializable entry carries price, sell type, sales
 * count and the amounts granted with it.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

/** 充值商品列表GetRechargeGoods */
public class GetRechargeGoods extends ProtocolBase  implements java.io.Serializable{
	public DATA[] data;

	public static class DATA implements Serializable {
		public int id;
		/** 商品描述 */
		public String description;
		/** 商品价格 */
		public int price;
		/** 出售方式 */
		public int sellType;
		/** 赠送PK币 */
		public int presentPkGift;
		/** 赠送K币 */
		public int presentGold;
		/**销售量*/
		public int sellCount;
		/** 赠送礼券 */
		public int presentGfitVoucher;
		/** 价格 类型*/
		public int priceType;
	}
}
