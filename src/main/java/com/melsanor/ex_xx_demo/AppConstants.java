/*
 * Collects the app's shared constants: string keys, paging sizes and many small int codes. Each
 * static final primitive or String here is a compile-time constant that javac copies into every
 * class that reads it, so changing a value means rebuilding those classes too. Several names share
 * one number: MSG_TYPE_FIVE, MSG_TYPE_FIVE_ALT and MSG_TYPE_FIVE_B are all 5. Code comparing
 * against them therefore cannot tell them apart, and two of them cannot be separate case labels in
 * one switch.
 */
package com.melsanor.ex_xx_demo;

public class AppConstants {
	public static final String STATUS_MESSAGE_KEY = "status_message";

	public static final String ITEM_NEW_FRIENDS_KEY = "item_new_friends";

	public static final String ITEM_GROUPS_KEY = "item_groups";

	public static final String IS_VOICE_CALL_KEY = "is_voice_call";

	/**
	 * Unlike the other keys this value is upper case, and string comparison is case-sensitive, so
	 * readers must use this exact spelling.
	 */
	public static final String TO_CHAT_MUC_KEY = "TOCHATMUC";

	/**
	 * PAGE_SIZE is 20 and LONG_PAGE_SIZE is 30; both are plain counts with no unit beyond items.
	 */
	public static final int PAGE_SIZE = 20;

	public static final int LONG_PAGE_SIZE = 30;

	public static final int MSG_TYPE_SEVEN = 7;

	public static final int MSG_TYPE_EIGHT = 8;

	public static final int MSG_TYPE_NINE = 9;
	/**
	 * MSG_TYPE_NONE and CODE_ZERO are both 0, so a zero code matches both names.
	 */
	public static final int MSG_TYPE_NONE = 0;
	public static final int MSG_TYPE_TWO = 2;

	public static final int MSG_TYPE_THREE = 3;

	public static final int MSG_TYPE_FOUR = 4;

	public static final int MSG_TYPE_FIVE = 5;
	/**
	 * Same value as MSG_TYPE_FIVE and MSG_TYPE_FIVE_B.
	 */
	public static final int MSG_TYPE_FIVE_ALT = 5;
	public static final int MSG_TYPE_SIX = 6;

	/**
	 * MSG_TYPE_SEVEN_ALT and MSG_TYPE_EIGHT_ALT repeat MSG_TYPE_SEVEN (7) and MSG_TYPE_EIGHT (8).
	 */
	public static final int MSG_TYPE_SEVEN_ALT = 7;

	public static final int MSG_TYPE_EIGHT_ALT = 8;

	public static final int CODE_EIGHTY_SIX = 86;

	public static final int CODE_EIGHTY_SEVEN = 87;

	public static final int CODE_NINETY_EIGHT = 98;

	public static final int CODE_NINETY_NINE = 99;

	public static final int CODE_EIGHTY_EIGHT = 88;

	public static final int CODE_NINETY_SEVEN = 97;

	/**
	 * CODE_FOUR shares 4 with MSG_TYPE_FOUR and MSG_TYPE_FOUR_ALT.
	 */
	public static final int CODE_FOUR = 4;

	public static final int CODE_NINETY_SIX = 96;

	/**
	 * DEFAULT_LIMIT and CODE_TEN are both 10.
	 */
	public static final int DEFAULT_LIMIT = 10;

	public static final String ACTION_REMIND_REQUEST_NUMBER = "actionremindrequestnumber";

	/**
	 * Matching is by exact string, so any code checking this action must use this constant rather
	 * than retyping the literal.
	 */
	public static final String ACTION_DELETE_FRIENDS = "actiondeletfriends";

	public static final String ACTION_REMIND_MSG = "actionremindmsg";

	public static final int CODE_FORTY_ONE = 41;

	public static final int CODE_FORTY_TWO = 42;

	public static final int CODE_ELEVEN = 11;

	public static final int CODE_TWELVE = 12;

	public static final int CODE_THIRTEEN = 13;

	public static final int CODE_FOURTEEN = 14;

	public static final int CODE_FIFTEEN = 15;

	public static final int CODE_SIXTEEN = 16;

	public static final String LOCAL_IMG_KEY = "localimg";

	public static final int CODE_SEVENTEEN = 17;

	public static final int CODE_EIGHTEEN = 18;

	public static final int CODE_NINETEEN = 19;

