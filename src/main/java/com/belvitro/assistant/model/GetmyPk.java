/*
 * Paged response of PK entries. Each DATAList row carries server fields plus client-only state: a
 * loaded GetPkDetail, a flag for a detail fetch in progress, and the expansion flag and popup
 * heights used by the list view.
 */
package com.belvitro.assistant.model;

public class GetmyPk extends ProtocolBase {
	public DATA data;

	public static class DATA {
		public int currentPageNo;
		public int currentPageSize;
		public DATAList[] dataList;
		public int totalCount;
		public int totalPageCount;
	}

	public static class DATAList {
		public int id;
		/** 用户ID */
		public int sponsorId;
		/** 声明 */
		public String declaration;
		public int loseCount;
		public int winGold;
		public int pkScore;
		/** 用户数 */
		public int playerCount;
		/** 游戏名称 */
		public String gameName;
		/** ICON */
		public String icon;
		public int winCount;
		/** PK币 */
		public int pkGold;
		public int rejectCount;
		/** 发起时间 */
		public long createTime;
		public int pkState;
		/** pk 数量 */
		public int pkCount;
		/** 游戏ID */
		public int gameId;
		public int pkType;
		/** 限制时间 */
		public long liftTime;
		/** 结束时间 */
		public long endTime;
		/** 平局数 */
		public int drawCount;
		/** 昵称 */
		public String nickname;

		/** 是否正在获取详情 */
		private boolean isGetDetailing = false;
		/**已获取详细信息*/
		private GetPkDetail _detail;
		/**是否展开*/
		public boolean bExpand = false;
		/** 展开时记录弹出高度 */
		public int laypopupHeightFinal = 0;
		/**
		 * 正在展开过程中 的弹出高度
		 */
		public int laypopupHeight = 0;

		/**
		 * Returns null until SetDetail has stored a detail.
		 */
		public GetPkDetail GetDetail() {
			return _detail;
		}

		/**
		 * A plain unsynchronized flag that starts false and is read back by GetisGetDetailing.
		 */
		public void SetisGetDetailing(boolean value) {
			isGetDetailing = value;
		}

		public boolean GetisGetDetailing() {
			return isGetDetailing;
		}

		public void SetDetail(GetPkDetail detail) {
			_detail = detail;
		}
	}
}
