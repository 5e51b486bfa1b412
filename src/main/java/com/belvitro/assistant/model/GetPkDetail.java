package com.belvitro.assistant.model;

/**返回PK赛详细信息*/
public class GetPkDetail extends ProtocolBase {
	public Object _holder;
	/**
	 * An array with one entry per challenge in the PK match; pkState uses codes 0 to 4.
	 */
	public DATA[] data;
	public static class DATA
	{
		/**自增*/
		public int id;
		/**PK赛ID*/
		public int pkId;
		/**游戏名称*/
		public String gameName;
		public int pkScore;
		/**PK赛金额*/
		public int gold;
		/**0:创建1:发起2:接受3:拒绝4:完成*/
		public int pkState;
		/**挑战者ID*/
		public int recipientId;
		/**挑战者昵称*/
		public String nickname;
		/**挑战者头像*/
		public String icon;
		/**申请时间*/
		public int createTime;
		/**挑战时间*/
		public int endTime;
	}
}
