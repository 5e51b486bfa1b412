package com.belvitro.assistant.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.FriendRosterAdapter;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;

/**
 * 主界面的消息页：两个子页，“消息”是最近会话（RecentChatFragment），“好友”是新的朋友（好友请求）
 * 和好友列表。子页按钮上的小红点提示未读。
 */
public class MessageTabFragment extends Fragment implements View.OnClickListener {

	private static final String TAG_RECENT_CHAT = "RecentChatFragment";

	private Button msgTabBtn, friendTabBtn;
	private ImageView msgRemindIv, friendRemindIv;
	private View msgContent, friendContent;
	private TextView requestCountTv;
	private ImageView requestNewIv;
	private FriendRosterAdapter rosterAdapter;
	private int friendRequestCount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.frag_main_msg, container, false);
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), root);
		msgTabBtn = (Button) root.findViewById(R.id.btnMsg);
		msgTabBtn.setOnClickListener(this);
		msgRemindIv = (ImageView) root.findViewById(R.id.igvrmmsg);
		friendTabBtn = (Button) root.findViewById(R.id.btnFriend);
		friendTabBtn.setOnClickListener(this);
		friendRemindIv = (ImageView) root.findViewById(R.id.igvrmroster);

		// 消息：最近会话
		msgContent = root.findViewById(R.id.laycontentmsg);

		// 好友：新的朋友 + 好友列表
		friendContent = root.findViewById(R.id.fri);
		requestCountTv = (TextView) root.findViewById(R.id.newfri);
		requestNewIv = (ImageView) root.findViewById(R.id.igvnewicon);
		root.findViewById(R.id.frnew).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FriendRequestsActivity.class));
			}
		});

		final ListView rosterList = (ListView) root.findViewById(R.id.lstfriends);
		rosterAdapter = new FriendRosterAdapter(getActivity(), rosterList) {
		};
		rosterList.setAdapter(rosterAdapter);
		rosterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RosterEntry2 roster = rosterAdapter.getRosters().get(position);
				Intent intent = new Intent(getActivity(), UserInfoActivity.class);
				intent.putExtra("rostid", roster.getUserId());
				startActivity(intent);
			}
		});

		selectMsgTab();
		refreshRemindIcons();
		refreshFriendsNewIcon();
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getChildFragmentManager().findFragmentByTag(TAG_RECENT_CHAT) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.laycontentmsg, new RecentChatFragment(), TAG_RECENT_CHAT).commit();
		}
	}

	/** 离开消息页：主界面消息按钮上的红点重新可以亮 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden && getActivity() instanceof MainActivity)
			((MainActivity) getActivity()).remindVisible = true;
	}

	/** 回到主界面时“好友”子页还在显示：好友请求数重新数过 */
	@Override
	public void onResume() {
		super.onResume();
		if (friendContent != null && friendContent.isShown())
			selectFriendTab();
	}

	@Override
	public void onClick(View v) {
		if (v == msgTabBtn) {
			selectMsgTab();
		} else if (v == friendTabBtn) {
			selectFriendTab();
		}
	}

	/** 切到“消息”子页 */
	public void selectMsgTab() {
		if (msgContent == null)
			return;
		msgTabBtn.setSelected(true);
		friendTabBtn.setSelected(false);
		msgContent.setVisibility(View.VISIBLE);
		friendContent.setVisibility(View.GONE);
	}

	/** 切到“好友”子页，重新加载好友列表、重新数好友请求和子页红点 */
	public void selectFriendTab() {
		if (friendContent == null)
			return;
		msgTabBtn.setSelected(false);
		friendTabBtn.setSelected(true);
		msgContent.setVisibility(View.GONE);
		friendContent.setVisibility(View.VISIBLE);
		rosterAdapter.loadRosters();
		friendRequestCount = ChatRosterDb.countMessagesBySubscription(getActivity(), 3);
		showFriendRequestCount();
		refreshFriendsNewIcon();
		refreshRemindIcons();
	}

	/** 子页红点：有未读会话 / 有未处理的好友请求 */
	public void refreshRemindIcons() {
		if (msgRemindIv == null)
			return;
		msgRemindIv.setVisibility(ChatRosterDb.hasUnreadChats(getActivity()) ? View.VISIBLE : View.GONE);
		friendRemindIv.setVisibility(
				ChatRosterDb.hasUnreadSubscription(getActivity()) ? View.VISIBLE : View.GONE);
	}

	/** 进入消息页时去掉子页红点 */
	public void clearRemindIcons() {
		if (msgRemindIv == null)
			return;
		msgRemindIv.setVisibility(View.GONE);
		friendRemindIv.setVisibility(View.GONE);
	}

	/** 好友请求数；可在非 UI 线程调用 */
	public void updateFriendRequestCount(int count) {
		friendRequestCount = count;
		if (getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showFriendRequestCount();
			}
		});
	}

	private void showFriendRequestCount() {
		if (requestCountTv == null)
			return;
		requestCountTv.setText(friendRequestCount > 0 ? "新的朋友（" + friendRequestCount + "）" : "新的朋友");
	}

	/** “新的朋友”上的新标记：有还没看过的好友请求；可在非 UI 线程调用 */
	public void refreshFriendsNewIcon() {
		if (getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (requestNewIv != null)
					requestNewIv.setVisibility(ChatRosterDb.hasAnyUnread(getActivity()) ? View.VISIBLE : View.GONE);
			}
		});
	}
}
