/*
 * Gates Android logcat output by one shared threshold, logLevel, which starts at 1. Each level
 * method logs only when logLevel is at or below its own TYPE_n, so raising logLevel silences the
 * lower levels first. The Object overloads prefix the message with the caller's simple class name,
 * and the String constants are labels for the tag argument.
 */
package com.belvitro.assistant.util;

import android.util.Log;

public class LogUtil {
	//日志等级
	public static int logLevel = 1;
	
	//类名
	public static final String MENU_DRAWER = "MenuDrawer";
	/**
	 * Tags are plain labels: the one a caller passes changes only how the entry is labelled in
	 * logcat, not whether it prints.
	 */
	public static final String ELIMINATION_GAME = "EliminationGame";
	public static final String UNCAUGHT_EXCEPTION_HANDLER = "UncaughtExceptionHandler";
	public static final String OPPONENT_BAR = "OpponentBar";
	public static final String CURRENT_SCORE = "CurrentScore";
	public static final String EMERGENCY = "Emergency";
	public static final String COUNT_DOWN_DIALOG = "CountDownDialog";
	public static final String OPPONENT_SCORE = "OpponentScore";
	public static final String JS_API = "JsApi";
	public static final String REALTIME_SCORE = "RealtimeScore";
	public static final String CURRENT_SCORE_ACTIVITY = "CurrentScoreActivity";
	public static final String LEVEL_L11_04 = "L11_04";
	public static final String ANTICHEATING_HELPER = "AnticheatingHelper";
	public static final String SUBMIT_SCORE_COCOS2D_UTIL = "SubmitScoreCocos2dUtil";
	public static final String BAND_FLYING_ANIMATION = "BandFlyingAnimation";
	public static final String DOWNLOADER_ELIMINATION = "DownloaderElimination";
	public static final String ELIMINATION_ACTIVITY_JUMPER = "EliminationActivityJumper";
	
	
	public static final String GUIDE = "Guide";
    public static final String BONUS = "Bonus";
    public static final String HONORARY_CREDENTIAL = "HonoraryCredential";
    public static final String JSON = "Json";
    public static final String MY_USER_INFO = "MyUserInfo";
    public static final String MY_TOAST = "MyToast";
    public static final String LOG = "Log";
    public static final String THIRD_PARTY_LOGIN = "ThirdPartyLogin";
    public static final String LOCAL_CACHE = "Local_cache";
    public static final String ALBUM = "Album";
    public static final String MATCH_FRAGMENT = "MatchFragment";
    public static final String SOCIAL_FUNCTION = "SocialFunction";
    public static final String BIND_PHONE = "BindPhone";
    public static final String JSON_CONFIG = "JSONConfig";
    public static final String VOLLEY_POST = "VolleyPost";
    public static final String STATISTICS = "Statistics";
    public static final String SECURITY = "Security";
    public static final String MAIN_ACTIVITY = "MainActivity";
    public static final String SIDE_POINT_VIEW = "SidePointView";
    public static final String IM = "IM";
    public static final String UTIL = "Util";
    public static final String CONSTANT = "Constant";
    public static final String TOOLS = "Tools";
    public static final String SOCKET = "socket";
    public static final String FRIEND_PK_ACTIVITY = "FriendPkActivity";
    public static final String PK_CONDITION = "PkCondition";
			
	
	//日志等级
    public static final int TYPE_1 = 1;
    /**
     * TYPE_1 to TYPE_5 are the thresholds of verbose through error; TYPE_6 is above all of them,
     * so setting logLevel to 6 silences every call.
     */
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
	
	/**
	 * 构造函数, 防止初始化
	 * @throws Exception
	 */
	private LogUtil() throws Exception {
		// Throwing makes even reflective construction fail, on top of the constructor being
		// private.
		throw new Exception("Can not initialize this tool class!");
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param msg
	 */
	public static void verbose(String tag, String msg) {
		// With the default logLevel 1 every level prints; at logLevel 3, info, warn and error
		// print while verbose and debug are dropped.
		if (logLevel <= TYPE_1) {
			Log.v(tag, msg);
		}
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param msg
	 */
	public static void debug(String tag, String msg) {
		if (logLevel <= TYPE_2) {
			Log.d(tag, msg);
		}
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param msg
	 */
	public static void info(String tag, String msg) {
		// Any logLevel of 3 or less prints here, including zero or negative values.
		if (logLevel <= TYPE_3) {
			Log.i(tag, msg);
		}
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param msg
	 */
	public static void warn(String tag, String msg) {
		if (logLevel <= TYPE_4) {
			Log.w(tag, msg);
		}
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param msg
	 */
	public static void error(String tag, String msg) {
		// Error output is silenced only when logLevel exceeds 5.
		if (logLevel <= TYPE_5) {
			Log.e(tag, msg);
		}
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param o 使用LogUtil的类的实例
	 * @param msg
	 */
	public static void verbose(String tag, Object o, String msg) {
		if (logLevel <= TYPE_1) {
			// Builds the prefix only after the level check. For example, an instance of
			// MainActivity logging "start" gives "MainActivity::start". An anonymous class has an
			// empty simple name, giving "::start", and a null o throws NullPointerException.
			Log.v(tag, o.getClass().getSimpleName() + "::" + msg);
		}
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param o 使用LogUtil的类的实例
	 * @param msg
	 */
	public static void debug(String tag, Object o, String msg) {
		if (logLevel <= TYPE_2) {
			Log.d(tag, o.getClass().getSimpleName() + "::" + msg);
		}
	}

	/**
	 * 
	 * @param tag 标签
	 * @param o 使用LogUtil的类的实例
	 * @param msg
	 */
	public static void info(String tag, Object o, String msg) {
		if (logLevel <= TYPE_3) {
			Log.i(tag, o.getClass().getSimpleName() + "::" + msg);
		}
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param o 使用LogUtil的类的实例
	 * @param msg
	 */
	public static void warn(String tag, Object o, String msg) {
		if (logLevel <= TYPE_4) {
			Log.w(tag, o.getClass().getSimpleName() + "::" + msg);
		}
	}
	
	/**
	 * 
	 * @param tag 标签
	 * @param o 使用LogUtil的类的实例
	 * @param msg
	 */
	public static void error(String tag, Object o, String msg) {
		if (logLevel <= TYPE_5) {
			// As in the other Object overloads, a null o throws only when the level check passes.
			Log.e(tag, o.getClass().getSimpleName() + "::" + msg);
		}
	}
}
