/*
 * Shows a multi-user chat room inside a side drawer and keeps a per-user SQLite copy of its
 * messages in the ALLTALKS table. onCreate binds the XMPP service, opens the database and loads
 * the newest page of stored messages. While the room is not joined, drawer state changes refresh
 * stored sender names and icons through a friend-info post, then load the room's system notice and
 * join the room on a background thread. Room messages, error messages and locally composed
 * messages are enriched with sender info, stored unless already present, and appended to
 * pendingMessages. Each change posts MSG_REFRESH to UiHandler, which copies pendingMessages into
 * shownMessages and moves the list.
 */
package com.belvitro.assistant.chat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.MucChatAdapter;
import com.melsanor.ex_xx_demo.imageutil.NetworkUtil;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;
import com.melsanor.ex_xx_demo.imageutil.ToastUtil;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.xlistview.MsgListView;
import com.belvitro.assistant.activity.BaseSwipeBackActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.db.TalkDatabase;
import com.belvitro.assistant.model.GetFriendInfos;
import com.belvitro.assistant.model.MucSysMessage;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostMucSysMessage;
import com.belvitro.assistant.model.PostgetFriendInfo;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.pkservice.PkClient;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;
import com.belvitro.assistant.view.MyToast;
import com.belvitro.assistant.view.SildingFinishView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.simonvt.menudrawer.MenuDrawer;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.UserStatusListener;
import org.jivesoftware.smackx.packet.DelayInformation;

