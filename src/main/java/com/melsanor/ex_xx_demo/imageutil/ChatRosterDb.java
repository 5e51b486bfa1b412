package com.melsanor.ex_xx_demo.imageutil;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.Log;

import com.melsanor.ex_xx_demo.bean.MediaInfo;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.db.RosterProvider;
import com.belvitro.assistant.model.GameDynamicMessage;
import com.belvitro.assistant.model.GetFriendInfos;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostgetFriendInfo;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onGetRostListener;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ConfigLoader;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.RosterPacket;

/**
 * Static helpers over the roster and chat providers. The Context parameters go unused; every query
 * runs through MyApplication.instance.
 */
public class ChatRosterDb {

	/**
	 * Returns the rostertype of the first matching row for this account, or Smack's ItemType
	 * "none" name when no row matches.
	 */
	public static String getRosterType(Context context, String jid) {
		String[] QUERY = { "rostertype", };
		String SELECTION = "myid = ?   and jid = ?";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(RosterProvider.CONTENT_URI, QUERY, SELECTION,
				new String[] { MyUserInfo.GetImLoginId(MyApplication.instance), jid }, null);
		String rosterType = null;
		if (cur.getCount() > 0) {
			cur.moveToFirst();
			rosterType = cur.getString(cur.getColumnIndex("rostertype"));
			cur.close();

		} else {
			cur.close();
			rosterType = RosterPacket.ItemType.none.toString();
		}
		return rosterType;
	}

