/*
 * Loads the logged-in user's mutual roster entries from the roster content provider on a
 * background task, gives each a letter header, sorts them with GroupComparator and shows them in a
 * list. Two lists are kept: allRosters holds every loaded entry and displayRosters holds what the
 * list currently shows. filterRosters rebuilds displayRosters from allRosters, and the section
 * methods scan displayRosters for a letter index. The constructor starts the load, so the list
 * stays empty until the task's onPostExecute runs on the UI thread and fills both lists.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.GroupComparator;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.util.NumberUtils;
import com.melsanor.ex_xx_demo.util.PinyinConverter;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.RosterProvider;
import com.belvitro.assistant.image.ListImageLoader;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.HeadImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.packet.RosterPacket;

/**
 * 用于管理好友的Adapter
 */
public abstract class FriendRosterAdapter extends BaseAdapter {

	private Context context;
	private ContentResolver contentResolver;
	private ListImageLoader imageLoader;
	/**
	 * Rows the list currently shows; getCount, bindViewHolder and both section lookups read only
	 * this list.
	 */
	private List<RosterEntry2> displayRosters = new ArrayList<RosterEntry2>();
	/**
	 * Full sorted result of the last load; filtering always starts from here, so clearing a search
	 * brings every entry back.
	 */
	private List<RosterEntry2> allRosters = new ArrayList<RosterEntry2>();
	/**
	 * Projection for the roster query; the loop reads columns by name, so their order here does
	 * not matter.
	 */
	private static final String[] columns = { "photo", "nickname", "user_id",
			"_id", "jid", "alias", "gold", "win" };
	PinyinConverter pinyinHelper;
	GroupComparator comparator; // 首字符排序器；

	public FriendRosterAdapter(Context context, ListView listView) {

		this.context = context;
		imageLoader = new ListImageLoader(listView);
		contentResolver = context.getContentResolver();
		pinyinHelper = PinyinConverter.getInstance();
		comparator = new GroupComparator();
		// Runs last because the task's query uses contentResolver and pinyinHelper, and its result
		// is sorted with comparator.
		loadRosters();
	}

	public void setService(XXService service) {

	}

