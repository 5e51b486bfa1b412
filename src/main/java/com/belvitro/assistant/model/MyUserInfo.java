/*
 * Holds the current user's profile and moves it between memory and the "userInfo"
 * SharedPreferences file under the key "MyUserInfo". Saving writes this object's toString() text,
 * and loading passes that text to UserInfoLoader to fill an instance. The static getters build a
 * throwaway instance from preferences on each call rather than reading _currentUser. Logout drops
 * _currentUser and clears the whole preferences file. Other helpers count saved accounts in the
 * USERLIST table, group digits for display, check spending against _currentUser's gold and test a
 * userState bit.
 */
package com.belvitro.assistant.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.db.TalkDatabase;
import com.belvitro.assistant.mall.KCoinExchangeActivity;
import com.belvitro.assistant.util.UserInfoLoader;

import java.io.Serializable;

/**当前 用户基本数据类模型保存和加载均不直接操做数据库 */
public class MyUserInfo extends ProtocolBase {
	public DATA data;
	private static final long serialVersionUID = 2011023836333198032L;
	//外部加载模式 手动保存
	public void SaveToPerference(	SharedPreferences.Editor ed)
	{
		// Only stages the value on the caller's editor; nothing is persisted until the caller
		// commits it, as the no-argument overload does.
		String json = this.toString();
		ed.putString("MyUserInfo", json);
	}
	public void SaveToPerference()
	{
	   	final SharedPreferences sp = MyApplication.app.getSharedPreferences("userInfo",
	   			Context.MODE_PRIVATE);
		final SharedPreferences.Editor ed = sp.edit();
		SaveToPerference(ed);
		// commit() writes synchronously, so the text is stored when this method returns.
		ed.commit();
	}
	public boolean LoadFromPerference(final SharedPreferences sp)
	{
	   	// A missing key yields "", which skips loading, returns false and leaves data unchanged.
	   	String json = sp.getString("MyUserInfo", "");
	   	boolean loaded = false;
	   	if(!"".equals(json))
	   	{
	   		// data is set to null before UserInfoLoader fills this instance, and the loader's
	   		// boolean becomes the return value.
	   		data = null;
	   		//手动加载各个字段避免为空的错
	   		loaded = UserInfoLoader.load(json,this);
	   	}
	   	return loaded;
	}
	/**本地加载*/
	public boolean LoadFromPerference()
	{
	   	final SharedPreferences sp = MyApplication.app.getSharedPreferences("userInfo",
	   			Context.MODE_PRIVATE);
	   	return LoadFromPerference(sp);
	}
	/** 获取当前用户信息 */
	public static MyUserInfo GetMyUserInfo(Context ctx) {
		SharedPreferences sp = ctx.getSharedPreferences("userInfo", Context.MODE_PRIVATE);	
		// A new instance is built on every call and is returned even when nothing is stored, in
		// which case data stays null.
		MyUserInfo info = new MyUserInfo();
		info.LoadFromPerference(sp);
		//注：返回临时对象不作为当前用户的引用
		return info;
	}

	/**获取IM 的id**/
	public static String GetImLoginId(Context ctx)
	{
		MyUserInfo myUserInfo = MyUserInfo.GetMyUserInfo(ctx);
		// A missing data object, a null id or an empty id all give "", so callers can test for ""
		// instead of null.
		if(myUserInfo!=null
				&& myUserInfo.data!=null
					&& myUserInfo.data.imLoginId!=null
						&& !"".equals(myUserInfo.data.imLoginId))
		{
			return myUserInfo.data.imLoginId;
		}
		return "";
	}
	/**获取普通的id**/
    public static String GetLoginId(Context ctx)
	{
		MyUserInfo myUserInfo = MyUserInfo.GetMyUserInfo(ctx);
		// Same rule as GetImLoginId, applied to loginId.
		if(myUserInfo !=null
				&& myUserInfo.data !=null
					&& myUserInfo.data.loginId !=null
						&& !"".equals(myUserInfo.data.loginId))
		{
			return myUserInfo.data.loginId;
		}
		return "";
	}
	/**获取IM 的pwd**/
	public static String GetImLoginPsw(Context ctx)
	{
		MyUserInfo myUserInfo = MyUserInfo.GetMyUserInfo(ctx);
		// Same rule as GetImLoginId, applied to imLoginPwd.
		if(myUserInfo!=null
				&& myUserInfo.data!=null
					&& myUserInfo.data.imLoginPwd!=null
						&& !"".equals(myUserInfo.data.imLoginPwd))
		{
			return myUserInfo.data.imLoginPwd;
		}
		return "";
	}

