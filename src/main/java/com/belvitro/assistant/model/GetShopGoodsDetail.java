/*
 * Holds one shop good; this data field hides the inherited array, which is seen only through a
 * GetShopGoods reference.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

/** 兑换商品信息GetShopGoodsDetail */
public class GetShopGoodsDetail extends GetShopGoods implements Serializable{
	public GetShopGoods.DATA data;
	
}