	@Override
	public int getCount() {
		return displayRosters.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ViewHolder createViewHolder(int position, View convertView,
			ViewGroup parent, int itemLayout) {
		return ViewHolder.get(context, convertView, parent, itemLayout,
				position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = createViewHolder(position, convertView, parent,
				R.layout.friendsviewitem_im);
		bindViewHolder(viewHolder, position);
		return viewHolder.getItemView();
	}

	private void bindViewHolder(ViewHolder helper, int position) {
		// position indexes displayRosters, so it must be below getCount().
		RosterEntry2 roster = displayRosters.get(position);
		ViewScaleHelper.setViewSizeFromResource(
				context.getResources(),
				helper.findView(R.id.front),
				R.drawable.friendsnewitembg);
		ViewScaleHelper.setViewSizeFromResource(
				context.getResources(),
				helper.findView(R.id.fronthead),
				R.drawable.friendsnewitembg_head);
		// The head icon gets a fixed size and position and is reset to the default head image on
		// every bind before the friend's photo is requested.
		ViewScaleHelper.setAbsoluteLayoutBounds(
				helper.findView(R.id.sixicon), 1, 4, 182, 199);
		((HeadImageView) helper.findView(R.id.sixicon))
				.setImageResourceForce(R.drawable.myaccount_head);
		
		// The photo URL is JSONConfig's source prefix joined with the stored photo path.
		imageLoader.displayImageWithDefaults(
				JSONConfig._instance.source + roster.getPhoto(),
				((HeadImageView) helper.findView(R.id.sixicon)));

		helper.setText(
				R.id.recent_list_item_name,
				roster.getAlias());
		// The primary group holds the gold column set during loading; it is formatted by
		// NumberUtils, and null or empty shows "0".
		if (roster.getPrimaryGroup() != null
				&& !"".equals(roster.getPrimaryGroup())) {
			helper.setText(R.id.tv_jinbi,
					NumberUtils.formatNumber(roster.getPrimaryGroup()));
		} else
			helper.setText(R.id.tv_jinbi, "0");
		// The secondary group holds the win column, shown with the "人" suffix: "12" becomes "12人",
		// and null or empty shows "0人".
		if (roster.getSecondaryGroup() != null
				&& !"".equals(roster.getSecondaryGroup())) {
			helper.setText(R.id.textView5,
					roster.getSecondaryGroup() + "人");
		} else
			helper.setText(R.id.textView5, "0人");
	}

	/**
	 * 加载好友列表
	 */
	public void loadRosters() {

		// The query runs off the UI thread; showRosters runs in onPostExecute on the UI thread, so
		// the adapter's lists are changed only there.
		new AsyncTask<Void, Void, List<RosterEntry2>>() {

			@Override
			protected List<RosterEntry2> doInBackground(Void... params) {
				return queryRosters(params);
			}

			@Override
			protected void onPostExecute(List<RosterEntry2> result) {
				showRosters(result);
			}

			protected List<RosterEntry2> queryRosters(Void... paramVarArgs) {
				List<RosterEntry2> listRosterAsy = new ArrayList<RosterEntry2>();
				// Without user info or its data the empty list is returned, and showRosters then
				// empties both lists.
				if (MyUserInfo.GetMyUserInfo(context) != null
						&& MyUserInfo.GetMyUserInfo(context).data != null) {
					String imLoginId = MyUserInfo.GetMyUserInfo(context).data.imLoginId;
					// Matches rows owned by the current IM login id whose roster type equals the
					// "both" item type string.
					String selectWhere = "myid = ?  and rostertype IS  ?";
					Cursor cursor = contentResolver
							.query(RosterProvider.CONTENT_URI,
									columns,
									selectWhere,
									new String[] { imLoginId,
											RosterPacket.ItemType.both
													.toString() }, null);
					// moveToFirst returns false on an empty cursor, so no entries are built.
					boolean hasNext = cursor.moveToFirst();
					while (hasNext) {
						String photo = cursor
								.getString(cursor.getColumnIndex("photo"));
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

						RosterEntry2 roster = new RosterEntry2(photo,
								nickName, userId, jid, nick, nick, true);
						 // Gold and win are kept in the primary and secondary group fields, which
						 // bindViewHolder displays.
						 roster.setPrimaryGroup(gold);
						 roster.setSecondaryGroup(win);

						// The nickname fallback is used only to choose the header; the entry keeps
						// the alias as read.
						if (TextUtils.isEmpty(nick)) {
							nick = nickName;
						}

						// The header comes from the alias, or the nickname when the alias is empty;
						// "#" is used when both are empty.
						if (!TextUtils.isEmpty(nick)) {

							// The header is the uppercased first letter of the pinyin: pinyin
							// "zhang" gives "Z", and a leading digit gives "#".
							String pinyin = pinyinHelper.toPinyin(nick);
							String sortString = pinyin.substring(0, 1)
									.toUpperCase();
							if (sortString.matches("[A-Z]")) {
								roster.setHeader(sortString.toUpperCase());
							} else {
								roster.setHeader("#");
							}
						} else {
							roster.setHeader("#");
						}
						listRosterAsy.add(roster);
						hasNext = cursor.moveToNext();
					}
					cursor.close();
				}
				return listRosterAsy;
			}

			protected void showRosters(List<RosterEntry2> result) {
				if (result != null) {
					// Sorting before copying gives both lists the same order.
					Collections.sort(result, comparator);
					allRosters.clear();
					allRosters.addAll(result);

					// Resets the display to the full list, dropping any filter in effect.
					displayRosters.clear();
					displayRosters.addAll(result);
					notifyDataSetChanged();
				}
			}

		}.execute();

	}

	/**
	 * 根据关键字过滤好友列表
	 */
	public void filterRosters(String words) {
		// A null or empty keyword shows every loaded entry.
		if (TextUtils.isEmpty(words)) {
			updateRosters(allRosters);
		} else {
			List<RosterEntry2> filterDateList = new ArrayList<RosterEntry2>();
			filterDateList.clear();
			for (RosterEntry2 sortModel : allRosters) {
				String name = sortModel.getAlias();
				if (name == null) {
					continue;
				}
				// An entry matches when its alias contains the keyword, ignoring case, or when the
				// alias's pinyin starts with it; "zh" matches an alias whose pinyin begins with
				// "zh".
				if (name.toLowerCase().indexOf(words.toLowerCase().toString()) != -1
						|| pinyinHelper.toPinyin(name).toLowerCase()
								.startsWith(words.toLowerCase().toString())) {
					filterDateList.add(sortModel);
				}
			}
			Collections.sort(filterDateList, comparator);
			updateRosters(filterDateList);
		}

	}

	/**
	 * Copies the given list's contents, so passing allRosters leaves displayRosters a separate
	 * list whose later clear() does not empty allRosters.
	 */
	public void updateRosters(List<RosterEntry2> list) {
		displayRosters.clear();
		displayRosters.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live display list, not a copy.
	 */
	public List<RosterEntry2> getRosters() {
		return displayRosters;
	}

	/**
	 * 根据ListView的当前位置获取分类的首字母的char ascii值
	 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the header's first character: header "B" gives 66 and "#" gives
		// 35.
		return displayRosters.get(position).getHeader().charAt(0);
	}

	/**
	 * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
	 */
	@SuppressLint("DefaultLocale")
	public int getPositionForSection(int section) {
		// Linear scan for the first displayed entry whose uppercased header starts with the
		// section char; returns -1 when none does.
		for (int i = 0; i < getCount(); i++) {
			String sortStr = displayRosters.get(i).getHeader();
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	@SuppressLint("DefaultLocale")
	private String getFirstLetter(String str) {
		// Uses the first non-blank character: " abc" gives "A" and "1x" gives "#".
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		// 正则表达式，判断首字母是否是英文字母
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		}
		return "#";
	}

}
