package com.belvitro.assistant.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);

		LinearLayout tabBar = new LinearLayout(getActivity());
		tabBar.setOrientation(LinearLayout.HORIZONTAL);
		msgTabBtn = new Button(getActivity());
		msgTabBtn.setText("消息");
		msgTabBtn.setOnClickListener(this);
		msgRemindIv = newDot();
		tabBar.addView(tabWithDot(msgTabBtn, msgRemindIv),
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		friendTabBtn = new Button(getActivity());
		friendTabBtn.setText("好友");
		friendTabBtn.setOnClickListener(this);
		friendRemindIv = newDot();
		tabBar.addView(tabWithDot(friendTabBtn, friendRemindIv),
				new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(tabBar);

		// 消息：最近会话
		FrameLayout msgFrame = new FrameLayout(getActivity());
		msgFrame.setId(R.id.container);
		msgContent = msgFrame;
		root.addView(msgContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		// 好友：新的朋友 + 好友列表
		LinearLayout friendLayout = new LinearLayout(getActivity());
		friendLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout requestRow = new LinearLayout(getActivity());
		requestRow.setOrientation(LinearLayout.HORIZONTAL);
		requestRow.setGravity(Gravity.CENTER_VERTICAL);
		requestCountTv = new TextView(getActivity());
		requestCountTv.setTextSize(18);
		requestCountTv.setPadding(24, 24, 24, 24);
		requestRow.addView(requestCountTv);
		requestNewIv = newDot();
		requestRow.addView(requestNewIv);
		requestRow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), FriendRequestsActivity.class));
			}
		});
		friendLayout.addView(requestRow);

		final ListView rosterList = new ListView(getActivity());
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
		friendLayout.addView(rosterList, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		friendContent = friendLayout;
		root.addView(friendContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		friendRequestCount = ChatRosterDb.countMessagesBySubscription(getActivity(), 3);
		showFriendRequestCount();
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
					.add(R.id.container, new RecentChatFragment(), TAG_RECENT_CHAT).commit();
		}
	}

	private ImageView newDot() {
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		dot.setSize(20, 20);
		ImageView iv = new ImageView(getActivity());
		iv.setImageDrawable(dot);
		iv.setVisibility(View.GONE);
		return iv;
	}

	private View tabWithDot(Button tab, ImageView dot) {
		FrameLayout frame = new FrameLayout(getActivity());
		frame.addView(tab, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		frame.addView(dot, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));
		return frame;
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

	/** 切到“好友”子页，重新加载好友列表 */
	public void selectFriendTab() {
		if (friendContent == null)
			return;
		msgTabBtn.setSelected(false);
		friendTabBtn.setSelected(true);
		msgContent.setVisibility(View.GONE);
		friendContent.setVisibility(View.VISIBLE);
		rosterAdapter.loadRosters();
		refreshFriendsNewIcon();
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