	public static final int CODE_TWENTY = 20;
	
	/**
	 * CODE_TWENTY, CODE_TWENTY_Q and CODE_TWENTY_R are all 20, the same number as PAGE_SIZE.
	 */
	public static final int CODE_TWENTY_Q = 20;

	public static final int CODE_TWENTY_R = 20;

	public static final String FROM_BANNER_KEY = "fromBanner";

	public static final String FROM_DYNAMIC_KEY = "fromDynamic";

	public static final String FROM_NEWS_KEY = "fromNews";

	public static final int CODE_NINETY_THREE = 93;

	public static final int CODE_NINETY_FOUR = 94;

	public static final int CODE_NINETY_FIVE = 95;

	public static final String JID_GAME_DYNAMIC_KEY = "jidgamedynamic";

	public static final String JID_ACTIVE_MESSAGE_KEY = "jidactivemessage";

	public static final String JID_GAME_RECOMMEND_KEY = "jidgamerecommend";

	/**
	 * Repeats CODE_NINETY_NINE (99).
	 */
	public static final int CODE_NINETY_NINE_ALT = 99;

	/**
	 * MSG_TYPE_TWO_ALT equals MSG_TYPE_TWO and CODE_TWO, all 2.
	 */
	public static final int MSG_TYPE_TWO_ALT = 2;

	public static final int MSG_TYPE_THREE_ALT = 3;

	public static final int MSG_TYPE_FOUR_ALT = 4;

	public static final int MSG_TYPE_FIVE_B = 5;

	/**
	 * Declared float, so the int literal 60 widens to 60.0f; the name gives seconds as its unit.
	 */
	public static final float REFRESH_INTERVAL_SECONDS = 60;
	
	public static final int CODE_TWENTY_FOUR = 24;
	
	public static final int CODE_TWENTY_FIVE = 25;
	
	public static final int CODE_TWENTY_SIX = 26;
	
	public static final int CODE_TWENTY_SEVEN = 27;
	
	public static final int CODE_TWENTY_EIGHT = 28;
	
	public static final int CODE_TWENTY_NINE = 29;
	
	public static final int CODE_THIRTY = 30;
	
	public static final int CODE_THIRTY_ONE = 31;
	
	public static final int CODE_THIRTY_TWO = 32;

	public static final int CODE_ZERO = 0;
	
	public static final int CODE_TWO = 2;
	
	public static final int CODE_TEN = 10;

	public static final String ACTION_REMIND_REQUEST = "actionremindrequest";

	public static final String ROSTER_KEY = "roster";

	public static final String GAME_ACTIVE_MESSAGE_KEY = "gameactivemessage";

	public static final String GET_RECHARGE_GOODS_KEY = "getrechargegoods";

	public static final String GAME_RECOMMEND_MESSAGE_KEY = "gamerecommendmessage";

	public static final String CHANGE_PHOTO_KEY = "changephoto";

	public static final String SYS_MSG_KEY = "sysmsg";
	/** 推送消息 */
	public static final String PUSH_MSG_KEY = "pushmsg";

	public static final String XX_KEY = "xx";

	public static final String PHONE_KEY = "phone";

	/**
	 * Not final, so it is not inlined at compile time and any class can reassign it at runtime;
	 * readers always see its current value.
	 */
	public static String PLATFORM_NAME = "Android";

	public static final String REPORT_CRASH_KEY = "reportcrash";
	
	public static final String AUTO_START_KEY = "auto_start";
	
	public static final String SHOW_MY_HEAD_KEY = "show_my_head";
	
	public static final String APP_VERSION_KEY = "app_version";
	
	public static final String XA_KEY = "xa";
	
	public static final String AVAILABLE_KEY = "available";
	
	public static final String RECONNECT_KEY = "reconnect";
	
	public static final String SHOW_OFFLINE_KEY = "showOffline";

	public static final String LED_KEY = "led";

	public static final String VIBRATION_LIST_KEY = "vibration_list";

	public static final String RINGTONE_KEY = "ringtone";

	public static final String TICKER_KEY = "ticker";

	public static final String FOREGROUND_SERVICE_KEY = "foregroundService";

	public static final String REQUIRE_TLS_KEY = "require_tls";

	/**
	 * Every String key here is final and can be used in switch-on-string cases.
	 */
	public static final String STATUS_MODE_KEY = "status_mode";

}