	/**
	 * @return 保存的用户数量
	 */
	public static int getUserNum(Context context) {
		// The second constructor argument is 2. The helper and the cursor are both closed in
		// finally, even if getCount throws.
		final TalkDatabase letterSqLite = new TalkDatabase(context,
				2);
		final SQLiteDatabase mDatabase = letterSqLite.getReadableDatabase();
		// ORDER BY has no effect on the result; only the number of USERLIST rows is returned.
		String query = "SELECT * FROM USERLIST  ORDER BY logintime  DESC";
		final Cursor cursor = mDatabase.rawQuery(query, new String[] {});
		try {
			return cursor.getCount();
		} finally {
			cursor.close();
			letterSqLite.close();
		}
	}

	/**
	 * Shared reference to the logged-in user, separate from the temporary instances GetMyUserInfo
	 * returns; Logout sets it to null.
	 */
	public static MyUserInfo _currentUser; // 当前用户

	public static void Logout() {
		MyUserInfo._currentUser = null;
		final SharedPreferences sp = MyApplication.app.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		final SharedPreferences.Editor ed = sp.edit();
		// clear() removes every key in the "userInfo" file, not only "MyUserInfo".
		ed.clear();
		ed.commit();
	}

	/***
	 * 每4个 数字做个空格
	 * @param num 数字
	 * @return 带有 空格的数字字符串
	 */
	public static String NumToString(long num) {
		// Digits are taken from the right, a space is prepended after every fourth, and trim drops
		// the leading space when the digit count is a multiple of 4. Example 123456789: "6789"
		// becomes " 6789", then "2345 6789", then " 2345 6789", then "1 2345 6789". 0 still yields
		// "0" because the loop body runs once.
		String str = "";
		int nbit = 0;
		do {
			long bit = num % 10;
			str = bit + str;
			nbit++;
			if (nbit == 4) {
				str = " " + str;
				nbit = 0;
			}
			num = num / 10;
		} while (num > 0);
		return str.trim();
	}

