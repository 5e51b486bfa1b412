/*
 * Shows pending friend requests in a swipeable list backed by the static FriendRequestAdapter.
 * Between onResume and onPause the activity is bound to XXService and observes ROSTER_URI. Each
 * roster change reloads the adapter on the UI thread. When the service connects, the activity
 * registers itself as the service's activity and notice sink, logs in if needed and gives the
 * service to the adapter. It then calls getActivity, which marks subscription-3 roster rows read
 * and pushes the new count to the service. Swiping a row and tapping its delete item rejects that
 * request, and tapping a row opens the requester's profile.
 */
package com.belvitro.assistant.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.FriendRequestAdapter;
import com.melsanor.ex_xx_demo.bean.Contact;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenu;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenuCreator;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenuItem;
import com.melsanor.ex_xx_demo.view.swipemenu.SwipeMenuListView;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseActivity;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.BusyDialogs;

public class FriendRequestsActivity extends BaseActivity implements View.OnClickListener, NoticeSink {
	/**
	 * Static, so it outlives the activity; each onCreate replaces it with a new adapter built on
	 * the new instance.
	 */
	private static FriendRequestAdapter chatAdapter;
	private SwipeMenuListView listView;
	private ContentResolver resolver;
	private ContentObserver observer = new MessageObserver();
	private Handler handler = new Handler();
	private XXService xmppService;
	private ImageView addFriendButton;
	private Dialog progressDialog;
	
	/**
	 * unbindService throws IllegalArgumentException when nothing is bound, for example when
	 * onPause runs before a bind took effect; that case is swallowed.
	 */
	private void unbindXmppService() {
	    try {
	        // Unbinding service
	        unbindService(serviceConnection);
	    } catch (IllegalArgumentException e) {
	        // Service already unbound
	    }
	}  
	
	/**
	 * BIND_AUTO_CREATE starts the service if it is not already running, so a bind from onResume
	 * always yields a connection callback.
	 */
	private void bindXmppService() {
	    
	    Intent mServiceIntent = new Intent(this, XXService.class);
	    bindService(mServiceIntent, serviceConnection,Context.BIND_AUTO_CREATE);
	}
	
