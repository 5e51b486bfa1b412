/*
 * Shows recent conversations in a swipeable list and opens the matching chat screen when a row is
 * tapped. The root view is inflated once and then reused. On that first inflation setupViews
 * registers a content observer on the chat provider, so any change there reloads the shared
 * adapter through refreshList, and onDestroy unregisters the observer. Rows are routed by their
 * message event type to the helper, system, ordinary or second-level message screens, and swiping
 * a row reveals a single delete button. The host activity must implement ServiceHost, and the
 * fragment's hidden state is copied into MainActivity.
 */
package com.belvitro.assistant.message;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.RecentChatAdapter;
import com.melsanor.ex_xx_demo.bean.ChatMessage;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.service.ServiceHost;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenu;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenuCreator;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenuItem;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenuListView;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.chat.ChatActivity;
import com.belvitro.assistant.chat.ChatDdHelpActivity;
import com.belvitro.assistant.chat.ChatSysActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.PullToRefreshView;

public class RecentChatFragment extends Fragment implements View.OnClickListener,
		PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
	private SwipeMenuListView listView;
	/**
	 * Static, so every instance of this fragment shares it. The instance that most recently ran
	 * setupViews decides which list it is bound to, and refreshList reloads that one.
	 */
	private static RecentChatAdapter adapter;
	/**
	 * Stays null until setupViews runs, which is why onDestroy checks it before unregistering.
	 */
	private ContentResolver contentResolver;

	private ServiceHost serviceProvider;
	private View rootView;
	/**
	 * Created when the fragment is constructed, so ContentObserver callbacks are posted to that
	 * thread's looper.
	 */
	private Handler handler = new Handler();
	/**
	 * Field initializers run in textual order, so handler must stay declared above this line,
	 * because ChatObserver passes it to its superclass when it is constructed here.
	 */
	private ContentObserver observer = new ChatObserver();

	/**
	 * Casts the host to ServiceHost once; onClick later asks it for the XXService. A host that
	 * does not implement ServiceHost fails here at attach time.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			serviceProvider = (ServiceHost) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null when no view was ever created, in which case no observer was registered.
		if (contentResolver != null) {
			contentResolver.unregisterContentObserver(observer);
		}
		Log.e("RecentChatFragment", "onDestroy");
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstances) {		
		// Only the first call inflates and wires the views, so the observer and listeners are
		// registered once per fragment instance even when the view is requested again.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.recent_chat_fragment, null);
			ViewScaleHelper.setViewSizeFromResource(getResources(), rootView.findViewById(R.id.top_tab),
					R.drawable.top);

			setupViews(rootView);
			MainActivity activity = (MainActivity) getActivity();
			
			if (activity == null) {				
				return rootView;
			}
		} else {
			// 缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}

		return rootView;
	}


	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@SuppressLint("InflateParams")
	private void setupViews(View mainview) {
		contentResolver = getActivity().getContentResolver();
		// The true flag also delivers changes to URIs below CONTENT_URI, so a change to any single
		// chat row reaches refreshList.
		contentResolver.registerContentObserver(ChatProvider.CONTENT_URI, true, observer);
		
		View layfakebottom = mainview.findViewById(R.id.layfakebottom);
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layfakebottom.getLayoutParams();
		// Height scales with the screen width factor and is truncated to int; for example, a
		// widthScale of 1.5 gives 60 px.
		param.height = (int) (Constant.widthScale * 40);
		layfakebottom.setLayoutParams(param);
		listView = (SwipeMenuListView) mainview.findViewById(R.id.recent_listview);
		adapter = new RecentChatAdapter(getActivity(), listView) {

		};
		View foot = getActivity().getLayoutInflater().inflate(R.layout.foot, null);
		// The footer is added before setAdapter, an order ListView requires on older platform
		// versions. It takes the row just after the last chat, which onItemClick filters out.
		listView.addFooterView(foot);
		listView.setAdapter(adapter);
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// 创建一个删除项的按钮
				SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity());
				// 设置宽度
				deleteItem.setWidth(ViewScaleHelper.dpToPx(getActivity(), 60));
				// 设置背景
				deleteItem.setBackground(R.drawable.red_del_btn_bg);
				// 添加
				menu.addMenuItem(deleteItem);
			}
		};
		// 设置创建器
		listView.setMenuCreator(creator);

		// 菜单项目点击(注意，这里控制删除项目的点击时间)
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() { // 菜单点击
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu, int index) { // 点击了
						// Index 0 is the only item the creator above adds, so it is the delete
						// button.
						switch (index) {
						case 0: // 删除
							// delete
							adapter.deleteChat(adapter.getChats().get(position).getJid());
							adapter.notifyDataSetChanged();
							ChatRosterDb.markMessagesRead(getActivity(), adapter.getChats().get(position).getJid());
							break;
						}
						return false;
					}
				});

		// 滑动删除的一些方法
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() { // 滑动监听器
					@Override
					public void onSwipeStart(int position) { // 准备滑动

					}

					@Override
					public void onSwipeEnd(int position) { // 滑动完成

					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Rejects the footer row: with 3 chats the footer sits at position 3, which fails
				// 3 <= 2, so the tap opens nothing.
				if (position <= adapter.getChats().size() - 1) {
					ChatMessage recentChat = adapter.getChats().get(position);
					// An eventType other than 4, 93, 96 to 98 or 99 falls through the switch, so
					// the tap does nothing.
					switch (recentChat.eventType) {
					case 4:
						// The jid is compared, ignoring case, against the configured helper
						// account and then the system account before falling back to an ordinary
						// chat.
						if (JSONConfig._instance.imHelper.equalsIgnoreCase(recentChat.getJid())) {
							Uri userNameUri = Uri.parse(JSONConfig._instance.imHelper);
							Intent toChatIntent = new Intent(getActivity(), ChatDdHelpActivity.class);
							toChatIntent.setData(userNameUri);
							startActivity(toChatIntent);
						} else if (JSONConfig._instance.imSystem.equalsIgnoreCase(recentChat.getJid())) {

							// The system account gets a synthetic roster entry whose jid is the
							// current user's imSystemReply address, and the same address becomes
							// the intent data.
							RosterEntry2 roster = new RosterEntry2("", "系统消息", "", MyUserInfo
									._currentUser.data.imSystemReply, "系统消息", "系统消息", true);
							Uri userNameUri = Uri.parse(MyUserInfo._currentUser.data.imSystemReply);
							Intent toChatIntent = new Intent(getActivity(), ChatSysActivity.class);
							toChatIntent.putExtra("roster", roster);
							toChatIntent.setData(userNameUri);
							startActivity(toChatIntent);
						} else {

							// An ordinary contact's roster entry is built from the message itself,
							// with the nickname filling all three name slots; its jid becomes the
							// intent data.
							RosterEntry2 roster = new RosterEntry2(recentChat.getPhoto(),
									recentChat.getNickName(), recentChat.getUserId(), recentChat.getJid(),
									recentChat.getNickName(), recentChat.getNickName(), true);
							Uri userNameUri = Uri.parse(roster.getJid());
							Intent toChatIntent = new Intent(getActivity(), ChatActivity.class);
							toChatIntent.putExtra("roster", roster);
							toChatIntent.setData(userNameUri);
							startActivity(toChatIntent);
						}
						break;
					case 93:
						Uri userNameUri = Uri.parse(JSONConfig._instance.imHelper);
						Intent toChatIntent = new Intent(getActivity(), ChatDdHelpActivity.class);
						toChatIntent.setData(userNameUri);
						startActivity(toChatIntent);
						break;
					case 96:
					case 97:
					case 98:
						// Types 96 to 98 share one screen, which receives only the jid as an
						// extra.
						Intent intent = new Intent(getActivity(), MessageSecondActivity.class);
						intent.putExtra("jid", recentChat.getJid());
						getActivity().startActivity(intent);
						break;
					case 99:
						
						// Same system-message route as the system jid under type 4.
						RosterEntry2 roster = new RosterEntry2("", "系统消息", "", MyUserInfo
								._currentUser.data.imSystemReply, "系统消息", "系统消息", true);
						Uri userNameUrin = Uri.parse(MyUserInfo._currentUser.data.imSystemReply);
						Intent toChatIntentin = new Intent(getActivity(), ChatSysActivity.class);
						toChatIntentin.putExtra("roster", roster);
						toChatIntentin.setData(userNameUrin);
						startActivity(toChatIntentin);
						break;
					}
				}
			}
		});
	}

	/**
	 * Reloads the chats into the adapter, then tells the list the data both changed and was
	 * invalidated so the rows are rebuilt. Called from ChatObserver and from reloadList.
	 */
	public void refreshList() {
		adapter.loadChats();
		adapter.notifyDataSetChanged();
		adapter.notifyDataSetInvalidated();
	}

	private class ChatObserver extends ContentObserver {
		public ChatObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			refreshList();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleBtnRightImage: {
			XXService xxService = serviceProvider.getService();
			if (xxService != null && !xxService.isConnected()) {

			}
		}
			break;
		}
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		} finally {

		}
	}


	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		} finally {
		}
	}

	// 友盟页面统计
	public void onResume() {
		super.onResume();
		// onPageStart here is paired with onPageEnd in onPause under the same class name, so each
		// visible period is counted once.
		com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getName());
	}
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getName());
	}
	
	// 不保存子fragment的状态
    public void onSaveInstanceState(Bundle bundle) { 
          super.onSaveInstanceState(bundle); 
          // The key is removed after super because super is what writes it; reversing the order
          // would leave the child fragment state saved.
          bundle.remove("android:support:fragments");
   } 
    
	public void reloadList() {
		refreshList();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Only a MainActivity host has recentChatHidden, so any other host is skipped.
		if(getActivity() != null && getActivity() instanceof MainActivity) {
			MainActivity activity = (MainActivity) getActivity();
			activity.recentChatHidden = hidden;
		}		
	}
}
