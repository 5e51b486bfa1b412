/*
 * Renders a list of XMPP group-chat messages as chat rows. getView reads each message's delay
 * timestamp, sender label and body fields, decides whether the current user sent it, inflates one
 * of two row layouts, and passes everything to bindMessage to fill a fresh ViewHolder.
 * updateMessages sorts a new list with MessageTimeComparator, makes it the backing list and asks
 * the list to redraw.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.MessageTimeComparator;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.view.MyTextViewEx;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;

import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Message.Body.Clr;
import org.jivesoftware.smack.packet.Message.Body.Font;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.DelayInformation;

public class MucChatAdapter extends BaseAdapter {

	/**
	 * Must be an Activity: getView casts it to get a LayoutInflater, and the avatar click handler
	 * starts an activity from it.
	 */
	private Context context;
	/**
	 * May be null, in which case getCount reports zero rows; updateMessages replaces it wholesale.
	 */
	private List<Message> messages;
	MessageTimeComparator comparator;

	public MucChatAdapter(Context context, List<Message> msgData) {
		this.context = context;
		this.messages = msgData;
		comparator = new MessageTimeComparator();
	}

	@Override
	public int getCount() {
		return messages == null || messages.size() == 0 ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/***
	 * 加载列表
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Throws ClassCastException if the adapter was built with a non-Activity context.
		LayoutInflater mInflater = ((Activity) context).getLayoutInflater();
		View view;

		// The empty Message is only kept when the list is null; otherwise the row's own message
		// replaces it.
		Message msg = new Message();
		if (messages != null)
			msg = messages.get(position);

		long dateMilliseconds;
		DelayInformation timestamp = null;
		// The timestamp is taken from the urn:xmpp:delay extension first and then from the
		// jabber:x:delay one; with neither, the current time is used, so such a row shows the time
		// it was last drawn.
		PacketExtension object = msg.getExtension("delay", "urn:xmpp:delay");
		if (object != null)
			timestamp = (DelayInformation) object;
		if (timestamp == null) {
			timestamp = (DelayInformation) msg.getExtension("x",
					"jabber:x:delay");
		}
		if (timestamp != null) {
			dateMilliseconds = timestamp.getStamp().getTime();
		} else {
			dateMilliseconds = System.currentTimeMillis();
		}
		String date = DateUtils.formatDate(dateMilliseconds);

		String message = msg.getBody();
		String jid = "";
		if (msg.getFrom() != null) {

			// A message whose sender address equals the public room address gets the fixed system
			// label; any other sender is shown by the resource part of its address.
			if (!msg.getFrom().equals(
					MyUserInfo._currentUser.data.imPublicRoom)) {
				jid = RichTextHelper.getResourcePart(msg.getFrom());
			} else {
				jid = "系统";
			}
		}

		String photo = msg.getMessageBody(null).getPhoto();
		String userId = msg.getMessageBody(null).getUserId();
		Font font = msg.getMessageBody(null).getFont();
		Clr clr = msg.getMessageBody(null).getClr();
		String cType = msg.getMessageBody(null).getCType();
		
		// Set to 1 when the body's userId string equals the current user's id; the id is made a
		// string by concatenating it with "", so an id of 42 matches a userId of "42".
		int from_me = 0;

		if (!TextUtils.isEmpty(msg.getMessageBody(null).getUserId())) {
			if ((msg.getMessageBody(null).getUserId().toString())
					.equals("" + MyUserInfo._currentUser.data.id))
				from_me = 1;
		}

		// The current user's own messages use a separate row layout; a new view is inflated on
		// every call and convertView is not reused.
		if (from_me == 1) {// 本人
			view = mInflater.inflate(R.layout.chat_muc_my_item, parent, false);
		} else {
			view = mInflater.inflate(R.layout.chat_muc_item, null);
		}

		ViewHolder holder = createViewHolder(view);

		bindMessage(holder, date, from_me, jid, message, photo, userId, font,
				clr, cType);

		return view;
	}

	/**
	 * 绑定数据
	 * 
	 * @param holder
	 * @param from_me
	 * @param photo
	 * @param date
	 * @param from
	 * @param message
	 */
	@SuppressLint("ResourceAsColor")
	private void bindMessage(ViewHolder holder, final String date,
			int from_me, final String from, final String message,
			String photo, final String userId, Font font, Clr clr, String cType) {

		// The photo path is appended to the configured source base; a null photo leaves the avatar
		// image as inflated.
		if (photo != null) {
			ImageLoaderUtils.loadImage(
					JSONConfig._instance.source + photo,
					holder.avatar, 2);
		}
		ViewScaleHelper.setAbsoluteLayoutBounds(holder.avatar, 0, 0, 87, 98);

		holder.avatar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 系统消息
				if (!from.equals("系统")) {

					Intent intent = new Intent(context,
							UserInfoActivity.class);
					intent.putExtra("rostid", userId);
					context.startActivity(intent);
				}

			}
		});

		// Font values map to text sizes of 14, 16 and 18; any other value keeps the layout's
		// default size.
		if (font != null) {
			if (Font.small.toString().equals(font.toString())) {
				holder.text.setTextSize(14);
			} else if (Font.large.toString().equals(font.toString())) {
				holder.text.setTextSize(18);
			} else if (Font.medium.toString().equals(font.toString())) {
				holder.text.setTextSize(16);
			}
		}
		// Each named colour maps to a colour resource; an unmatched value keeps the layout's text
		// colour.
		if (clr != null) {
			if (Clr.green.toString().equals(clr.toString())) {
				holder.text.setTextColor(context.getResources().getColor(
						R.color.greenfont));
			} else if (Clr.pink.toString().equals(clr.toString())) {
				holder.text.setTextColor(context.getResources().getColor(
						R.color.pinkfont));
			} else if (Clr.purple.toString().equals(clr.toString())) {
				holder.text.setTextColor(context.getResources().getColor(
						R.color.purplefont));
			} else if (Clr.yellow.toString().equals(clr.toString())) {
				holder.text.setTextColor(context.getResources().getColor(
						R.color.yellowfont));
			} else if (Clr.gray.toString().equals(clr.toString())) {
				holder.text.setTextColor(context.getResources().getColor(
						R.color.grayfont));
			}
		}
		
		RichTextHelper.setRichText(context, message, true, cType, holder.text,
				false, false, null);

		// When the sender's resource part equals the logged-in user's login id, the name is made
		// INVISIBLE rather than GONE, so it still takes up its space.
		if (MyUserInfo.GetMyUserInfo(context).data.imLoginId
				.equals(RichTextHelper.getResourcePart(from))) {
			holder.name.setVisibility(View.INVISIBLE);
		} else {
			holder.name.setVisibility(View.VISIBLE);
			holder.name.setText(RichTextHelper.getResourcePart(from));// 昵称
		}

		// cType is both passed to the rich text renderer above and used as the crown image path;
		// when it is null or empty the crown is removed from the layout.
		if (cType == null || "".equals(cType)) {
			holder.crown.setVisibility(View.GONE);
		} else {
			holder.crown.setVisibility(View.VISIBLE);
			ImageLoaderUtils.loadImage(
					JSONConfig._instance.source + cType,
					holder.crown, 2);
		}

		holder.time.setText(date);

	}

	/**
	 * Both row layouts must provide these ids. The crown is sized from the muc_crown1 drawable,
	 * and the avatar gets the icon_muc bitmap as its mask.
	 */
	private ViewHolder createViewHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.text = (MyTextViewEx) convertView.findViewById(R.id.textView2);
		holder.name = (TextView) convertView.findViewById(R.id.textView1);
		holder.time = (TextView) convertView.findViewById(R.id.textView3);
		holder.avatar = (HeadImageView) convertView.findViewById(R.id.icon);
		holder.crown = (ImageView) convertView.findViewById(R.id.imageView1);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(),
				holder.crown, R.drawable.muc_crown1);
		holder.avatar.maskBitmap = BitmapFactory.decodeResource(
				context.getResources(), R.drawable.icon_muc);
		return holder;
	}

	private class ViewHolder {
		MyTextViewEx text;
		TextView name;
		TextView time;
		com.belvitro.assistant.view.HeadImageView avatar;
		ImageView crown;
	}

	public void updateMessages(List<Message> msgData) {
		// The caller's list is sorted in place and then becomes the adapter's backing list, so the
		// caller sees the new order.
		Collections.sort(msgData, comparator);
		messages = msgData;
		Collections.sort(messages, comparator);

		for (int i = 0; i < messages.size(); i++) {
			Message message = messages.get(i);
			PacketExtension object = message.getExtension("delay",
					"urn:xmpp:delay");
			if (object != null) {
				DelayInformation timestamp = (DelayInformation) object;
				if (timestamp == null) {
					timestamp = (DelayInformation) message.getExtension("x",
							"jabber:x:delay");
				}
				if (timestamp != null) {
					timestamp.getStamp().getTime();
				}
			}
		}
		 // Redraws every visible row from the newly sorted list.
		 notifyDataSetChanged();
	}

}
