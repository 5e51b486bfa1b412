/*
 * Shows a chat screen with one fixed helper account, whose jid comes from the shared config, and
 * lets the user send it text, emoji, gallery pictures and camera photos. History is read from the
 * chat content provider in pages of newest rows and shown in a list adapter. More pages are loaded
 * when the list asks for them. A bound messaging service does the actual sending. It is bound when
 * the window gains focus and unbound when it loses it. The soft keyboard, the emoji panel and the
 * "more" panel share the space under the input bar. When a panel is requested while the keyboard
 * is up, pending flags record the request and it is applied once the root layout reports the
 * keyboard hidden.
 */
package com.belvitro.assistant.chat;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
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
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.ChatMessageAdapter2;
import com.melsanor.ex_xx_demo.adapter.EmojiPagerAdapter;
import com.melsanor.ex_xx_demo.adapter.FaceAdapter;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.view.CirclePageIndicator;
import com.melsanor.ex_xx_demo.xlistview.MsgListView;
import com.photoselector.model.PhotoItem;
import com.photoselector.ui.PhotoSelectorActivity;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.ReflectiveWebActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.KeyboardLayout;
import com.belvitro.assistant.view.MyEditText;
import com.belvitro.assistant.view.MyToast;

import org.jivesoftware.smack.packet.Message.Body.Type;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * The activity is its own click, touch, connection-notice and list-load listener, so onClick and
 * onTouch dispatch on the id of the view that fired.
 */
