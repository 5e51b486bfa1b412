package com.melsanor.ex_xx_demo.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.ChatMessage;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.image.ListImageLoader;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.onGetRostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.packet.Message.Body.Type;

/**
 * Recent-conversation list with one row per jid. Rows are loaded asynchronously from ChatProvider
 * when the adapter is built, so the list starts empty.
 */
public abstract class RecentChatAdapter extends BaseAdapter {

	/**
	 * View types must stay within 0 to getViewTypeCount()-1 for ListView recycling; these are 0 to
	 * 5.
	 */
	public static final int TYPE_SYSTEM = 0;
	public static final int TYPE_DYNAMIC = 1;
	public static final int TYPE_NEWS = 2;
	public static final int TYPE_RECOMMEND = 3;
	public static final int TYPE_CHAT = 4;
	public static final int TYPE_HELPER = 5;

	@Override
	public Object getItem(int i) {
		return getChat(i);
	}

	private List<ChatMessage> chats = new ArrayList<ChatMessage>();
	private Context context;
	private ListView listView;

	private ContentResolver contentResolver;

	private ListImageLoader imageLoader;

	public RecentChatAdapter(Context context, ListView mlistView) {

		this.context = context;
		this.listView = mlistView;
		imageLoader = new ListImageLoader(listView);
		contentResolver = context.getContentResolver();
		loadChats();

	}

	/**
	 * Maps the stored eventtype to a row type: 99, 98, 97, 96 and 93 are fixed. Type 4 is split by
	 * comparing the jid, ignoring case, with the configured system and helper addresses.
	 */
	@Override
	public int getItemViewType(int i) {
		ChatMessage chat = chats.get(i);

		// 0 系统 1 动态 2 新闻 3 推荐 4 聊天 5 小5助手
		switch (chats.get(i).getEventType()) {
		case 99:
			viewType = TYPE_SYSTEM;
			break;
		case 98:
			viewType = TYPE_DYNAMIC;
			break;
		case 97:
			viewType = TYPE_NEWS;
			break;
		case 96:
			viewType = TYPE_RECOMMEND;
			break;
		case 4:
			if (JSONConfig._instance.imSystem.equalsIgnoreCase(chat.getJid())) // 判断是否为系统消息
				viewType = TYPE_SYSTEM;
			else if (JSONConfig._instance.imHelper.equalsIgnoreCase(chat
					.getJid())) // 判断是否为小5的消息
				viewType = TYPE_HELPER;
			else
				viewType = TYPE_CHAT;
			break;
		case 93:
			viewType = TYPE_HELPER;
			break;
		default:
			break;
		}

		return viewType;
	}

	private int viewType;

	public ChatMessage getChat(int i) {
		return chats.get(i);
	}

