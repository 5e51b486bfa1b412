package com.belvitro.assistant.model;

public class GetTasks extends ProtocolBase {
	public DATA[] data;

	/**
	 * Rewards gold, giftVoucher and pkGift are strings while other counts are ints; convert them
	 * before doing arithmetic.
	 */
	public static class DATA {
		public int id;
		/** "content": "[redirect, 1, 10047,5000000,2000,0,200]", */
		public String content;
		/**任务Id*/
		public int taskId;
		/** 当前任务的第几层 */
		public int initId;
		/** 上一层达成率 */
		public int reachNum;
		/**上一层状态：0，未领取；1，已完成，未领取；2，终极 已领取*/
		public int state;
		/** 0, 游戏达成;1, K币达成;2, K钻达成;3, 礼券达成;4,PK赛达成 */
		public int taskType;
		/** 当前任务达成数 */
		public int reachCount;
		public int nextId;
		public String title;
		public int createTime;
		/**
		 * 用户id
		 */
		public int userId;
		/**
		 * 任务达成可领到的K币数
		 */
		public String gold;
		/**
		 * 任务达成可领到的K钻数
		 */
		public String giftVoucher;
		/**
		 * 任务达成可领到的礼券数
		 */
		public String pkGift;
	}
}
