/*
 * Lists the stored chat messages of one system message thread, chosen by the "jid" extra, from
 * ChatProvider. The query matches that jid and the current user's imLoginId, newest first. It runs
 * through AsyncQueryHandler, and the resulting cursor is bound by MessageCursorAdapter. The
 * pull-to-refresh handlers only wait and reset their views. Leaving the screen marks the thread's
 * messages read and sends the "actionremindmsg" broadcast.
 */
package com.belvitro.assistant.message;

import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.MessageCursorAdapter;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.PullToRefreshView;
import com.belvitro.assistant.view.PullToRefreshView.OnFooterRefreshListener;
import com.belvitro.assistant.view.PullToRefreshView.OnHeaderRefreshListener;

public class MessageSecondActivity extends BaseUtilActivity implements OnFooterRefreshListener, OnHeaderRefreshListener {
    private ListView listView;
    private PullToRefreshView refreshView;
    /**
     * Set in onCreate and read again in onDestroy to mark the thread read. Because it is static,
     * every instance of this activity shares one value.
     */
    public static String messageType;
    
	/**
	 * Columns requested from ChatProvider, also passed to the adapter so it can read them from the
	 * cursor.
	 */
	private static final String[] PROJECTION = new String[] { "_id",
		"date",
		"from_me",
		"jid",
		"message",
		"read",
		"myid",
		"media",
		"msgjson"
};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgsecond);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.top_tab), R.drawable.top);
		ViewScaleHelper.setViewSizeFromResource(getResources(),
				findViewById(R.id.ib_back), R.drawable.back_push);
		
		messageType = getIntent().getStringExtra("jid");
		TextView _tvTitleName = (TextView) findViewById(R.id.ivTitleName);

		// Only the three known jids set a title. Any other value leaves the title from the layout.
		if("jidgamedynamic".equals(messageType)){
			_tvTitleName.setText("");
		}else if("jidactivemessage".equals(messageType)){
			_tvTitleName.setText("");
		}else if("jidgamerecommend".equals(messageType)){
			_tvTitleName.setText("");
		}

	    listView = (ListView) findViewById(R.id.listview);
	    refreshView = (PullToRefreshView) findViewById(R.id.rank);
		refreshView.setOnHeaderRefreshListener(this);
		refreshView.setOnFooterRefreshListener(this);
		
		loadMessages();
	    
	
	}
	private void loadMessages(){
		// The selection matches rows with jid equal to messageType and myid equal to the logged-in
		// user's imLoginId. For "jidgamedynamic" it starts jid='jidgamedynamic'AND myid=.
		String SELECTION = "jid='" + messageType + "'AND myid='"
				+ MyUserInfo._currentUser.data.imLoginId + "'";
		String SORT_ORDER = "date DESC";
	    new AsyncQueryHandler(getContentResolver()) {
	        @Override
	        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
	        	// The handler is created on the UI thread, so onQueryComplete runs there and may
	        	// set the adapter directly.
	        	ListAdapter adapter = new MessageCursorAdapter(MessageSecondActivity.this, cursor, PROJECTION);
	            listView.setAdapter(adapter);
	        }
	    }.startQuery(0, null, ChatProvider.CONTENT_URI, PROJECTION, SELECTION, null, SORT_ORDER);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every exit, so the messages of this thread count as read and listeners of the
		// broadcast can update their reminders.
		ChatRosterDb.markMessagesRead(this, messageType);
		Intent mIntent = new Intent("actionremindmsg");
		               sendBroadcast(mIntent);
	}


	public void btnBack(View target){
		finish();
	}


	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		try {
			// Sleeps 2000 ms on the calling thread, then resets the footer. The finally block
			// resets it even when the sleep is interrupted.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			refreshView.resetFooter();
		}
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		try {
			// Same as the footer handler: wait 2000 ms, then reset the header in finally.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			refreshView.resetHeader();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pause and resume are reported to the analytics agent in pairs with the lifecycle.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
}
