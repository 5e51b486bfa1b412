/*
 * An Android service that keeps a single XMPP session, through XmppConnectionManager, available to
 * the app's activities and exposes login, logout, messaging, contact and room calls, and image
 * sending. Logins run on one worker thread held in connectThread, and outcomes are posted to the
 * main-thread Handler, which updates connectionState and informs statusListener. A lost
 * connection, unless it comes from a logout, arms an AlarmManager broadcast; ReconnectReceiver
 * handles it by calling loginWithDialog again, and each failure doubles the delay up to a cap. A
 * connectivity receiver and activity lifecycle callbacks trigger reconnects and decide whether an
 * ongoing foreground notification is shown. Outgoing images are resized and stored in the local
 * chat table first, then uploaded and sent under the same packet id.
 */
package com.melsanor.ex_xx_demo.service;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.NetState;
import com.melsanor.ex_xx_demo.bean.MucRoom;
import com.melsanor.ex_xx_demo.exception.ChatException;
import com.melsanor.ex_xx_demo.imageutil.BitmapUtil;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.FileUploader;
import com.melsanor.ex_xx_demo.imageutil.ImageFileUtil;
import com.melsanor.ex_xx_demo.imageutil.NetworkUtil;
import com.melsanor.ex_xx_demo.imageutil.PrefUtil;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.xmpp.XmppConnectionManager;
import com.photoselector.model.PhotoItem;
import com.belvitro.assistant.activity.LifecycleActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.chat.ChatActivity;
import com.belvitro.assistant.chat.ChatDdHelpActivity;
import com.belvitro.assistant.chat.ChatMucActivity;
import com.belvitro.assistant.chat.PostCommentActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.login.LoginActivity;
import com.belvitro.assistant.message.FriendRequestsActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;

