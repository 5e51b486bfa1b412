/*
 * Shows a chat conversation from a cursor of message rows, newest cursor row at the top of the
 * list, because position p reads cursor row count-1-p. getItemViewType sorts each row into one of
 * six layouts using the from_me and media columns. getView reads the row's columns and the date of
 * the row above, stores the chosen layout in layoutRes, gets a ViewHolder and hands everything to
 * bindView. lastDate, layoutRes and popupWindow are fields that each call overwrites. A long press
 * builds a menu into popupWindow, then showMenuAbove or showMenuBelow displays it; hideMenu closes
 * it and can delete rows through the content resolver.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.MediaInfo;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.view.MyTextViewEx;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.match.PKCondition;
import com.belvitro.assistant.me.AppLargeImgNewActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PkMessage;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.belvitro.assistant.util.BitmapCache;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.view.HeadImageView;

import java.util.ArrayList;

import org.jivesoftware.smack.packet.Message;

/**
 * Cursor adapter that displays a chat session's messages.
 * 
 * It picks the layout for each message type and manages the timestamps
 * associated with messages.
 */
@SuppressLint("NewApi")
public class ChatMessageAdapter2 extends SimpleCursorAdapter {
	/**
	 * Made visible when a popup menu opens and set to INVISIBLE again by hideMenu.
	 */
	private View hintView;
	/**
	 * Holds the most recently built menu; each long press replaces it, and showMenuAbove,
	 * showMenuBelow and hideMenu all act on this one instance.
	 */
	private PopupWindow popupWindow;
	private Context context;
	private WebJavaScriptInterface jsInterface;
	private XXService xxService;
	/**
	 * Overwritten by getView for every row, then possibly updated again by bindView's date logic.
	 */
	private String lastDate = "";
	/**
	 * View type values 0 to 5; Android requires each value from getItemViewType to be below
	 * getViewTypeCount, so a new type needs viewTypeCount raised too.
	 */
	public final int TYPE_LEFT_TEXT = 0;
	public final int TYPE_PK = 1;
	public final int TYPE_SYS = 2;
	public final int TYPE_RIGHT_TEXT = 3;
	public final int TYPE_RIGHT_IMG = 4;
	public final int TYPE_LEFT_IMG = 5;
	private int viewTypeCount = 6;
	/**
	 * Set by getView just before createViewHolder reads it, so the two calls must stay in that
	 * order.
	 */
	protected int layoutRes;

	/**
	 * Only element 0 is read, as a cutoff in milliseconds that decides which date-display rule a
	 * row follows.
	 */
	long[] timeBoundaries;
	private LayoutInflater inflater;

	/**
	 * Creates a new adapter.
	 * 
	 */
	public ChatMessageAdapter2(Context context, Cursor cursor,
			String[] from, View hintView, WebJavaScriptInterface jInterface) {
		// Layout 0 and null target ids are passed because getView below builds every row itself
		// and never calls the base class's view creation.
		super(context, 0, cursor, from, null);
		this.context = context;
		this.hintView = hintView;
		this.jsInterface = jInterface;
		inflater = LayoutInflater.from(context);
		// Computed once, so the cutoff stays fixed for the adapter's whole lifetime.
		timeBoundaries = com.melsanor.ex_xx_demo.imageutil.DateUtils.getTimeBoundaries(0);
	}

