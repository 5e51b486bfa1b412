/*
 * Response model listing exchangeable shop goods, each a serializable record of price, type,
 * quantity, icon and activity and visibility times.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

/** 兑换商品列表GetShopGoods */
public class GetShopGoods extends ProtocolBase implements Serializable {
	public DATA[] data;

	public static class DATA implements Serializable {
		public int id;
		/**产品标题*/
		public String title;
		/**备注*/
		public String remark;
		/**商品描述*/
		public String description;
		/**商品价格*/
		public int price;
		/**价格类型*/
		public int priceType;
		/** 有效天数 */
		public int lifeTime;
		/**商品类型*/
		public int goodType;
		/**商品数量*/
		public int goodNum;
		/**图标*/
		public String icon;
		/**活动开始时间 */
		public int activityStartTime;
		/**活动结束时间 */
		public int activityEndTime;
		/**显示时间:时间秒数(-1总是显示，0不显示)*/
		public int showtime;
		/**隐藏时间 */
		public int hideTime;
		@Override
		public String toString() {
			// Prints only the identity, price, type, quantity and icon fields; activityStartTime,
			// activityEndTime, showtime and hideTime are left out.
			return "id=" + id + ";title=" + title + ";remark=" + remark + ";description="
					+ description + ";price=" + price + ";priceType=" + priceType
					+ ";lifeTime=" + lifeTime + ";goodType=" + goodType
					+ ";goodNum=" + goodNum + ";icon=" + icon;
		}
	}
}
