/*
 * Shows notification messages from a chats cursor. Each row is inflated from item_msg_second. Its
 * JSON body is parsed into one of three message types chosen by jid, and its title, time and image
 * are bound. A tap opens the web page view or the game-recommend screen. Received unread rows are
 * marked read in the provider DELAY_MS after they are displayed. The cursor must supply _id,
 * from_me, msgjson, date, read and jid columns.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;
import com.belvitro.assistant.active.BannerWebViewActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.message.GameRecommendActivity;
import com.belvitro.assistant.model.GameDynamicMessage;
import com.belvitro.assistant.model.GameNewsMessage;
import com.belvitro.assistant.model.GameRecommendMessage;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;

public class MessageCursorAdapter extends SimpleCursorAdapter {
	/**
	 * Delay in milliseconds before a received unread row is marked read.
	 */
	private static final int DELAY_MS = 2000;
	private Context context;
	private LayoutInflater inflater;

	public MessageCursorAdapter(Context context, Cursor cursor, String[] from) {
		// Layout 0 and no target views are passed because getView below builds and binds every row
		// itself.
		super(context, 0, cursor, from, null);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Cursor cursor = getCursor();
		// All column reads below depend on the cursor being at this row.
		cursor.moveToPosition(position);
		int _id = cursor
				.getInt(cursor.getColumnIndex("_id"));
		int come = cursor
				.getInt(cursor
						.getColumnIndex("from_me"));
		// from_me 1 means sent; any other value counts as received.
		int fromMe = come == 1 ? 1 : 0;// 0收，1发表

		String msgJson = cursor.getString(cursor
				.getColumnIndex("msgjson"));

		Long date = cursor.getLong(cursor
				.getColumnIndex("date"));

		int deliveryStatus = cursor
				.getInt(cursor
						.getColumnIndex("read"));

		// A fresh row is inflated on every call and convertView is not reused.
		View view = inflater.inflate(R.layout.item_msg_second, null);// 通知消息

		MessageHolder viewHolder = createViewHolder(view);
		view.setTag(2130838205 + come, viewHolder);

		view.setTag(R.string.app_name, Integer.valueOf(2130838205 + come));

		// Only received rows with read 0 are scheduled; each display of such a row posts another
		// update until the cursor shows read 1.
		if (fromMe == 0 && deliveryStatus == 0)
			scheduleMarkRead(_id, DELAY_MS);

		String jid = cursor.getString(cursor
				.getColumnIndex("jid"));
		bindMessage(viewHolder, jid, msgJson, date);
		return view;
	}

	private void scheduleMarkRead(final int id, final int delayMs) {
		// new Handler() binds to the calling thread's looper, which is the UI thread when the list
		// calls getView.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				markMessageRead(id);
			}
		}, delayMs);
	}

	private void markMessageRead(int id) {
		// Builds the row URI by appending the id, so id 42 ends in "/chats/42", then sets read to
		// 1.
		Uri rowuri = Uri.parse("content://com.belvitro.assistant.provider.Chats/chats/" + id);
		ContentValues values = new ContentValues();
		values.put("read", Integer.valueOf(1));
		context.getContentResolver().update(rowuri,
				values, null, null);
	}

	private void bindMessage(MessageHolder viewHolder, String jid,
			String msgJson, Long date) {
		// Each of the three jid values selects its own message class; any other jid leaves the
		// inflated views as they are and sets no click listener.
		if ("jidgamedynamic".equals(jid)) {// 游戏动态
			final GameDynamicMessage messageSecond = new GameDynamicMessage();
			ConfigLoader.jsonToObject(msgJson, messageSecond);
			viewHolder.titleView.setText(messageSecond.title);// 标题
			// createTime is in seconds; multiplying by 1000L gives milliseconds in long
			// arithmetic.
			viewHolder.timeView.setText(DateUtils.formatTime(messageSecond.createTime* 1000L));
			ImageLoaderUtils.loadImage(
					JSONConfig._instance.source + messageSecond.showImg,
					viewHolder.imageView, 3);
			viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							BannerWebViewActivity.class);
					intent.putExtra("from", "fromDynamic");
					// The id is sent as a string extra.
					intent.putExtra("id", messageSecond.id + "");
					context.startActivity(intent);
				}
			});

		} else if ("jidactivemessage".equals(jid)) {
			final GameNewsMessage messageSecond = new GameNewsMessage();
			ConfigLoader.jsonToObject(msgJson, messageSecond);
			viewHolder.titleView.setText(messageSecond.title);// 标题
			viewHolder.timeView.setText(DateUtils.formatTime(messageSecond.createTime* 1000L));
			ImageLoaderUtils.loadImage(
					JSONConfig._instance.source + messageSecond.showImg,
					viewHolder.imageView, 3);
			viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							BannerWebViewActivity.class);
					intent.putExtra("from", "fromNews");
					intent.putExtra("id", messageSecond.id + "");
					context.startActivity(intent);
				}
			});

		} else if ("jidgamerecommend".equals(jid)) {
			final GameRecommendMessage messageSecond = new GameRecommendMessage();
			ConfigLoader.jsonToObject(msgJson, messageSecond);
			viewHolder.titleView.setText(messageSecond.title);// 标题
			viewHolder.timeView.setText(DateUtils.formatTime(messageSecond.createTime* 1000L));
			ImageLoaderUtils.loadImage(
					JSONConfig._instance.source + messageSecond.showImg,
					viewHolder.imageView, 3);
			viewHolder.rootView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(context,
							GameRecommendActivity.class);
					// This type passes the whole parsed message object rather than only its id.
					intent.putExtra("gamerecommendmessage",
							messageSecond);
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * Builds the holder from the freshly inflated row and sizes the image and the rls view through
	 * ViewScaleHelper.
	 */
	private MessageHolder createViewHolder(View convertView) {
		MessageHolder holder = new MessageHolder();
		holder.rootView = convertView.findViewById(R.id.rlsecond);
		holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
		holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
		holder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);

		ViewScaleHelper.setViewSizeFromResource(
				context.getResources(),
				holder.imageView,
				R.drawable.active_img_big);

		ViewScaleHelper.setViewHeight(601,
				convertView.findViewById(R.id.rls));

		return holder;
	}

	private static class MessageHolder {
		View rootView;
		TextView titleView;
		TextView timeView;
		ImageView imageView;
	}
}
