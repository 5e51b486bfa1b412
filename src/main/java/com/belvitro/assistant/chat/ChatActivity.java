/*
 * Runs a chat screen with one contact, taken as a serialized roster entry from the launching
 * intent: it lists stored messages, sends text and images through a bound chat service, and
 * switches the input area between the soft keyboard, an emoji panel and an extra-actions panel.
 * The static jid set in loadRoster and onResume drives every provider query, insert and send, and
 * is the data URI used to bind the service. History loads asynchronously in onCreate, and paging
 * re-runs the same query with a larger limit. The keyboard layout's size callback posts show/hide
 * messages to keyboardHandler, which finishes any panel switch requested while the keyboard was
 * up. The service is bound on window focus and unbound on focus loss, so mXxService may be null at
 * any time.
 */
package com.belvitro.assistant.chat;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.ChatMessageAdapter;
import com.melsanor.ex_xx_demo.adapter.EmojiPagerAdapter;
import com.melsanor.ex_xx_demo.adapter.FaceAdapter;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.view.CirclePageIndicator;
import com.melsanor.ex_xx_demo.xlistview.MsgListView;
import com.photoselector.model.PhotoItem;
import com.photoselector.ui.PhotoSelectorActivity;
import com.belvitro.assistant.activity.ReflectiveWebActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.KeyboardLayout;
import com.belvitro.assistant.view.MyEditText;
import com.belvitro.assistant.view.MyToast;

import org.jivesoftware.smack.packet.Message.Body;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