public class XXService extends BaseService implements XmppConnectionManager.SessionListener,
		LifecycleActivity.LifecycleListener {

	/**
	 * Created once in onCreate; every bind and rebind hands out this same LocalBinder.
	 */
	private IBinder binder;
	/**
	 * Created in onCreate, so it posts to the thread that created the service; state changes
	 * requested from worker threads are posted here.
	 */
	private Handler handler;
	/**
	 * Holds one of the STATE_ constants; it starts at -1, which is STATE_DISCONNECTED.
	 */
	private int connectionState;
	/**
	 * Seconds until the next reconnect alarm: starts at INITIAL_RETRY_DELAY, doubles after each
	 * scheduled retry up to MAX_RETRY_DELAY, and is reset by markConnected.
	 */
	private int retryDelay;
	/**
	 * Broadcast with RECONNECT_ACTION; alarmIntent wraps it and reconnectReceiver listens for it.
	 */
	private Intent reconnectIntent;
	private BroadcastReceiver reconnectReceiver;
	/**
	 * The current session; a new one is built on each login, and logout sets the field to null.
	 */
	private XmppConnectionManager imConnection;
	/**
	 * Non-null while a login thread is running, which stops loginWithDialog and registerAndLogin
	 * from starting a second one.
	 */
	private Thread connectThread;
	/**
	 * Screen supplied by setActivity; several methods call into it only after an instanceof check
	 * for the specific screen class.
	 */
	private Activity currentActivity;
	/**
	 * Data strings of the intents currently bound; notifyNewMessage passes whether the sender is
	 * missing from this set to showNotification.
	 */
	private HashSet<String> chatPartners;
	public NoticeSink statusListener;
	public MessageListener notifyCallback;
	public boolean networkUp;
	/**
	 * True when the latest bind or rebind carried the LOGIN action; in that case
	 * handleConnectionLost stops after notifying statusListener and arms no retry.
	 */
	private boolean loginAction;
	private String account;
	private PendingIntent alarmIntent;
	private ActivityManager activityManager;
	/**
	 * Non-null exactly while the connectivity receiver is registered.
	 */
	private NetState netStateReceiver;

	public void setStatusListener(NoticeSink cb) {
		this.statusListener = cb;
	}

	public void setNotifyCallback(MessageListener addNotifyCallback) {
		this.notifyCallback = addNotifyCallback;
	}

	public void clearStatusListener() {
		this.statusListener = null;
	}

	/**
	 * Connection state values passed as the first argument to statusListener.showNotice.
	 */
	public static final int STATE_CONNECTED = 0;

	public static final int STATE_DISCONNECTED = -1;

	public static final int STATE_CONNECTING = 1;

	/**
	 * Reasons passed to handleConnectionLost; only REASON_LOGOUT selects a different branch there.
	 */
	public static final String REASON_PONG_TIMEOUT = "pong timeout";

	public static final String REASON_NETWORK_ERROR = "network error";

	public static final String REASON_LOGOUT = "logout";

	public static final String REASON_LOGIN_FAILED = "login failed";

	public static final String REASON_DISCONNECTED_WITHOUT_WARNING = "disconnected without warning";

	/**
	 * Lets in-process clients reach this service object directly from the binder they receive.
	 */
	public class LocalBinder extends Binder {
		public XXService getService() {
			return XXService.this;
		}
	}

	/**
	 * Records the chat partner carried as the intent's data, if any, and sets loginAction from the
	 * action, so each bind overrides the previous value.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		String chatPartner = intent.getDataString();
		if (chatPartner != null)
			chatPartners.add(chatPartner);

		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)
				&& TextUtils.equals(action, "com.belvitro.assistant.LOGIN"))
			loginAction = true;
		else
			loginAction = false;

		return binder;
	}

	public void setActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * Does the same bookkeeping as onBind; it is reached because onUnbind returns true.
	 */
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		String chatPartner = intent.getDataString();
		if (chatPartner != null)
			chatPartners.add(chatPartner);

		String action = intent.getAction();
		if (!TextUtils.isEmpty(action)
				&& TextUtils.equals(action, "com.belvitro.assistant.LOGIN"))
			loginAction = true;
		else
			loginAction = false;
	}

	/**
	 * Returning true asks Android to call onRebind, not onBind, when clients bind again later.
	 */
	@Override
	public boolean onUnbind(final Intent intent) {
		String chatPartner = intent.getDataString();
		if (chatPartner != null)
			chatPartners.remove(chatPartner);

		return true;
	}

	/**
	 * Sets up state before registering anything; reconnectIntent must exist before alarmIntent is
	 * built from it.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		this.handler = new Handler();
		this.binder = new LocalBinder();
		this.connectionState = -1;
		this.retryDelay = INITIAL_RETRY_DELAY;
		this.reconnectIntent = new Intent(RECONNECT_ACTION);
		this.reconnectReceiver = new ReconnectReceiver();
		this.chatPartners = new HashSet<String>();

		registerNetReceiver();
		LifecycleActivity.lifecycleHandlers.add(this);
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// The same request code and intent yield the same PendingIntent each time, so a later set
		// replaces a pending alarm and cancel clears it.
		alarmIntent = PendingIntent.getBroadcast(this, 0, reconnectIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		registerReceiver(reconnectReceiver, new IntentFilter(RECONNECT_ACTION));
	}

	/**
	 * Logs in only for an intent that has an action and only with stored credentials; a null
	 * intent, as in a sticky restart, skips the login.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		if (intent != null && intent.getAction() != null) {
			String account = MyUserInfo.GetImLoginId(this);
			String password = MyUserInfo.GetImLoginPsw(this);

			if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password))
				loginWithDialog(account, password, null);
		}

		// Removing the check first means repeated start commands leave only one foreground check
		// pending, one second ahead.
		handler.removeCallbacks(foregroundChecker);
		handler.postDelayed(foregroundChecker, 1000);
		return START_STICKY;
	}

	/**
	 * Cancels the retry alarm and unregisters both receivers before logout, so the logout cannot
	 * schedule a reconnect for a dead service.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		LifecycleActivity.lifecycleHandlers.remove(this);
		AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		mgr.cancel(alarmIntent);
		unregisterReceiver(reconnectReceiver);
		unregisterNetReceiver();
		Log.e("XXServiceonDestroy", "XXServiceonDestroy");
		this.logout();
	}

	/**
	 * With no network, the call goes to handleConnectionLost, which may schedule a retry.
	 * Otherwise a new login thread starts only when none is running and the state is not
	 * CONNECTING. The thread drops the previous session, builds a fresh manager, registers this
	 * service as its listener and logs in. A ChatException becomes a message, with its cause
	 * appended after a newline, reported through onConnectionError.
	 */
	public void loginWithDialog(final String account, final String password,
			final ProgressDialog pd) {
		this.account = account;
		if (NetworkUtil.getNetworkType(this) == 0) {// 没有网络
			handleConnectionLost(REASON_NETWORK_ERROR);
		} else if (connectThread == null && connectionState != STATE_CONNECTING) {
			connectThread = new Thread() {
				public void run() {
					try {
						notifyConnecting();
						final XmppConnectionManager previous = imConnection;
						if (previous != null)
							previous.disconnect2();
						imConnection = new XmppConnectionManager(XXService.this,
								MyUserInfo.GetImLoginId(XXService.this), "xx", "phone");
						imConnection.setSessionListener(XXService.this);
						imConnection.loginWithDialog(account, password,
								XXService.this.currentActivity, pd);
					} catch (ChatException e) {
						String message = e.getLocalizedMessage();
						if (e.getCause() != null)
							message += "\n"
									+ e.getCause().getLocalizedMessage();

						onConnectionError(message);
					} finally {
						// The lock is the thread object itself, the same object logout locks
						// before interrupting, so clearing the field is serialised with logout.
						synchronized (this) {
							if (connectThread == this)
								connectThread = null;
						}
					}
				}
			};
			if (connectThread != null)
				connectThread.start();
		}
	}
	
	
	/**
	 * Unlike loginWithDialog, this does not check for the CONNECTING state, does not disconnect a
	 * previous session, calls isInRoom with the credentials before logging in, and calls
	 * onLoggedIn itself once the login returns without an exception.
	 */
	public void registerAndLogin(final String account, final String password) {
		if (NetworkUtil.getNetworkType(this) == 0) {// 没有网络
			handleConnectionLost(REASON_NETWORK_ERROR);
		} else if (connectThread == null) {
			connectThread = new Thread() {
				public void run() {
					try {
						notifyConnecting();
						imConnection = new XmppConnectionManager(XXService.this,
								MyUserInfo.GetImLoginId(XXService.this), "xx", "phone");
					
						imConnection.isInRoom(account, password);
						imConnection.setSessionListener(XXService.this);
						imConnection.loginWithDialog(account, password,
								XXService.this.currentActivity, null);
						onLoggedIn();
					} catch (ChatException e) {
						String message = e.getLocalizedMessage();
						if (e.getCause() != null)
							message += "\n"
									+ e.getCause().getLocalizedMessage();

						onConnectionError(message);
					} finally {
						synchronized (this) {
							if (connectThread == this)
								connectThread = null;
						}
					}
				}
			};
			connectThread.start();
		}
	}

	/**
	 * Interrupts any running login, waiting at most 50 ms, then hands the old session to a
	 * separate thread to disconnect so the caller is not blocked. Returns whether that session
	 * reported itself connected at the moment of logout.
	 */
	public boolean logout() {
		boolean isLogout = false;

		final Thread thread = connectThread;
		if (thread != null) {
			synchronized (thread) {
				try {
					thread.interrupt();
					thread.join(50);
				} catch (InterruptedException e) {
				} finally {
					if (connectThread == thread)
						connectThread = null;
				}
			}
		}

		if (imConnection != null) {
			isLogout = imConnection.isConnected();
			final XmppConnectionManager previous = imConnection;
			new Thread() {
				public void run() {
					previous.disconnect2();
				}
			}.start();
			// Cleared at once, before the background disconnect finishes, so isConnected turns
			// false immediately.
			imConnection = null;
		}

		// The REASON_LOGOUT branch only cancels the alarm and never calls logout, so the mutual
		// calls with handleConnectionLost end after one round.
		handleConnectionLost(REASON_LOGOUT);

		return isLogout;
	}

	/**
	 * Dropped without notice when not logged in.
	 */
	public void sendMessage(String user, String message, Message.Body.Type type) {
		if (imConnection != null && isConnected()) {
			imConnection.sendChatMessage(user, message, type);
		}
	}
	
	/**
	 * Checks only that a session exists; pID ties the sent message to the row already stored
	 * locally.
	 */
	public void sendMessageWithPid(String user, String message, Message.Body.Type type,
			String pID, boolean toSend) {
		if (imConnection != null) {
			imConnection.updateAndSendMessage(user, message, type, pID, toSend);
		}
	}

	public void sendEventMessage(String user, String message, Message.Body.Type type,
			int evevType) {
		if (imConnection != null && isConnected()) {
			imConnection.sendMessageWithEventType(user, message, type, evevType);
		}
	}
 
	public void sendRawMessage(String user, String message, Message.Body.Type type) {
		if (imConnection != null) {
			imConnection.sendGroupMessage(user, message, type);
		}
	}

	/**
	 * Requires a logged-in session; a connected but unauthenticated session counts as not
	 * connected.
	 */
	public boolean isConnected() {
		return imConnection != null ? imConnection.isLoggedIn() : false;
	}

	public void removeContact(String Jid) {
		clearNotification(Jid);
	}

	public void refreshContacts() {
		resetNotifications();
	}

	/**
	 * Safe to call from the login thread, since the state change is posted to the handler.
	 */
	public void onConnectionError(final String reason) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				handleConnectionLost(reason);
			}
		});
	}

	public void doNothing() {

	}

	public boolean isContact(String jid) {
		return imConnection.isUserFound(jid);
	}

	/**
	 * Returns true only when addContact did not throw; a failure is shown as a toast with the
	 * exception message.
	 */
	public boolean addFriend(String jid, String alias, String group) {
		boolean isAdded = false;
		try {
			imConnection.addContact(jid, alias, group);
			isAdded = true;
		} catch (ChatException e) {
			MyToast.createToast(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return isAdded;
	}

	// 添加好友，发送请求
	public boolean sendFriendRequest(String jid, String alias, String group) {
		// Checks run in order: empty jid, own id, an existing two-way roster entry, then a
		// logged-in session; the first failing check shows a toast and the method returns false.
		boolean sussesssend = false;
		try {
			if (TextUtils.isEmpty(jid))
				MyToast.createToast(this, "请输入", Toast.LENGTH_SHORT).show();
			else if (MyUserInfo.GetImLoginId(this).equals(jid))
				MyToast.createToast(this, "不能添加自己", Toast.LENGTH_SHORT).show();
			else if (ChatRosterDb.containsBothRosterJid(this, jid))
				MyToast.createToast(this, "此用户已是你的好友", Toast.LENGTH_SHORT).show();
			else if (imConnection != null && imConnection.isLoggedIn()) {
				imConnection.updateContactName(jid, alias, group);
				sussesssend = true;
			} else
				MyToast.createToast(this, "断开连接，发送失败！", Toast.LENGTH_SHORT).show();
		} catch (ChatException ex) {
			MyToast.createToast(this, "发送请求失败！", Toast.LENGTH_SHORT).show();
		}
		return sussesssend;
	}

	public boolean addFriendSilently(String jid, String alias, String group) {
		boolean isAdded = false;
		try {
			imConnection.addContact(jid, alias, group);
			isAdded = true;
		} catch (ChatException e) {
			MyToast.createToast(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return isAdded;
	}

	public void deleteGroup(String groupName) {
		imConnection.clearHistory(groupName);
	}

	/**
	 * Returns true only when leaveRoom did not throw for the given jid.
	 */
	public boolean deleteFriend(String groupJid) {
		boolean isDeleted = false;
		try {
			imConnection.leaveRoom(groupJid);
			isDeleted = true;
		} catch (ChatException e) {
			MyToast.createToast(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return isDeleted;
	}

	public void moveFriendToGroup(String user, String group) {
		try {
			imConnection.inviteToRoom(user, group);
		} catch (ChatException e) {
			MyToast.createToast(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public void renameFriend(String user, String newName) {
		try {
			imConnection.joinRoom(user, newName);
		} catch (ChatException e) {
			MyToast.createToast(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public void renameGroup(String oldName, String newName) {
		imConnection.setPresenceStatus(oldName, newName);
	}

	/**
	 * Marks the state disconnected and decides whether to retry. With no network it logs out and
	 * cancels the alarm; with a network, stored credentials and the reconnect preference on, it
	 * arms an alarm after retryDelay seconds. Delays run 5, 10, 20, 40, 80, 160, 320, then 600 and
	 * stay at 600, because 640 exceeds the cap.
	 */
	private void handleConnectionLost(String reason) {
		connectionState = STATE_DISCONNECTED;
		if (TextUtils.equals(reason, REASON_LOGOUT)) {
			AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			mgr.cancel(alarmIntent);
		} else {
			// The listener always hears the reason first; when the bind came from the login
			// screen, returning here leaves retries to that screen.
			if (statusListener != null) {
				statusListener.showNotice(connectionState, reason);
				if (loginAction)
					return;
			}

			if (NetworkUtil.getNetworkType(this) == 0) {// 没有网络
				// The nested logout re-enters this method with REASON_LOGOUT, which only cancels
				// the alarm and does not recurse.
				logout();
				AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
				mgr.cancel(alarmIntent);
			} else {
				String account = MyUserInfo.GetImLoginId(this);
				String password = MyUserInfo.GetImLoginPsw(this);
				// Without stored credentials neither branch runs, so any pending alarm is left
				// untouched.
				if (!TextUtils.isEmpty(account)
						&& !TextUtils.isEmpty(password)) {
					if (PrefUtil.getBoolean(this, "reconnect", true)) {
						AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
						// RTC_WAKEUP fires even if the device is asleep; retryDelay is in seconds,
						// so it is multiplied by 1000 to get milliseconds.
						mgr.set(AlarmManager.RTC_WAKEUP, System
								.currentTimeMillis() + retryDelay * 1000,
								alarmIntent);
						retryDelay *= 2;
						if (retryDelay > MAX_RETRY_DELAY)
							retryDelay = MAX_RETRY_DELAY;
					} else {
						AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
						mgr.cancel(alarmIntent);
					}
				}
			}
		}
	}

	/**
	 * Both delays are in seconds.
	 */
	private static final int INITIAL_RETRY_DELAY = 5;
	private static final int MAX_RETRY_DELAY = 600;
	private static final String RECONNECT_ACTION = "com.way.xx.RECONNECT_ALARM";

	/**
	 * Logs in again only when reconnects are enabled, the state is still DISCONNECTED, a current
	 * user exists and credentials are stored; a successful login in the meantime makes the alarm
	 * do nothing.
	 */
	private class ReconnectReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (PrefUtil.getBoolean(XXService.this, "reconnect", true)
					&& connectionState == STATE_DISCONNECTED
					&& MyUserInfo._currentUser != null) {
				String account = MyUserInfo.GetImLoginId(XXService.this);
				String password = MyUserInfo.GetImLoginPsw(XXService.this);
				if (!TextUtils.isEmpty(account)
						&& !TextUtils.isEmpty(password)) {
					Log.e("自动重连", "自动重连");
					loginWithDialog(account, password, null);
				}
			}
		}
	}

	/**
	 * Runs on the caller's thread, which is the login thread when registerAndLogin calls it, so
	 * the chat room rejoin happens there while the state change is posted to the handler.
	 */
	public void onLoggedIn() {
		if (currentActivity instanceof ChatMucActivity) {
			((ChatMucActivity) currentActivity).roomJoining = false;
			((ChatMucActivity) currentActivity).joinMucRoom();
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				markConnected();
			}
		});
	}

	/**
	 * Resetting retryDelay makes the next failure start the backoff from 5 seconds again.
	 */
	public void markConnected() {
		connectionState = STATE_CONNECTED;
		retryDelay = INITIAL_RETRY_DELAY;
		if (statusListener != null)
			statusListener.showNotice(connectionState, "");
	}

	/**
	 * Session callback that hands over a password to keep; it has no effect here.
	 */
	@Override
	public void onLoggedIn(String passwordToSave) {
	}

	/**
	 * Posts rather than setting the state directly so that calls from the login thread change
	 * state on the handler thread.
	 */
	private void notifyConnecting() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				markConnecting();
			}
		});
	}

	private void markConnecting() {
		connectionState = STATE_CONNECTING;
		if (statusListener != null)
			statusListener.showNotice(connectionState, "");
	}
	
	public void onPresenceEvent(String jid, String event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				
			}
		});
	}

	/**
	 * Everything runs on the handler thread. A sound plays when the sound setting is on, which it
	 * is by default, unless the user is already viewing this conversation. With ChatActivity on
	 * top showing jid A, a message from A is silent and one from B plays. The same applies to
	 * ChatDdHelpActivity when jid is the configured helper.
	 */
	public void notifyNewMessage(final String jid, final String message,
			final boolean needNotify) {
		handler.post(new Runnable() {
			@Override
			public void run() {
								
				// 接收消息时，如果开了页面提示语，就播放提示音，如果页面是当前窗体，就不播放提示音
				boolean bEnableSound = XXService.this.getSharedPreferences(
						"setting", Context.MODE_PRIVATE).getBoolean("sound",
						true);
				if (bEnableSound) {
					// 首先判断是否属于一个人聊天
					boolean isPlayVioce = !ChatRosterDb
							.isActivityTopmost(ChatActivity.class)
							|| !jid.equals(ChatActivity.jid);
					// 然后判断是否是助手会话
					isPlayVioce = ((!ChatRosterDb
							.isActivityTopmost(ChatDdHelpActivity.class)) || !jid
							.equals(JSONConfig._instance.imHelper))
							&& isPlayVioce;
					if (isPlayVioce) {
						// The player releases itself when playback completes, so each message
						// creates and frees its own player.
						MediaPlayer player = MediaPlayer.create(XXService.this, R.raw.office);
						player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								mp.release();
							}
						});
						player.start();
					}
				}
				// A system notification appears only when the caller asks for one and the app is
				// not in the foreground.
				if (needNotify && !isAppInForeground())
					showNotification(jid, imConnection.getAvatarUrl(jid),
							message, !chatPartners.contains(jid));
			}
		});
	}

	/**
	 * The main screen is updated directly; on any other screen the same reminder broadcast is sent
	 * instead.
	 */
	public void updateRequestRemind(int count) {
		if (currentActivity instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) currentActivity;
			mainActivity.onMessageCountChanged(count);
		} else if (currentActivity instanceof FriendRequestsActivity) {
			Intent mIntent = new Intent("actionremindrequest");
			sendBroadcast(mIntent);
		}else{
			Intent mIntent = new Intent("actionremindrequest");
			sendBroadcast(mIntent);
		}

	}

	public void broadcastMsgRemind() {
		Intent mIntent = new Intent("actionremindmsg");
		sendBroadcast(mIntent);
	}

	/**
	 * Zero or negative counts do nothing; for a positive count the broadcast is sent whether or
	 * not the main screen was also updated directly.
	 */
	public void updateUnreadMsgCount(int unReadMsgCount) {
		if (unReadMsgCount > 0) {
			if (currentActivity instanceof MainActivity) {
				MainActivity mainActivity = (MainActivity) currentActivity;
				Log.e("mainActivity.remingMsg", "mainActivity.remingMsg");
				mainActivity.onRemindMessage(unReadMsgCount);
			}
			Intent mIntent = new Intent("actionremindmsg");
			sendBroadcast(mIntent);
		}
	}

	/**
	 * A session that exists but is not logged in is treated as an unannounced drop and goes
	 * through the retry path; with no session at all nothing happens.
	 */
	public void checkConnection() {
		if (imConnection != null && imConnection != null
				&& !imConnection.isLoggedIn()) {
			handleConnectionLost(REASON_DISCONNECTED_WITHOUT_WARNING);
		}
	}

	/**
	 * Returns the bookmarked rooms, or null when not logged in.
	 */
	public List<MucRoom> getFriends() {
		List<MucRoom> result = null;
		if (imConnection != null && imConnection != null
				&& imConnection.isLoggedIn())
			result = imConnection.getBookmarkedRooms();
		return result;
	}

	
	
	/**
	 * Returns null unless the session is logged in.
	 */
	public XMPPConnection getXmppConnection() {
		return imConnection != null && imConnection != null
				&& imConnection.isLoggedIn() ? imConnection.getConnection()
				: null;
	}

	/**
	 * The notification cannot be swiped away and opens MainActivity with CLEAR_TOP; the
	 * foregroundService preference, on by default, can turn it off.
	 */
	public void showForegroundNotification(String tickerText) {
		boolean bForegroundService = PrefUtil.getBoolean(this,
				"foregroundService", true);
		if (bForegroundService) {
			String title = MyUserInfo.GetImLoginId(this);
			Notification n = new Notification(R.drawable.account_head_circle,
					title, System.currentTimeMillis());
			n.flags = Notification.FLAG_NO_CLEAR
					| Notification.FLAG_ONGOING_EVENT;
			Intent notificationIntent = new Intent(this, MainActivity.class);
			notificationIntent
					.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			n.contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			n.setLatestEventInfo(this, title, tickerText, n.contentIntent);
			startForeground(NOTIFICATION_ID, n);
		}
	}

	/**
	 * The app counts as foreground when the top activity of the most recent task belongs to this
	 * package.
	 */
	public boolean isAppInForeground() {
		List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
				.getRunningTasks(1);
		return taskInfos.size() > 0
				&& TextUtils.equals(getPackageName(),
						taskInfos.get(0).topActivity.getPackageName());
	}

	/**
	 * Removes its own pending copies, then drops foreground mode if the app is visible, or shows
	 * the ongoing notification if it is hidden and logged in. Exceptions are swallowed, so a
	 * failed check never stops the service.
	 */
	Runnable foregroundChecker = new Runnable() {
		@Override
		public void run() {
			try {
				handler.removeCallbacks(foregroundChecker);
				if (isAppInForeground())
					stopForeground(true);
				else if (isConnected())
					showForegroundNotification(getString(R.string.run_bg_ticker));
			} catch (Exception e) {
			}
		}
	};

	/**
	 * When the network is lost, it logs out, records the error, tells the visible screen and sends
	 * broadcast code 4. When the network returns, it sends code 6 and, if not logged in and user
	 * data is present, logs in and tells the visible screen.
	 */
	public void onNetworkChanged() {
		if (NetworkUtil.getNetworkType(this) == 0) {// 没有网络
			logout();
			// Runs after logout with no network, so this call logs out again and cancels the alarm
			// rather than arming it.
			handleConnectionLost(REASON_NETWORK_ERROR);
			networkUp = false;

			if (currentActivity instanceof MainActivity) {
				((MainActivity) currentActivity).checkNetwork();
			}

			if (currentActivity instanceof ChatMucActivity) {
				((ChatMucActivity) currentActivity).checkNetworkAndConnect();
			}

			if (currentActivity instanceof PostCommentActivity) {
				((PostCommentActivity) currentActivity).connectIfNetworkAvailable();
			}
			PkBroadcastReceiver.sendPkBroadCast(4, "网络断开");
		} else {
			PkBroadcastReceiver.sendPkBroadCast(6, "网络重新连上");
			networkUp = true;
			boolean authenticated = isConnected();
			if (!authenticated && MyUserInfo._currentUser!=null && MyUserInfo._currentUser.data!=null) {
				String account = MyUserInfo.GetImLoginId(this);
				String password = MyUserInfo.GetImLoginPsw(this);
				if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
					loginWithDialog(account, password, null);
					if (currentActivity instanceof MainActivity) {
						((MainActivity) currentActivity).checkNetwork();
					}

					if (currentActivity instanceof ChatMucActivity) {
						((ChatMucActivity) currentActivity)
								.checkNetworkAndConnect();
					}

					if (currentActivity instanceof PostCommentActivity) {
						((PostCommentActivity) currentActivity)
								.connectIfNetworkAvailable();
					}
				}
			}
		}
	}

	private void refreshInBackground() {
		if (imConnection != null && imConnection.isLoggedIn()) {
			new Thread() {
				public void run() {
					imConnection.disconnect2();
				}
			}.start();
		}
	}

	@Override
	public void onResumed() {
		// Runs the check at once; because the check removes pending copies, a delayed check posted
		// by the previous screen's pause is dropped.
		handler.post(foregroundChecker);
	}

	@Override
	public void onPaused() {
		// The one-second delay lets the next screen of the app resume, which cancels this check
		// before the notification is shown.
		handler.postDelayed(foregroundChecker, 1000);
	}

	/**
	 * Returns null unless logged in.
	 */
	public List<MucRoom> getGroups() {
		List<MucRoom> result = null;
		if (imConnection != null && imConnection != null
				&& imConnection.isLoggedIn())
			result = imConnection.getRooms();
		return result;
	}

	/**
	 * Reports CONNECTING, then calls isMember synchronously on the caller's thread. The state is
	 * set to connected afterwards only if the session is logged in; otherwise it stays CONNECTING.
	 */
	public boolean joinRoom(final String jid, final String nickname) {
		if (imConnection == null)
			return false;
		notifyConnecting();

		final boolean result = imConnection.isMember(jid, nickname);
		if (isConnected())
			handler.post(new Runnable() {
				@Override
				public void run() {
					markConnected();
				}
			});

		return result;

	}

	public boolean isInRoom(String jid) {

		return imConnection.acceptFriend(jid);
	}

	public void leaveRoom(String jid) {
		imConnection.rejectSubscription(jid);

	}

	/**
	 * Requires a current user and a current activity. The saved password is cleared before
	 * anything else, so later auto-login paths find empty credentials.
	 */
	public void onForcedLogout(final String msg) {
		/**
		 * 本地字段置空，下次不再自动登录，密码需要重新输入
		 */
		MyUserInfo mui = MyUserInfo._currentUser;
		mui.data.imLoginPwd = "";
		mui.SaveToPerference();
		
		// The posted handleConnectionLost runs after the password is cleared, so it finds no
		// credentials and arms no retry alarm.
		this.onConnectionError(msg);
		Log.e("beOffline", "beOffline");
		LogUtil.debug("IM", "IM offline");
		this.logout();
		
		// Opens the login screen with the fromBeOffline flag and finishes the screen that was
		// showing.
		Intent intent = new Intent(currentActivity, LoginActivity.class);
		intent.putExtra("fromBeOffline", true);
		currentActivity.startActivity(intent);
		currentActivity.finish();
	}

	public void sendImage(String localUrl, String mWithJabberID,int evenType) {
		int iDegree = BitmapUtil.readPictureDegree(localUrl);

		// Only photos with a non-zero EXIF rotation are decoded and rotated, into a copy in the
		// cache folder that the rest reads; the original file stays as it is.
		if (iDegree != 0) {// 预览和压缩之前 先对图片旋转
			// 根据图片路径压缩图片

			// 根据路径获得图片并压缩，返回bitmap用于显示
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first decode reads only the dimensions, so inSampleSize can be chosen before the
			// pixels are loaded.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(localUrl, opts);
		   
			// Calculate inSampleSize
			opts.inJustDecodeBounds = false;
			int REQUIRED_SIZE = 1080;
			if (opts.outWidth <= REQUIRED_SIZE) {
				opts.inSampleSize = 1;
			} else {
				// Integer division: a 4000-pixel-wide photo gives 4000 / 1080 = 3, and the decoder
				// may round this down to a power of two.
				opts.inSampleSize = (int) opts.outWidth / REQUIRED_SIZE;
			}

			// Decode bitmap with inSampleSize set
			Bitmap bitmap = BitmapFactory.decodeFile(localUrl, opts);
			Bitmap rotated = null;
			try {
				rotated = BitmapUtil.rotateBitmap(bitmap, iDegree);// 旋转图片
			} catch (Exception e) {
				rotated = bitmap;
			}
			// The rotated copy keeps the original file name in the cache directory, and every
			// later step reads that copy.
			localUrl = new File(getCacheDir(), new File(localUrl).getName()).getPath();
			ImageFileUtil.saveBitmap(rotated, localUrl);
		}

		/** 压缩 **/
		File file = new File(localUrl);
		String fileName = file.getName();
		File dirFile = new File(ImageFileUtil.imageDir);
		if (!dirFile.exists())
			dirFile.mkdirs();
		String newPhotoPath = ImageFileUtil.imageDir + fileName;
		try {
			// The orientation tag read from the source is written onto the compressed copy. An
			// IOException shows a toast and returns before anything is stored or sent.
			ExifInterface exif = new ExifInterface(localUrl);
			String tagValue = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
			Bitmap bitmap = ImageFileUtil.getThumbnail(localUrl, 200);

			ImageFileUtil.compressAndSave(newPhotoPath, bitmap, 80);
			ExifInterface exif2 = new ExifInterface(newPhotoPath);
			exif2.setAttribute("Orientation", tagValue);
			exif2.saveAttributes();
			bitmap = null;
		} catch (IOException e1) {

			MyToast.createToast(this, "内存不足,发送失败！", Toast.LENGTH_SHORT).show();
			return;
		}

		// The same PID goes to the local row and to the upload send, linking the two; the localimg
		// prefix marks the body as a local path, and saveAndSendLocal strips it.
		String PID = UUID.randomUUID().toString();
		//保存本地
		this.saveAndSendLocal("localimg" + newPhotoPath, Message.Body.Type.img, PID, mWithJabberID,evenType);
		//执行网络上传
		this.uploadAndSendFile(newPhotoPath, Message.Body.Type.img, PID, mWithJabberID);
		
	}
	
	//批量图片发送
	public void sendImages(ArrayList<PhotoItem> photoList,String mWithJabberID,int evenType ) {
		
		try {//获取图片并保存本地
			for (int i = 0; i < photoList.size(); i++) {
				PhotoItem photoItem = photoList.get(i);
				String localUrl = photoItem.getPath();
							
				// The extension is the text after the last dot, so a/b.jpg gives jpg; a path with
				// no dot makes lastIndexOf return -1, and the whole path is used.
				int firstPos = localUrl.lastIndexOf('.');
				String item = localUrl.substring(firstPos + 1);
				
				//压缩出处理的图片对象
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(localUrl, opts);
			   
				opts.inJustDecodeBounds = false;
				int REQUIRED_SIZE = 1080;
				if (opts.outWidth <= REQUIRED_SIZE) {
					opts.inSampleSize = 1;
				} else {
					opts.inSampleSize = (int) opts.outWidth / REQUIRED_SIZE;
				}
				
				Bitmap bitmap = BitmapFactory.decodeFile(localUrl, opts);
				//存入文件
				File file = new File(ImageFileUtil.imageDir);
				if (!file.exists()){
					file.mkdirs();
				}
				// Each copy gets a random name, so photos with the same original name do not
				// collide. Unlike sendImage, this path applies no rotation and copies no EXIF
				// data.
				String fileName = UUID.randomUUID().toString();
				String newPhotoPath = ImageFileUtil.imageDir + fileName+"."+item;
				ImageFileUtil.saveBitmap(bitmap, newPhotoPath);
				
				// An exception on any photo stops the loop; photos already handled stay stored and
				// uploading.
				String PID = UUID.randomUUID().toString();
				//保存本地
				this.saveAndSendLocal("localimg" + newPhotoPath, Message.Body.Type.img, PID, mWithJabberID,evenType);
				//执行网络上传
				this.uploadAndSendFile(newPhotoPath, Message.Body.Type.img, PID, mWithJabberID);

			}
		} catch (Exception e1) {
			MyToast.createToast(this, "内存不足,发送失败！", Toast.LENGTH_SHORT).show();
			return;
		}
	}
	
	/**缓存缩略图并保存本地消息**/
	private void saveAndSendLocal(String msgBody, Message.Body.Type type, String PID,String mWithJabberID,int evenType){
		// Nothing is stored unless the session is logged in.
		if (isConnected() == false) {
			return;
		}
		// Caches a 150x150 thumbnail under the plain path so the chat list can show the image
		// before the upload finishes.
		Bitmap bm = ImageFileUtil.getThumbnail(
				msgBody.replace("localimg", ""), 150, 150);
		BitmapCache.getInstance().putBitmap(
				msgBody.replace("localimg", ""), bm);
		
		saveChatMessage(1, mWithJabberID,
				msgBody, 1,
				System.currentTimeMillis(), PID,
				MyUserInfo.GetImLoginId(this), type, 0,evenType);
		
		
	}

	private void saveChatMessage(int from, String withJabberID, String message,
			int delivery_status, long date, String PID, String myID,
			org.jivesoftware.smack.packet.Message.Body.Type type,
			int isSubscription,int eventtype) {
		// Builds the chat table row; date is in epoch milliseconds.
		ContentValues values = new ContentValues();
		values.put("from_me", from);
		values.put("jid", RichTextHelper.getBareJid(withJabberID));
		values.put("message", message);
		values.put("read", delivery_status);
		values.put("reciept", 1);
		values.put("date", date);
		// An empty or null PID falls back to the packet id of a freshly created Smack Message.
		if (PID != null && !"".equals(PID))
			values.put("pid", PID);
		else
			values.put("pid", new Message().getPacketID());
		values.put("myid", MyUserInfo.GetImLoginId(this));
		if (type != null) {
			values.put("media", type.toString());
		} else {
			values.put("media", Message.Body.Type.text.toString());
		}
		values.put("subscription", isSubscription);
		values.put("messageremind", 0);
		values.put("eventtype", eventtype);
		values.put("jsonid", "0");

		// The time is shown when there is no earlier shown time or it is more than 5 minutes old.
		// With the last shown time at 10:00:00, a message at 10:04 (240000 ms) gets 0, and one at
		// 10:06 gets 1.
		long showTime = ChatRosterDb.getLastShowTime(this, withJabberID,
				MyUserInfo._currentUser.data.imLoginId);
		// 在这里计算是否需要显示聊天时间
		if (showTime == 0) {
			values.put("isshowtime", 1);
		} else if ((date - showTime) > 5 * 60 * 1000) {
			values.put("isshowtime", 1);
		} else {
			values.put("isshowtime", 0);
		}

		this.getContentResolver().insert(ChatProvider.CONTENT_URI, values);
	}
	
	
	//执行网络上传本地图片消息
	protected void uploadAndSendFile(final String filePath,final Message.Body.Type type, final String PID,final String mWithJabberID){
        // The upload runs in doInBackground; onPostExecute runs handleResult on the main thread.
        // Any exception during the upload becomes the result error.
        new AsyncTask() {
        	private String uploadResult;
            // 可变长的输入参数，与AsyncTask.execute()对应
            @Override
            protected Object doInBackground(Object... params) {
               return upload((Void[]) params);
            }
    
            @Override
            // 初始化执行操作，UI界面上的操作
            protected void onPreExecute() {
            }
    
            // 返回值由doInBackground()的返回值决定
            @Override
            protected void onPostExecute(Object result) {
                handleResult((String)result);
            }
    
            // 耗时操作
            protected String upload(Void... arg0) {
            	
            	String uploadUrl = JSONConfig._instance.imUpload + "upload.do?act=upload";
            	try {
            		uploadResult = FileUploader.upload(uploadUrl, null, new File(filePath), "file");
            		return this.uploadResult;
            	} catch (Exception e) {
            		return "error";
            	}
            }     
            
            protected void handleResult(String result){ 
                super.onPostExecute(result);
                String msgBody1 = result;
				// A non-empty result other than error is sent as the message body. Otherwise the
				// body is error followed by the result, for example error for an empty result or
				// errorerror for a failure, and it is passed with toSend false.
				if (!"".equals(msgBody1) && !"error".equals(msgBody1)) {
					sendUploadedMessage(msgBody1, type, PID, mWithJabberID,
							true);
				} else {
					sendUploadedMessage("error" + msgBody1, type, PID,
							mWithJabberID, false);
					MyToast.createToast(XXService.this, "发送失败！",
							Toast.LENGTH_SHORT).show();
				}
            }
            
        }.execute(new Void[0]);
    }

	/**
	 * An empty body or a session that is not logged in leaves the stored local row as it was and
	 * sends nothing.
	 */
	private void sendUploadedMessage(String msgBody, final Message.Body.Type type,
			final String PID, final String mWithJabberID, boolean toSend) {
		if (msgBody.length() >= 1) {
			if (isConnected() == false) {
				return;
			}
			sendMessageWithPid(mWithJabberID, msgBody, type, PID, toSend);
		}
	}
	
    /**
     * Registers at most once; unregisterNetReceiver resets the field so registration can happen
     * again.
     */
    public void registerNetReceiver(){
    	if (netStateReceiver == null){
    		netStateReceiver = new NetState(this);
    		
    		IntentFilter filter = new IntentFilter();
    		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    		this.registerReceiver(netStateReceiver, filter);
    	}	
    }
    
    public void unregisterNetReceiver(){
    	if (netStateReceiver != null){
    		unregisterReceiver(netStateReceiver);
    		netStateReceiver = null;	
    	}
    }


	/**
	 * Does nothing when there is no session; a later session does not receive this screen.
	 */
	public void bindUserInfoActivity(UserInfoActivity userInfoActivity) {
		if (imConnection != null) {
			imConnection.setUserInfoActivity(userInfoActivity);
		}
	}

	public void bindFriendRequestsActivity(
			FriendRequestsActivity friendRequestsActivity) {
		if (imConnection != null) {
			imConnection.setFriendRequestsActivity(friendRequestsActivity);
		}
	}

	public void refreshMainActivity() {
		if (currentActivity instanceof MainActivity) {
			MainActivity mainActivity = (MainActivity) currentActivity;
			mainActivity.refreshMessages();
		}
	}
	
	/**
	 * Behaves like the online branch of onNetworkChanged but without the broadcasts and screen
	 * callbacks; offline it only logs out, which arms no alarm.
	 */
	public void reconnectIfNeeded() {
		if (NetworkUtil.getNetworkType(this) == 0) {// 没有网络
			logout();
		} else {
			networkUp = true;
			boolean authenticated = isConnected();
			if (!authenticated && MyUserInfo._currentUser!=null && MyUserInfo._currentUser.data!=null) {
				String account = MyUserInfo.GetImLoginId(this);
				String password = MyUserInfo.GetImLoginPsw(this);
				if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
					loginWithDialog(account, password, null);
				}
			}
		}
	}

}