	@Override
	public int getItemViewType(int position) {
		Cursor cursor = getCursor();
		// Reverses the order: with 10 rows, position 0 reads cursor row 9 and position 9 reads row
		// 0.
		cursor.moveToPosition(cursor.getCount() - 1 - position);
		int come = cursor.getInt(cursor
				.getColumnIndex("from_me"));
		String mediaType = cursor.getString(cursor
				.getColumnIndex("media"));
		// Game media gives TYPE_PK whatever from_me holds; otherwise from_me 2 gives TYPE_SYS, 1
		// gives a right-hand type and any other value a left-hand type, with "img" choosing the
		// image layout. Example: from_me 1 and media "img" give TYPE_RIGHT_IMG (4); from_me 0 with
		// null media gives TYPE_LEFT_TEXT, since the constant's equals returns false on null.
		return !Message.Body.Type.game.toString().equals(mediaType) ? come == 2 ? TYPE_SYS
				: come == 1 ? Message.Body.Type.img
						.toString().equals(mediaType) ? TYPE_RIGHT_IMG
						: TYPE_RIGHT_TEXT
						: Message.Body.Type.img.toString().equals(mediaType) ? TYPE_LEFT_IMG
								: TYPE_LEFT_TEXT
				: TYPE_PK;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	/** Returns the message at the specified index. */
	@Override
	public Object getItem(int index) {
		return super.getItem(index);
	}

	/**
	 * Returns the index itself as the item ID.
	 */
	@Override
	public long getItemId(int index) {
		// The list position, not the row's _id, is used as the ID, so IDs shift when rows are
		// added.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Cursor cursor = getCursor();
		cursor.moveToPosition(cursor.getCount() - 1 - position);

		long dateMilliseconds = cursor
				.getLong(cursor.getColumnIndex("date"));
		final int _id = cursor.getInt(cursor
				.getColumnIndex("_id"));
		String date = com.melsanor.ex_xx_demo.imageutil.DateUtils
				.formatDate(dateMilliseconds);
		String message = cursor.getString(cursor
				.getColumnIndex("message"));
		String msgJson = cursor.getString(cursor
				.getColumnIndex("msgjson"));
		String pid = cursor.getString(cursor
				.getColumnIndex("pid"));
		int come = cursor.getInt(cursor
				.getColumnIndex("from_me"));
		int isShowTime = cursor.getInt(cursor
				.getColumnIndex("isshowtime"));
		// Only value 1 counts as sent by the user; system rows (2) and all others are false.
		final boolean from_me = come == 1 ? true
				: false;
		final String jid = cursor.getString(cursor
				.getColumnIndex("jid"));
		final int sub = cursor.getInt(cursor
				.getColumnIndex("subscription"));
		String mediaType = cursor.getString(cursor
				.getColumnIndex("media"));
		String fromUser = "";
		int delivery_status = cursor.getInt(cursor
				.getColumnIndex("read"));
		// getItemViewType moves the cursor back to this same row, so the values read above are
		// unaffected.
		int type = getItemViewType(position);
		// The date of the row shown just above this one, or "" for the top row.
		lastDate = "";
		// The row drawn above position p is cursor row count-p; with 10 rows, position 3 shows row
		// 6 and the row above is row 7. moveToPosition returns false when that index is out of
		// range, leaving lastDate empty.
		if (position > 0 && cursor.moveToPosition(cursor.getCount() - position)) {
			lastDate = com.melsanor.ex_xx_demo.imageutil.DateUtils
					.formatDate(cursor.getLong(cursor.getColumnIndex("date")));
		}
		// layoutRes must be chosen here, before createViewHolder, because that method reads the
		// field rather than taking a parameter.
		if (type == TYPE_LEFT_TEXT)
			layoutRes = R.layout.chat_item_left;
		else if (type == TYPE_PK)
			layoutRes = R.layout.chat_sys_item_left_pk;
		else if (type == TYPE_SYS)
			layoutRes = R.layout.chat_item_sys;
		else if (type == TYPE_RIGHT_TEXT)
			layoutRes = R.layout.chat_item_right;
		else if (type == TYPE_RIGHT_IMG)
			layoutRes = R.layout.chat_item_right_img;
		else if (type == TYPE_LEFT_IMG)
			layoutRes = R.layout.chat_item_left_img;

		// Passing convertView lets a recycled row be reused; ListView only hands back views that
		// were built for the same view type.
		ViewHolder viewHolder = createViewHolder(position, convertView,
				parent);
		bindView(viewHolder, date, from_me, jid, message, delivery_status,
				fromUser, mediaType, isShowTime, dateMilliseconds, position,
				pid, type, sub, msgJson, _id);
		return viewHolder.getItemView();
	}

	private final static int DELAY_MS = 2000;

	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one, such as the UI thread; markAsRead then runs there after delay milliseconds.
	 */
	private void markReadLater(final int id, int delay) {

		/* 标记消息阅读 */

		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				markAsRead(id);
			}
		}, delay);

	}

	/**
	 * 将消息设置为已读
	 */
	private void markAsRead(int id) {
		// Builds a single-row URI by appending the row id to the chats path.
		Uri rowuri = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats/"
				+ id);

		ContentValues values = new ContentValues();
		// Sets the read column to 1 on that row, then sends the broadcast only after the update
		// call returns.
		values.put("read", 1);
		this.context.getContentResolver().update(rowuri, values, null, null);
		sendRemindBroadcast();
	}

	private void sendRemindBroadcast() {

		Intent mIntent = new Intent("actionremindmsg");
		context.sendBroadcast(mIntent);
	}

	@SuppressLint("NewApi")
	private void bindView(ViewHolder holder, String date, boolean from_me,
			String from, String message, int delivery_status, String fromUser,
			String mediaType, int isShowTime, long dateMilliseconds,
			final int position, final String pid, int type, int sub,
			final String msgJson, final int _id) {
		switch (type) {
		case TYPE_LEFT_TEXT:
		case TYPE_RIGHT_TEXT: {
			final RelativeLayout rl = (RelativeLayout) holder.findView(R.id.relativeLayout1);
			final RelativeLayout rlText = (RelativeLayout) holder.findView(R.id.rltext);
			final HeadImageView avatar = (HeadImageView) holder.findView(R.id.icon);
			avatar.maskBitmap = BitmapCache.instance.getBitmapResource(
					context.getResources(), R.drawable.headmaskchaticon);
			ViewScaleHelper.setViewSize(179, 198,
					holder.findView(R.id.sixicon));
			ViewScaleHelper
					.setAbsoluteLayoutBounds(avatar, 2, 3, 175, 192);
			final TextView time = (TextView) holder.findView(R.id.datetime);
			final MyTextViewEx content = (MyTextViewEx) holder.findView(R.id.textView2);

			// Own messages load the current user's icon from the configured source URL plus icon
			// path; all others show a fixed resource.
			if (from_me) {
				ImageLoaderUtils.loadImage(JSONConfig._instance.source
						+ MyUserInfo._currentUser.data.icon, avatar,
						9);
			} else {
				avatar.setImageResource(R.drawable.msgsysicon);
			}

			if(from_me){
				// Tapping the own avatar opens UserInfoActivity with the current user's id passed
				// as a string in the extra "rostid".
				avatar.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UserInfoActivity.class);

						intent.putExtra("rostid", ""+ MyUserInfo._currentUser.data.id);
						context.startActivity(intent);
					}


				});
			}

			// For rows dated before the cutoff, the date shows only when it differs from the date
			// of the row above, which getView stores in lastDate. Newer rows follow the stored
			// isshowtime flag instead.
			if (dateMilliseconds < this.timeBoundaries[0]) {
				// Example: if this row and the row above both fall before the cutoff and both
				// format to the same string, the date is hidden; if they differ, it is shown.
				if (lastDate.equals(date)) {
					time.setVisibility(View.GONE);
				} else {
					lastDate = date;
					time.setVisibility(View.VISIBLE);
				}
			} else {
				if (isShowTime == 1)
					time.setVisibility(View.VISIBLE);
				else
					time.setVisibility(View.GONE);
			}

			// The top row always shows its date, overriding the rule above.
			if (position == 0) {
				lastDate = date;
				time.setVisibility(View.VISIBLE);
			}
			// The text is set even when hidden, so the view always holds this row's date.
			time.setText(date);
			if (from_me)
				rl.setBackgroundResource(R.drawable.msg_right_bg);
			else
				rl.setBackgroundResource(R.drawable.msg_left_bg);
			rlText.setVisibility(View.VISIBLE);

			renderMessage(message, content, false);

			// Copied into final locals so the anonymous listener below can capture them.
			final String JID = from;
			final String PID = pid;
			// A long press builds the copy/delete menu and then shows it; returning true consumes
			// the event, so no click follows.
			content.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					showCopyDeleteMenu(message, JID, PID, content);
					showMenuBelow(v);
					return true;
				}
			});

			break;
		}
		case TYPE_PK: {
			PkMessage psm = new PkMessage();
			// Fills psm from the stored JSON of the game message.
			ConfigLoader.jsonToObject(msgJson, psm);
			if (psm != null) {

				ViewGroup.LayoutParams layoutParams = holder.findView(
						R.id.relativeLayout1).getLayoutParams();
				// The container is resized to wrap its content before the new parameters are
				// applied.
				layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				// Tapping the game card opens PKCondition with the extra "fromFriends" set to
				// true.
				holder.findView(R.id.relativeLayout1).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent it = new Intent(context,
										PKCondition.class);
								it.putExtra("fromFriends", true);
								context.startActivity(it);
							}
						});
				holder.findView(R.id.relativeLayout1).setLayoutParams(
						layoutParams);
				((TextView) holder.findView(R.id.textView1)).setText(psm.name);
				((TextView) holder.findView(R.id.textView2))
						.setText(psm.content);

				((TextView) holder.findView(R.id.textView3)).getPaint()
						.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

				HeadImageView avatar = (HeadImageView) holder.findView(R.id.icon);
				ViewScaleHelper.setViewSize(179, 198,
						holder.findView(R.id.sixicon));
				ViewScaleHelper
						.setAbsoluteLayoutBounds(avatar, 4, 0, 172, 192);

				ImageLoaderUtils.loadImage(
						JSONConfig._instance.source
								+ MyUserInfo._currentUser.data.icon, avatar,
						9);

				HeadImageView avatarGame = (HeadImageView) holder.findView(R.id.icongame);
				avatarGame.maskBitmap = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.gamepkicomask);

				// A fixed picture is set first, so it stays in place unless the loadImage call
				// below replaces it with the game icon.
				avatarGame.setImageResourceForce(R.drawable.matchhomeico);
				ViewScaleHelper.setAbsoluteLayoutBounds(avatarGame, 7, 6, 190,
						170);

				ViewScaleHelper.setViewSizeFromResource(context.getResources(),
						holder.findView(R.id.sixicongame),
						R.drawable.chatsysgameicon);

				ImageLoaderUtils.loadImage(JSONConfig._instance.source
						+ psm.icon,
						(ImageView) holder.findView(R.id.icongame),
						2);

				// Uses the same date rule as text rows: before the cutoff compare with lastDate,
				// otherwise follow isshowtime.
				if (dateMilliseconds < this.timeBoundaries[0]) {
					if (lastDate.equals(date)) {
						holder.findView(R.id.datetime).setVisibility(View.GONE);
					} else {
						lastDate = date;
						holder.findView(R.id.datetime).setVisibility(
								View.VISIBLE);
					}
				} else {
					if (isShowTime == 1)
						holder.findView(R.id.datetime).setVisibility(
								View.VISIBLE);
					else
						holder.findView(R.id.datetime).setVisibility(View.GONE);
				}

				if (position == 0) {
					lastDate = date;
					holder.findView(R.id.datetime)
							.setVisibility(View.VISIBLE);
				}
				((TextView) holder.findView(R.id.datetime)).setText(date);
			}
			break;
		}
		case TYPE_SYS:
			HeadImageView avatar = (HeadImageView) holder.findView(R.id.icon);
			avatar.setImageResource(R.drawable.msgsysicon);
			ViewScaleHelper.setAbsoluteLayoutBounds(avatar, 14, 8, 150, 166);

			TextView tvContent = (TextView) holder.findView(R.id.textView2);
			TextView tvSend = (TextView) holder.findView(R.id.tv_send);

			renderMessage(message, tvContent, true);
			// The send link is shown only when subscription equals 7; INVISIBLE keeps its space in
			// the layout.
			if (sub != 7) {
				tvSend.setVisibility(View.INVISIBLE);
			} else {
				tvSend.setVisibility(View.VISIBLE);
			}

			// As with the bold flag, setFlags replaces all paint flags with the underline flag.
			tvSend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

			tvSend.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});

			break;
		case TYPE_RIGHT_IMG:
		case TYPE_LEFT_IMG:

			final RelativeLayout rlimg = (RelativeLayout) holder.findView(R.id.relativeLayout1);
			final TextView tvbar = (TextView) holder.findView(R.id.progressBar2);
			final ProgressBar progressBarimg = (ProgressBar) holder
					.findView(R.id.progressBarimg);
			final HeadImageView avatarimg = (HeadImageView) holder.findView(R.id.icon);
			avatarimg.maskBitmap = BitmapCache.instance.getBitmapResource(
					context.getResources(), R.drawable.headmaskchaticon);
			ViewScaleHelper.setViewSize(179, 198,
					holder.findView(R.id.sixicon));
			ViewScaleHelper.setAbsoluteLayoutBounds(avatarimg, 2, 3,
					175, 192);
			final TextView timeimg = (TextView) holder.findView(R.id.datetime);
			final ImageView img = (ImageView) holder.findView(R.id.img);

			if (from_me) {
				ImageLoaderUtils.loadImage(JSONConfig._instance.source
						+ MyUserInfo._currentUser.data.icon, avatarimg,
						9);
				avatarimg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, UserInfoActivity.class);

						intent.putExtra("rostid", ""+ MyUserInfo._currentUser.data.id);
						context.startActivity(intent);
					}


				});
			} else {
				avatarimg.setImageResource(R.drawable.msgsysicon);
			}

			if (dateMilliseconds < this.timeBoundaries[0]) {
				if (lastDate.equals(date)) {
					timeimg.setVisibility(View.GONE);
				} else {
					lastDate = date;
					timeimg.setVisibility(View.VISIBLE);
				}
			} else {
				if (isShowTime == 1)
					timeimg.setVisibility(View.VISIBLE);
				else
					timeimg.setVisibility(View.GONE);
			}

			if (position == 0) {
				lastDate = date;
				timeimg.setVisibility(View.VISIBLE);
			}
			timeimg.setText(date);

			tvbar.setVisibility(View.VISIBLE);
			// A message starting with "error" marks a failed upload: failure text and a
			// placeholder image are shown.
			if (message.startsWith("error")) {
				tvbar.setText(context.getResources().getString(R.string.picture_sent_failure));
				img.setImageResource(R.drawable.empty_chat);
			} else {

				// A pending own image stores "localimg" plus a cache key; replace strips every
				// occurrence, so "localimg/a.jpg" becomes "/a.jpg". A cached bitmap is shown with
				// the progress bar, and a missing one shows the failure text.
				if (from_me && message.startsWith("localimg")) {
					rlimg.setClickable(false);
					String messageUrl = message.replace("localimg", "");

					Bitmap bitmap = BitmapCache.getInstance().getCachedBitmap(
							messageUrl);
					if (bitmap != null) {
						progressBarimg.setVisibility(View.VISIBLE);
						tvbar.setVisibility(View.GONE);
						img.setImageBitmap(bitmap);
					} else {
						progressBarimg.setVisibility(View.GONE);
						tvbar.setText("图片发送失败！");
						img.setImageResource(R.drawable.empty_chat);
					}

				} else {
					// Otherwise message holds a server file name, loaded from imUpload + "upload/"
					// + message; the placeholder is set first so a recycled view does not keep its
					// previous picture.
					rlimg.setClickable(true);
					tvbar.setVisibility(View.GONE);
					img.setImageResource(R.drawable.empty_chat);

					progressBarimg.setVisibility(View.GONE);
					ImageLoaderUtils.loadImage(
							JSONConfig._instance.imUpload + "upload/"
									+ message, img, 10);
				}
			}

			// On tap, loads every image message for this jid, strips "_nail" from each URL to get
			// the full-size file, and opens the viewer at this row's _id among the message ids;
			// indexOf gives -1 when the id is absent. A null list opens nothing.
			rlimg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View paramView) {

					ArrayList<String> imgs = new ArrayList<String>();
					ArrayList<Integer> imgIds = new ArrayList<Integer>();

					ArrayList<MediaInfo> imgsAll = ChatRosterDb.getImageMessages(
							context, from);
					if (imgsAll != null) {
						for (int i = 0; i < imgsAll.size(); i++) {
							imgs.add(JSONConfig._instance.imUpload + "upload/"
									+ imgsAll.get(i).url.replace("_nail", ""));
							imgIds.add(imgsAll.get(i).messageId);
						}

						Intent intent = new Intent(context,
								AppLargeImgNewActivity.class);
						intent.putExtra("imgs", imgs);
						intent.putExtra("current", imgIds.indexOf(_id));
						intent.putExtra("from", "userphoto");
						context.startActivity(intent);
					}
				}
			});
			// setOnClickListener makes a view clickable, so this line must come after it to keep
			// pending local images unclickable.
			rlimg.setClickable(!(from_me && message.startsWith("localimg")));

			final String JIDIMG = from;
			final String PIDIMG = pid;
			// A long press on an image offers only delete and shows the menu through
			// showMenuAbove.
			rlimg.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					showDeleteMenu(message, JIDIMG, PIDIMG);
					showMenuAbove(v);
					return true;
				}
			});

			break;
		}

	}

	/**
	 * 复制和删除
	 * 
	 * @param JID
	 * @param PID
	 * @param content
	 */
	private void showCopyDeleteMenu(final String message, final String JID,
			final String PID, final MyTextViewEx content) {
		// The cast means the adapter must be built with an Activity context, or a
		// ClassCastException is thrown here.
		View layout = ((Activity) context).getLayoutInflater().inflate(
				R.layout.popwin_chat, null);

		Button btnCopy = (Button) layout.findViewById(R.id.btn_copy);
		Button btnDel = (Button) layout.findViewById(R.id.btn_del);

		// Both sides scale with Constant.widthScale; with a scale of 1.5 the menu is 498 by 244
		// pixels, since the int cast drops 0.5.
		popupWindow = new PopupWindow(layout,
				(int) (332.0 * Constant.widthScale),
				(int) (163.0 * Constant.widthScale));
		ViewScaleHelper.setViewSizeFromResource(context.getResources(),
				btnCopy, R.drawable.chatcopy_btn1);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(),
				btnDel, R.drawable.chatdelete_btn1);

		btnCopy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ClipboardManager c = (ClipboardManager) context
						.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the text as displayed by the view, not the raw message string.
				c.setText(content.getText().toString());
				hideMenu();
			}
		});
		btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Deletes every row whose jid and pid both match, so all rows sharing that pair go
				// at once.
				context.getContentResolver().delete(ChatProvider.CONTENT_URI,
						"jid = ? AND pid = ? ",
						new String[] { JID, PID });
				hideMenu();
			}
		});
	}

	/**
	 * 删除
	 * 
	 * @param JID
	 * @param PID
	 */
	private void showDeleteMenu(final String message, final String JID,
			final String PID) {

		View layout = ((Activity) context).getLayoutInflater().inflate(
				R.layout.popwin_chat_del, null);
		Button button = (Button) layout.findViewById(R.id.btn_copy);
		Button btnDel = (Button) layout.findViewById(R.id.btn_del);

		// Half the width of the copy/delete menu, with the same height.
		popupWindow = new PopupWindow(layout,
				(int) (166.0 * Constant.widthScale),
				(int) (163.0 * Constant.widthScale));

		ViewScaleHelper.setViewSizeFromResource(context.getResources(),
				btnDel, R.drawable.chatdelete_btn1);

		btnDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				context.getContentResolver().delete(ChatProvider.CONTENT_URI,
						"jid = ? AND pid = ? ",
						new String[] { JID, PID });
				hideMenu();
			}
		});

	}

	/**
	 * Toggles: if the menu is already showing it is dismissed; otherwise its top is placed at the
	 * view's screen y minus the popup height plus 5. Example: view top at 800 and popup height 244
	 * put the popup at y 561, so its bottom overlaps the view by 5 pixels.
	 */
	void showMenuAbove(View v) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			hintView.setVisibility(View.VISIBLE);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			popupWindow.showAtLocation(v, 0, location[0], location[1]
					- popupWindow.getHeight() + 5);
		}

	}

	/**
	 * Uses exactly the same placement as showMenuAbove, so the menu also appears over the view's
	 * top edge.
	 */
	void showMenuBelow(View v) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			hintView.setVisibility(View.VISIBLE);
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			popupWindow.showAtLocation(v, 0, location[0], location[1]
					- popupWindow.getHeight() + 5);
		}

	}

	/**
	 * hintView is hidden in every case, and the null check lets this run before any menu has been
	 * built.
	 */
	public void hideMenu() {
		hintView.setVisibility(View.INVISIBLE);

		if (popupWindow != null && popupWindow.isShowing())
			popupWindow.dismiss();
	}

	/**
	 * Reads the layoutRes field, so getView must set it before calling this.
	 */
	private ViewHolder createViewHolder(int position, View existingView,
			ViewGroup parent) {
		return ViewHolder.get(context, existingView, parent, layoutRes,
				position);
	}

	private float touchStartX, touchStartY;

	public void setXxService(XXService mXxService) {
		xxService = mXxService;
	}

	/**
	 * Shows a full-screen popup with an animation and dismisses it 1500 ms later through a
	 * runnable posted on its own view.
	 */
	private void showToast(String nickname) {
		View view = inflater.inflate(R.layout.popwindow_toast_layout, null);
		final PopupWindow mPopupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// 设置动画效果
		mPopupWindow
				.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				mPopupWindow.dismiss();
			}
		}, 1500);
	}

	/**
	 * All message text goes through RichTextHelper with the shared jsInterface; isSYS is true only
	 * for system rows.
	 */
	private void renderMessage(String message, TextView content, boolean isSYS) {
		RichTextHelper.setRichText(context, message, true, "0", content,
				false, isSYS, jsInterface);
	}
}