	/**
	 * Logged in means a current user with data and a non-empty IM login id.
	 */
	public static boolean isLoggedIn(Context context) {
		if (MyUserInfo._currentUser == null
				|| MyUserInfo._currentUser.data == null
				|| MyUserInfo.GetImLoginId(MyApplication.instance) == null
				|| "".equals(MyUserInfo.GetImLoginId(MyApplication.instance))) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns false, without querying, when logged out or jid is null or empty. The jid argument
	 * is matched against the user_id column, and only "both" rows count.
	 */
	public static boolean isMutualFriend(Context c, String jid) {

		if (!ChatRosterDb.isLoggedIn(MyApplication.instance) || jid == null
				|| "".equals(jid)) {
			return false;
		}
		String[] QUERY = null;
		// SQLite's IS behaves like = for a non-null bound value.
		String SELECTION = "myid = ?   and user_id = ? and rostertype is ?";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(RosterProvider.CONTENT_URI, QUERY, SELECTION,
				new String[] { MyUserInfo.GetImLoginId(MyApplication.instance), jid,
						RosterPacket.ItemType.both.toString() }, null);
		boolean key = false;
		if (cur.getCount() > 0) {
			cur.close();
			key = true;
		} else {
			cur.close();
		}
		return key;

	}

	/**
	 * Counts this account's chat rows with the given subscription, read or unread.
	 */
	public static int countMessagesBySubscription(Context c, int newMessages) {
		String SELECTION = "myid = ?   and subscription = ?";
		ContentResolver content = MyApplication.instance.getContentResolver();
		// 获取我的IMLOGINID
		Cursor cur = content.query(
				ChatProvider.CONTENT_URI,
				null,
				SELECTION,
				new String[] { MyUserInfo.GetImLoginId(MyApplication.instance), newMessages + "" },
				null);
		int number = 0;
		number = cur.getCount();
		cur.close();
		return number;
	}

	/**
	 * Same as countMessagesBySubscription, limited to rows with read = 1.
	 */
	public static int countReadBySubscription(Context c, int subscription) {
		String SELECTION = "myid = ?   and subscription = ? and read = 1";
		ContentResolver content = MyApplication.instance.getContentResolver();
		// 获取我的IMLOGINID
		Cursor cur = content.query(ChatProvider.CONTENT_URI, null, SELECTION,
				new String[] { MyUserInfo.GetImLoginId(MyApplication.instance), subscription + "" },
				null);
		int number = 0;
		number = cur.getCount();
		cur.close();
		return number;
	}

	/**
	 * Unread rows with subscription 0 only.
	 */
	public static int countUnread(Context ctx) {
		String SELECTION = "myid = ?   and subscription = ? and read = 0";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(ChatProvider.CONTENT_URI, null, SELECTION,
				new String[] { MyUserInfo.GetImLoginId(MyApplication.instance), "0" },
				null);
		int number = 0;
		number = cur.getCount();
		cur.close();
		return number;
	}

	/**
	 * Without a roster row, falls back to the jid with its domain stripped. A row whose alias is
	 * null yields null.
	 */
	public static String getRosterAlias(Context ctx, String jid) {
		String[] QUERY = { "alias" };
		String SELECTION = "myid = ?   and jid = ?";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(RosterProvider.CONTENT_URI, QUERY, SELECTION,
				new String[] { MyUserInfo.GetImLoginId(MyApplication.instance), jid }, null);
		String alias;
		if (cur.getCount() <= 0) {
			alias = RichTextHelper.stripDomain(jid);
		} else {
			cur.moveToFirst();
			alias = cur.getString(cur.getColumnIndex("alias"));
			cur.close();
		}
		return alias;
	}

	/**
	 * Returns null when no row matches. When several rows match, each pass replaces entry, so the
	 * last row wins. Alias fills both alias parameters.
	 */
	public static RosterEntry2 findRosterItem(Context ctx, String jid) {
		// 获取我的IMLOGINID
		String myimloginid = MyUserInfo.GetImLoginId(MyApplication.instance);
		String[] QUERY = { "photo", "nickname", "user_id", "_id", "jid", "alias", };
		String SELECTION = "myid = ?   and jid = ?";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(RosterProvider.CONTENT_URI, QUERY, SELECTION,
				new String[] { myimloginid, jid }, null);
		RosterEntry2 entry = null;
		if (cur.getCount() <= 0) {
			cur.close();
		} else {
			boolean hasNext = cur.moveToFirst();
			while (hasNext) {
				String head = cur.getString(cur.getColumnIndex("photo"));
				String user_nickname = cur.getString(cur.getColumnIndex("nickname"));
				String user_id = cur.getString(cur.getColumnIndex("user_id"));
				String alias = cur.getString(cur.getColumnIndex("alias"));
				entry = new RosterEntry2(head, user_nickname, user_id, jid, alias,
						alias, true);
				hasNext = cur.moveToNext();
			}

			cur.moveToFirst();
			cur.close();
		}
		return entry;
	}

	/**
	 * Like findRosterItem, but not limited by myid, so it can return a row stored under another
	 * account.
	 */
	public static RosterEntry2 findRosterItemByJid(Context ctx, String jid) {
		String[] QUERY = { "photo", "nickname", "user_id", "_id", "jid", "alias", };
		String SELECTION = "jid = ?";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(RosterProvider.CONTENT_URI, QUERY, SELECTION,
				new String[] { jid }, null);
		RosterEntry2 entry = null;
		if (cur.getCount() <= 0) {
			entry = null;
		} else {
			boolean hasNext = cur.moveToFirst();
			while (hasNext) {
				String head = cur.getString(cur.getColumnIndex("photo"));
				String user_nickname = cur.getString(cur.getColumnIndex("nickname"));
				String user_id = cur.getString(cur.getColumnIndex("user_id"));
				String alias = cur.getString(cur.getColumnIndex("alias"));
				entry = new RosterEntry2(head, user_nickname, user_id, jid, alias,
						alias, true);
				hasNext = cur.moveToNext();
			}

			cur.moveToFirst();
			cur.close();
		}
		return entry;
	}

	/**
	 * True when the current account has at least one "both" roster entry. False when no user info
	 * is loaded.
	 */
	public static boolean hasBothRosterContacts(Context context) {

		if (MyUserInfo.GetMyUserInfo(MyApplication.instance) == null
				|| MyUserInfo.GetMyUserInfo(MyApplication.instance).data == null) {

			return false;
		}

		String imloginid = MyUserInfo.GetMyUserInfo(MyApplication.instance).data.imLoginId;
		String SELECTION = "myid = ?  and rostertype IS  ?";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(RosterProvider.CONTENT_URI, null, SELECTION,
				new String[] { imloginid, RosterPacket.ItemType.both.toString() }, null);
		boolean key = false;
		if (cur.getCount() > 0) {
			key = true;
		} else {
			key = false;
		}
		return key;
	}

	/**
	 * Requires _currentUser.data to be set. Marks every message from this jid as read with
	 * messageremind 8, then broadcasts "actionremindmsg" so listeners refresh.
	 */
	public static void markMessagesRead(Context context, String from) {

		ContentValues values = new ContentValues();
		values.put("read", 1);
		values.put("messageremind", 8);
		MyApplication.instance.getContentResolver().update(
				ChatProvider.CONTENT_URI,
				values,
				"myid = ? and jid = ? ",
				new String[] { MyUserInfo._currentUser.data.imLoginId, from });
		Intent mIntent = new Intent("actionremindmsg");
		// 发送广播
		MyApplication.instance.sendBroadcast(mIntent);
	}

	/**
	 * Game dynamic messages sit in the chat table under the fixed jid 'jidgamedynamic'. Returns
	 * the first match parsed from msgjson, or null.
	 */
	public static GameDynamicMessage getGameDynamicMessage(Context mContext,
			int msgid) {
		String SELECTION = "jid='jidgamedynamic'AND myid= ? and jsonid = ? ";
		Cursor c = MyApplication.instance.getContentResolver().query(
				ChatProvider.CONTENT_URI,
				new String[] { "msgjson" },
				SELECTION,
				new String[] { MyUserInfo._currentUser.data.imLoginId,
						msgid + "" }, null);

		GameDynamicMessage entry = null;
		if (c.getCount() > 0) {
			c.moveToFirst();
			String pws = c.getString(c.getColumnIndex("msgjson"));
			entry = new GameDynamicMessage();
			ConfigLoader.jsonToObject(pws, entry);
		}
		return entry;
	}

	/**
	 * True when any chat row for this account carries the given pid.
	 */
	public static boolean hasPidMessage(Context mContext, String msgid,
			int mediatype) {
		String SELECTION = "myid= ? and pid = ? ";
		Cursor c = MyApplication.instance.getContentResolver().query(
				ChatProvider.CONTENT_URI,
				new String[] { "msgjson" },
				SELECTION,
				new String[] { MyUserInfo._currentUser.data.imLoginId,
						msgid + "" }, null);
		int size = 0;
		size = c.getCount();
		if (size > 0) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean hasPidMessage(String pid) {
		String SELECTION = "myid= ? and pid = ? ";
		Cursor c = MyApplication.instance.getContentResolver().query(
				ChatProvider.CONTENT_URI,
				null,
				SELECTION,
				new String[] { MyUserInfo._currentUser.data.imLoginId,
						pid + "" }, null);
		int size = 0;
		size = c.getCount();
		if (size > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares mutual-roster jids in Java. jid must be non-null whenever any such row exists, or
	 * equals throws.
	 */
	public static boolean containsBothRosterJid(Context context, String jid) {
		String SELECTION = "myid = ? and rostertype IS  ?";
		ContentResolver cr = MyApplication.instance.getContentResolver();
		Cursor c = cr
				.query(RosterProvider.CONTENT_URI,
						new String[] { "jid" },
						SELECTION,
						new String[] {
								MyUserInfo.GetImLoginId(MyApplication.instance),
								RosterPacket.ItemType.both.toString() }, null);
		for (boolean hasItem = c.moveToFirst(); hasItem; hasItem = c.moveToNext()) {
			String j = c.getString(c
					.getColumnIndexOrThrow("jid"));
			if (jid.equals(j)) {
				return true;
			}
		}

		c.close();
		return false;
	}

	/**
	 * Lookup order: this account's roster row, then a row under any account, then a server
	 * request. The listener gets OnUrlPostErr on a request error or success == 0. It is never
	 * called when success has another value or no returned entry matches.
	 */
	public static void fetchRosterItem(final Context ctx, final String jid,
			final onGetRostListener rosterListener) {

		RosterEntry2 re = ChatRosterDb.findRosterItem(MyApplication.instance,
				jid);

		if (re == null) {

			re = ChatRosterDb.findRosterItemByJid(MyApplication.instance, jid);
			if (re == null) {
				PostgetFriendInfo pgi = new PostgetFriendInfo();
				pgi.id = new String[] { jid };

				pgi.PostData(new GetFriendInfos(), new onUrlPostListener() {

					@Override
					public void OnUrlPostErr(SubmitBase submit, String msg) {
						rosterListener.OnUrlPostErr();
					}

					@Override
					public void OnUrlPost(SubmitBase submit, ProtocolBase Proto) {
						if (Proto.success == 0) {
							rosterListener.OnUrlPostErr();
						} else if (Proto.success == 1) {

							GetFriendInfos entry = ((GetFriendInfos) Proto);

							for (int i = 0; i < entry.data.length; i++) {
								// Only the first entry whose imLoginId equals the requested jid is
								// delivered.
								if (jid.equals(entry.data[i].imLoginId)) {
									RosterEntry2 er = new RosterEntry2(entry.data[i].icon,
											entry.data[i].nickname, entry.data[i].id+"",jid,entry.data[i].nickname,entry.data[i].nickname,true);
									rosterListener.OnUrlPost(er);

									break;
								}
							}

						}

					}

				});
			} else {
				rosterListener.OnUrlPost(re);
			}

		}
		else {

			rosterListener.OnUrlPost(re);
		}
	}

	/**
	 * Returns the date of the newest isshowtime = 1 message in this conversation, or 0 when none.
	 * It is scoped by myjid, not the current login.
	 */
	public static long getLastShowTime(Context context, String jid,
			String myjid) {
		String[] FROM = { "date", };
		String ORDER_BY = "date DESC";
		Cursor cursor = MyApplication.instance.getContentResolver().query(ChatProvider.CONTENT_URI,
				FROM,
				"myid = ?  AND isshowtime = 1  AND jid =  ?",
				new String[] { String.valueOf(myjid), String.valueOf(jid) }, ORDER_BY);

		long showTime = 0;
		if (cursor.getCount() <= 0) {
			showTime = 0;
		} else {
			cursor.moveToFirst();
			showTime = cursor.getLong(cursor
					.getColumnIndex("date"));

		}
		return showTime;
	}

	/**
	 * Counts received (from_me = 0) plain chat messages (subscription 0) whose messageremind
	 * equals the given value exactly.
	 */
	public static int countUnreadByRemind(Context ctx, int messageRemind) {
		String SELECTION = "myid = ?   and messageremind = ? and from_me =0   and subscription = 0";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(ChatProvider.CONTENT_URI, null, SELECTION, new String[] {
				MyUserInfo.GetImLoginId(MyApplication.instance), messageRemind + "" }, null);
		int number = 0;
		number = cur.getCount();
		Log.e("cursor.getCount()", number + "");
		if (number > 0) {

			cur.close();
		}

		return number;
	}

	/**
	 * Counts subscription 3 rows at the given remind value, from any sender.
	 */
	public static int countSubscription3ByRemind(Context ctx, int messageRemind) {
		String SELECTION = "myid = ?   and subscription = 3 and messageremind = ?";
		ContentResolver content = MyApplication.instance.getContentResolver();
		Cursor cur = content.query(ChatProvider.CONTENT_URI, null, SELECTION, new String[] {
				MyUserInfo.GetImLoginId(MyApplication.instance), messageRemind + "" }, null);
		int number = 0;
		number = cur.getCount();
		Log.e("cursor.getCount()", number + "");
		if (number <= 0) {

			cur.close();
		}
		return number;
	}

	/**
	 * Remind level 14 in either plain chats or subscription 3 rows.
	 */
	public static boolean hasUnreadNotifications(Context ctx) {
		return ChatRosterDb.countUnreadByRemind(MyApplication.instance,
				14) > 0
						|| ChatRosterDb.countSubscription3ByRemind(
								MyApplication.instance,
								14) > 0;
	}

	/**
	 * Plain received chats at remind level 14 or 12.
	 */
	public static boolean hasUnreadChats(Context ctx) {
		return ChatRosterDb.countUnreadByRemind(MyApplication.instance,
				14) > 0
				|| ChatRosterDb.countUnreadByRemind(MyApplication.instance,
						12) > 0;
	}

	/**
	 * Subscription 3 rows at remind level 14 or 12.
	 */
	public static boolean hasUnreadSubscription(Context ctx) {
		return ChatRosterDb.countSubscription3ByRemind(MyApplication.instance,
				14) > 0
				|| ChatRosterDb.countSubscription3ByRemind(
						MyApplication.instance, 12) > 0;
	}

	/**
	 * Subscription 3 rows at level 14, 12 or 8; plain chats are not checked.
	 */
	public static boolean hasAnyUnread(Context ctx) {
		return ChatRosterDb.countSubscription3ByRemind(
				MyApplication.instance, 14) > 0
				|| ChatRosterDb.countSubscription3ByRemind(
						MyApplication.instance, 12) > 0
				|| ChatRosterDb.countSubscription3ByRemind(
						MyApplication.instance, 8) > 0;
	}

	// Lowers messageremind of received, non-subscription messages to remindValue
	// where it is higher, then broadcasts a remind refresh.
	public static void setRemindCount(Context ctx, int remindValue) {
		// Because of "> ?", calling with 12 then 8 ends at 8, while 8 then 12 leaves 8.
		String SELECTION = "myid = ?   and from_me =0   and subscription = 0 and messageremind > ?";

		ContentValues values = new ContentValues();
		values.put("messageremind", remindValue);
		MyApplication.instance.getContentResolver().update(
				ChatProvider.CONTENT_URI,
				values,
				SELECTION,
				new String[] { MyUserInfo.GetImLoginId(MyApplication.instance) + "",
						remindValue + "" });
		Intent mIntent = new Intent("actionremindmsg");
		// 发送广播
		MyApplication.instance.sendBroadcast(mIntent);
	}

	/**
	 * Caps both row kinds at 12. Only the plain-chat update sends the broadcast.
	 */
	public static void resetRemindCounts(Context ctx) {
		ChatRosterDb.setRemindCount(MyApplication.instance, 12);
		ChatRosterDb.setSubscription3Remind(MyApplication.instance, 12);
	}

	/**
	 * Caps received plain chats at 8.
	 */
	public static void clearSystemRemind(Context ctx) {
		ChatRosterDb.setRemindCount(MyApplication.instance,
				8);
	}

	/**
	 * Subscription 3 counterpart of setRemindCount; it sends no broadcast.
	 */
	public static void setSubscription3Remind(Context ctx, int remindValue) {
		String SELECTION = "myid = ?   and subscription = 3 and messageremind > ?";

		ContentValues values = new ContentValues();
		values.put("messageremind", remindValue);
		MyApplication.instance.getContentResolver().update(
				ChatProvider.CONTENT_URI,
				values,
				SELECTION,
				new String[] { MyUserInfo.GetImLoginId(MyApplication.instance) + "",
						remindValue + "" });
	}

	public static void clearSubscription3Remind(Context ctx) {
		ChatRosterDb.setSubscription3Remind(MyApplication.instance, 8);
	}

	public static void resetSubscription3Remind(Context ctx) {
		// Every positive messageremind on subscription 3 rows drops to 0.
		ChatRosterDb.setSubscription3Remind(MyApplication.instance, 0);
	}

	/**
	 * Image messages ('img') in one conversation, oldest first, excluding from_me 2. Returns null,
	 * not an empty list, when none exist.
	 */
	public static ArrayList<MediaInfo> getImageMessages(Context mContext,
			String mWithJabberID) {
		ArrayList<MediaInfo> imgs = null;
		String SELECTION = "jid= ? AND myid= ? AND from_me != 2 AND media = 'img' ";
		String ORDER_BY = "date ASC ";
		String[] FROM = { "_id", "date",
				"from_me", "jid",
				"message", "read",
				"subscription", 
				"eventtype",
				"media",
				};

		Cursor c = MyApplication.instance.getContentResolver().query(ChatProvider.CONTENT_URI, FROM,
				SELECTION, new String[] { String.valueOf(mWithJabberID),
						String.valueOf(MyUserInfo._currentUser.data.imLoginId) }, ORDER_BY);
		if (c.getCount() != 0) {
			imgs = new ArrayList<MediaInfo>();
			for (boolean hasItem = c.moveToFirst(); hasItem; hasItem = c
					.moveToNext()) {
				int _id = c.getInt(c.getColumnIndex("_id"));
				String message = c.getString(c
						.getColumnIndex("message"));
				imgs.add(new MediaInfo(message,_id));
			}
			c.close();
		}

		return imgs;
	}
	
	/**
	 * Compares the foremost task's top activity with cls. getRunningTasks is deprecated and since
	 * Lollipop may report only the caller's own tasks.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isActivityTopmost(@SuppressWarnings("rawtypes")
			Class cls) {
	    ActivityManager am = (ActivityManager) MyApplication.instance
                .getSystemService(Context.ACTIVITY_SERVICE);
	ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
	String className = cn.getClassName();

	// Class.toString gives "class a.b.Name"; stripping the prefix leaves the name getClassName
	// returns.
	String cls1 = cls.toString().replace("class ", "");
	if (cls1.equals(className)){
		return true;
	}
	return false;
}
}