	private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // We've bound to LocalService, cast the IBinder and get LocalService instance
            xmppService = ((XXService.LocalBinder)service).getService();
            xmppService.setActivity((Activity) FriendRequestsActivity.this);
            xmppService.setStatusListener((NoticeSink) FriendRequestsActivity.this);
           // If the service is not logged in, it logs in with the stored IM login id (domain part
           // stripped by RichTextHelper.stripDomain) and password.
           if(!xmppService.isConnected()) {
		    	    MyUserInfo userInfo = MyUserInfo.GetMyUserInfo(FriendRequestsActivity.this);
		    	    String usr = RichTextHelper.stripDomain(userInfo.data.imLoginId);
		            String password = userInfo.data.imLoginPwd;
		            xmppService.loginWithDialog(usr, password, null);
           }
            // The adapter was created in onCreate while xmppService was still null, so it only
            // gets a usable service here.
            xmppService.bindFriendRequestsActivity(FriendRequestsActivity.this);
	        chatAdapter.setService(xmppService);
	        // Runs last because it dereferences xmppService; this connection callback is its only
	        // caller.
	        getActivity();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The listener is cleared before the reference is dropped, because the method is
            // called on that reference.
            xmppService.clearStatusListener();
            xmppService=null;
        }

    
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_requests);
		
				// The busy dialog is dismissed before onCreate returns, so it only spans the
				// synchronous setup in between.
				progressDialog = BusyDialogs.showBusy(this);
				resolver = getContentResolver();
				ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab), R.drawable.top);
				chatAdapter = new FriendRequestAdapter(this,xmppService);
				initViews();
				if (null != progressDialog) {
					progressDialog.dismiss();
					progressDialog = null;
				}
		}
	
	private void initViews() {		
		((TextView)this.findViewById(R.id.ivTitleName)).setText(R.string.friend_requests_title);
		addFriendButton = (ImageView) findViewById(R.id.ib_addfri);
		ViewScaleHelper.setViewSizeFromResource(getResources(), addFriendButton, R.drawable.toaddfri_btn1);
		addFriendButton.setOnClickListener(this);
		this.findViewById(R.id.ib_back).setOnClickListener(this);
		ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_back), R.drawable.back_push);
		listView = (SwipeMenuListView) findViewById(R.id.recent_listview);
		listView.setAdapter(chatAdapter);

		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						FriendRequestsActivity.this);
				// set item width
				deleteItem.setWidth(ViewScaleHelper.dpToPx(FriendRequestsActivity.this, 60.0F));
				// set item background
				deleteItem.setBackground(R.drawable.red_del_btn_bg);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// The creator adds a single item, so index 0 is the delete action. The jid is read
				// from the adapter's current request list at the swiped position.
				switch (index) {
				case 0:					
					String jid=chatAdapter.getRequests().get(position).getJid();
			
					// delete
					chatAdapter.rejectRequest(jid);
					chatAdapter.notifyDataSetChanged();
					break;
				}
				return false;
			}
		});
		// Remembers the row where a swipe began. On a swipe end at a different row, that first row
		// is marked "end": start on row 2 and end on row 5 sends "end" for row 2, while start and
		// end both on row 2 send nothing.
		listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
			private int swipePosition;

			@Override
			public void onSwipeStart(int position) {
				swipePosition = position;
				chatAdapter.setSwipeState(swipePosition, "start");
			}

			@Override
			public void onSwipeEnd(int position) {
				if (position != swipePosition) {
					chatAdapter.setSwipeState(swipePosition, "end");
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Contact fr=chatAdapter.getRequests().get(position);
				// Rows without a user id are not clickable; the rest open UserInfoActivity with
				// request code 11 and the id under the "rostid" extra.
				if (!TextUtils.isEmpty(fr.getUserId())) {
					Intent intent = new Intent(FriendRequestsActivity.this, UserInfoActivity.class);
					intent.putExtra("rostid", fr.getUserId());
					startActivityForResult(intent, 11);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		bindXmppService();
		// Passing true also reports changes to URIs below ROSTER_URI. The observer is removed in
		// onPause, so a paused activity gets no reloads.
		resolver.registerContentObserver(ChatProvider.ROSTER_URI, true, observer);
	}

	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs when the activity is destroyed, not on pause, so the reminder state is only reset
		// once the screen is gone for good.
		ChatRosterDb.resetSubscription3Remind(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		unbindXmppService();
		resolver.unregisterContentObserver(observer);
	}

	/**
	 * Connection-state notices from the service are accepted and ignored.
	 */
	@Override
	public void showNotice(int connectedState, String reason) {

	}
	
	public void getService() {
		chatAdapter.loadRequests();
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.ib_back:			
			finish();
			break;			
		case R.id.ib_addfri:			
			startActivity(new Intent(this, FriendsAddActivity.class));			
			break;
		default:
			break;
		}
	}

	public void test(View v){		
		chatAdapter.notifyDataSetChanged();
	}	
	
	/**
	 * Sets read to 0 on every roster row whose myid is the current user's IM login id and whose
	 * subscription is "3". It then recounts through ChatRosterDb with subscription 3 and passes
	 * the result to the service's unread counter.
	 */
	public void getActivity(){
		ContentValues values = new ContentValues();	
		values.put("read", 0);			
		resolver.update(ChatProvider.ROSTER_URI, values,
				"myid = ? and subscription = ? ",
				new String[] { MyUserInfo._currentUser.data.imLoginId ,"3"});
		int count = ChatRosterDb.countReadBySubscription(xmppService,3);
		xmppService.updateUnreadMsgCount(count);
	}
		
	private class MessageObserver extends ContentObserver {
		public MessageObserver() {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			FriendRequestsActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					getService();
				}
			});

		}
	}
	
	//好友通知动态插入
    public void updateEntry(String entry) {       		
        // Forwards the entry straight to the shared adapter, which is whichever instance the
        // latest onCreate installed.
        chatAdapter.onFriendAdded(entry);
    }
   
}
