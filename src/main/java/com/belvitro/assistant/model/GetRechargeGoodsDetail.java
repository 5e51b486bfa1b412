/*
 * Holds one recharge good; this data field hides the inherited array, which is seen only through a
 * GetRechargeGoods reference.
 */
package com.belvitro.assistant.model;

/** 充值商品详情GetRechargeGoodsDetail */
public class GetRechargeGoodsDetail extends GetRechargeGoods  implements java.io.Serializable{
	public GetRechargeGoods.DATA data;
	
	
}