@SuppressLint("DefaultLocale")
public class ChatActivity extends ReflectiveWebActivity implements
		View.OnClickListener, View.OnTouchListener, NoticeSink, MsgListView.OnListViewListener {

	/**
	 * What code for ScrollHandler; onLoadMore posts it after a page of older messages has been
	 * loaded.
	 */
	public final static int SCROLL_MESSAGE = 12;
	private static final String KEYBOARD_TAG = "KeyboardLayoutTAG";
	/**
	 * What codes posted to keyboardHandler from the KeyboardLayout size callback.
	 */
	private static final int HIDE_KEYBOARD_MSG = 0x20;
	private static final int SHOW_KEYBOARD_MSG = 0x10;

	public static final String EXTRA_USERNAME = ChatActivity.class.getName()
			+ ".username";
	public static String jid = null;
	private Button sendButton;
	private ToggleButton faceSwitchButton;
	private ToggleButton keyboardSwitchButton;
	private ToggleButton moreToggleButton;
	private TextView titleView;
	private MyEditText inputEdit;
	private LinearLayout faceLayout;
	private WindowManager.LayoutParams windowParams;
	private InputMethodManager inputMethodManager;
	private List<String> emojiKeys;
	private String cachedTag;
	private RosterEntry2 roster;
	private DeleteFriendsReceiver deleteFriendsReceiver;
	private View inputBar;
	/**
	 * Holds the activity weakly, so a queued scroll message does not keep a finished activity
	 * alive.
	 */
	public ScrollHandler scrollHandler = new ScrollHandler(this);
	/**
	 * Adapter row count just before a page load; ScrollHandler subtracts it from the new count to
	 * pick the row to show.
	 */
	private int lastMessageCount;
	/**
	 * Both flags are set and cleared together by keyboardHandler; the face button reads
	 * isKeyboardShowing and the more button reads isKeyboardOpen.
	 */
	boolean isKeyboardShowing;
	boolean isKeyboardOpen;

	/**
	 * Set by beforeTextChanged when a deletion hits text that ends in an emoji key, and consumed
	 * by the next afterTextChanged.
	 */
	protected boolean trailingSpacePending;

	private KeyboardLayout keyboardLayout;
	private static final int REQUEST_AUDIO = 30;

	private MsgListView messageList;
	private ViewPager facePager;
	private ChatMessageAdapter chatAdapter;

	/**
	 * Set when a panel is requested while the keyboard is up; the panel then opens only after the
	 * HIDE message arrives, so panel and keyboard are never shown together.
	 */
	private boolean faceSwitchPending = false;
	private boolean keyboardSwitchPending = false;

	private Handler keyboardHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Runs on the main thread, after KeyboardLayout reports the size change, so view
			// changes here are made once the window has resized.
			switch (msg.what) {
			case HIDE_KEYBOARD_MSG:
				isKeyboardShowing = false;
				isKeyboardOpen = false;
				// Clears any padding on the root layout once the keyboard is gone.
				keyboardLayout.setPadding(0, 0, 0, 0);
				// Face request wins over the more-panel request; the face button is hidden and the
				// keyboard button shown in its place.
				if (faceSwitchPending) {
					faceSwitchPending = false;
					faceSwitchButton.setVisibility(View.INVISIBLE);
					keyboardSwitchButton.setVisibility(View.VISIBLE);
					faceLayout.setVisibility(View.VISIBLE);
					faceOtherLayout.setVisibility(View.GONE);
				} else {

					if (keyboardSwitchPending) {
						keyboardSwitchPending = false;
						faceLayout.setVisibility(View.GONE);
						faceOtherLayout.setVisibility(View.VISIBLE);
					}
				}
				break;
			case SHOW_KEYBOARD_MSG:
				isKeyboardShowing = true;
				isKeyboardOpen = true;
				break;
			}
		};

	};
	/**
	 * Page count times page size is the query limit, e.g. 20 rows on page 1 and 40 after one
	 * load-more; offset stays 0.
	 */
	private int pageNumber = 1;
	private int pageSize = 20;
	/**
	 * Columns read by both history queries and handed to ChatMessageAdapter, so the adapter sees
	 * the same column order in each cursor.
	 */
	private static final String PROJECTION[] = { "_id",
			"date",
			"from_me",
			"isshowtime",
			"jid",
			"message",
			"read",
			"myid",
			"media",
			"msgjson",
			"subscription",
			"pid",

	};
	/**
	 * Current emoji page, kept in step by the indicator listener and used to turn a grid cell into
	 * an index in the full emoji list.
	 */
	private int currentFacePage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		// Loading the roster first is required: initViews reads it for the title and queryHistory
		// uses the jid it sets.
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab), R.drawable.top);
		loadRoster();
		initViews();
		initFacePager();
		queryHistory();

		keyboardLayout = (KeyboardLayout) findViewById(R.id.root_view);
		// The callback only posts messages; the state changes happen in keyboardHandler.
		keyboardLayout.setOnSizeChangedListener(new KeyboardLayout.OnSizeChangedListener() {

			@Override
			public void onSizeChanged(boolean isShow) {
				if (isShow) {
					keyboardHandler.sendMessage(keyboardHandler
							.obtainMessage(SHOW_KEYBOARD_MSG));
					Log.d(KEYBOARD_TAG, "show keyboard");
				} else {
					keyboardHandler.sendMessage(keyboardHandler
							.obtainMessage(HIDE_KEYBOARD_MSG));
				}
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A chat opened over this one set jid to its own contact: take it back.
		jid = roster.getJid().toLowerCase();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Marks this contact's messages read on the way out; lowercased to match the jid stored by
		// the rest of the screen.
		ChatRosterDb.markMessagesRead(this, roster.getJid().toLowerCase());
		unregisterReceiver(deleteFriendsReceiver);
		// Unbinds only when focus was still held, since losing focus has already unbound the
		// service through onWindowFocusChanged.
		if (hasWindowFocus()) {
			unbindXxService();
		}
		if (chatAdapter != null) {
			// Detaches the cursor from the adapter before the activity goes away.
			chatAdapter.changeCursor(null);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Ties the service binding to window focus, so it is dropped whenever another window or
		// screen covers this one and bound again on return.
		if (hasFocus) {
			bindXxService();
		} else {
			unbindXxService();
		}
	}

	ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast relies on XXService returning its LocalBinder; the activity registers
			// itself as the service's status listener.
			mXxService = ((XXService.LocalBinder) service).getService();
			mXxService.setStatusListener(ChatActivity.this);
			// If the service is not yet connected, logs in with the stored IM login id with its
			// domain stripped, plus the stored password.
			if (!mXxService.isConnected()) {
				MyUserInfo muf = MyUserInfo.GetMyUserInfo(ChatActivity.this);
				String usr = muf.data.imLoginId;
				usr = RichTextHelper.stripDomain(usr);
				String password = muf.data.imLoginPwd;
				mXxService.loginWithDialog(usr, password, null);
			}
			// The adapter may still be null if the history query has not completed yet; the
			// adapter then gets no service from this callback.
			if (chatAdapter != null) {
				chatAdapter.setXxService(mXxService);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mXxService.clearStatusListener();
			mXxService = null;
		}

	};
	private String capturePath;

	/**
	 * unbindService throws IllegalArgumentException for a connection that is not bound; catching
	 * it lets focus loss and onDestroy both call this without tracking state.
	 */
	private void unbindXxService() {
		try {
			unbindService(mServiceConnection);
		} catch (IllegalArgumentException e) {
			// the service was not bound
		}
	}

	private void bindXxService() {
		Intent mServiceIntent = new Intent(this, XXService.class);
		// The contact jid is passed as the intent data of the bind request.
		Uri chatURI = Uri.parse(jid);
		mServiceIntent.setData(chatURI);
		bindService(mServiceIntent, mServiceConnection,
				Context.BIND_AUTO_CREATE);
	}

	private void loadRoster() {
		roster = (RosterEntry2) getIntent().getSerializableExtra("roster");
		// jid is static and lowercased: the contact of the chat in front (onResume sets it again),
		// which the chat service reads too, and the value used in all queries, inserts and sends.
		jid = roster.getJid().toLowerCase();

		// Copies the emoji keys into a list so they can be indexed by grid position; the emoji
		// map's values are later indexed the same way, so both rely on the map's iteration order.
		Set<String> keys = MyApplication.getInstance().getEmojiMap().keySet();
		emojiKeys = new ArrayList<String>();
		emojiKeys.addAll(keys);
	}

	private void queryHistory() {
		// Newest first with the limit applied, so only the latest pageSize * pageNumber rows come
		// back.
		final String HistoryOrderBy = "date"
				+ " DESC limit " + pageSize * pageNumber + " offset " + 0;
		// Selects rows of this contact for the logged-in account, skipping from_me 2 and keeping
		// only reciept = 1; insertChatRecord writes reciept 1 so its rows appear here.
		String historyWhere = "jid" + "=?"
				+ " AND " + "myid" + "=?"
				+ " AND from_me != 2 AND reciept = 1 ";
		String[] historyArgs = new String[] { jid,
				String.valueOf(MyUserInfo._currentUser.data.imLoginId) };
		AsyncQueryHandler asyncQuery = new AsyncQueryHandler(
				getContentResolver()) {
			@Override
			protected void onQueryComplete(int token, Object cookie,
					final Cursor cursor) {
				chatAdapter = new ChatMessageAdapter(ChatActivity.this, cursor,
						PROJECTION, roster, findViewById(R.id.popView), jsInterface);
				messageList.setAdapter(chatAdapter);
				messageList.setSelection(chatAdapter.getCount() - 1);
			}

		};
		// Query runs off the main thread through AsyncQueryHandler; the completion callback runs
		// on the thread that created the handler.
		asyncQuery.startQuery(0, null, ChatProvider.CONTENT_URI, PROJECTION,
				historyWhere, historyArgs, HistoryOrderBy);

	}

	/**
	 * Runs the same query as queryHistory, but synchronously on the calling thread, and swaps the
	 * cursor into the existing adapter; chatAdapter must already exist.
	 */
	public void refreshMessages() {
		String historyWhere = "jid" + "=?"
				+ " AND " + "myid" + "=?"
				+ " AND from_me != 2 AND reciept = 1 ";
		String[] historyArgs = new String[] { jid,
				String.valueOf(MyUserInfo._currentUser.data.imLoginId) };
		final String HistoryOrderBy = "date"
				+ " DESC limit " + this.pageSize * this.pageNumber + " offset "
				+ "0";
		ContentResolver resolver = getContentResolver();
		Cursor cursor = resolver.query(ChatProvider.CONTENT_URI, PROJECTION,
				historyWhere, historyArgs, HistoryOrderBy);
		chatAdapter.changeCursor(cursor);
		this.chatAdapter.notifyDataSetChanged();
	}

	private void initViews() {
		registerDeleteFriendsReceiver();
		// Any touch on the pop view closes the adapter's menu and is consumed.
		findViewById(R.id.popView).setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View paramView,
					MotionEvent paramMotionEvent) {
				ChatActivity.this.chatAdapter.hideMenu();
				return true;
			}
		});
		inputBar = findViewById(R.id.inputBar);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_back), R.drawable.back);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_addfri), R.drawable.msg_info_btn2);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.inputBar), R.drawable.msg_input_bg);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.skin_input_bg), R.drawable.msg_more_btn1);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.face_switch_btn), R.drawable.skin_qz_icon_face_click);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.btn_key), R.drawable.key_face_click);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.send), R.drawable.msg_send_btn2);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.input), R.drawable.msg_input);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.btn_picture), R.drawable.msg_picture_btn1);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.btn_photo), R.drawable.msg_photo_btn1);
		findViewById(R.id.ib_addfri).setOnClickListener(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		windowParams = getWindow().getAttributes();
		messageList = (MsgListView) findViewById(R.id.msg_listView);
		messageList.setOnTouchListener(this);

		// Pull-up loading is off; onLoadMore is reached only through the list view's own load
		// trigger.
		messageList.setPullLoadEnable(false);
		messageList.setXListViewListener(this);

		sendButton = (Button) findViewById(R.id.send);
		faceSwitchButton = (ToggleButton) findViewById(R.id.face_switch_btn);
		keyboardSwitchButton = (ToggleButton) findViewById(R.id.btn_key);
		moreToggleButton = (ToggleButton) findViewById(R.id.skin_input_bg);
		faceSwitchButton.setOnClickListener(this);
		keyboardSwitchButton.setOnClickListener(this);
		moreToggleButton.setOnClickListener(this);
		inputEdit = (MyEditText) findViewById(R.id.input);
		inputEdit.setOnSelectionChangedListener(new MyEditText.SelectionListener() {

			@Override
			public void onSelectionRange(int selStart, int selEnd) {
				if (selStart < 1) {
					return;
				}
				for (int i = 0; i < emojiKeys.size(); i++) {
					if (inputEdit.getText() != null
							&& inputEdit.getText().toString()
									.startsWith(emojiKeys.get(i), selStart)) {
						inputEdit.setSelection(selStart - 1);
						break;
					}
				}
			}

		});

		faceLayout = (LinearLayout) findViewById(R.id.face_ll);
		faceOtherLayout = (LinearLayout) findViewById(R.id.face_lother);
		facePager = (ViewPager) findViewById(R.id.face_pager);

		ViewScaleHelper.setViewHeight(600, faceLayout);
		ViewScaleHelper.setViewHeight(600, faceOtherLayout);

		inputEdit.setOnTouchListener(this);
		titleView = (TextView) findViewById(R.id.ivTitleName);
		// Title falls back from alias to nickname to the jid without its domain.
		if (!TextUtils.isEmpty(roster.getAlias())) {
			titleView.setText(roster.getAlias());
		} else {
			if (!TextUtils.isEmpty(roster.getNickName())) {
				titleView.setText(roster.getNickName());
			} else {

				titleView.setText(RichTextHelper
						.stripDomain(roster.getJid()));
			}
		}
		inputEdit.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the face and more panels and unchecks both toggles when soft input
				// is set visible or either toggle is checked, and is consumed; otherwise it goes
				// through.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& (windowParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
						|| faceSwitchButton.isChecked()
						|| moreToggleButton.isChecked())) {
					faceLayout.setVisibility(View.GONE);
					faceOtherLayout.setVisibility(View.GONE);
					moreToggleButton.setChecked(false);
					faceSwitchButton.setChecked(false);
					return true;
				}
				return false;
			}
		});

		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// count > after means characters are being removed. The loop walks the emoji
				// matches in the pre-change text and returns on the first miss, so the flag is set
				// only if some match ends exactly at the end of the text.
				if (count > after) {
					// 删除时，如果最后一个表情图片，多删一个无意义的空格
					Matcher localMatcher = RichTextHelper.FACE_PATTERN
							.matcher(s);
					int m = 0;
					int n = 0;
					do {
						if (!localMatcher.find()) {// 如果没有匹配的图片，结束
							return;
						}
						m = localMatcher.end();
						n = s.length();
					} while (m != n);
					trailingSpacePending = true;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Drops one trailing space left after deleting a trailing emoji; setText re-fires
				// this watcher, but the flag was already cleared, so it does not loop.
				if (trailingSpacePending) {
					trailingSpacePending = false;
					if (s.length() > 0) {
						int index = s.length() - 1;
						String key = "" + s.charAt(index);
						if (" ".equals(key)) {
							inputEdit.setText(s.subSequence(0, index));
							// Puts the caret at the new end, e.g. length 6 with a trailing space
							// becomes length 5 and the caret goes to 5.
							inputEdit.setSelection(index);
						}
					}

				}
			}
		});

		sendButton.setOnClickListener(this);

	}

	/**
	 * Registers on the plain action string; onDestroy unregisters it, so it lives for the
	 * activity's life.
	 */
	public void registerDeleteFriendsReceiver() {
		try {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("actiondeletfriends");
			// 注册广播
			deleteFriendsReceiver = new DeleteFriendsReceiver();
			this.registerReceiver(deleteFriendsReceiver, myIntentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	class DeleteFriendsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				String action = intent.getAction();
				if (action.equals("actiondeletfriends")) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onLoadMore() {
		messageList.stopRefresh();
		pageNumber++;
		lastMessageCount = chatAdapter.getCount();
		refreshMessages();
		Message msgh = new Message();
		msgh.what = SCROLL_MESSAGE;
		scrollHandler.sendMessage(msgh);
	}

	@Override
	public void onRefresh() {
		return;
	}

	private LinearLayout faceOtherLayout;

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_key:
			// Switching back to the keyboard shows the soft input, swaps the keyboard button for
			// the face button and closes both panels.
			inputMethodManager.showSoftInput(inputEdit, 0);
			keyboardSwitchButton.setVisibility(View.INVISIBLE);
			faceSwitchButton.setVisibility(View.VISIBLE);
			faceLayout.setVisibility(View.GONE);
			faceOtherLayout.setVisibility(View.GONE);
			break;
		case R.id.skin_input_bg:
			// With the keyboard open, the more panel is deferred until keyboardHandler sees the
			// keyboard hide; otherwise it opens now.
			if (isKeyboardOpen) {
				keyboardSwitchPending = true;
				inputMethodManager.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
			} else {
				faceLayout.setVisibility(View.GONE);
				faceOtherLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.face_switch_btn:
			// 选择表情键，如果没有打开表情界面，则在隐藏键盘之后打开表情界面

			if (isKeyboardShowing) {
				faceSwitchPending = true;
				inputMethodManager.hideSoftInputFromWindow(
						inputEdit.getWindowToken(), 0);
			} else {
				faceSwitchButton.setVisibility(View.INVISIBLE);
				keyboardSwitchButton.setVisibility(View.VISIBLE);
				faceLayout.setVisibility(View.VISIBLE);
				faceOtherLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.send:
			// Empty text and whitespace-only text get different toasts; only other text reaches
			// sendMessage.
			if (TextUtils.isEmpty(inputEdit.getText().toString())) {
				MyToast.createToast(this, "请输入发送内容！", Toast.LENGTH_SHORT).show();

			} else if ("".equals(inputEdit.getText().toString().trim())) {
				MyToast.createToast(this, "不能发送空白消息！", Toast.LENGTH_SHORT).show();

			} else {
				sendMessage(); // send all
			}
			break;
		case R.id.ib_addfri:

			// Opens the contact's info screen with request code 11; onActivityResult closes this
			// chat if it returns result 12.
			Intent intent = new Intent(this, UserInfoActivity.class);
			intent.putExtra("rostid", roster.getUserId());
			startActivityForResult(intent, 11);

			break;
		default:
			break;
		}
	}

	private void sendMessage() {

		// Sends only with a bound service, a mutual friendship, the network up and a live
		// connection; each failure shows a toast and returns with the typed text kept.
		if (inputEdit.getText().length() >= 1) {
			if (mXxService != null) {
				// 检查是否是好友过
				if (ChatRosterDb.isMutualFriend(ChatActivity.this,
						roster.getUserId())) {
					if (mXxService == null) {
						MyToast.createToast(ChatActivity.this, "消息发送失败，请检查网络",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (!mXxService.networkUp) {
						MyToast.createToast(ChatActivity.this, "消息发送失败，请检查网络",
								Toast.LENGTH_SHORT).show();
						return;
					}
					if (!mXxService.isConnected()) {
						MyToast.createToast(ChatActivity.this, "消息发送失败",
								Toast.LENGTH_SHORT).show();
						return;
					} else {
						mXxService.sendMessage(jid, inputEdit.getText()
								.toString(), Body.Type.text);
					}

				} else {
					// For a non-friend nothing is sent; a local notice row is inserted for this
					// jid instead, and the input is still cleared.
					insertChatRecord(
							3,
							jid,
							"你还不是他（她）好友。请先发送好友验证请求，对方验证通过后，才能聊天。",
							1, System.currentTimeMillis(), "", jid,
							Body.Type.text, 7, 4);
				}
			} else {
				MyToast.createToast(ChatActivity.this, "消息发送失败，请检查网络",
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Reached after a send or after the local notice; clears the input and jumps to the
			// last row.
			inputEdit.setText(null);
			messageList.setSelection(chatAdapter.getCount() - 1);
		}
	}

	/**
	 * Builds one provider row for a message; the jid is reduced to its bare form, and an empty or
	 * null packet id is replaced by a new Smack message's packet id.
	 */
	private void insertChatRecord(int from_me, String JID, String mes,
			int delivery_status, long ts, String packetID, String ToID,
			Body.Type chat, int isSubscription, int eventtype) {
		ContentValues values = new ContentValues();

		values.put("from_me", from_me);
		values.put("jid",
				RichTextHelper.getBareJid(JID));
		values.put("message", mes);
		values.put("read", delivery_status);
		values.put("date", ts);
		values.put("reciept", 1);
		if (packetID != null && !"".equals(packetID)) {
			values.put("pid", packetID);
		}else {
			values.put("pid",
					new org.jivesoftware.smack.packet.Message().getPacketID());
		}
		values.put("myid",
				MyUserInfo._currentUser.data.imLoginId);
		if (chat != null) {
			values.put("media", chat.toString());
		}else {
			values.put("media",
					Body.Type.text.toString());
		}
		values.put("subscription", isSubscription);
		values.put("messageremind", 0);
		values.put("eventtype", eventtype);
		values.put("jsonid", "0");
		// Shows a timestamp when there is no earlier row (0) or the gap is over 300000 ms, e.g.
		// 240000 ms after the last shown time gives 0, 360000 ms gives 1.
		long lastOneTime = ChatRosterDb.getLastShowTime(ChatActivity.this,
				JID, MyUserInfo._currentUser.data.imLoginId);
		if (lastOneTime == 0) {
			values.put("isshowtime", 1);
		} else {
			if (ts - lastOneTime > 5 * 60 * 1000) {
				values.put("isshowtime", 1);
			} else {
				values.put("isshowtime", 0);
			}
		}
		getContentResolver().insert(ChatProvider.CONTENT_URI, values);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the list hides the keyboard, touching the input shows it; both close the panels
		// and reset the toggles, and returning false lets the views still handle the touch.
		int id = v.getId();
		switch (id) {
		case R.id.msg_listView:
			inputMethodManager.hideSoftInputFromWindow(
					inputEdit.getWindowToken(), 0);
			faceLayout.setVisibility(View.GONE);
			faceOtherLayout.setVisibility(View.GONE);
			moreToggleButton.setChecked(false);
			faceSwitchButton.setChecked(false);
			keyboardSwitchButton.setVisibility(View.INVISIBLE);
			faceSwitchButton.setVisibility(View.VISIBLE);
			break;
		case R.id.input:
			inputMethodManager.showSoftInput(inputEdit, 0);
			faceLayout.setVisibility(View.GONE);
			faceOtherLayout.setVisibility(View.GONE);
			moreToggleButton.setChecked(false);
			faceSwitchButton.setChecked(false);
			keyboardSwitchButton.setVisibility(View.INVISIBLE);
			faceSwitchButton.setVisibility(View.VISIBLE);
			break;
		}

		return false;
	}

	@Override
	public void showNotice(int type, String args) {

	}

	/** 表情gridview */

	private void initFacePager() {
		List<View> lv = new ArrayList<View>();
		for (int i = 0; i < MyApplication.pageCount; i++) {
			lv.add(createFaceGrid(i));
		}
		EmojiPagerAdapter adapter = new EmojiPagerAdapter(lv);
		facePager.setAdapter(adapter);
		facePager.setCurrentItem(currentFacePage);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(facePager);
		adapter.notifyDataSetChanged();
		faceLayout.setVisibility(View.GONE);
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				currentFacePage = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	private GridView createFaceGrid(int i) {
		GridView gv = new GridView(this);
		// Seven columns per page; each page's adapter is given its page number.
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(0);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new android.view.ViewGroup.LayoutParams(
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		FaceAdapter faceAdapter = new FaceAdapter(this, i);
		gv.setAdapter(faceAdapter);
		// Blocks drag events so grid movement does not compete with the pager's horizontal swipe.
		gv.setOnTouchListener(createMoveBlockingTouchListener());
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The cell at position emojisPerPage acts as delete. If the char before the caret
				// is ']' and a '[' sits at index 1 or later, it deletes from the space before '['
				// to the caret, e.g. "hi [x]" with caret 6 has '[' at 3 and removes 2..6, leaving
				// "hi"; otherwise one char is removed.
				if (arg2 == MyApplication.emojisPerPage) {
					int selection = inputEdit.getSelectionStart();
					String text = inputEdit.getText().toString();
					if (selection > 0) {
						String text2 = text.substring(selection - 1, selection);
						if ("]".equals(text2)) {
							String text3 = text.substring(0, selection);
							int start = text3.lastIndexOf("[");
							int end = selection;
							// an inserted emoji is preceded by a space
							if (start >= 1) {
								inputEdit.getText().delete(start - 1, end);

								return;
							}
						}
						inputEdit.getText().delete(selection - 1, selection);
					}
				} else {
					// Index in the full emoji list, e.g. page 2 with 20 emojis per page and cell 3
					// gives 43.
					int count = currentFacePage * MyApplication.emojisPerPage
							+ arg2;
					Bitmap bitmap = null;
					// 这里的bitmap其实可以直接获取资源ID，然后生成一个新的bitmap
					bitmap = BitmapFactory
							.decodeResource(getResources(), (Integer) MyApplication
									.getInstance()
									.getEmojiMap().values().toArray()[count]);
					if (bitmap != null) {
						int rawHeigh = bitmap.getHeight();
						int rawWidth = bitmap.getWidth();
						// Scales the icon to a square of 100 times the width scale, e.g. 150 px at
						// 1.5, so a 64 px image is stretched by 150/64 in each direction.
						int newHeight = (int) (100 * Constant.widthScale);
						int newWidth = (int) (100 * Constant.widthScale);
						// 计算缩放因子
						float heightScale = ((float) newHeight) / rawHeigh;
						float widthScale = ((float) newWidth) / rawWidth;
						// 新建立矩阵
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						// 压缩后图片的宽和高以及kB大小均会变化
						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
								rawWidth, rawHeigh, matrix, true);
						ImageSpan imageSpan = new ImageSpan(ChatActivity.this,
								newBitmap);
						String emojiStr = emojiKeys.get(count);
						SpannableStringBuilder spannableString = new SpannableStringBuilder(
								emojiStr);
						// A space goes in front of '['; the span then starts after it and ends at
						// ']' + 2 because of the shift, e.g. a key from 0 to 4 becomes " " plus
						// key with the image over 1..6.
						spannableString.insert(emojiStr.indexOf('['), " ");
						spannableString.setSpan(imageSpan, emojiStr
								.indexOf('[') + 1,
								emojiStr.indexOf(']') + 2,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						int index = inputEdit.getSelectionStart(); // 获取光标所在位置
						Editable edit = inputEdit.getEditableText();// 获取EditText的文字
						// A caret at the end or unset appends; any other position inserts at the
						// caret.
						if (index < 0 || index >= edit.length()) {
							edit.append(spannableString);
						} else {
							edit.insert(index, spannableString); // 光标所在位置插入文字
						}
					} else {
						// Without a bitmap, the plain key text is inserted at the caret and the
						// caret moved past it.
						String ori = inputEdit.getText().toString();
						int index = inputEdit.getSelectionStart();
						StringBuilder stringBuilder = new StringBuilder(ori);
						stringBuilder.insert(index, emojiKeys.get(count));
						inputEdit.setText(stringBuilder.toString());
						inputEdit.setSelection(index + emojiKeys.get(count).length());
					}
				}
			}
		});
		return gv;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 12 from the contact info screen closes this chat.
		if (requestCode == 11 && resultCode == 12) {
			finish();

		}
		if (REQUEST_AUDIO == requestCode) {
			moreToggleButton.setChecked(false);
		}
		// Audio results uncheck the more toggle, and a matching result code passes the saved path
		// to sendMedia.
		if (REQUEST_AUDIO == requestCode && resultCode == REQUEST_AUDIO) {
			String savepath = data.getStringExtra("savepath");
			sendMedia(savepath, Body.Type.aud);

		}
		if (resultCode == RESULT_OK) {

			// Request 0 comes from startPicture's photo selector and carries the chosen photos;
			// request 1 comes from startPhoto's camera intent and uses capturePath.
			if (requestCode == 0) {
				ArrayList<PhotoItem> listPhoto = (ArrayList<PhotoItem>) data
						.getExtras().getSerializable("photos");
				if (mXxService != null) {

					// On success the input is cleared and the list moved to the end before
					// returning, so the failure toast is skipped.
					mXxService.sendImages(listPhoto, jid, 4);
					inputEdit.setText(null);
					messageList.setSelection(chatAdapter.getCount() - 1);
					return;

				} else {
					MyToast.createToast(ChatActivity.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				}

			} else if (requestCode == 1) {

				if (mXxService != null && !"".equals(capturePath)) {
					mXxService.sendImage(capturePath, jid, 4);
					inputEdit.setText(null);
					messageList.setSelection(chatAdapter.getCount() - 1);

				} else {
					MyToast.createToast(ChatActivity.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	private void sendMedia(String savepath, Body.Type type) {

	}

	private View.OnTouchListener createMoveBlockingTouchListener() {
		View.OnTouchListener handleTouchNotUsed = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Let the GridView handle everything except move events.
				if (event.getAction() != MotionEvent.ACTION_MOVE) {
					return false;
				}

				// Blocked Move Events
				return true;
			}
		};
		return handleTouchNotUsed;
	}

	@SuppressLint("SimpleDateFormat")
	public void startPhoto(View v) {
		// Photos go under the camera folder of external storage, created if missing; with no
		// mounted storage the path stays empty and a toast ends the call.
		ChatActivity.this.setActivityUtilTodoIsWindowView(true);
		String savePath = "";
		// 判断SD卡是否存在，
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 照片保存路径
			savePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/DCIM/Camera/";
			File savedir = new File(savePath);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}
		// 没有挂载SD卡，无法保存文件
		if ("".equals(savePath) || savePath == null) {
			MyToast.createToast(this, "无法保存照片，请检查SD卡是否挂载",
					Toast.LENGTH_SHORT).show();
			return;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		// Name is "c_" plus a 14-digit second-resolution timestamp; capturePath keeps the full
		// path for the request 1 result.
		String fileName = "c_" + timeStamp + ".jpg";// 照片命名
		File out = new File(savePath, fileName);
		Uri uri = Uri.fromFile(out);
		capturePath = savePath + fileName;// 赋值保存路径
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 1);
	}

	public void startPicture(View v) {
		Intent intent = new Intent(this, PhotoSelectorActivity.class);
		startActivityForResult(intent, 0);
	}

	public void btnback(View v) {
		finish();
	}
	/**
	 * Runs on the thread that created it; once the activity has been collected, messages are
	 * ignored.
	 */
	static class ScrollHandler extends Handler{
		private WeakReference<ChatActivity> activityRef;

		public ScrollHandler(ChatActivity activity) {
			activityRef = new WeakReference<ChatActivity>(activity);
		}
		@Override
		public void handleMessage(android.os.Message msg) {
			ChatActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				case SCROLL_MESSAGE:
					// Jumps to the row count added by the last load, e.g. 40 rows after a load
					// from 20 gives position 20.
					activity.messageList.setSelection(activity.chatAdapter.getCount() - activity.lastMessageCount);
					break;
				}
			}
		}
	}
	private class ChatContentObserver extends ContentObserver {

		public ChatContentObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {
		}

	}

}
