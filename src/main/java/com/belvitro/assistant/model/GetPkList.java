/*
 * Paged list response of GetGameDetail.DATA entries, kept as a lazily created singleton that
 * setValue can replace. The protected constructor lets GetGames subclass it with its own holder.
 */
package com.belvitro.assistant.model;

public class GetPkList extends ProtocolBase {
	private static final long serialVersionUID = 868764283441244235L;
	public DATA data;

	protected GetPkList() {
	}

	private static class GetPkListHolder {
		private static GetPkList instance = new GetPkList();
	}

	public static GetPkList getInstance() {
		return GetPkListHolder.instance;
	}

	public static void setValue(GetPkList instance) {
		GetPkListHolder.instance = instance;
	}

	public static class DATA {
		public int currentPageNo;
		public int currentPageSize;
		public GetGameDetail.DATA[] dataList;
		public int totalCount;
		public int totalPageCount;
	}
}
