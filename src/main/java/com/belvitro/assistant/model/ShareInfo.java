/*
 * Lazily created singleton holding four fixed share entries, one per share type constant, each
 * with placeholder title and text. getShareItem scans these entries for a matching share type.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ShareInfo implements Serializable {
	private static final long serialVersionUID = 6457745678323345227L;
	
	public static final int GIFT_BAG = 1; // 礼包
	public static final int GAME = 2; // 游戏
	public static final int MESSAGE = 3; // 留言
	public static final int INVITE_FRIENDS = 4; // 邀请好友

	private static ShareInfo instance;
	private List<ShareItem> shareItemList = new ArrayList<>();

	private ShareInfo() {
		// ShareItem takes the id first, then shareType. These calls pass the type constant as the
		// id and 1 to 4 as the shareType, and getShareItem matches on that second value.
		shareItemList.add(new ShareItem(GIFT_BAG, 1, "测试中", "分享暂时不可用"));
		shareItemList.add(new ShareItem(GAME, 2, "测试中", "分享暂时不可用"));
		shareItemList.add(new ShareItem(MESSAGE, 3, "测试中", "分享暂时不可用"));
		shareItemList.add(new ShareItem(INVITE_FRIENDS, 4, "测试中", "分享暂时不可用"));
	}

	public List<ShareItem> getShareItemList() {
		return shareItemList;
	}

	public static ShareInfo getInstance() {
		if (instance == null) {
			instance = new ShareInfo();
		}
		
		return instance;
	}
	
	public ShareItem getShareItem(int shareType) {
		ShareItem shareItem = null;
		// Reads the singleton's list rather than this instance's list. Returns null when no entry
		// has the requested type.
		for (ShareItem item : instance.shareItemList) {
			if (item.getShareType() == shareType) {
				shareItem = item;
				break;
			}
		}
		return shareItem;
	}
}