@SuppressLint("DefaultLocale")
public class ChatDdHelpActivity extends ReflectiveWebActivity implements View.OnClickListener,
		View.OnTouchListener, NoticeSink, MsgListView.OnListViewListener {
	/**
	 * Intent extra key built from the class name plus ".username", so it cannot clash with keys
	 * that other classes build the same way.
	 */
	public static final String EXTRA_USERNAME = ChatDdHelpActivity.class.getName() + ".username";
	private InputMethodManager inputMethodManager;
	private WindowManager.LayoutParams windowParams = null;
	/**
	 * keyboardOpen and keyboardShowing are always set together by keyboardHandler; onClick reads
	 * keyboardOpen for the more button and keyboardShowing for the face button.
	 */
	boolean keyboardOpen;
	boolean keyboardShowing;
	/* Applies a pending panel switch once the soft keyboard has been hidden */
	private Handler keyboardHandler = new Handler() {
		// Runs on the main thread from messages posted by the root layout's size listener. On hide
		// it clears the layout padding and then applies at most one deferred panel: the emoji
		// panel wins if both flags are set, and the more flag then stays set until a later hide.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_KEYBOARD_SHOW:
				keyboardShowing = true;
				keyboardOpen = true;
				break;
			case MSG_KEYBOARD_HIDE:
				keyboardShowing = false;
				keyboardOpen = false;
				keyboardLayout.setPadding(0, 0, 0, 0);

				if (pendingFaceShow) {
					pendingFaceShow = false;
					faceSwitchButton.setVisibility(View.INVISIBLE);
					keyButton.setVisibility(View.VISIBLE);
					faceLayout.setVisibility(View.VISIBLE);
					faceOtherLayout.setVisibility(View.GONE);
				} else if (pendingMoreShow) {
					pendingMoreShow = false;
					faceLayout.setVisibility(View.GONE);
					faceOtherLayout.setVisibility(View.VISIBLE);
				}

				break;
			default:
				break;
			}
		}
	};
	private ToggleButton faceSwitchButton;
	private ToggleButton keyButton;
	private ToggleButton moreButton;

	private Button sendButton;
	private MyEditText inputEdit;
	private ViewPager facePager;
	private LinearLayout faceLayout, faceOtherLayout;
	/**
	 * Set by onClick only when the keyboard is up, and consumed by keyboardHandler on the next
	 * hide message, so the panel appears after the keyboard is gone instead of alongside it.
	 */
	private boolean pendingFaceShow = false;
	private boolean pendingMoreShow = false;
	private TextView titleView;
	private MsgListView msgListView;
	private ChatReceiver receiver;
	private ChatMessageAdapter2 chatAdapter;

	/**
	 * The history query always starts at offset 0 and asks for pageSize times pageIndex rows, so
	 * each load rereads everything: page 1 is 20 rows, and after one onLoadMore it is 40 rows.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	/**
	 * Last page chosen in the emoji pager; createFaceGrid multiplies it by the emojis per page to
	 * turn a grid cell into an index into emojiKeys.
	 */
	private int currentFacePage = 0;
	/**
	 * Adapter row count just before a page load; MessageHandler subtracts it from the new count to
	 * decide where the list scrolls.
	 */
	private int previousCount;

	private RosterEntry2 contactInfo;
	private View inputBar;
	/**
	 * Raised by beforeTextChanged when a deletion hits text ending in an emoji code, and cleared
	 * by afterTextChanged before it edits the text, so that edit does not trigger the trim again.
	 */
	protected boolean spaceTrimPending;

	/**
	 * Static and public; set in loadHelperData and used as the query filter, the service bind URI
	 * and the send target, so it must be set before any of those run.
	 */
	public static String helperJid = null;

	private KeyboardLayout keyboardLayout;
	private static final int MSG_KEYBOARD_SHOW = 0x10;
	private static final int MSG_KEYBOARD_HIDE = 0x20;
	private static final String LOG_TAG = "KeyboardLayoutTAG";
	/**
	 * Columns read from the chat provider; the same array is passed to the adapter, which maps
	 * rows by these names.
	 */
	private static final String[] MESSAGE_PROJECTION = new String[] { "_id", "date",
			"from_me", "isshowtime", "jid",
			"message", "read", "myid",
			"media", "msgjson", "subscription",
			"pid", };

	// Keys of the emoji map, in the same order as the face grid
	private List<String> emojiKeys;
	private String userName;

	/**
	 * what code for uiHandler, sent after a page load so the list is repositioned on a later pass
	 * of the message loop.
	 */
	public static final int MSG_REFRESH_LIST = 11;
	/**
	 * Request code for the audio screen; onActivityResult unchecks the more button whenever this
	 * code returns.
	 */
	private static final int REQUEST_AUDIO = 30;
	/**
	 * Connection notices from the service are ignored on this screen.
	 */
	@Override
	public void showNotice(int connectedState, String reason) {
	}

	/**
	 * Order matters: loadHelperData must run first because the history query, the service binding
	 * and the selection listener use helperJid and emojiKeys. initViews must run before
	 * initFacePager, which uses facePager and faceLayout. The keyboard size callback only posts
	 * messages, and keyboardHandler does all view changes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab), R.drawable.top);

		loadHelperData();

		initViews();
		initFacePager();
		loadChatHistory();

		keyboardLayout = (KeyboardLayout) findViewById(R.id.root_view);
		keyboardLayout.setOnSizeChangedListener(new KeyboardLayout.OnSizeChangedListener() {
			@Override
			public void onSizeChanged(boolean show) {
				if (show) {
					keyboardHandler.sendMessage(keyboardHandler.obtainMessage(MSG_KEYBOARD_SHOW));
					Log.d(LOG_TAG, "show keyboard");
				} else {
					keyboardHandler.sendMessage(keyboardHandler.obtainMessage(MSG_KEYBOARD_HIDE));

				}
			}
		});
	}
	/**
	 * Reports the screen pause and resume to the analytics agent.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Marks the helper's messages read and unregisters the receiver. It unbinds only if the window
	 * still has focus, because losing focus already unbinds through onWindowFocusChanged. It then
	 * detaches the history cursor from the adapter.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		ChatRosterDb.markMessagesRead(ChatDdHelpActivity.this, helperJid);
		unregisterReceiver(receiver);

		if (this.hasWindowFocus()) {
			unbindXxService();
		}
		if (chatAdapter != null) {
			chatAdapter.changeCursor(null);
		}
	}

	/**
	 * Ties the service binding to window focus: every gain binds again and every loss unbinds, so
	 * the service field may change many times during one activity's life.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			bindXxService();
		} else {
			unbindXxService();
		}

	}

	/**
	 * Loads the helper's jid and the emoji keys.
	 */
	private void loadHelperData() {
		helperJid = JSONConfig._instance.imHelper;
		Set<String> s = MyApplication.getInstance().getEmojiMap().keySet();
		// The grid code indexes this list and the emoji map's values array with the same number,
		// so both must follow the same iteration order of one map.
		emojiKeys = new ArrayList<String>();
		emojiKeys.addAll(s);
	}

	/**
	 * Queries the chat history asynchronously and sets up the list adapter.
	 */
	private void loadChatHistory() {

		// Keeps only rows for the helper jid and the current login id, drops rows whose from_me is
		// 2, and requires reciept = 1, the same value saveMessage writes. The ids are pasted into
		// the SQL text.
		String selection = "jid" + "='" + helperJid + "'" + "AND "
				+ "myid" + "='" + MyUserInfo._currentUser.data.imLoginId + "' AND "
				+ "from_me" + " != " + 2 + " AND "
				+ "reciept" + " = 1 ";

		// Limit and offset ride inside the sort order string, e.g. "date DESC limit 20 offset 0"
		// on the first load, so the newest rows are the ones kept.
		final String SORT_ORDER = "date" + " DESC" + " limit " + pageSize * pageIndex
				+ " offset 0";

		// Runs the query off the main thread; onQueryComplete runs on the main thread and is the
		// only place the adapter is created, so chatAdapter stays null until then. It then scrolls
		// to the last row.
		new AsyncQueryHandler(getContentResolver()) {

			@Override
			protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
				chatAdapter = new ChatMessageAdapter2(ChatDdHelpActivity.this, cursor, MESSAGE_PROJECTION, findViewById(R.id.popView), jsInterface);
				msgListView.setAdapter(chatAdapter);
				msgListView.setSelection(chatAdapter.getCount() - 1);
			}

		}.startQuery(0, null, ChatProvider.CONTENT_URI, MESSAGE_PROJECTION, selection, null, SORT_ORDER);

	}
	/**
	 * Reloads the chat history with the current page count.
	 */
	public void refreshChatList() {

		// Same filter and limit as loadChatHistory, but queried synchronously on the calling
		// thread. It needs chatAdapter to exist, which only holds after the first async query has
		// finished.
		String selection = "jid" + "='" + helperJid + "'" + "AND "
				+ "myid" + "='" + MyUserInfo._currentUser.data.imLoginId + "' AND "
				+ "from_me" + " != " + 2 + " AND "
				+ "reciept" + " = 1 ";

		final String SORT_ORDER = "date" + " DESC" + " limit " + pageSize * pageIndex
				+ " offset 0";
		ContentResolver contentResolver = getContentResolver();

		Cursor cursor = contentResolver.query(ChatProvider.CONTENT_URI, MESSAGE_PROJECTION, selection, null, SORT_ORDER);
		chatAdapter.changeCursor(cursor);
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * Registers the receiver and scales each control to the size of its drawable. It then wires
	 * the touch, key, text and click listeners that drive the keyboard and panel switching.
	 */
	private void initViews() {

		registerChatReceiver();

		// Any touch on the pop view hides the adapter's menu and is consumed; this dereferences
		// chatAdapter, which is null until the history query finishes.
		findViewById(R.id.popView).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				chatAdapter.hideMenu();
				return true;
			}
		});

		inputBar = (View) findViewById(R.id.inputBar);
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

		findViewById(R.id.ib_addfri).setVisibility(View.GONE);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Captured once here; the back-key check later reads its softInputMode.
		windowParams = getWindow().getAttributes();

		msgListView = (MsgListView) findViewById(R.id.msg_listView);
		msgListView.setOnTouchListener(this);
		// Pull-up loading is disabled; older pages arrive through the onLoadMore callback instead.
		msgListView.setPullLoadEnable(false);
		msgListView.setXListViewListener(this);

		sendButton = (Button) findViewById(R.id.send);

		faceSwitchButton = (ToggleButton) findViewById(R.id.face_switch_btn);
		keyButton = (ToggleButton) findViewById(R.id.btn_key);

		moreButton = (ToggleButton) findViewById(R.id.skin_input_bg);
		faceSwitchButton.setOnClickListener(this);
		keyButton.setOnClickListener(this);

		moreButton.setOnClickListener(this);
		inputEdit = (MyEditText) findViewById(R.id.input);
		inputEdit.setOnSelectionChangedListener(new MyEditText.SelectionListener() {

			@Override
			public void onSelectionRange(int selStart, int selEnd) {
				// Keeps the cursor from landing inside an emoji key
				if (selStart < 1)
					return;
				// Example: with key "[ab]" and text "x [ab]", a cursor placed at 2 is where the
				// key begins, so it is moved to 1, in front of the space that precedes every
				// inserted image emoji.
				for (int i = 0; i < emojiKeys.size(); i++) {
					if (inputEdit.getText() != null && inputEdit.getText().toString().startsWith(emojiKeys.get(i), selStart)) {
						inputEdit.setSelection(selStart - 1);
						return;
					}
				}
			}
		});
		faceLayout = (LinearLayout) findViewById(R.id.face_ll);
		faceOtherLayout = (LinearLayout) findViewById(R.id.face_lother);
		facePager = (ViewPager) findViewById(R.id.face_pager);
		// Both panels get the same fixed height of 600 through the scale helper.
		ViewScaleHelper.setViewHeight(600, faceLayout);
		ViewScaleHelper.setViewHeight(600, faceOtherLayout);
		inputEdit.setOnTouchListener(this);

		titleView = (TextView) findViewById(R.id.ivTitleName);
		titleView.setText("\u5c0f5\u52a9\u624b");

		inputEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the face and more panels first
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Back closes the panels only while the soft input state is visible or a
					// toggle is checked, and consumes the key. Otherwise it returns false so the
					// activity's normal back handling runs.
					if (windowParams.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
							|| faceSwitchButton.isChecked() || moreButton
							.isChecked()) {

						faceLayout.setVisibility(View.GONE);
						faceOtherLayout.setVisibility(View.GONE);
						moreButton.setChecked(false);
						faceSwitchButton.setChecked(false);
						return true;
					}

				}
				return false;
			}

		});

		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// count greater than after means characters are being removed. Every emoji-pattern
				// match in the old text is checked, and only one ending at the very end of the
				// text raises the flag, whatever the deletion position.
				if (count > after)
				{
					final Matcher localMatcher = RichTextHelper.FACE_PATTERN.matcher(s);
					while (localMatcher.find()) {
						if (localMatcher.end() == s.length()) {
							spaceTrimPending = true;
							break;
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// setText below fires this watcher again, which is why the flag is cleared before
				// the edit. Only a single trailing space is removed, and the cursor goes to the
				// new end.
				if (spaceTrimPending) {
					spaceTrimPending = false;
					// Drops the space left in front of a deleted emoji
					int length = s.length();
					if (length > 0) {
						int subpointIndex = length - 1;
						String sub = s.charAt(subpointIndex) + "";
						if (" ".equals(sub)) {
							inputEdit.setText(s.subSequence(0, subpointIndex));
							inputEdit.setSelection(subpointIndex);
						}
					}

				}
			}

		});
		sendButton.setOnClickListener(this);
	}

	/**
	 * Listens for the "actiondeletfriends" broadcast; a failure to register is only printed, and
	 * onDestroy unregisters the same receiver object.
	 */
	public void registerChatReceiver() {
		try {
			IntentFilter myIntentFilter = new IntentFilter();
			myIntentFilter.addAction("actiondeletfriends");
			receiver = new ChatReceiver();
			registerReceiver(receiver, myIntentFilter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the count, grows the page and requeries synchronously. The scroll is posted through
	 * uiHandler so that it runs after the adapter change. Example: 20 rows grow to 40, and the
	 * list selects row 40 - 20 = 20, the first old row if new rows are added above it.
	 */
	@Override
	public void onLoadMore() {
		msgListView.stopRefresh();
		previousCount = chatAdapter.getCount();
		pageIndex++;
		refreshChatList();
		Message msgh = new Message();
		msgh.what = MSG_REFRESH_LIST;
		uiHandler.sendMessage(msgh);
	}

	@Override
	public void onRefresh() {}

	/**
	 * ib_addfri opens the contact screen with request code 11; onActivityResult finishes this
	 * screen when that returns result 12.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_addfri:
			Intent intent = new Intent(ChatDdHelpActivity.this, UserInfoActivity.class);
			intent.putExtra("rostid", contactInfo.getUserId());
			startActivityForResult(intent, 11);
			break;
		case R.id.btn_key:
			// Shows the keyboard and swaps the key button back to the face button; panels are
			// hidden at once because the keyboard needs no deferral.
			inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
			keyButton.setVisibility(View.INVISIBLE);
			faceSwitchButton.setVisibility(View.VISIBLE);
			faceLayout.setVisibility(View.GONE);
			faceOtherLayout.setVisibility(View.GONE);
			break;
		case R.id.send:
			// Empty input and whitespace-only input each show a different toast; only text with a
			// non-space character reaches sendTextMessage.
			if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
				if ("".equals(inputEdit.getText().toString().trim())) {
					MyToast.createToast(ChatDdHelpActivity.this, "\u4e0d\u80fd\u53d1\u9001\u7a7a\u767d\u6d88\u606f\uff01", 0).show();
					break;
				}
				sendTextMessage();
			} else {
				MyToast.createToast(ChatDdHelpActivity.this, "\u8bf7\u8f93\u5165\u53d1\u9001\u5185\u5bb9\uff01", 0).show();
			}
			break;

		case R.id.skin_input_bg:
			// With the keyboard up, the more panel is deferred until keyboardHandler sees the
			// hide; otherwise it is shown directly and the emoji panel is hidden.
			if (keyboardOpen) {
				pendingMoreShow = true;
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			} else {
				faceLayout.setVisibility(View.GONE);
				faceOtherLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.face_switch_btn:
			// Same deferral as the more button, but keyed on keyboardShowing, and it also swaps
			// the face button for the key button.
			if (keyboardShowing) {
				pendingFaceShow = true;
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			} else {
				faceSwitchButton.setVisibility(View.INVISIBLE);
				keyButton.setVisibility(View.VISIBLE);
				faceLayout.setVisibility(View.VISIBLE);
				faceOtherLayout.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the typed text to the helper.
	 */
	private void sendTextMessage() {
		// Sends only if the service is bound, its networkUp flag is set and it reports a
		// connection; each failure shows a toast and keeps the typed text. On success the input is
		// cleared and the list scrolls to its last row. The value 93 is passed the same way as for
		// image sends.
		String replyMsg = inputEdit.getText().toString();
		int length = replyMsg.length();
		if (length >= 1) {
			if (mXxService != null) {
				if (mXxService == null) {
					MyToast.createToast(ChatDdHelpActivity.this, "\u6d88\u606f\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0).show();
					return;
				}
				if (!mXxService.networkUp) {
					MyToast.createToast(ChatDdHelpActivity.this, "\u6d88\u606f\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0).show();
					return;
				}
				if (!mXxService.isConnected()) {
					MyToast.createToast(ChatDdHelpActivity.this, "\u6d88\u606f\u53d1\u9001\u5931\u8d25", 0).show();
					return;
				} else {
					mXxService.sendEventMessage(helperJid, inputEdit.getText().toString(), Type.text,
							93);
				}
			} else {
				MyToast.createToast(ChatDdHelpActivity.this, "\u6d88\u606f\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc", 0).show();
				return;
			}
			inputEdit.setText(null);
			msgListView.setSelection(chatAdapter.getCount() - 1);
		}
	}

	/**
	 * Stores a chat message row in the chat provider.
	 */
	private void saveMessage(int direction, String JID, String message, int delivery_status, long ts, String packetID,
			String ToID, Type type, int isSubscription, int eventtype) {
		// Builds one provider row with reciept fixed at 1, messageremind 0 and jsonid "0". An
		// empty or null packet id is replaced by the id of a freshly made Smack message. A null
		// type is stored as text. The jid column stores the bare jid, while the last-show-time
		// lookup gets the jid as passed in.
		ContentValues values = new ContentValues();
		values.put("from_me", direction);
		values.put("jid", RichTextHelper.getBareJid(JID));
		values.put("message", message);
		values.put("read", delivery_status);
		values.put("date", ts);
		values.put("reciept", 1);

		if (packetID != null && !"".equals(packetID)) {
			values.put("pid", packetID);
		} else {
			values.put("pid", new org.jivesoftware.smack.packet.Message().getPacketID());
		}
		values.put("myid", MyUserInfo._currentUser.data.imLoginId);

		if (type != null)
			values.put("media", type.toString());
		else
			values.put("media", Type.text.toString());

		values.put("subscription", isSubscription);

		values.put("messageremind", 0);
		values.put("eventtype", eventtype);
		values.put("jsonid", "0");

		long lastOneTime = ChatRosterDb.getLastShowTime(this, JID, MyUserInfo._currentUser.data.imLoginId);

		// Show the time when there is no earlier message or the last one is over five minutes old
		if (lastOneTime == 0) {
			values.put("isshowtime", 1);
		} else {
			// Example: last shown at 1,000,000 ms and ts 1,360,000 gives 360,000, above 300,000,
			// so this row shows its time; a gap of 200,000 stores 0.
			if (ts - lastOneTime > 5 * 60 * 1000) {
				values.put("isshowtime", 1);
			} else {
				values.put("isshowtime", 0);
			}
		}
		this.getContentResolver().insert(ChatProvider.CONTENT_URI, values);
	}

	/**
	 * Touching the list hides the keyboard; touching the input shows it. Both close the panels and
	 * reset the toggles. Returning false lets the view still scroll or take focus.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
		case R.id.msg_listView:
			inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			faceLayout.setVisibility(View.GONE);
			faceOtherLayout.setVisibility(View.GONE);
			moreButton.setChecked(false);
			faceSwitchButton.setChecked(false);
			keyButton.setVisibility(View.INVISIBLE);
			faceSwitchButton.setVisibility(View.VISIBLE);
			break;
		case R.id.input:
			inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
			faceLayout.setVisibility(View.GONE);
			faceOtherLayout.setVisibility(View.GONE);
			moreButton.setChecked(false);
			faceSwitchButton.setChecked(false);
			keyButton.setVisibility(View.INVISIBLE);
			faceSwitchButton.setVisibility(View.VISIBLE);

			break;
		}
		return false;
	}

	/**
	 * Builds one grid per emoji page and hands them to the pager. The indicator is hooked to the
	 * pager, and its page listener keeps currentFacePage in step for index math. The emoji panel
	 * starts hidden.
	 */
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
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageSelected(int position) {
				currentFacePage = position;
			}
		});

	}

	/**
	 * Grid of 7 columns for page i. Its touch listener swallows move events so the grid does not
	 * scroll on a drag.
	 */
	private GridView createFaceGrid(int i) {
		GridView gv = new GridView(this);
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(Color.TRANSPARENT);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		gv.setAdapter(new FaceAdapter(this, i));

		gv.setOnTouchListener(createMoveTouchListener());

		// The last cell of a page deletes, the others insert an emoji
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The cell at position emojisPerPage, just past the emoji cells, acts as delete.
				// Nothing happens with the cursor at 0.
				if (arg2 == (MyApplication.emojisPerPage)) {
					int selection = inputEdit.getSelectionStart();
					String text = inputEdit.getText().toString();
					if (selection > 0) {
						String text2 = text.substring(selection - 1, selection);
						if ("]".equals(text2)) {

							String text3 = text.substring(0, selection);
							// Deletes from one character before the last '[' up to the cursor,
							// taking the space placed before an emoji. Example: "hi [ab]" with
							// cursor 7 gives start 2 and leaves "hi". With no '[' at all, start is
							// -2 and only one character goes. With '[' at 0, start is -1 and
							// becomes 0.
							int start = text3.lastIndexOf("[") - 1;
							int end = selection;
							// Without an opening bracket only one character goes; at the start there is no leading space
							if (start < -1) {
								start = selection - 1;
							} else if (start < 0) {
								start = 0;
							}
							inputEdit.getText().delete(start, end);
						} else {
							inputEdit.getText().delete(selection - 1, selection);
						}

					}
				} else {
					// Example: with 20 emojis per page, page 1 position 3 gives index 23 into both
					// the key list and the map's values array.
					int count = currentFacePage * MyApplication.emojisPerPage + arg2;
					Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
							(Integer)MyApplication.getInstance().getEmojiMap().values().toArray()[count]);
					if (bitmap != null) {
						int rawHeigh = bitmap.getHeight();
						int rawWidth = bitmap.getWidth();
						// Target size is 100 pixels times the width scale in both directions;
						// separate x and y factors stretch any source bitmap to that square.
						int newHeight = (int) (100.0 * Constant.widthScale);
						int newWidth = (int) (100.0 * Constant.widthScale);
						Float heightScale = ((float) newHeight) / rawHeigh;
						Float widthScale = ((float) newWidth) / rawWidth;
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						Bitmap zoomBitmap = Bitmap.createBitmap(bitmap, 0, 0, rawWidth, rawHeigh, matrix, true);
						ImageSpan imageSpan = new ImageSpan(ChatDdHelpActivity.this, zoomBitmap);
						String emojiStr = emojiKeys.get(count);

						SpannableStringBuilder spannableString = new SpannableStringBuilder(emojiStr);
						// A space is inserted before '[', so the span runs from '[' + 1 to ']' +
						// 2. Example: "[ab]" becomes " [ab]" and the image covers indexes 1 to 5,
						// the whole code, while the space stays as plain text.
						spannableString.insert(emojiStr.indexOf('['), " ");
						spannableString.setSpan(imageSpan, emojiStr.indexOf('[') + 1, emojiStr.indexOf(']') + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						int index = inputEdit.getSelectionStart();
						Editable edit = inputEdit.getEditableText();
						// A cursor at the end, or reported as negative, appends; any other
						// position inserts there.
						if (index < 0 || index >= edit.length()) {
							edit.append(spannableString);
						} else {
							edit.insert(index, spannableString);
						}
					} else {
						// Without a decodable bitmap, the plain key text is put in at the cursor
						// and the cursor moves just past it.
						String ori = inputEdit.getText().toString();
						int index = inputEdit.getSelectionStart();

						StringBuilder stringBuilder = new StringBuilder(ori);
						stringBuilder.insert(index, emojiKeys.get(count));

						inputEdit.setText(stringBuilder.toString());
						inputEdit.setSelection(index + (emojiKeys.get(count)).length());
					}
				}
			}
		});

		return gv;
	}

	/**
	 * Request 11 with result 12 finishes the screen, and REQUEST_AUDIO always unchecks the more
	 * button. On RESULT_OK, request 0 sends the selected gallery photos and request 1 sends the
	 * camera photo, both to the helper through the service. An unbound service shows a toast
	 * instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 11 && resultCode == 12) {
			finish();
		}
		if (requestCode == REQUEST_AUDIO) {
			moreButton.setChecked(false);
		}

		if (requestCode == REQUEST_AUDIO && resultCode == REQUEST_AUDIO) {
			sendMediaFile(data.getStringExtra("savepath"), Type.aud);
		}

		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:// select photo
				// The picker returns its selection as a serializable "photos" list in the extras.
				Bundle bundle = data.getExtras();
				ArrayList<PhotoItem> list = (ArrayList<PhotoItem>) bundle

				.getSerializable("photos");
				if (mXxService != null) {
					mXxService.sendImages(list, helperJid, 93);

					inputEdit.setText(null);
					msgListView.setSelection(chatAdapter.getCount() - 1);
				} else {
					MyToast.createToast(ChatDdHelpActivity.this, "\u64cd\u4f5c\u5931\u8d25", 0).show();
				}

				break;

			case 1:// take photo
				// photoPath was set by startPhoto before the camera was launched with request code
				// 1.
				if (mXxService != null && !"".equals(photoPath)) {
					mXxService.sendImage(photoPath, helperJid, 93);

					inputEdit.setText(null);
					msgListView.setSelection(chatAdapter.getCount() - 1);
				} else {
					MyToast.createToast(ChatDdHelpActivity.this, "\u64cd\u4f5c\u5931\u8d25", 0).show();
				}

				break;
			default:
				break;
			}
		}
	}

	private void sendMediaFile(String newPhotoPath, Type img) {
	}
	private class ChatObserver extends ContentObserver {
		public ChatObserver() {
			super(new Handler());
		}

		@Override
		public void onChange(boolean selfChange) {

		}

	}

	class ChatReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			try {
				intent.getAction().equals("actiondeletfriends");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns true only for move events, so a drag inside a face grid is consumed by this
	 * listener.
	 */
	private View.OnTouchListener createMoveTouchListener() {
		View.OnTouchListener otl = new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return event.getAction() == MotionEvent.ACTION_MOVE;
			}
		};
		return otl;
	}

	private String photoPath;
	/**
	 * Holds the activity only weakly, so a queued refresh message does not keep a finished
	 * activity in memory.
	 */
	public MessageHandler uiHandler = new MessageHandler(this);

	/**
	 * An IllegalArgumentException, thrown when there is no matching bind, is caught and ignored,
	 * which lets focus loss and onDestroy both call this.
	 */
	private void unbindXxService() {
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * The helper jid is set as the intent data, and BIND_AUTO_CREATE creates the service if it is
	 * not running.
	 */
	private void bindXxService() {
		Intent mServiceIntent = new Intent(this, XXService.class);

		Uri chatURI = Uri.parse(helperJid);

		mServiceIntent.setData(chatURI);
		bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
	}

	ServiceConnection serviceConnection = new ServiceConnection() {

		// Takes the service from the local binder and registers this activity for its status
		// notices. If the service is not connected, it logs in with the stored login id, domain
		// stripped, and the stored password, passing no progress dialog.
		public void onServiceConnected(ComponentName className, IBinder service) {
			mXxService = ((XXService.LocalBinder) service).getService();
			mXxService.setStatusListener(ChatDdHelpActivity.this);
			if (!mXxService.isConnected()) {
				MyUserInfo userInfo = MyUserInfo.GetMyUserInfo(ChatDdHelpActivity.this);

				String usr = RichTextHelper.stripDomain(userInfo.data.imLoginId);
				String password = userInfo.data.imLoginPwd;

				mXxService.loginWithDialog(usr, password, (ProgressDialog) null);
			}
			// The history query may not have built the adapter yet.
			if (chatAdapter != null) {
				chatAdapter.setXxService(mXxService);
			}
		}

		// Clears the status listener before dropping the reference; sends made after this show the
		// failure toast.
		public void onServiceDisconnected(ComponentName className) {
			mXxService.clearStatusListener();
			mXxService = null;
		}
	};
	/**
	 * Static handler that keeps only a weak reference to the activity.
	 */
	static class MessageHandler extends Handler {
		// WeakReference to the outer class's instance.
		private WeakReference<ChatDdHelpActivity> activityRef;

		public MessageHandler(ChatDdHelpActivity activity) {
			activityRef = new WeakReference<ChatDdHelpActivity>(activity);
		}

		/**
		 * Messages are dropped once the activity has been collected.
		 */
		@Override
		public void handleMessage(android.os.Message msg) {
			ChatDdHelpActivity theAct = this.activityRef.get();
			if (theAct != null) {
				switch (msg.what) {
				case MSG_REFRESH_LIST:
					// Selects the first row that was shown before the load, e.g. 40 rows after 20
					// selects row 20.
					theAct.msgListView.setSelection(theAct.chatAdapter.getCount() - theAct.previousCount);
					break;
				}
			}
		}

	}


	/** Takes a photo with the camera */
	@SuppressLint("SimpleDateFormat")
	public void startPhoto(View v) {
		// Uses DCIM/Camera on external storage, creating it if missing; when storage is not
		// mounted the path stays empty and a toast ends the call. The file is named "c_" plus a
		// yyyyMMddHHmmss stamp and ".jpg". Its path is kept in photoPath and given to the camera
		// as EXTRA_OUTPUT with request code 1.
		setActivityUtilTodoIsWindowView(true);
		String savePath = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/";

			File savedir = new File(savePath);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
		}

		if (null == savePath || "".equals(savePath)) {
			MyToast.createToast(ChatDdHelpActivity.this, "\u65e0\u6cd5\u4fdd\u5b58\u7167\u7247\uff0c\u8bf7\u68c0\u67e5SD\u5361\u662f\u5426\u6302\u8f7d", 0).show();

			return;
		}

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStamp = dateFormat.format(new Date());

		String fileName = "c_" + timeStamp + ".jpg";
		File out = new File(savePath, fileName);
		Uri uri = Uri.fromFile(out);

		photoPath = savePath + fileName;

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 1);
	}

		/** Picks photos from the gallery */
		public void startPicture(View v) {
			// Request code 0 makes onActivityResult read the "photos" list returned by the
			// selector.
			Intent intent = new Intent(this, PhotoSelectorActivity.class);
			 startActivityForResult(intent, 0);

		}
	/**
	 * Back button handler bound from the layout; it simply closes the screen.
	 */
	public void btnback(View v) {
		finish();

	}
}