@SuppressLint("ClickableViewAccessibility")
public class ChatMucActivity extends BaseSwipeBackActivity implements View.OnClickListener,
		View.OnTouchListener, NoticeSink, MsgListView.OnListViewListener {

	/**
	 * The only message code UiHandler acts on; every producer posts it after changing
	 * pendingMessages.
	 */
	public static final int MSG_REFRESH = 1;
	public View sysView;
	public WebView sysWebView;
	public TextView sysTimeText;
	/**
	 * Created anew on each join attempt in joinMucRoom, and detached again on leave or when the
	 * join throws.
	 */
	private MucPacketListener mucPacketListener;
	private SQLiteDatabase database;
	/**
	 * Size of pendingMessages just before a history reload; UiHandler subtracts it from the new
	 * size to keep the previously visible rows in place, e.g. 20 before and 40 after selects row
	 * 20.
	 */
	private int lastPendingCount;
	private Dialog loadingDialog;
	public PkClient pkClient;
	public MultiUserChat muc;
	public MucChatAdapter adapter;
	/**
	 * Set by onRefresh so the next refresh keeps position instead of scrolling to the bottom;
	 * cleared once applied or when the go-bottom button is tapped.
	 */
	public boolean prependingHistory;
	public ImageView goBottomButton;
	public View netStatusBar;
	/**
	 * Holds muc.isJoined() after the last join attempt; while false, every drawer state change
	 * reruns the sender refresh and the join.
	 */
	public boolean mucJoined;
	/**
	 * Set once the system notice request succeeds, so later loadSystemMessage calls do nothing.
	 */
	public boolean sysLoaded;
	/**
	 * Guards against overlapping joins; left true after a successful join and reset to false after
	 * a failed one so a retry can start.
	 */
	public boolean roomJoining;
	/**
	 * Set true when the list settles at or above the position it had when touch scrolling began;
	 * while true, refreshes swap the go-bottom icon instead of scrolling.
	 */
	public boolean hasNewMessages;
	public MsgListView messageList;
	public TextView titleText;
	/**
	 * The stored page loaded is pageSize * pageCount rows: the first onRefresh makes pageCount 1
	 * and loads 20, the second loads 40.
	 */
	private int pageCount = 0;
	private int pageSize = 20;
	public int lastScrollPosition = 0;
	/**
	 * The adapter's list; only UiHandler rewrites it, on the main thread.
	 */
	public List<Message> shownMessages = new ArrayList<Message>();
	/**
	 * Synchronized because Smack listener threads and HTTP callbacks add to it while the main
	 * thread copies it.
	 */
	List<Message> pendingMessages = Collections.synchronizedList(new ArrayList<Message>());
	/**
	 * Scratch list refilled by loadLocalMessages, oldest message first.
	 */
	List<Message> loadedMessages = new ArrayList<Message>();
	/**
	 * Built during field initialization on the main thread, so the no-argument Handler constructor
	 * binds it to the main looper.
	 */
	public UiHandler uiHandler = new UiHandler(this);
	/**
	 * Connection-wide listener for error messages, kept so it can be removed before re-adding and
	 * when leaving.
	 */
	private PacketListener errorListener;

	/**
	 * Registers the error listener and the room listeners, then joins the room with history
	 * limited to messages newer than the last stored one; called from the background thread in
	 * joinMucRoom.
	 */
	private void joinChatRoom() {
		// Removing the previous listener first stops repeated joins from stacking listeners that
		// would each add the same error row.
		if (errorListener != null)
			xxService.getXmppConnection().removePacketListener(errorListener);
		xxService.getXmppConnection().addPacketListener(errorListener = new PacketListener() {

			@Override
			public void processPacket(Packet packet) {
				if (packet instanceof org.jivesoftware.smack.packet.Message) {
					org.jivesoftware.smack.packet.Message msg = (org.jivesoftware.smack.packet.Message) packet;
					// An error message becomes a visible row: the error text replaces its body and
					// it goes straight to pendingMessages without being written to the database.
					if (Message.Type.error.equals(msg.getType())) {
						String error = msg.getError().toString();
						msg.setBody(error, Message.Body.Type.text);
						pendingMessages.add(msg);
						android.os.Message msgh = new android.os.Message();
						msgh.what = MSG_REFRESH;
						uiHandler.sendMessage(msgh);
					}
				}
			}
		}, new PacketTypeFilter(org.jivesoftware.smack.packet.Message.class));
		UserStatusListener userListener = new UserStatusLogger();
		DiscussionHistory history = new DiscussionHistory();
		// queryLastMessageTime returns 0 for an empty table; 0 passes this check, so the history
		// is then requested since time 0.
		long getlastTime = queryLastMessageTime();
		if (getlastTime >= 0) {
			Date time = new Date(getlastTime);
			history.setSince(time);
		}
		try {
			// Listeners are attached before join so messages the server sends in answer to the
			// join, including the requested history, are not missed; repeats of stored messages
			// are filtered by saveMessage.
			muc.addMessageListener(mucPacketListener);
			muc.addUserStatusListener(userListener);
			// Joins with the user's nickname, no password and Smack's reply timeout; this blocks
			// and throws XMPPException on failure.
			muc.join(MyUserInfo._currentUser.data.nickname, null, history, SmackConfiguration.getPacketReplyTimeout());
		} catch (XMPPException e) {
			e.printStackTrace();
			// After a failed join the message listener is detached so the next attempt, which
			// creates a new listener, does not leave the old one attached.
			muc.removeMessageListener(mucPacketListener);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (MyUserInfo._currentUser != null && MyUserInfo._currentUser.data != null
				&& !TextUtils.isEmpty(MyUserInfo._currentUser.data.imLoginId)) {
			bindXmppService();
			setContentView(R.layout.chatmuc);
			openDatabase();
			onRefresh();
			adapter = new MucChatAdapter(this, shownMessages);
		}
	}

	/** 配合友盟统计使用 */
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	// 友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Dismissing the busy dialog here keeps it from outliving the activity window.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		leaveChatRoom();
	}

	/**
	 * Listeners are detached and the room left only while connected with a room object; unbinding
	 * is always attempted, and the IllegalArgumentException that unbindService throws when nothing
	 * was bound, as when onCreate skipped binding, is ignored.
	 */
	private void leaveChatRoom() {
		if (xxService != null && xxService.isConnected() && muc != null) {
			muc.removeMessageListener(mucPacketListener);
			xxService.getXmppConnection().removePacketListener(errorListener);
			muc.leave();
		}
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException ignored) {
		}
	}

	/**
	 * Once bound, the service gets this activity as its activity and status listener; a network
	 * type of 0 is treated as no network and shows the tip and the status bar.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			xxService = ((XXService.LocalBinder) service).getService();
			xxService.setActivity(ChatMucActivity.this);
			xxService.setStatusListener(ChatMucActivity.this);
			if (NetworkUtil.getNetworkType(ChatMucActivity.this) == 0) {
				ToastUtil.showToast(ChatMucActivity.this, R.string.net_error_tip);
				netStatusBar.setVisibility(View.VISIBLE);
			} else
				netStatusBar.setVisibility(View.GONE);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Later code checks xxService for null, so it is cleared here after the listener is
			// removed.
			xxService.clearStatusListener();
			xxService = null;
		}
	};

	private void bindXmppService() {
		Intent mServiceIntent = new Intent(this, XXService.class);
		bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	@Override
	public void onClick(View v) {
		// Only the send button is handled; it opens PostCommentActivity with request code 13,
		// which onActivityResult checks.
		switch (v.getId()) {
		case R.id.ib_addfri: {
			startActivityForResult(new Intent(this, PostCommentActivity.class),
					13);
		}
			break;
		}
	}

	@Override
	public void showNotice(int connectedState, String reason) {
	}

	/**
	 * The same database handle is used for the reads here and for the inserts, updates and deletes
	 * in the methods below.
	 */
	private void openDatabase() {
		TalkDatabase letterSqLite = new TalkDatabase(this, 2);
		database = letterSqLite.getReadableDatabase();
	}

	@Override
	public void onRefresh() {
		// 下拉刷新
		pageCount++;
		// The whole of pendingMessages is replaced by the reloaded rows, so entries held only in
		// memory, such as error rows, disappear on refresh.
		loadLocalMessages();
		prependingHistory = true;
		pendingMessages.clear();
		pendingMessages.addAll(loadedMessages);
		android.os.Message msg = new android.os.Message();
		msg.what = MSG_REFRESH;
		uiHandler.sendMessage(msg);
		// messageList is still null on the call made from onCreate.
		if (messageList != null)
			messageList.stopRefresh();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	/**
	 * Handles room messages delivered on Smack's listener thread; the constructor does not keep
	 * the room it is given.
	 */
	class MucPacketListener implements PacketListener {
		public MucPacketListener(MultiUserChat muc) {
		}

		@Override
		public void processPacket(Packet packet) {
			org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
			message.getSubject();
			// Private chat messages and packets without a body are skipped. The time comes from
			// the urn:xmpp:delay extension, then jabber:x:delay, else the current clock, so
			// history replays keep their original time and match stored rows in saveMessage.
			if (!Message.Type.chat.equals(message.getType()) && message.getBody() != null) {
				DelayInformation timestamp = (DelayInformation) message.getExtension(
						"delay", "urn:xmpp:delay");
				if (timestamp == null)
					timestamp = (DelayInformation) message.getExtension("x",
							"jabber:x:delay");
				long dateMilliseconds = System.currentTimeMillis();
				if (timestamp != null)
					dateMilliseconds = timestamp.getStamp().getTime();

				handleIncomingMessage(message, dateMilliseconds);
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void handleIncomingMessage(final org.jivesoftware.smack.packet.Message msg,
			final long dateMilliseconds) {

		List<String> entries = new ArrayList<String>();
		String msgjid = msg.getMessageBody(null).getJid();
		if (msgjid == null || "".equals(msgjid)) {
			if (saveMessage(msg, dateMilliseconds)) {
				pendingMessages.add(msg);
				android.os.Message msgh = new android.os.Message();
				msgh.what = MSG_REFRESH;
				uiHandler.sendMessage(msgh);
			}
		} else {
			final String jabberID = RichTextHelper.getBareJid(msgjid);
			entries.add(jabberID);
			PostgetFriendInfo pgi = new PostgetFriendInfo();
			pgi.id = entries.toArray(new String[entries.size()]);
			pgi.PostData(new GetFriendInfos(), new onUrlPostListener() {

				@Override
				public void OnUrlPostErr(SubmitBase obj, String error) {
					if (saveMessage(msg, dateMilliseconds)) {
						pendingMessages.add(msg);
						android.os.Message msgh = new android.os.Message();
						msgh.what = MSG_REFRESH;
						uiHandler.sendMessage(msgh);
					}
				}

				@Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
					// A reply with success 0 is handled like a request error.
					if (respObj.success == 0) {
						OnUrlPostErr(obj, respObj.description);
					} else {
						if (respObj.success == 1) {
							GetFriendInfos infos = (GetFriendInfos) respObj;
							String jid;
							// Any returned entry whose imLoginId differs from the requested JID
							// ends the callback without storing; an empty data array stores and
							// shows nothing.
							for (int i = 0; i < infos.data.length; i++) {
								jid = infos.data[i].imLoginId;
								if (!jabberID.equals(jid))
									return;
								msg.getMessageBody(null).setPhoto(infos.data[i].icon);
								msg.getMessageBody(null).setJid(infos.data[i].imLoginId);
								msg.getMessageBody(null).setName(infos.data[i].nickname);
								if (saveMessage(msg, dateMilliseconds)) {
									pendingMessages.add(msg);
									android.os.Message msgh = new android.os.Message();
									msgh.what = MSG_REFRESH;
									uiHandler.sendMessage(msgh);
								}
							}
						}
					}
				}
			});
		}

	}

	/**
	 * Inserts the message unless a row with the same user, time, sender JID and body exists, and
	 * returns true only for an insert; callers show a message only then, so a replayed history
	 * message does not appear twice. A null JID becomes the text "null" in both the query and the
	 * insert, so such rows still match.
	 */
	private boolean saveMessage(org.jivesoftware.smack.packet.Message msg, long dateMilliseconds) {
		boolean isNew;
		String str = "SELECT * FROM ALLTALKS where myUserId = ?  and time = ? and fromUserImJId = ? and chat = ? ORDER BY time  ASC";

		Cursor cursor = database.rawQuery(str, new String[] {
				MyUserInfo._currentUser.data.imLoginId, dateMilliseconds + "",
				msg.getMessageBody(null).getJid() + "", msg.getBody() });
		cursor.moveToFirst();

		if (cursor.getCount() <= 0) {
			String str11 = "INSERT INTO ALLTALKS (fromUserImJId,fromUserId,fromUserName,fromUserIco,chat,time,myUserId,font,color,ctype) VALUES (?,?,?,?,?,?,?,?,?,?)";
			String jid = msg.getMessageBody(null).getJid();

			String name;
			if (msg.getMessageBody(null).getName() != null) {
				name = msg.getMessageBody(null).getName();
			} else {
				// Without a name in the body, the packet's from address is stored as the sender
				// name.
				name = msg.getFrom();
			}
			database.execSQL(
					str11,
					new String[] {
							jid + "",
							msg.getMessageBody(null).getUserId(),
							name,
							msg.getMessageBody(null).getPhoto(),
							msg.getBody(),
							dateMilliseconds + "",
							MyUserInfo._currentUser.data.imLoginId
									+ "",
							msg.getMessageBody(null).getFont().toString(),
							msg.getMessageBody(null).getClr().toString(),
							msg.getMessageBody(null).getCType() });
			isNew = true;
		} else {
			// at 500 stored messages the oldest one is dropped
			String str1 = "SELECT * FROM ALLTALKS where myUserId = ? ORDER BY time  ASC";
			Cursor cursor1 = database.rawQuery(str1, new String[] { MyUserInfo._currentUser.data.imLoginId });

			// This trim runs only when a duplicate arrives, and it deletes every row of this user
			// that has the oldest time.
			if (cursor1.getCount() >= 500) {
				cursor1.moveToFirst();
				long time = cursor1.getLong(cursor1.getColumnIndex("time"));
				database.delete("ALLTALKS", "time = ? and myUserId = ? ", new String[] { time + "",
						MyUserInfo._currentUser.data.imLoginId });
			}
			cursor1.close();
			isNew = false;
		}
		cursor.close();
		return isNew;
	}

	/**
	 * Returns the newest stored time for the current user, or 0 when there are no rows.
	 */
	private long queryLastMessageTime() {
		long time = 0;
		String str = "SELECT * FROM ALLTALKS where myUserId = ? ORDER BY time  DESC ";

		Cursor cursor = database.rawQuery(str, new String[] { MyUserInfo._currentUser.data.imLoginId });
		boolean flag = cursor.moveToFirst();
		if (flag) {
			time = cursor.getLong(cursor.getColumnIndex("time"));
		}
		cursor.close();
		return time;
	}

	/**
	 * Rebuilds loadedMessages from the newest pageSize * pageCount rows, e.g. 40 rows for
	 * pageCount 2. Rows come back newest first and are walked from the last cursor row backwards,
	 * so the list ends up oldest first.
	 */
	private void loadLocalMessages() {
		// Taken before the reload so UiHandler can keep the view on the rows that were already
		// shown.
		lastPendingCount = pendingMessages.size();
		loadedMessages.clear();
		String str = "SELECT * FROM ALLTALKS where myUserId = ? ORDER BY time  DESC limit "
				+ pageSize * pageCount + " offset 0";
		Cursor cursor = database.rawQuery(str, new String[] { MyUserInfo._currentUser.data.imLoginId });
		boolean flag = cursor.moveToLast();
		while (flag) {
			long time = cursor.getLong(cursor.getColumnIndex("time"));
			String font = cursor.getString(cursor.getColumnIndex("font"));
			String clr = cursor.getString(cursor.getColumnIndex("color"));
			String photo = cursor.getString(cursor
					.getColumnIndex("fromUserIco"));
			String userId = cursor
					.getString(cursor.getColumnIndex("fromUserId"));
			String body = cursor.getString(cursor.getColumnIndex("chat"));
			String fromName = cursor.getString(cursor
					.getColumnIndex("fromUserName"));
			final Message message = new Message();
			Message.Body.Font f = null;
			Message.Body.Clr c = null;
			String cType = cursor.getString(cursor.getColumnIndex("ctype"));
			// Font and color were stored as enum text; null or unrecognized values leave the field
			// null.
			if (font != null) {
				if (Message.Body.Font.small.toString().equals(font))
					f = Message.Body.Font.small;
				else if (Message.Body.Font.medium.toString().equals(font))
					f = Message.Body.Font.medium;
				else if (Message.Body.Font.large.toString().equals(font))
					f = Message.Body.Font.large;
			}
			if (clr != null) {
				if (Message.Body.Clr.gray.toString().equals(clr))
					c = Message.Body.Clr.gray;
				else if (Message.Body.Clr.green.toString().equals(clr))
					c = Message.Body.Clr.green;
				else if (Message.Body.Clr.pink.toString().equals(clr))
					c = Message.Body.Clr.pink;
				else if (Message.Body.Clr.purple.toString().equals(clr))
					c = Message.Body.Clr.purple;
				else if (Message.Body.Clr.yellow.toString().equals(clr))
					c = Message.Body.Clr.yellow;
			}
			// Rebuilt messages carry no sender JID; the stored name goes into from, and the stored
			// time becomes a DelayInformation like that on server history.
			message.addBody(null, body, Message.Body.Type.text, f, c, photo, userId, null,
					null, null, cType);
			Date stamp = new Date(time);
			DelayInformation timestamp = new DelayInformation(stamp);
			message.addExtension(timestamp);
			message.setFrom(fromName);
			loadedMessages.add(message);
			flag = cursor.move(-1);
		}
		cursor.close();
	}

	/**
	 * Collects distinct sender JIDs stored for this user, skipping null, empty and "0", and passes
	 * them to refreshFriendInfos.
	 */
	public void loadStoredSenders() {
		List<String> hasLoad = new ArrayList<String>();
		hasLoad.clear();
		String str = "SELECT * FROM ALLTALKS where myUserId = ?";
		Cursor cursor = database.rawQuery(str, new String[] { MyUserInfo._currentUser.data.imLoginId });
		boolean flag = cursor.moveToFirst();
		while (flag) {
			String from = cursor.getString(cursor
					.getColumnIndex("fromUserImJId"));
			if (!hasLoad.contains(from) && !"0".equals(from) && !"".equals(from)	&& from != null)
				hasLoad.add(from);
			flag = cursor.moveToNext();
		}
		cursor.close();
		refreshFriendInfos(hasLoad);
	}

	/**
	 * Updates stored icon and name for every row of each returned user id. Both callbacks then
	 * load the system notice and join the room, so the join goes ahead whatever the lookup
	 * returns; with success 0 no rows change.
	 */
	public void refreshFriendInfos(final List<String> entries) {

		PostgetFriendInfo pgi = new PostgetFriendInfo();
		pgi.id = entries.toArray(new String[entries.size()]);
		pgi.PostData(new GetFriendInfos(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				loadSystemMessage(sysView, sysWebView, sysTimeText);
				joinMucRoom();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (respObj.success == 0) {
				} else {
					if (respObj.success == 1) {
						GetFriendInfos infos = (GetFriendInfos) respObj;
						for (int i = 0; i < infos.data.length; i++) {
							String str11 = "UPDATE  ALLTALKS SET fromUserIco = ?,fromUserName=?  where fromUserId = ? and myUserId = ?";
							// Null fields are written as the text "null", because each value is
							// concatenated with "".
							database.execSQL(str11, new String[] { infos.data[i].icon + "",
									infos.data[i].nickname + "", infos.data[i].id + "",
									MyUserInfo._currentUser.data.imLoginId + "" });
						}
					}
				}
				loadSystemMessage(sysView, sysWebView, sysTimeText);
				joinMucRoom();
			}
		});
	}

	/**
	 * Holds the activity weakly, so queued refreshes do not keep a finished activity alive;
	 * messages arriving after it is collected are dropped.
	 */
	static class UiHandler extends Handler {

		private WeakReference<ChatMucActivity> activityRef;

		public UiHandler(ChatMucActivity activity) {
			activityRef = new WeakReference<ChatMucActivity>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			ChatMucActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case MSG_REFRESH:

					if (activity.adapter != null) {
						// The shown list is rebuilt from the full pending list each time, so
						// appends and reloads go through the same path.
						activity.shownMessages.clear();
						activity.shownMessages.addAll(activity.pendingMessages);
						activity.adapter.updateMessages(activity.shownMessages);
						if (activity.prependingHistory) {
							// After a history prepend, selection moves to the first row that was
							// already shown before the reload.
							activity.messageList.setSelection(activity.shownMessages.size()- activity.lastPendingCount);
							activity.prependingHistory = false;
						} else if (activity.hasNewMessages) {
							// While hasNewMessages is set, the view is not moved and the button
							// switches to the new-messages icon.
							activity.goBottomButton.setImageResource(R.drawable.muc_go_bottom_new);
						} else {
							activity.messageList.setSelection(activity.shownMessages.size());
							activity.hasNewMessages = false;
							activity.goBottomButton.setImageResource(R.drawable.muc_go_bottom);
						}
					}
					break;

				default:
					break;
				}
			}
		}
	}

	/**
	 * Shows a toast when there is no connection; otherwise starts the join on a new thread,
	 * because joining blocks on the network for up to the reply timeout.
	 */
	public void joinMucRoom() {
		if (!roomJoining) {
			if (xxService == null|| xxService.getXmppConnection() == null) {
				MyToast.createToast(ChatMucActivity.this, "断开连接了，进入聊天室失败！", Toast.LENGTH_SHORT).show();
			} else {
				roomJoining = true;
				new Thread() {
					@Override
					public void run() {
						// The room JID comes from the signed-in user's profile.
						String roomJid = MyUserInfo._currentUser.data.imPublicRoom;
						if (xxService != null && xxService.getXmppConnection() != null) {
							muc = new MultiUserChat(xxService.getXmppConnection(),roomJid);
							mucPacketListener = new MucPacketListener(muc);
							joinChatRoom();
							mucJoined = muc.isJoined();
							// roomJoining stays true after a successful join, which blocks any
							// later join; a failure resets it and lets the next call retry.
							roomJoining = mucJoined;
						}
					};
				}.start();
			}
		}
	}

	/**
	 * Logs each change of this user's status in the room and does nothing else.
	 */
	class UserStatusLogger implements UserStatusListener {
		@Override
		public void kicked(String actor, String reason) {
			Log.e("kicked", reason + "");
		}

		@Override
		public void voiceGranted() {
			Log.e("voiceGranted", "voiceGranted");
		}

		@Override
		public void voiceRevoked() {
			Log.e("voiceRevoked", "voiceRevoked");
		}

		@Override
		public void banned(String actor, String reason) {
			Log.e("banned", "banned");
		}

		@Override
		public void membershipGranted() {
			Log.e("membershipGranted", "membershipGranted");
		}

		@Override
		public void membershipRevoked() {
			Log.e("membershipRevoked", "membershipRevoked");
		}

		@Override
		public void moderatorGranted() {
			Log.e("moderatorGranted", "moderatorGranted");
		}

		@Override
		public void moderatorRevoked() {
			Log.e("moderatorRevoked", "moderatorRevoked");
		}

		@Override
		public void ownershipGranted() {
			Log.e("ownershipGranted", "ownershipGranted");
		}

		@Override
		public void ownershipRevoked() {
			Log.e("ownershipRevoked", "ownershipRevoked");
		}

		@Override
		public void adminGranted() {
			Log.e("adminGranted", "adminGranted");
		}

		@Override
		public void adminRevoked() {
			Log.e("adminRevoked", "adminRevoked");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed by the drawer call when menuDrawer.a() reports true; any other key, or
		// back otherwise, gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && menuDrawer != null
				&& menuDrawer.a()) {
			menuDrawer.q();
			handled = true;
		} else {

			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The composed message comes back serialized under "PretendMessage"; its from is set to
		// room JID slash nickname, and its time is taken as in MucPacketListener before it follows
		// the incoming path.
		if (requestCode == 13 && resultCode == 14) {
			Message pmsg = (Message) data.getSerializableExtra("PretendMessage");
			pmsg.setFrom(MyUserInfo._currentUser.data.imPublicRoom + "/"
					+ MyUserInfo._currentUser.data.nickname);
			DelayInformation timestamp = (DelayInformation) pmsg
					.getExtension("delay", "urn:xmpp:delay");
			if (timestamp == null)
				timestamp = (DelayInformation) pmsg.getExtension("x",
						"jabber:x:delay");
			long dateMilliseconds;
			if (timestamp != null)
				dateMilliseconds = timestamp.getStamp().getTime();
			else
				dateMilliseconds = System.currentTimeMillis();

			handleIncomingMessage(pmsg, dateMilliseconds);

		}
	}

	@SuppressLint("InflateParams")
	public void initMenuDrawer() {

		menuDrawer = MenuDrawer.attach(this, MenuDrawer.Type.BEHIND, getDrawerPosition(), getDragMode());
		// Widths are given for a 1020-unit layout and scaled by Constant.widthScale.
		menuDrawer.setMenuSize((int) (1020.0 * Constant.widthScale));
		View menuView = getLayoutInflater().inflate(R.layout.chatmuc, null);

		netStatusBar = menuView.findViewById(R.id.net_status_bar_top);
		ViewScaleHelper.setViewWidth(1020, menuView);
		sysView = menuView.findViewById(R.id.rlsys);
		sysWebView = (WebView) menuView.findViewById(R.id.websys);
		sysTimeText = (TextView) menuView.findViewById(R.id.tvtimesys);

		final ToggleButton togexpand = (ToggleButton) menuView
				.findViewById(R.id.togexpandsys);
		ViewScaleHelper.setViewSizeFromResource(getResources(), togexpand,
				R.drawable.gameexpand);
		final View laydesc = menuView.findViewById(R.id.laydescsys);
		// The description starts collapsed to the fixed height in setDescriptionExpanded.
		setDescriptionExpanded(false, laydesc);
		togexpand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ClickUtil.isFastClick() drops rapid repeat taps.
				if (!ClickUtil.isFastClick()) {
					if (!togexpand.isChecked()) {
						setDescriptionExpanded(false, laydesc);
					} else {
						setDescriptionExpanded(true, laydesc);
					}
				}
			}
		});
		goBottomButton = (ImageView) menuView.findViewById(R.id.ivbottom);
		goBottomButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastClick()) {
					messageList.setSelection(shownMessages.size());
					goBottomButton.setImageResource(R.drawable.muc_go_bottom);
					// Visibility 4 is View.INVISIBLE.
					goBottomButton.setVisibility(4);
					prependingHistory = false;
				}
			}
		});
		ViewScaleHelper.setViewSizeFromResource(getResources(), goBottomButton,
				R.drawable.muc_go_bottom);
		messageList = (MsgListView) menuView.findViewById(R.id.msg_listView);
		messageList.setPullLoadEnable(false);
		messageList.setXListViewListener(this);// 监听listview事件
		titleText = (TextView) menuView.findViewById(R.id.ivTitleName);
		titleText.setText("");

		messageList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				// When the list settles at its last row, the new-message state clears and the
				// button hides; anywhere else the button stays visible with the plain icon.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						hasNewMessages = false;
						goBottomButton.setVisibility(View.INVISIBLE);
						goBottomButton.setImageResource(R.drawable.muc_go_bottom);
					} else {
						goBottomButton.setVisibility(View.VISIBLE);
						goBottomButton.setImageResource(R.drawable.muc_go_bottom);
					}
					int scrolled = view.getLastVisiblePosition();
					// Comparing with the position recorded at touch start: no forward progress
					// marks the user as reading older rows.
					if (scrolled <= lastScrollPosition)
						hasNewMessages = true;

				} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					// Records where a touch scroll began, for the comparison when it settles.
					lastScrollPosition = view.getLastVisiblePosition();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		ViewScaleHelper.setViewSizeFromResource(getResources(),
				menuView.findViewById(R.id.ib_addfri), R.drawable.msg_send_muc_btn2);
		ViewScaleHelper.setAbsoluteLayoutBounds(
				menuView.findViewById(R.id.icon), 0, 0, 87, 98);

		messageList.setAdapter(adapter);
		SildingFinishView llDetails = (SildingFinishView) menuView
				.findViewById(R.id.outter);
		llDetails
				.setOnSildingFinishListener(new SildingFinishView.OnSildingFinishListener() {

					@Override
					public void onSildingFinish() {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								menuDrawer.q();
							}
						});
					}
				});
		menuView.findViewById(R.id.ib_addfri).setOnClickListener(this);
		menuDrawer.setMenuView(menuView);
		menuDrawer.setOnDrawerStateChangeListener(new MenuDrawer.OnDrawerStateChangeListener() {

					@Override
					public void onDrawerStateChange(int oldState, int newState) {
						LogUtil.debug("MenuDrawer", "onDrawerStateChange::oldState="
								+ oldState + "   newState=" + newState);
						// At state 0 the gesture flag follows menuDrawer.l(); state 8 always
						// disables it.
						if (newState == 0) {
							if (menuDrawer.l()) {
								setGestureEnabled(false);
							} else {
								setGestureEnabled(true);
							}
						}
						if (newState == 8) {
							setGestureEnabled(false);
						}
						// While the room is not joined, every state change restarts the sender
						// refresh and join chain; roomJoining prevents overlapping joins and
						// sysLoaded skips a notice already loaded.
						if (!mucJoined) {
							loadStoredSenders();
						}
					}

					@Override
					public void onDrawerSlide(float openRatio, int offsetPixels) {
					}
				});
		swipeBackHelper.setMenuDrawer(menuDrawer);
	}

	/**
	 * Fetches the room's system notice until one succeeds. The busy dialog is shown only while
	 * gestures are enabled; both callbacks dismiss it, and failures hide the notice view.
	 */
	public void loadSystemMessage(final View sysView, final WebView wvContent,final TextView systime) {

		if (!sysLoaded) {
			PostMucSysMessage psys = new PostMucSysMessage();
			if (isGestureEnabled()) {
				loadingDialog = BusyDialogs.showBusy(this);
				BusyDialogs.setBusyText(loadingDialog, "");
			} else
				dismissLoading();
			psys.PostData(new MucSysMessage(), new onUrlPostListener() {

				@Override
				public void OnUrlPostErr(SubmitBase obj, String msg) {
					sysView.setVisibility(View.GONE);
					dismissLoading();
					MyToast.createToast(ChatMucActivity.this, msg,
							Toast.LENGTH_SHORT).show();
				}

				@SuppressLint("ResourceAsColor") @Override
				public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
					if (respObj.success == 0) {
						sysView.setVisibility(View.GONE);
						MyToast.createToast(ChatMucActivity.this,
								respObj.description, Toast.LENGTH_SHORT).show();
					} else {
						sysLoaded = true;
						MucSysMessage sysMsg = (MucSysMessage) respObj;
						// A reply without data hides the notice view, though sysLoaded stays set.
						if (sysMsg == null||sysMsg.data==null||"".equals(sysMsg.data)) {
							sysView.setVisibility(View.GONE);
						}else{
						sysView.setVisibility(View.VISIBLE);
						systime.setText(DateUtils
								.formatTime(sysMsg.data.startTime * 1000L));
						StringBuffer html = new StringBuffer();
						html.append("<html>");
						html.append("<head>");
						html.append("<title>");
						html.append("title");
						html.append("</title>");
						html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" />");
						html.append("</head>");
						html.append("<body style='background-color:rgba(36,36,36,255)'>");
						// The notice content is placed inside a page with a device-width viewport
						// and a dark background, then loaded with a null base URL.
						html.append(sysMsg.data.content);
						html.append("</body>");
						html.append("</html>");
						wvContent.loadDataWithBaseURL(null, html.toString(),
								"text/html", "utf-8",null);
						}
					}
					dismissLoading();
				}
			});
		}
	}

	private void dismissLoading() {
		// Posted to the UI thread because it is called from network callbacks whose thread is not
		// fixed here.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	public void checkNetworkAndConnect() {

		// Network type 0 is treated as offline: shows the tip and the bar; otherwise hides the bar
		// and starts the join.
		if (NetworkUtil.getNetworkType(ChatMucActivity.this) == 0) {
			ToastUtil.showToast(ChatMucActivity.this, R.string.net_error_tip);
			netStatusBar.setVisibility(View.VISIBLE);
		} else {
			netStatusBar.setVisibility(View.GONE);
			joinMucRoom();
		}

	}

	/**
	 * Collapsed uses a fixed scaled height of 390 units; expanded calls measure(0, 0), where 0 is
	 * an UNSPECIFIED spec of size 0, so the measured height is the layout's natural height.
	 */
	protected void setDescriptionExpanded(boolean b, View laydesc) {
		if (!b) {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) laydesc.getLayoutParams();
			param.height = (int) (390.0 * Constant.widthScale);
			laydesc.setLayoutParams(param);
		} else {
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) laydesc.getLayoutParams();
			laydesc.measure(0, 0);
			param.height = laydesc.getMeasuredHeight();
			laydesc.setLayoutParams(param);
		}

	}
}