	/**
	 * 判断是否有足够的余额
	 * @param context
	 * @param needGold
	 * @return
	 */
	public static boolean hasEnoughGold(Context context,long needGold) {
		// Equal amounts pass. Only a need above the balance opens KCoinExchangeActivity with
		// fromHasEnoughGold set to true and returns false. _currentUser must be set, or this
		// throws NullPointerException.
		if (needGold > ((MyUserInfo) _currentUser).gold) {
			// 余额不足
			Intent intent = new Intent(context, KCoinExchangeActivity.class);
			intent.putExtra("fromHasEnoughGold", true);
			context.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * Profile fields restored from preferences. The static getters read loginId, imLoginId and
	 * imLoginPwd, and isGuideFinished reads userState.
	 */
	public static class DATA implements Serializable { 
		private static final long serialVersionUID = -5273143427865570636L;
		/*** 性别 ***/
		public int sex;
		/**私聊ID */
		public String imLoginId;
		/**私聊PWD */
		public String imLoginPwd;
		/** ID */
		public int id;
		/*** 支付密码 ***/
		public String payPwd;
		public long lastSignTime;
		/*** K钻数量 ***/
		public long giftVoucher;
		/***Pk 礼券数量  游戏中使用 ***/
		public long pkGift;
		public int maxWinContinuous;
		public int loginContinuous;
		/**IM系统回复***/
		public String imSystemReply;
		/**IM房间***/
		public String imPublicRoom;
		public String imSocket;
		public int loginCount;
		public int loginMax;
		public long regIp;
		/***最喜标题 ***/
		public String goodGame;
		/***最喜头像 ***/
		public String goodGameIcon;
		public int goodGameTop;
		/***签到天数***/
		public int signConti;
		/***显示签到 0隐藏***/
		public int showSign;
		/***邮箱 ***/
		public String email;
		/***头像 ***/
		public String icon;
		/***背景***/
		public String bg;
		/**Mac地址**/
		public String macAddr;

		/*** 签名 ***/
		public String sign;
		public String giftBag;
		public long authority;
		public String nickname;
		public int userState;
		/*** 登录ID ***/
		public String loginId;
		/*** 登录密码 ***/
		public String loginPwd;
		/*** 手机号码 ***/
		public long phone;
		/*** 手机信息 ***/
		public String phoneInfo;
		public int pwdState;
		public long qq;
		public String title;
		public int rechargeRmbCount;
		/***相片数量***/
		public int photoCount;
		/*** 赢金数***/
		public long winGoldCount;
		/*** 输金数 **/
		public long loseGoldCount;
		/**K币 **/
		public long gold;
		/**充值金额**/
		public int rechargeCount;
		/**分享个数*/
		public int shareCount;
		public String versionNumber;
		public String versionDesc;
		/**版本是否需要更新0:不是1是**/
		public int versionUpdate;
		/**是否需要更新0:不是1是**/
		public int forceUpdate;
		/**下载地址**/
		public String updateUrl;
		/**上传照片次序**/
		public String photoOrder;
		public PHOTOS[] photos;

		@Override
		public String toString() {
			// Builds a list of name: value pairs separated by "  ;". gold, giftVoucher, pkGift,
			// rechargeRmbCount and photos are not included.
			String ret = "";
			ret = ret + "id: " + id;
			ret = ret + "  ;loginId: " + loginId;
			ret = ret + "  ;imLoginId: " + imLoginId;
			ret = ret + "  ;imLoginPwd: " + imLoginPwd;
			ret = ret + "  ;nickname: " + nickname;
			ret = ret + "  ;title: " + title;
			ret = ret + "  ;loginPwd: " + loginPwd;
			ret = ret + "  ;sign: " + sign;
			ret = ret + "  ;payPwd: " + payPwd;
			ret = ret + "  ;pwdState: " + pwdState;
			ret = ret + "  ;sex: " + sex;
			ret = ret + "  ;email: " + email;
			ret = ret + "  ;qq: " + qq;
			ret = ret + "  ;phone: " + phone;
			ret = ret + "  ;icon: " + icon;
			ret = ret + "  ;bg: " + bg;
			ret = ret + "  ;regIp: " + regIp;
			ret = ret + "  ;macAddr: " + macAddr;
			ret = ret + "  ;phoneInfo: " + phoneInfo;
			ret = ret + "  ;giftBag: " + giftBag;
			ret = ret + "  ;authority: " + authority;
			ret = ret + "  ;userState: " + userState;
			ret = ret + "  ;loginContinuous: " + loginContinuous;
			ret = ret + "  ;loginMax: " + loginMax;
			ret = ret + "  ;loginCount: " + loginCount;
			ret = ret + "  ;shareCount: " + shareCount;
			ret = ret + "  ;photoCount: " + photoCount;
			ret = ret + "  ;photoOrder: " + photoOrder;
			ret = ret + "  ;winGoldCount: " + winGoldCount;
			ret = ret + "  ;loseGoldCount: " + loseGoldCount;
			ret = ret + "  ;rechargeCount: " + rechargeCount;
			ret = ret + "  ;imPublicRoom: " + imPublicRoom;
			ret = ret + "  ;imSocket: " + imSocket;
			ret = ret + "  ;imSystemReply: " + imSystemReply;
			ret = ret + "  ;maxWinContinuous: " + maxWinContinuous;
			ret = ret + "  ;goodGame: " + goodGame;
			ret = ret + "  ;goodGameTop: " + goodGameTop;
			ret = ret + "  ;goodGameIcon: " + goodGameIcon;
			ret = ret + "  ;lastSignTime: " + lastSignTime;
			ret = ret + "  ;signConti: " + signConti;
			ret = ret + "  ;showSign: " + showSign;
			ret = ret + "  ;version: " + version;
			ret = ret + "  ;versionNumber: " + versionNumber;
			ret = ret + "  ;versionDesc: " + versionDesc;
			ret = ret + "  ;versionUpdate: " + versionUpdate;
			ret = ret + "  ;forceUpdate: " + forceUpdate;
			ret = ret + "  ;updateUrl: " + updateUrl;
			return ret;
		}

		public int version;
		public static class PHOTOS implements Serializable {
			private static final long serialVersionUID = 6846121450925240790L;
			public int id;
			public int width;
			public int height;
			public int good;
			public String img;
			public String smallImg;
			public String fallsImg;
			
			@Override
			public int hashCode() {
				// Combines the same seven fields that equals compares, seeded with 17 and
				// multiplied by 31, so equal photos hash alike. img, smallImg and fallsImg must be
				// non-null, or this throws.
				int result = 17;    
				result = 31 * result + id;	
				result = 31 * result + width;
				result = 31 * result + height;
				result = 31 * result + good;
				result = 31 * result + img.hashCode();
				result = 31 * result + smallImg.hashCode();
				result = 31 * result + fallsImg.hashCode();
				return result;
			}
			 

		    @Override  
		    public boolean equals(Object o) {  
		        if (o == this) {  
		            return true;  
		        }   
		        if (!(o instanceof PHOTOS)) {  
		            return false;  
		        }  
		        PHOTOS element = (PHOTOS) o;  
		        // All seven fields must match. The string comparisons are called on this instance,
		        // so a null img, smallImg or fallsImg here throws NullPointerException.
		        return (id == element.id) &&  
		        		(width == element.width) &&  
		        		(height == element.height) &&  
		        		(good == element.good) &&  
		        		(img.equals(element.img)) &&  
		        		(smallImg.equals(element.smallImg)) &&  
		        		(fallsImg.equals(element.fallsImg)); 
		    }  
			
			@Override
			public String toString() {
				// Only the id is printed, so a list of photos prints as its ids.
				return id+"";
			}
		}

	}
	
	public boolean isGuideFinished(){
		// Tests bit 0x80 of userState: 130 & 128 = 128 gives true, and 5 & 128 = 0 gives false.
		// data must be non-null.
		return (data.userState & 0x80) == 128;
	}
}
