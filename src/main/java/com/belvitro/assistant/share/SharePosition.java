/*
 * Holds dotted string keys for the place a share starts from, suitable for
 * SharePopupWindow.setPosition, which forwards its string in the share request.
 */
package com.belvitro.assistant.share;

public class SharePosition {
	
	public static final String ACTIVITY_DETAIL = "activity.detail";
	public static final String FRIEND_INVITE = "friend.ivite";
	public static final String GIFT_BAG = "gift.bag";
	public static final String GAME_DYNAMIC = "game.dynamic";
	public static final String GAME_PK = "game.pk";	
	public static final String GAME_NORMAL = "game.normal";
	public static final String GAME_RECOMMEND = "game.recommend";
	public static final String NEWS = "news";
	public static final String PLATFORM_SHARE = "platform.share";
	public static final String JS = "js";
}