	/**
	 * Six, one for each TYPE_ constant.
	 */
	private int viewTypeCount = 6;

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;

	}

	public long getItemId(int i) {
		return i;
	}

	@Override
	public int getCount() {
		return chats == null ? 0 : chats.size();
	}

	private ViewHolder createHolder(int postion, View convertView,
			ViewGroup parent, int layout) {
		return ViewHolder.get(context, convertView, parent, layout, postion);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		if (listView == null) {
			listView = (ListView) parent;
		}

		int type = getItemViewType(i);

		ViewHolder holder;

		// Personal chats use their own layout. Every other type shares the system layout but is
		// still recycled within its own view type.
		if (type == TYPE_CHAT) {
			holder = createHolder(i, convertView, parent,
					R.layout.msgmy_listview_item02);
		} else
			holder = createHolder(i, convertView, parent,
					R.layout.msgsys_listview_item02);
		bindHolder(holder, i, type);
		return holder.getItemView();
	}

	private void bindHolder(ViewHolder helper, int position, int type) {

		ViewScaleHelper.setViewSizeFromResource(context.getResources(),
				helper.findView(R.id.fronthead), R.drawable.friendsitembg);

		ViewScaleHelper.setViewSizeFromResource(context.getResources(),
				helper.findView(R.id.front), R.drawable.friendsitembg);
		ViewScaleHelper.setViewSizeFromResource(context.getResources(),
				helper.findView(R.id.imageView2), R.drawable.newinvite);

		ChatMessage chat = chats.get(position);
		switch (type) {
		case TYPE_SYSTEM:

			ViewScaleHelper.setAbsoluteLayoutBounds(
					helper.findView(R.id.sixicon), 16, 12, 155, 175);

			helper.setText(R.id.recent_list_item_name, "系统消息");
			helper.setImageResource(R.id.sixicon, R.drawable.msg_sysytem);
			break;
		case TYPE_DYNAMIC:

			ViewScaleHelper.setAbsoluteLayoutBounds(
					helper.findView(R.id.sixicon), 16, 12, 155, 175);

			helper.setText(R.id.recent_list_item_name, "游戏动态");
			helper.setImageResource(R.id.sixicon, R.drawable.msg_dynamic);
			break;
		case TYPE_NEWS:

			ViewScaleHelper.setAbsoluteLayoutBounds(
					helper.findView(R.id.sixicon), 16, 12, 155, 175);

			helper.setText(R.id.recent_list_item_name, "新闻");
			helper.setImageResource(R.id.sixicon, R.drawable.msg_active);
			break;
		case TYPE_RECOMMEND:

			ViewScaleHelper.setAbsoluteLayoutBounds(
					helper.findView(R.id.sixicon), 16, 12, 155, 175);

			helper.setText(R.id.recent_list_item_name, "游戏推荐");
			helper.setImageResource(R.id.sixicon, R.drawable.msg_recommend);
			break;
		case TYPE_CHAT:
			if (JSONConfig._instance.imSystem.equalsIgnoreCase(chat.getJid())) {

				ViewScaleHelper.setAbsoluteLayoutBounds(
						helper.findView(R.id.sixicon), 16, 12, 155, 175);

				helper.setText(R.id.recent_list_item_name, "系统消息");
				helper.setImageResource(R.id.sixicon, R.drawable.msgsysicon);

			} else if (JSONConfig._instance.imHelper.equalsIgnoreCase(chat
					.getJid())) {// 判断是否为小5的消息

				ViewScaleHelper.setAbsoluteLayoutBounds(
						helper.findView(R.id.sixicon), 16, 12, 155, 175);

				helper.setText(R.id.recent_list_item_name, "小5助手");
				helper.setImageResource(R.id.sixicon,
						R.drawable.sysicon_dadahelp);

			} else {

				// Personal chats use larger avatar bounds than the fixed icons (16, 12, 155, 175).
				ViewScaleHelper.setAbsoluteLayoutBounds(
						helper.findView(R.id.sixicon), 1, 4, 182, 199);

				// The default head is set before the async load, so a recycled row shows it until
				// this chat's photo arrives.
				helper.setText(R.id.recent_list_item_name, chat.getNickName());
				((HeadImageView) helper.findView(R.id.sixicon))
						.setImageResourceForce(R.drawable.myaccount_head);
				imageLoader.displayImageWithDefaults(JSONConfig._instance.source
						+ chat.getPhoto(),
						((HeadImageView) helper.findView(R.id.sixicon)));
			}
			break;

		case TYPE_HELPER:

			ViewScaleHelper.setAbsoluteLayoutBounds(
					helper.findView(R.id.sixicon), 16, 12, 155, 175);

			helper.setText(R.id.recent_list_item_name, "小5助手");
			helper.setImageResource(R.id.sixicon, R.drawable.sysicon_dadahelp);
			break;

		default:
			break;
		}
		// Image and audio messages show a fixed tag instead of their content.
		if (Type.img.toString().equals(chat.getMediaType())) {
			helper.setText(R.id.recent_list_item_msg, "[图片]");
		} else if (Type.aud.toString().equals(chat.getMediaType())) {
			helper.setText(R.id.recent_list_item_msg, "[录音]");
		} else {
			if (type == TYPE_SYSTEM) {
				setMessageText(chat.getMessage(),
						(TextView) helper.findView(R.id.recent_list_item_msg));
			} else {

				setMessageText(chat.getMessage(),
						(TextView) helper.findView(R.id.recent_list_item_msg));
			}
		}

		
		// Integer.valueOf throws on a null or non-numeric string. The badge shows only when the
		// value is above zero.
		if (Integer.valueOf(chat.getZeroString()) > 0) {
			helper.findView(R.id.imageView2).setVisibility(View.VISIBLE);
		} else
			helper.findView(R.id.imageView2).setVisibility(View.INVISIBLE);

		ViewScaleHelper.setViewSizeFromResource(context.getResources(),
				helper.findView(R.id.recent_list_item_time),
				R.drawable.recenttimebg);

		helper.setText(R.id.recent_list_item_time, chat.getDate());
		// With unread messages, the preview and time are replaced by values from the unread query
		// in queryChats.
		if (chat.getCount() > 0) {

			if (Type.img.toString().equals(chat.getMediaType())) {
				helper.setText(R.id.recent_list_item_msg, "[图片]");
			} else if (Type.aud.toString().equals(chat.getMediaType())) {
				helper.setText(R.id.recent_list_item_msg, "[录音]");
			} else {
				setMessageText(chat.getMessage(),
						(TextView) helper.findView(R.id.recent_list_item_msg));
			}

			helper.setText(R.id.recent_list_item_time,
					chat.getDateCursor());
		}

	}

	/**
	 * Removes every stored message for this jid. The in-memory list is not changed; call loadChats
	 * to refresh it.
	 */
	public void deleteChat(String JID) {
		contentResolver.delete(ChatProvider.CONTENT_URI, "jid = ?", new String[] { JID });
	}

	/**
	 * The database work runs off the main thread, and the list is replaced on the main thread in
	 * onPostExecute.
	 */
	public void loadChats() {
		new AsyncTask<Void, Void, List<ChatMessage>>() {

			@Override
			protected List<ChatMessage> doInBackground(Void... params) {
				return queryChats(params);
			}

			@Override
			protected void onPostExecute(List<ChatMessage> result) {
				publishChats(result);
			}

			/**
			 * 加载数据库
			 * 
			 * @param paramVarArgs
			 * @return
			 */
			protected List<ChatMessage> queryChats(Void... paramVarArgs) {
				final List<ChatMessage> listRosterAsy = new ArrayList<ChatMessage>();

				final String[] FROM = { "_id", "date", "from_me", "jid",
						"message", "read", "subscription", "eventtype",
						"media" };

				// Newest first; _id breaks ties between rows with the same date.
				final String SORT_ORDER = "date DESC,_id DESC";
				// Without user info the result is an empty list.
				if (MyUserInfo.GetMyUserInfo(context) != null) {
					if (MyUserInfo.GetMyUserInfo(context).data != null) {
						final String imloginId = MyUserInfo
								.GetMyUserInfo(context).data.imLoginId;

						// Keeps only the highest _id per jid among this account's subscription-0
						// rows, giving one row per conversation.
						final String RecentChatCondition = "_id in (select max(_id) from chats where myid = ?"
								+ "  AND subscription = 0  group by jid having count(*)>0)";
						Cursor cursor = contentResolver.query(ChatProvider.CONTENT_URI,
								FROM, RecentChatCondition,
								new String[] { imloginId }, SORT_ORDER);
						if (cursor.getCount() != 0) {
							boolean hasNext = cursor.moveToFirst();
							while (hasNext) {
								long dateMilliseconds = cursor
										.getLong(cursor
												.getColumnIndex("date"));
								final String date = DateUtils.formatDate(dateMilliseconds);

								final String message = cursor
										.getString(cursor
												.getColumnIndex("message"));
								final String jid = cursor.getString(cursor
										.getColumnIndex("jid"));

								final int isSubscription = cursor.getInt(cursor
										.getColumnIndex("subscription"));
								final int eventtype = cursor.getInt(cursor
										.getColumnIndex("eventtype"));

								final String mediaType = cursor
										.getString(cursor
												.getColumnIndex("media"));

								// Unread means incoming (from_me = 0), not yet read, and belonging
								// to this account. count() without GROUP BY always yields one row
								// in SQLite, so count can be 0.
								String query = "jid = ? AND from_me = 0 AND read = 0 AND myid = ?";

								Cursor msgcursor = contentResolver.query(
										ChatProvider.CONTENT_URI, new String[] {
												"count(pid)", "date",
												"message" },
										query, new String[] { jid, imloginId },
										SORT_ORDER);
								if (msgcursor.getCount() > 0) {
									msgcursor.moveToFirst();
									final int count = msgcursor.getInt(0);// 取消息数
									final String msgshow = msgcursor.getString(0);
									final String msgcuror = msgcursor.getString(msgcursor
											.getColumnIndex("message"));// 未读消息
									long dateMillisecondscuror = msgcursor
											.getLong(msgcursor
													.getColumnIndex("date"));
									final String datecuror = DateUtils
											.formatDate(dateMillisecondscuror);// 更新时间
									// Event type 4 needs roster data. The entry is added only when
									// OnUrlPost fires, and OnUrlPostErr leaves the conversation
									// out.
									if (eventtype == 4) {
										ChatRosterDb.fetchRosterItem(context, jid,
												new onGetRostListener() {

													@Override
													public void OnUrlPostErr() {
													}

													@Override
													public void OnUrlPost(
															RosterEntry2 roster) {
														ChatMessage chat = new ChatMessage(
																roster.getPhoto(),
																roster.getAlias(),
																roster.getUserId(),
																date, 1, jid,
																message, 1,
																mediaType,
																isSubscription,
																eventtype, count,
																msgshow, msgcuror,
																datecuror);
														listRosterAsy.add(chat);
													}

												});
									} else {
										// Non-chat rows need no photo or nickname; bindHolder
										// gives them fixed titles and icons.
										String photo = "";
										// NikeName
										String nickeName = "";

										ChatMessage chat = new ChatMessage(photo,
												nickeName, "", date, 1, jid,
												message, 1, mediaType,
												isSubscription, eventtype, count,
												msgshow, msgcuror, datecuror);
										listRosterAsy.add(chat);
									}
								}
								msgcursor.close();

								hasNext = cursor.moveToNext();
							}
						}
						cursor.close();
					}
				}
				return listRosterAsy;
			}

			/**
			 * 显示会话列表
			 * 
			 * @param result
			 */
			protected void publishChats(List<ChatMessage> result) {
				// The list is cleared and refilled rather than replaced, so the reference returned
				// by getChats stays current.
				if (result != null) {
					chats.clear();
					chats.addAll(result);
					notifyDataSetChanged();
				}
			}
		}.execute();
	}

	/**
	 * This is the adapter's own list, not a copy; call notifyDataSetChanged after changing it.
	 */
	public List<ChatMessage> getChats() {
		return chats;
	}

	public void hideBadge(int position) {
		View view = getView(position, null, null);
		((ImageView) view.findViewById(R.id.imageView1))
				.setVisibility(View.INVISIBLE);
	}

	private void setMessageText(String str, TextView textView) {
		RichTextHelper.setRichText(context, str, true, "0", textView, true,
				true, null);
	}
}
