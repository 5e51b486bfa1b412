/*
 * Screen for composing a chat-room comment, with emoji and font-size and colour choices. It binds
 * to XXService whenever the window gains focus. On connection it logs in with the stored IM
 * credentials if needed, then builds a MultiUserChat for the user's public room on a background
 * thread. Emoji pages insert image-backed tokens at the cursor, and keyboard-size callbacks go
 * through MessageHandler to swap between the keyboard and the emoji panel. Font and colour choices
 * are saved to the "setting" preferences. The send button picks one of three outcomes by authority
 * bits: hand the message back to the caller, send it to the room directly, or prompt the user to
 * bind a phone.
 */
package com.belvitro.assistant.chat;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.EmojiPagerAdapter;
import com.melsanor.ex_xx_demo.adapter.FaceAdapter;
import com.melsanor.ex_xx_demo.imageutil.NetworkUtil;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.view.CirclePageIndicator;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.me.BindCellphoneActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ClickUtil;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.KeyboardLayout;
import com.belvitro.assistant.view.MyEditText;
import com.belvitro.assistant.view.MyToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Body.Clr;
import org.jivesoftware.smack.packet.Message.Body.Font;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class PostCommentActivity extends BaseUtilActivity implements
		OnClickListener {

	/**
	 * Message codes posted by the root layout's size listener and read by MessageHandler; the
	 * values only need to differ from each other.
	 */
	private final static int MSG_KEYBOARD_SHOWN = 16;
	private final static int MSG_KEYBOARD_HIDDEN = 32;

	/**
	 * Stays null until the background thread in getService creates it, so every send path checks
	 * it for null and shows a toast instead of sending.
	 */
	public MultiUserChat chatRoom;

	MyEditText commentEdit;

	/**
	 * Set when the face button is pressed while the keyboard is up. The emoji panel is then shown
	 * only once the keyboard-hidden message arrives, so the keyboard and the panel never share the
	 * screen.
	 */
	boolean pendingFaceShow;
	/**
	 * Written only by MessageHandler from keyboard-size callbacks; the face button reads it to
	 * decide whether to show the panel now or later.
	 */
	boolean keyboardShown;

	/**
	 * One-shot flag: beforeTextChanged raises it when a deletion hits text that ends in an emoji
	 * token, and afterTextChanged clears it while trimming a trailing space.
	 */
	protected boolean suppressTrim;

	private KeyboardLayout rootLayout;

	private TextView countText;

	private Button faceButton;
	private Button keyboardButton;

	private LinearLayout faceLayout;
	private ViewPager facePager;

	/**
	 * Key order of the application emoji map. A global emoji index picks the name here and the
	 * drawable from the same map's values array, so both rely on the map iterating keys and values
	 * in the same order.
	 */
	private List<String> emojiNames;

	private Button sendButton;
	private Button fontButton;
	private Button colorButton;

	private View fontLayout;
	private View colorLayout;

	private PopupWindow fontPopup;
	private PopupWindow colorPopup;

	/**
	 * String form of a Message.Body.Font constant. At send time any value other than small or
	 * large is sent as medium.
	 */
	private String fontSize;
	/**
	 * String form of a Message.Body.Clr constant. At send time any unrecognised value is sent as
	 * gray.
	 */
	private String fontColor;

	/**
	 * Page currently selected in the emoji pager; it turns a grid position into a global emoji
	 * index.
	 */
	private int facePageIndex = 0;
	public static String KEY_FONT = "font";
	public static String KEY_COLOR = "color";
	private SharedPreferences prefs;

	/**
	 * On connect, logs in with imLoginId (domain stripped by RichTextHelper) and imLoginPwd if the
	 * service is not already connected, then calls getService to build the room. On disconnect,
	 * clears the status listener, drops the reference, shows a toast and closes the screen.
	 */
	ServiceConnection serviceConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			mXxService = ((XXService.LocalBinder) service).getService();
			if (!PostCommentActivity.this.mXxService.isConnected()) {
				MyUserInfo userInfo = MyUserInfo
						.GetMyUserInfo(PostCommentActivity.this);
				String usr = RichTextHelper
						.stripDomain(userInfo.data.imLoginId);
				String password = userInfo.data.imLoginPwd;
				mXxService.loginWithDialog(usr, password, (ProgressDialog) null);
			}
			getService();
		}

		public void onServiceDisconnected(ComponentName componentName) {
			mXxService.clearStatusListener();
			mXxService = null;
			MyToast.createToast(PostCommentActivity.this, "断开连接了，进入聊天室失败！",
					Toast.LENGTH_SHORT).show();
			PostCommentActivity.this.finish();
		}
	};

	/**
	 * Builds the MultiUserChat off the main thread, using imPublicRoom as the room address. The
	 * thread checks the service and connection again because onServiceDisconnected can null
	 * mXxService in the meantime. Until the thread finishes, chatRoom stays null and sends report
	 * a network failure.
	 */
	public void getService() {

		if (mXxService == null || mXxService.getXmppConnection() == null) {
			MyToast.createToast(this, "断开连接了，进入聊天室失败！", Toast.LENGTH_SHORT)
					.show();
		} else {
			new Thread() {
				public void run() {
					if (MyUserInfo
							.GetMyUserInfo(PostCommentActivity.this) != null
							&& MyUserInfo.GetMyUserInfo(PostCommentActivity.this).data != null) {
						String usr = MyUserInfo.GetMyUserInfo(
								PostCommentActivity.this).data.imPublicRoom;
						if (mXxService != null
								&& mXxService.getXmppConnection() != null) {
							chatRoom = new MultiUserChat(
									mXxService.getXmppConnection(), usr);
						}
					}
				};
			}.start();
		}
	}

	/**
	 * unbindService throws IllegalArgumentException when nothing is bound, for example after an
	 * earlier unbind; swallowing it lets this run on every focus loss.
	 */
	private void unbindChatService() {
		try {
			unbindService(serviceConnection);
		} catch (IllegalArgumentException e) { // ignore if no service is bound
			// yet
		}
	}

	private void bindChatService() {
		Intent mServiceIntent = new Intent(PostCommentActivity.this,
				XXService.class);
		bindService(mServiceIntent, serviceConnection, BIND_AUTO_CREATE);
	}

	/**
	 * Binding follows window focus: bind on gain, unbind on loss. Each time focus returns, the
	 * service is bound again and the room is rebuilt.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			bindChatService();
		} else {
			unbindChatService();
		}
	}

	private MessageHandler handler = new MessageHandler(this);

	/**
	 * Holds the activity through a WeakReference so queued messages do not keep a finished
	 * activity alive.
	 */
	private static class MessageHandler extends Handler {
		private WeakReference<PostCommentActivity> activityRef;

		public MessageHandler(PostCommentActivity activity) {
			activityRef = new WeakReference<PostCommentActivity>(activity);
		}

		@Override
		public void handleMessage(android.os.Message msg) {
			final PostCommentActivity activity = activityRef.get();
			super.handleMessage(msg);
			switch (msg.what) {

			// A visible keyboard always hides the emoji panel.
			case MSG_KEYBOARD_SHOWN:
				activity.keyboardShown = true;
				activity.faceLayout.setVisibility(View.GONE);
				break;
			// A deferred face-button press is carried out only now that the keyboard is gone: the
			// buttons swap and the panel appears.
			case MSG_KEYBOARD_HIDDEN:
				activity.keyboardShown = false;
				if (activity.pendingFaceShow) {
					activity.faceButton.setVisibility(View.GONE);
					activity.keyboardButton.setVisibility(View.VISIBLE);
					activity.faceLayout.setVisibility(View.VISIBLE);
					activity.pendingFaceShow = false;
				}
				break;
			}
			// Every keyboard change also closes both popups, so initFontPopup and initColorPopup
			// must have run before the first size callback.
			if (activity.fontPopup.isShowing()) {
				activity.fontPopup.dismiss();
			}
			if (activity.colorPopup.isShowing()) {
				activity.colorPopup.dismiss();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("PostCommentActivity", "onCreate");
		setContentView(R.layout.activity_postcomment);
		enableFastClickCheck(false);
		prefs = getSharedPreferences("setting",
				android.content.Context.MODE_PRIVATE);
		// With no saved choice, the defaults are medium size and gray colour.
		fontSize = prefs.getString(KEY_FONT, Message.Body.Font.medium.toString());
		fontColor = prefs.getString(KEY_COLOR, Message.Body.Clr.gray.toString());
		loadEmojiNames();
		initViews();
		initFacePager();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.e("PostCommentActivity", "onStart");
	}

	/**
	 * Copies the emoji keys into a list so they can be reached by position.
	 */
	private void loadEmojiNames() {
		Set<String> keySet = MyApplication.getInstance().getEmojiMap()
				.keySet();
		emojiNames = new ArrayList<String>();
		emojiNames.addAll(keySet);
	}

	@SuppressLint("ResourceAsColor")
	private void initViews() {
		faceLayout = (LinearLayout) findViewById(R.id.face_ll);
		facePager = (ViewPager) findViewById(R.id.face_pager);
		ViewScaleHelper.setViewHeight(600, faceLayout);
		rootLayout = (KeyboardLayout) findViewById(R.id.root_view);
		// The listener does not change views itself; it posts a message, and MessageHandler
		// applies the change on the main thread where the handler was created.
		rootLayout
				.setOnSizeChangedListener(new KeyboardLayout.OnSizeChangedListener() {
					@Override
					public void onSizeChanged(boolean showKeyboard) {
						if (showKeyboard) {
							handler.sendMessage(handler
									.obtainMessage(PostCommentActivity.MSG_KEYBOARD_SHOWN));
						} else {
							handler.sendMessage(handler
									.obtainMessage(PostCommentActivity.MSG_KEYBOARD_HIDDEN));
						}
					}
				});
		countText = (TextView) findViewById(R.id.txt_count);

		commentEdit = (MyEditText) findViewById(R.id.ed_comment);
		commentEdit
				.setOnSelectionChangedListener(new MyEditText.SelectionListener() {
					@Override
					public void onSelectionRange(int start, int end) {
						if (start < 1)
							return;
						for (int i = 0; i < emojiNames.size(); i++) {
							if (commentEdit.getText() != null
									&& commentEdit.getText().toString()
											.startsWith(emojiNames.get(i), start)) {
								commentEdit.setSelection(start - 1);
								break;
							}
						}
					}

				});
		commentEdit.setOnClickListener(this);
		// Maps the saved size to 14, 16 or 18 sp; any other value leaves the layout's size.
		if (Message.Body.Font.small.toString().equals(fontSize.toString())) {
			commentEdit.setTextSize(14);
		} else if (Message.Body.Font.large.toString().equals(
				fontSize.toString())) {
			commentEdit.setTextSize(18);
		} else if (Message.Body.Font.medium.toString().equals(
				fontSize.toString())) {
			commentEdit.setTextSize(16);
		}
		// Maps the saved colour to a colour resource; any other value leaves the layout's colour.
		if (Message.Body.Clr.green.toString().equals(fontColor.toString())) {
			commentEdit.setTextColor(getResources().getColor(R.color.greenfont));
		} else if (Message.Body.Clr.pink.toString().equals(fontColor.toString())) {
			commentEdit.setTextColor(getResources().getColor(R.color.pinkfont));
		} else if (Message.Body.Clr.purple.toString()
				.equals(fontColor.toString())) {
			commentEdit.setTextColor(getResources().getColor(
					R.color.purplefont));
		} else if (Message.Body.Clr.yellow.toString().equals(
				fontColor.toString())) {
			commentEdit.setTextColor(getResources().getColor(R.color.yellowfont));
		} else if (Message.Body.Clr.gray.toString().equals(fontColor.toString())) {
			commentEdit.setTextColor(getResources().getColor(R.color.grayfont));
		}

		commentEdit.setSingleLine(false);
		commentEdit.setHorizontallyScrolling(false);
		// Returning false leaves editor actions to the default handling.
		commentEdit.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				return false;
			}
		});
		commentEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Shows how many characters remain out of 150, counted over the raw text, so the
				// tokens and the spaces added before them count too. For example, a 20-character
				// text shows 130.
				countText.setText(String.format("(还可输入%d字)", 150
						- commentEdit.getText().length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// count greater than after means characters are being removed. If any face-pattern
				// match ends at the very end of the old text, the trailing space is trimmed
				// afterwards. For example, deleting from "hi [ab]" raises the flag.
				if (count > after) {
					Matcher localMatcher = RichTextHelper.FACE_PATTERN
							.matcher(s);
					while (localMatcher.find()) {
						int m = localMatcher.end();
						int length = s.length();
						if (m == length) {
							suppressTrim = true;
						}
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The flag is cleared before setText, so the second watcher pass caused by setText
				// does not trim again. The cursor is then put at the new end.
				if (suppressTrim) {
					suppressTrim = false;
					if (s.length() > 0) {
						int length = s.length() - 1;
						String endStr = "" + s.charAt(length);
						if (" ".equals(endStr)) {
							commentEdit.setText(s.subSequence(0, length));
							commentEdit.setSelection(length);
						}
					}
				}
			}
		});

		RelativeLayout laytitle = (RelativeLayout) findViewById(R.id.lay_title);
		ViewScaleHelper.setViewSizeFromResource(getResources(), laytitle,
				R.drawable.top);
		ImageView imgback = (ImageView) findViewById(R.id.back);
		imgback.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PostCommentActivity.this.finish();
			}
		});
		ViewScaleHelper.setViewSizeFromResource(getResources(), imgback,
				R.drawable.back);

		// The popups are created before any listener that can dismiss them is attached.
		initFontPopup();
		initColorPopup();
		faceButton = (Button) findViewById(R.id.btn_face);
		keyboardButton = (Button) findViewById(R.id.btn_key);
		fontLayout = (View) findViewById(R.id.rlfont);
		colorLayout = (View) findViewById(R.id.rlcolor);
		fontButton = (Button) findViewById(R.id.btn_font);
		colorButton = (Button) findViewById(R.id.btn_color);
		fontButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);

		ViewScaleHelper.setViewSizeFromResource(getResources(), faceButton,
				R.drawable.comment_face_btn2);
		ViewScaleHelper.setViewSizeFromResource(getResources(), keyboardButton,
				R.drawable.comment_face_btn2);
		ViewScaleHelper.setViewSizeFromResource(getResources(), fontButton,
				R.drawable.comment_face_btn2);
		ViewScaleHelper.setViewSizeFromResource(getResources(), colorButton,
				R.drawable.comment_face_btn2);
		ViewScaleHelper
				.setViewHeightFromBitmap(
						BitmapFactory.decodeResource(getResources(),
								R.drawable.face_bg), findViewById(R.id.ll));
		// Dismisses both popups first. With the keyboard up, it hides the keyboard and defers the
		// panel to the keyboard-hidden message; otherwise it swaps the buttons and shows the panel
		// at once.
		faceButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fontPopup.isShowing()) {
					fontPopup.dismiss();
				}
				if (colorPopup.isShowing()) {
					colorPopup.dismiss();
				}
				if (keyboardShown) {
					InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					View v1 = getCurrentFocus();
					if (im != null && v1 != null) {
						im.hideSoftInputFromWindow(v1.getWindowToken(), 0);
					}
					pendingFaceShow = true;
				} else {
					faceButton.setVisibility(View.GONE);
					keyboardButton.setVisibility(View.VISIBLE);
					faceLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		// The reverse of the face button: hide the panel and show the face button. The soft
		// keyboard is requested only when focus is on an EditText.
		keyboardButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fontPopup.isShowing()) {
					fontPopup.dismiss();
				}
				if (colorPopup.isShowing()) {
					colorPopup.dismiss();
				}
				keyboardButton.setVisibility(View.GONE);
				faceButton.setVisibility(View.VISIBLE);
				faceLayout.setVisibility(View.GONE);
				View view = getCurrentFocus();
				if (view != null && view instanceof EditText) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.showSoftInput(view, 0);
				}
			}
		});

		sendButton = (Button) findViewById(R.id.btn_send);
		ViewScaleHelper.setViewSizeFromResource(getResources(), sendButton,
				R.drawable.muc_send_btn1);
		// Clicks flagged by ClickUtil.isFastClick are ignored. Empty text gets a toast; anything
		// else goes through the authority check.
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ClickUtil.isFastClick()) {

				} else {
					if (TextUtils.isEmpty(commentEdit.getText().toString())) {
						MyToast.createToast(PostCommentActivity.this, "请输入发送内容！",
								Toast.LENGTH_SHORT).show();
					} else {
						sendOrCheckAuthority();
					}

				}
			}
		});

		// 最外层的布局，也就是activity的根布局
		final View outter = findViewById(R.id.outter);
		// 给跟布局添加layout监听
		outter.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					// Remembers whether a keyboard was already seen, so the buttons are reset only
					// once per keyboard appearance.
					boolean keyboardUp = false;

					@Override
					public void onGlobalLayout() {
						// The keyboard counts as up when the root view is more than 100 px taller
						// than the outer layout. For example, a root of 1920 and a layout of 1100
						// differ by 820, so the face button is shown again.
						int h2 = outter.getHeight();
						int h1 = outter.getRootView().getHeight();
						if ((h1 - h2) > 100) {
							if (!keyboardUp) {
								keyboardUp = true;
								keyboardButton.setVisibility(View.GONE);
								faceButton.setVisibility(View.VISIBLE);
							}
						} else {
							keyboardUp = false;
						}
					}
				});
	}

	/**
	 * Builds one grid per page for MyApplication.pageCount pages. The page listener goes on the
	 * indicator, which wraps the pager, and it tracks facePageIndex. The panel starts hidden.
	 */
	private void initFacePager() {
		List<View> lv = new ArrayList<View>();
		for (int i = 0; i < MyApplication.pageCount; ++i)
			lv.add(createEmojiGrid(i));
		EmojiPagerAdapter adapter = new EmojiPagerAdapter(lv);
		facePager.setAdapter(adapter);
		facePager.setCurrentItem(facePageIndex);
		CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(facePager);
		adapter.notifyDataSetChanged();
		faceLayout.setVisibility(View.GONE);
		indicator.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				facePageIndex = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

		});
	}

	/**
	 * A seven-column grid of one page of emoji. Consuming ACTION_MOVE keeps the grid itself from
	 * scrolling.
	 */
	private GridView createEmojiGrid(int i) {
		GridView gv = new GridView(this);
		gv.setNumColumns(7);
		gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gv.setBackgroundColor(Color.TRANSPARENT);
		gv.setCacheColorHint(Color.TRANSPARENT);
		gv.setHorizontalSpacing(1);
		gv.setVerticalSpacing(1);
		gv.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		gv.setGravity(Gravity.CENTER);
		FaceAdapter faceAdapter = new FaceAdapter(this, i);
		gv.setAdapter(faceAdapter);
		gv.setOnTouchListener(createMoveBlocker());

		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The cell at position emojisPerPage, one past the last emoji, acts as backspace.
				// If the character before the cursor is ']', it deletes from one before the last
				// '[' (the inserted space, clamped at 0) up to the cursor, so "hi [ab]" with the
				// cursor at 7 becomes "hi". With no '[', or with another character, only one
				// character is deleted. A cursor at 0 deletes nothing.
				if (arg2 == MyApplication.emojisPerPage) {
					int selection = commentEdit.getSelectionStart();
					String text = commentEdit.getText().toString();
					if (selection > 0) {
						String text2 = text.substring(selection - 1, selection);
						if ("]".equals(text2)) {
							String text3 = text.substring(0, selection);
							int start = text3.lastIndexOf("[");
							int end = selection;
							if (start < 0) {
								commentEdit.getText().delete(selection - 1, selection);
							} else {
								commentEdit.getText().delete(Math.max(start - 1, 0), end);
							}
							return;
						}
						commentEdit.getText().delete(selection - 1, selection);
					}
				} else {
					// Global index is page times emojisPerPage plus position. With 20 per page,
					// page 1 position 3 gives 23, which selects both the drawable from the map's
					// values and the name from emojiNames.
					int count = facePageIndex * MyApplication.emojisPerPage
							+ arg2;
					Bitmap bitmap = BitmapFactory.decodeResource(
							getResources(),
							(Integer) MyApplication.getInstance().getEmojiMap()
									.values().toArray()[count]);

					// Scales the emoji to a square of 100 × widthScale pixels. For example, a
					// widthScale of 1.5 gives 150 px, so a 60 px source is scaled by 2.5.
					if (bitmap != null) {
						int rawHeigh = bitmap.getHeight();
						int rawWidth = bitmap.getWidth();
						int newHeight = (int) (100.0 * Constant.widthScale);
						int newWidth = (int) (100.0 * Constant.widthScale);
						// 计算缩放因子
						float heightScale = ((float) newHeight) / rawHeigh;
						float widthScale = ((float) newWidth) / rawWidth;
						// 新建立矩阵
						Matrix matrix = new Matrix();
						matrix.postScale(widthScale, heightScale);
						// 对图片进行合成操作
						Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
								rawWidth, rawHeigh, matrix, true);
						ImageSpan imageSpan = new ImageSpan(
								PostCommentActivity.this, newBitmap);
						String emojiStr = emojiNames.get(count);
						SpannableStringBuilder spannableString = new SpannableStringBuilder(
								emojiStr);
						// Puts a space before the token, then spans the image over the token only.
						// For "[ab]" the text becomes " [ab]" and the span covers 1 to 5, leaving
						// the space as plain text.
						spannableString.insert(emojiStr.indexOf('['), " ");
						spannableString.setSpan(imageSpan, (emojiStr
								.indexOf('[') + 1),
								(emojiStr.indexOf(']') + 2),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						/**
						 * 在输入框光标所在位置插入表情
						 */
						int index = commentEdit.getSelectionStart(); // 获取光标所在位置
						Editable edit = commentEdit.getEditableText();// 获取EditText的文字

						// Inserts at the cursor, or appends when the cursor is missing or at the
						// end.
						if (index < 0 || index >= edit.length()) {
							edit.append(spannableString);
						} else {
							edit.insert(index, spannableString); // 光标所在位置插入文字
						}
					} else {
						// When the drawable cannot be decoded, the plain name is inserted at the
						// cursor and the cursor moves past it.
						String ori = commentEdit.getText().toString();
						int index = commentEdit.getSelectionStart();
						StringBuilder stringBuilder = new StringBuilder(ori);
						stringBuilder.insert(index, emojiNames.get(count));
						commentEdit.setText(stringBuilder.toString());
						commentEdit.setSelection(index
								+ emojiNames.get(count).length());
					}

				}
			}
		});

		return gv;
	}

	/**
	 * Three size buttons, all handled by onClick; the popup is 472 by 173, scaled by widthScale.
	 */
	private void initFontPopup() {

		LayoutInflater mLayoutInflater = getLayoutInflater();
		View layout = mLayoutInflater.inflate(R.layout.popwin_font, null);
		Button btnFont1 = (Button) layout.findViewById(R.id.btn_font_01);
		Button btnFont2 = (Button) layout.findViewById(R.id.btn_font_02);
		Button btnFont3 = (Button) layout.findViewById(R.id.btn_font_03);

		ViewScaleHelper.setViewSizeFromResource(getResources(), btnFont1,
				R.drawable.font_larger_btn1);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnFont2,
				R.drawable.font_larger_btn1);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnFont3,
				R.drawable.font_larger_btn1);

		fontPopup = new PopupWindow(layout, (int) (472.0 * Constant.widthScale),
				(int) (173.0 * Constant.widthScale));

		btnFont1.setOnClickListener(this);
		btnFont2.setOnClickListener(this);
		btnFont3.setOnClickListener(this);

	}

	/**
	 * Closes the colour popup first so only one popup is open. The font popup is centred on screen
	 * horizontally, and its top is its own height above the anchor plus 5 px. For example, an
	 * anchor at y 1500 and a height of 173 put it at 1332.
	 */
	void toggleFontPopup(final View v) {
		if (fontPopup.isShowing()) {
			fontPopup.dismiss();
		} else {
			if (colorPopup.isShowing()) {
				colorPopup.dismiss();
			}

			int location[] = new int[2];
			v.getLocationOnScreen(location);
			fontPopup.showAtLocation(
					v,
					Gravity.NO_GRAVITY,
					Constant.screenWidth / 2 - (int) (472.0 * Constant.widthScale)
							/ 2, location[1] - fontPopup.getHeight() + 5);
		}
	}

	/**
	 * Five colour buttons, all handled by onClick; the popup is 770 by 173, scaled by widthScale.
	 */
	private void initColorPopup() {

		LayoutInflater mLayoutInflater = getLayoutInflater();
		View layout = mLayoutInflater.inflate(R.layout.popwin_color, null);
		Button btnColor1 = (Button) layout.findViewById(R.id.btn_color_01);
		Button btnColor2 = (Button) layout.findViewById(R.id.btn_color_02);
		Button btnColor3 = (Button) layout.findViewById(R.id.btn_color_03);
		Button btnColor4 = (Button) layout.findViewById(R.id.btn_color_04);
		Button btnColor5 = (Button) layout.findViewById(R.id.btn_color_05);

		ViewScaleHelper.setViewSizeFromResource(getResources(), btnColor1,
				R.drawable.color_bg);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnColor2,
				R.drawable.color_bg);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnColor3,
				R.drawable.color_bg);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnColor4,
				R.drawable.color_bg);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnColor5,
				R.drawable.color_bg);

		colorPopup = new PopupWindow(layout, (int) (770.0 * Constant.widthScale),
				(int) (173.0 * Constant.widthScale));

		btnColor1.setOnClickListener(this);
		btnColor2.setOnClickListener(this);
		btnColor3.setOnClickListener(this);
		btnColor4.setOnClickListener(this);
		btnColor5.setOnClickListener(this);
	}

	/**
	 * Same stacking as the font popup, but left-aligned with the anchor instead of centred.
	 */
	void toggleColorPopup(final View v) {
		if (colorPopup.isShowing()) {
			colorPopup.dismiss();
		} else {
			if (fontPopup.isShowing()) {
				fontPopup.dismiss();
			}
			int location[] = new int[2];
			v.getLocationOnScreen(location);
			colorPopup.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
					location[1] - colorPopup.getHeight() + 5);

		}
	}

	/**
	 * Sends the text straight to the room. The checks run in order: empty, no service, network
	 * down, not connected, blank after trimming, no room; each failure shows a toast and stops.
	 * Otherwise a groupchat message to the room carries the text, size, colour and user fields.
	 * The screen closes only after sendMessage returns.
	 */
	protected void getActivity() {
		String content = commentEdit.getText().toString();
		if ("".equals(content)) {
			MyToast.createToast(this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else {
			if (mXxService == null) {
				MyToast.createToast(this, "消息发送失败，请检查网络", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (!mXxService.networkUp) {
					MyToast.createToast(this, "消息发送失败，请检查网络",
							Toast.LENGTH_SHORT).show();
				} else {
					if (mXxService != null) {
						if (!mXxService.isConnected()) {
							MyToast.createToast(this, "消息发送失败，请检查网络",
									Toast.LENGTH_SHORT).show();
						} else {
							if ("".equals(content.trim())) {
								MyToast.createToast(this, "不能发送空白消息！",
										Toast.LENGTH_SHORT).show();
							} else if (chatRoom == null) {
								MyToast.createToast(this, "消息发送失败，请检查网络",
										Toast.LENGTH_SHORT).show();
							} else {
								try {
									Message message = new Message(
											chatRoom.getRoom(),
											Message.Type.groupchat);

									Font f = null;
									Clr c = null;
									// Turns the saved strings back into enum values; unknown
									// strings fall back to medium and gray.
									if (fontSize.equals(Message.Body.Font.small
											.toString())) {
										f = Message.Body.Font.small;
									} else if (fontSize
											.equals(Message.Body.Font.large
													.toString())) {
										f = Message.Body.Font.large;
									} else {
										f = Message.Body.Font.medium;
									}
									if (fontColor
											.equals(Message.Body.Clr.green
													.toString())) {
										c = Message.Body.Clr.green;
									} else if (fontColor
											.equals(Message.Body.Clr.pink
													.toString())) {
										c = Message.Body.Clr.pink;
									} else if (fontColor
											.equals(Message.Body.Clr.purple
													.toString())) {
										c = Message.Body.Clr.purple;
									} else if (fontColor
											.equals(Message.Body.Clr.yellow
													.toString())) {
										c = Message.Body.Clr.yellow;
									} else {
										c = Message.Body.Clr.gray;
									}

									// The title is passed in the longer setBody form only when it
									// is not empty.
									if (!TextUtils
											.isEmpty(MyUserInfo._currentUser.data.title)) {
										message.setBody(
												commentEdit.getText()
														.toString(), null, f, c,
												MyUserInfo._currentUser.data.icon,
												MyUserInfo._currentUser.data.id
														+ "",
												MyUserInfo._currentUser.data.imLoginId,
												MyUserInfo._currentUser.data.title);
									} else {
										message.setBody(
												commentEdit.getText()
														.toString(), null, f, c,
												MyUserInfo._currentUser.data.icon,
												MyUserInfo._currentUser.data.id
														+ "",
												MyUserInfo._currentUser.data.imLoginId);
									}

									// The connection is checked again just before sending. An
									// IllegalStateException or XMPPException leaves the screen
									// open with a toast.
									if (mXxService.isConnected()) {
										try {
											chatRoom.sendMessage(message);
											finish();
										} catch (IllegalStateException e) {
											MyToast.createToast(this,
													"连接断开，消息发送失败！",
													Toast.LENGTH_SHORT).show();
										}
									} else
										MyToast.createToast(this, "连接断开，消息发送失败！",
												Toast.LENGTH_SHORT).show();
								} catch (XMPPException e) {
									e.printStackTrace();
									MyToast.createToast(this, "消息发送失败！",
											Toast.LENGTH_SHORT).show();
								}
							}

						}
					}
				}
			}
		}
	}

	/**
	 * Does not send. It builds the same kind of message with the sender set to
	 * "publicRoom/nickname" and a body without login id or title. The message is put in the result
	 * under "PretendMessage" with result code 14, and the screen closes. Unlike getActivity, it
	 * does not check isConnected or blank text.
	 */
	protected void returnPretendMessage() {
		String content = commentEdit.getText().toString();
		if ("".equals(content)) {
			MyToast.createToast(this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else {
			if (mXxService == null) {
				MyToast.createToast(this, "消息发送失败，请检查网络", Toast.LENGTH_SHORT)
						.show();
			} else {
				if (!mXxService.networkUp) {
					MyToast.createToast(this, "消息发送失败，请检查网络",
							Toast.LENGTH_SHORT).show();
				} else if (chatRoom == null) {
					MyToast.createToast(this, "消息发送失败，请检查网络",
							Toast.LENGTH_SHORT).show();
				} else {
					Message message = new Message(chatRoom.getRoom(),
							Message.Type.groupchat);

					Font f = null;
					Clr c = null;
					if (fontSize.equals(Message.Body.Font.small.toString())) {
						f = Message.Body.Font.small;
					} else if (fontSize.equals(Message.Body.Font.large
							.toString())) {
						f = Message.Body.Font.large;
					} else {
						f = Message.Body.Font.medium;
					}
					if (fontColor.equals(Message.Body.Clr.green.toString())) {
						c = Message.Body.Clr.green;
					} else if (fontColor.equals(Message.Body.Clr.pink
							.toString())) {
						c = Message.Body.Clr.pink;
					} else if (fontColor.equals(Message.Body.Clr.purple
							.toString())) {
						c = Message.Body.Clr.purple;
					} else if (fontColor.equals(Message.Body.Clr.yellow
							.toString())) {
						c = Message.Body.Clr.yellow;
					} else {
						c = Message.Body.Clr.gray;
					}
					message.setFrom(MyUserInfo._currentUser.data.imPublicRoom
							+ "/" + MyUserInfo._currentUser.data.nickname);
					message.setBody(commentEdit.getText().toString(), null, f,
							c, MyUserInfo._currentUser.data.icon,
							MyUserInfo._currentUser.data.id + "");
					Intent intent = new Intent();
					intent.putExtra("PretendMessage", message);
					setResult(14, intent);
					finish();
				}
			}
		}
	}

	private void sendOrCheckAuthority() {
		if ("".equals(commentEdit.getText().toString())) {
			MyToast.createToast(this, "请输入内容", Toast.LENGTH_SHORT).show();
		} else {
			// When bit 0x1000 of authority is set, the message is handed back through
			// returnPretendMessage. Otherwise bit 2 decides between sending directly and showing
			// the authority popup.
			long authSendMuc = MyUserInfo._currentUser.data.authority
					& 0x1000;// 发言权限
			if (authSendMuc == 0x1000) {
				returnPretendMessage();
			} else {
				long authBingPhone = MyUserInfo._currentUser.data.authority & 2;// 手机绑定权限
				if (authBingPhone == 2) {
					getActivity();
				} else {
					showAuthorityPopup();
				}
			}
		}

	}

	/**
	 * 显示无发言权限
	 */
	private void showAuthorityPopup() {
		// A full-screen popup (-1 is MATCH_PARENT). Close and cancel only dismiss it; go dismisses
		// it and opens BindCellphoneActivity.
		View view = getLayoutInflater()
				.inflate(R.layout.popwindow_authority, null);
		final PopupWindow mPopupWindow = new PopupWindow(view, -1, -1);

		View txt = view.findViewById(R.id.textView1);
		ImageView imClose = (ImageView) view.findViewById(R.id.imageView1);
		ImageView imCancel = (ImageView) view.findViewById(R.id.imageView2);
		ImageView imGo = (ImageView) view.findViewById(R.id.imageView3);

		ViewScaleHelper.setViewSizeFromResource(getResources(), txt,
				R.drawable.txt_kdiamond_title);
		ViewScaleHelper.setViewSizeFromResource(getResources(), imClose,
				R.drawable.popauthority_finish_btn2);
		ViewScaleHelper.setViewSizeFromResource(getResources(), imCancel,
				R.drawable.popauthority_cancel_btn2);
		ViewScaleHelper.setViewSizeFromResource(getResources(), imGo,
				R.drawable.popauthority_go_btn2);
		imClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});

		imCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});

		imGo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
				Intent intent = new Intent(PostCommentActivity.this,
						BindCellphoneActivity.class);
				startActivity(intent);
			}
		});

		mPopupWindow.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * Shared by every emoji grid: move events are consumed, while taps still reach item clicks.
	 */
	private View.OnTouchListener createMoveBlocker() {
		return new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					return true;
				}
				return false;
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("PostCommentActivity", "onResume");
		// Analytics session calls, paired with onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		Log.e("PostCommentActivity", "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.e("PostCommentActivity", "onStop");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.e("PostCommentActivity", "onSaveInstanceState");
	}

	@Override
	protected void onDestroy() {
		Log.e("PostCommentActivity", "onDestroy");
		// Hides the keyboard before teardown.
		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View v = getCurrentFocus();
		if (im != null && v != null) {
			im.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
		super.onDestroy();
		// Unbinds only while focus is still held, because losing focus has already unbound the
		// service.
		if (hasWindowFocus()) {
			unbindChatService();
		}
	}

	/**
	 * Shared click handler for the edit box, the font and colour toggles, and the popup buttons.
	 * Each size or colour button updates the edit box and the field, and commits the choice at
	 * once so the next onCreate reads it. The popups stay open after a choice.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same effect as the keyboard button: close the popups, hide the panel, request the
		// keyboard.
		case R.id.ed_comment:
			if (fontPopup.isShowing()) {
				fontPopup.dismiss();
			}
			if (colorPopup.isShowing()) {
				colorPopup.dismiss();
			}
			keyboardButton.setVisibility(View.GONE);
			faceButton.setVisibility(View.VISIBLE);
			faceLayout.setVisibility(View.GONE);
			View view = getCurrentFocus();
			if (view != null && view instanceof EditText) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, 0);
			}
			break;
		case R.id.btn_font:
			// Toggles are anchored to the surrounding layouts rather than the buttons, which fixes
			// where each popup appears.
			toggleFontPopup(fontLayout);
			break;
		case R.id.btn_color:
			toggleColorPopup(colorLayout);
			break;
		case R.id.btn_color_01:
			commentEdit.setTextColor(getResources().getColor(R.color.grayfont));
			fontColor = Message.Body.Clr.gray.toString();
			prefs.edit().putString(KEY_COLOR, fontColor).commit();
			break;
		case R.id.btn_color_02:
			commentEdit.setTextColor(getResources()
					.getColor(R.color.greenfont));
			fontColor = Message.Body.Clr.green.toString();
			prefs.edit().putString(KEY_COLOR, fontColor).commit();
			break;
		case R.id.btn_color_03:
			commentEdit.setTextColor(getResources().getColor(R.color.pinkfont));
			fontColor = Message.Body.Clr.pink.toString();
			prefs.edit().putString(KEY_COLOR, fontColor).commit();
			break;
		case R.id.btn_color_04:
			commentEdit.setTextColor(getResources().getColor(
					R.color.purplefont));
			fontColor = Message.Body.Clr.purple.toString();
			prefs.edit().putString(KEY_COLOR, fontColor).commit();
			break;
		case R.id.btn_color_05:
			commentEdit
					.setTextColor(getResources().getColor(R.color.yellowfont));
			fontColor = Message.Body.Clr.yellow.toString();
			prefs.edit().putString(KEY_COLOR, fontColor).commit();
			break;
		case R.id.btn_font_01:
			commentEdit.setTextSize(14);
			fontSize = Message.Body.Font.small.toString();
			prefs.edit().putString(KEY_FONT, fontSize).commit();
			break;
		case R.id.btn_font_02:
			commentEdit.setTextSize(16);
			fontSize = Message.Body.Font.medium.toString();
			prefs.edit().putString(KEY_FONT, fontSize).commit();
			break;
		case R.id.btn_font_03:
			commentEdit.setTextSize(18);
			fontSize = Message.Body.Font.large.toString();
			prefs.edit().putString(KEY_FONT, fontSize).commit();
			break;
		default:
			break;
		}

	}

	/**
	 * A network type of 0 shows the net_error_tip toast; any other type goes on to rebuild the
	 * room through getService.
	 */
	public void connectIfNetworkAvailable() {
		if (NetworkUtil
				.getNetworkType(PostCommentActivity.this) == 0) {
			MyToast.createToastFromResource(PostCommentActivity.this,
					R.string.net_error_tip, Toast.LENGTH_SHORT).show();
		} else {
			getService();
		}
	}

}
