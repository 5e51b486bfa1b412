/*
 * Lets the user pick friends from the local roster for a PK and returns them as JSON. onCreate
 * registers a PkBroadcastReceiver that closes the screen on some PK message types. It fills
 * friendList through loadFriends, marks entries already chosen in the "friends" extra, and binds
 * FriendListAdapter. The checkboxes write each item's selected flag, and the OK button serializes
 * the selected items into a PkSendPkActivity.FriendList set as RESULT_OK data. A SideBar letter
 * jumps to the first row with that header, and a profile returning result 12 removes that friend.
 */
package com.belvitro.assistant.match;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.GroupComparator;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.util.NumberUtils;
import com.melsanor.ex_xx_demo.util.PinyinConverter;
import com.melsanor.ex_xx_demo.view.SideBar;
import com.melsanor.ex_xx_demo.xlistview.MsgListView;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.RosterProvider;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.GetFriendInfo;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.PkBroadcastReceiver;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;
import com.belvitro.assistant.view.MyToast;

import java.util.ArrayList;
import java.util.Collections;

import org.jivesoftware.smack.packet.RosterPacket;

public class PkAddFriendActivity extends BaseUtilActivity {
	/**
	 * Shared by loadFriends, the adapter, the side bar lookup and the OK handler; list positions
	 * are those left by the sort in loadFriends.
	 */
	ArrayList<FriendItem> friendList = new ArrayList<FriendItem>();
	MsgListView listView; // 好友列表
	private FriendListAdapter friendAdapter;
	private PkBroadcastReceiver receiver;
	private SideBar sideBar;
	private TextView floatingHeader;
	private Bitmap defaultHeadBitmap;
	private Handler handler = new Handler();
	/**
	 * Position of the row whose avatar last opened a profile; onActivityResult removes this index.
	 */
	int selectedPosition;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Exceptions are printed rather than thrown, matching the guarded registration in
		// onCreate.
		try{
			PkBroadcastReceiver.unregisterReceiver(this, receiver);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addpkfriend);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.top_tab), R.drawable.top);

		View txtback = findViewById(R.id.txtback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), txtback,
				R.drawable.back2);
		txtback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		receiver = new PkBroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Types 0, 2, 3, 5 and 7 show the broadcast's "msg" as a toast and close the
				// screen; any other type, or a missing one (-1), is ignored.
				int type = intent.getIntExtra("type", -1);
				if (type == 0
						|| type == 3
						|| type == 2
						|| type == 5
						|| type == 7) {
					String msg = intent.getStringExtra("msg");
					MyToast.createToast(PkAddFriendActivity.this,
							 msg, Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		};
		// If registration throws, a toast is shown and finish is requested, but the rest of
		// onCreate still runs.
		try {
			PkBroadcastReceiver.registerReceiver(this, receiver);
		} catch (Exception e) {
			e.printStackTrace();
			MyToast.createToast(PkAddFriendActivity.this,
					"PK服务发生错误，请重新进入", Toast.LENGTH_SHORT).show();
			finish();
		}

		// Runs before the adapter is attached, so the first layout already sees the full sorted
		// list.
		loadFriends();

		listView = (MsgListView) findViewById(R.id.lstfriend);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		setupSideBar();

		defaultHeadBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.friendlist_headmask);
		friendAdapter = new FriendListAdapter();
		listView.setAdapter(friendAdapter);

		// The "friends" extra holds the JSON of an earlier selection. Each roster item whose
		// userId string equals a chosen friend's userId is preselected, so reopening the picker
		// keeps earlier picks. A null friends array preselects nothing.
		String json = getIntent().getStringExtra("friends");
		// 已选择的人
		PkSendPkActivity.FriendList friends = new PkSendPkActivity.FriendList();
		ConfigLoader.jsonToObject(json, friends);
		if (friends.friends != null) {
			for (PkSendPkActivity.Friend friend : friends.friends) {
				for (FriendItem data : this.friendList) {
					if (data.getUserId().equals(friend.userId + ""))
						data.selected = true;
				}
			}
		}

		// Needed after preselection so the checkboxes show the selected flags.
		friendAdapter.notifyDataSetChanged();

		TextView txtok = (TextView) findViewById(R.id.txtok);
		ViewScaleHelper.setViewSizeFromResource(getResources(), txtok,
				R.drawable.ok);
		txtok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds one Friend per selected item, parsing the roster userId string to int. An
				// empty selection shows a toast and keeps the screen open.
				ArrayList<PkSendPkActivity.Friend> friendlist = new ArrayList<PkSendPkActivity.Friend>();
				for (FriendItem data : friendList) {
					if (data.selected) {
						PkSendPkActivity.Friend fr = new PkSendPkActivity.Friend();
						fr.avatar = data.getPhoto();
						fr.userId = Integer.parseInt(data.getUserId());
						fr.nickname = data.getNickName();
						friendlist.add(fr);
					}
				}
				if (friendlist.size() == 0) {
					MyToast.createToast(PkAddFriendActivity.this,
							"还未选择好友", Toast.LENGTH_SHORT).show();
				} else {
					PkSendPkActivity.FriendList friends = new PkSendPkActivity.FriendList();
					// The array is sized to the list so toArray fills it in place.
					friends.friends = new PkSendPkActivity.Friend[friendlist.size()];
					friendlist.toArray(friends.friends);
					
					Intent intent = new Intent();
					String json = ConfigLoader.objectToJson(friends);
					intent.putExtra("friends", json);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			}
		});
	}

	private void setupSideBar() {
		sideBar = (SideBar) findViewById(R.id.sidebar);
		floatingHeader = (TextView) findViewById(R.id.floating_header);
		sideBar.setTextView(floatingHeader);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
			@Override
			public void onLetterChanged(String s) {
				// 该字母首次出现的位置
				int position = friendAdapter.getPositionForSection(s.charAt(0));
				// -1 means no header starts with that letter, so nothing scrolls. The scroll is
				// posted to the front of the handler queue so it runs before other pending
				// messages.
				if (position != -1) {
					final int itemPosition = position;
					handler.postAtFrontOfQueue(new Runnable() {
						@Override
						public void run() {
							listView.setSelection(itemPosition + 1);
						}
					});
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 11 is the profile opened from an avatar. Result 12 removes the friend at
		// selectedPosition, and removing the last one closes the screen.
		if (requestCode == 11 && resultCode == 12) {
			friendList.remove(selectedPosition);
			if (friendList.size() == 0)
				finish();
			else
				friendAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Queries RosterProvider for rows owned by the current user's imLoginId whose rostertype is
	 * not RosterPacket.ItemType.none. Each row becomes a FriendItem, with gold stored as the
	 * primary group and win as the secondary group. Its header letter comes from the pinyin of the
	 * alias, or of the nickname when the alias is empty. The list is then sorted with
	 * GroupComparator.
	 */
	void loadFriends() {
		ContentResolver mContentResolver = getContentResolver();
		PinyinConverter characterParser = PinyinConverter.getInstance();
		GroupComparator pinyinComparator = new GroupComparator();

		friendList.clear();

		String selectWhere = "myid = ?  and rostertype IS NOT ?";
		String[] ROSTER_QUERY = new String[] {
				"photo",
				"nickname",
				"user_id", "_id",
				"jid", "alias",
				"gold",
				"win" };

		Cursor cursor = mContentResolver.query(RosterProvider.ROSTER_URI,
				ROSTER_QUERY, selectWhere, new String[] {
				MyUserInfo._currentUser.data.imLoginId,
				RosterPacket.ItemType.none.toString() }, null);

		// moveToFirst returns false on an empty cursor, so the body never runs and the list stays
		// empty.
		for (boolean hasNext = cursor.moveToFirst(); hasNext; hasNext = cursor
				.moveToNext()) {
			String photo = cursor.getString(cursor
					.getColumnIndex("photo"));
			String nickName = cursor.getString(cursor
					.getColumnIndex("nickname"));
			String userId = cursor.getString(cursor
					.getColumnIndex("user_id"));
			String jid = cursor.getString(cursor
					.getColumnIndex("jid"));
			String nick = cursor.getString(cursor
					.getColumnIndex("alias"));
			String gold = cursor.getString(cursor
					.getColumnIndex("gold"));
			String win = cursor.getString(cursor
					.getColumnIndex("win"));

			// The alias is passed for both the alias and nick parameters.
			FriendItem roster = new FriendItem(photo, nickName, userId, jid,
					nick, nick, true);
			roster.setPrimaryGroup(gold);
			roster.setSecondaryGroup(win);

			// The first character of the converted name, uppercased, becomes the header if it is
			// A–Z. For example, a name converting to "zhang" gets "Z", one starting with "3" gets
			// "#", and a null or empty name gets "#".
			String pinyin = "";
			if (TextUtils.isEmpty(nick))
				nick = nickName;
			if (nick != null && !"".equals(nick)) {
				pinyin = characterParser.toPinyin(nick);
				String sortString = pinyin.substring(0, 1).toUpperCase();
				if (sortString.matches("[A-Z]")) {
					roster.setHeader(sortString.toUpperCase());
				} else {
					roster.setHeader("#");
				}
			} else {
				roster.setHeader("#");
			}
			friendList.add(roster);
		}
		cursor.close();

		// Adapter positions and getPositionForSection results refer to the order after this sort.
		Collections.sort(friendList, pinyinComparator);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 友盟的统计方法
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 友盟的统计方法
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * Roster entry plus the selected flag that the row checkbox toggles and the OK button reads.
	 */
	class FriendItem extends RosterEntry2 {
		private static final long serialVersionUID = 1L;
		public GetFriendInfo friendInfo = null;
		public boolean selected = false;

		public FriendItem(String photo, String nickName, String userId,
				String jid, String alias, String nick, boolean b) {
			super(photo, nickName, userId, jid, alias, nick, true);
		}
	}

	/**
	 * getItem returns null, so rows and lookups index friendList directly.
	 */
	class FriendListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return friendList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			final FriendItem data = friendList.get(position);
			final FriendViewHolder holder;
			// Child views are found and scaled only when a row is inflated; recycled rows reuse
			// the holder stored in the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(PkAddFriendActivity.this)
						.inflate(R.layout.item_friend_list, listView, false);
				holder = new FriendViewHolder();
				convertView.setTag(holder);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.chksel);
				holder.avatarView = (HeadImageView) convertView
						.findViewById(R.id.imghead);
				holder.countView = (TextView) convertView
						.findViewById(R.id.txtcount);
				holder.nickView = (TextView) convertView
						.findViewById(R.id.txtnick);
				holder.winView = (TextView) convertView
						.findViewById(R.id.txtwin);
				holder.goldView = (TextView) convertView
						.findViewById(R.id.txtgold);

				ViewScaleHelper.scaleViewSize(convertView.findViewById(R.id.imgbg), 0, 0, 989, 203);
				ViewScaleHelper.scaleViewSize(holder.avatarView, 17, 15, 152, 171);
				ViewScaleHelper.scaleViewSize(convertView.findViewById(R.id.laynick), 200, 40, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				ViewScaleHelper.scaleViewSize(holder.checkBox, 837, 36, 90, 85);
				ViewScaleHelper.scaleViewSize(convertView.findViewById(R.id.laygold), 200, 135, 650, FrameLayout.LayoutParams.WRAP_CONTENT);
			
				holder.avatarView.setImageResource(R.drawable.pk_gamelistico);
			} else
				holder = (FriendViewHolder) convertView.getTag();

			// The listener is rebound on every call because a recycled row may now show a
			// different item. On click, selected takes the checkbox's new checked state.
			holder.checkBox.setChecked(data.selected);
			holder.checkBox.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					data.selected = holder.checkBox.isChecked();
				}
			});
			holder.nickView.setText(data.getNickName());
			// The mask and image load are set on every bind; the photo path is appended to
			// JSONConfig._instance.source.
			holder.avatarView.maskBitmap = defaultHeadBitmap;
			ImageLoaderUtils.loadImage(
					JSONConfig._instance.source + data.getPhoto(),
					holder.avatarView, 9);

			// Records the row position before opening the profile with request code 11, so
			// onActivityResult knows which item to remove.
			holder.avatarView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					selectedPosition = position;
					Intent intent = new Intent(PkAddFriendActivity.this,
							UserInfoActivity.class);
					intent.putExtra("rostid", data.getUserId());
					startActivityForResult(intent, 11);
				}
			});

			// A null or empty gold shows "K币:0". Otherwise NumberUtils formats it.
			if (data.getPrimaryGroup() != null
					&& !"".equals(data.getPrimaryGroup()))
				holder.goldView.setText("K币:"
						+ NumberUtils.formatNumber(data.getPrimaryGroup()));
			else
				holder.goldView.setText("K币:0");
			// A null or empty win value shows "战胜:0人"; otherwise the stored string is shown as is.
			if (data.getSecondaryGroup() != null
					&& !"".equals(data.getSecondaryGroup()))
				holder.winView.setText("战胜:" + data.getSecondaryGroup()
						+ "人");
			else
				holder.winView.setText("战胜:0人");
			return convertView;
		}

		@SuppressLint("DefaultLocale")
		public int getPositionForSection(int section) {
			for (int i = 0; i < this.getCount(); i++) {
				String sortStr = friendList.get(i).getHeader();
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		}
	}

	class FriendViewHolder {
		public HeadImageView avatarView;
		public TextView nickView, countView, goldView, winView;
		public CheckBox checkBox;
	}
}
