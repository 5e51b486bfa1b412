package com.belvitro.assistant.model;

import java.io.Serializable;

/** 游密库捕获记录GetGoodRecord */
public class GetGoodRecord extends ProtocolBase {
	public DATA[] data;

	/**
	 * Declares no serialVersionUID, so changing fields changes the default one and breaks stored
	 * copies.
	 */
	public static class DATA implements Serializable {
		/**游密库捕获记录信息*/ 
		public int id;
		public int goodId;
		/**捕获时间*/ 
		public int createTime;
		/**游密库工作时间*/
		public int workTime;
		/**游密库生命时间*/
		public int liftTime;
		/**0:未捕获到; 1:已捕获到；2:捕获机会中*/
		public int workState;
		/**关键字*/
		public String goodKey;
		/**捕获密码*/
		public String goodPwd;
		/**游密库标题*/
		public String title;
		/**描述*/
		public String description;
		/**游密库类型*/
		public int goodType;
		/**图标*/
		public String icon;
		/**备注*/
		public String remark;
		/**用户ID*/
		public int userId;
	}
}
