/*
 * Shows the current user's system messages in a list read from ChatProvider, and lets the user
 * type replies. onCreate takes the system JID from JSONConfig, builds the views, then runs an
 * async query whose cursor becomes the adapter, so chatAdapter stays null until that query
 * returns. XXService is bound while the window has focus and unbound when it loses focus; on
 * connect it logs in with the stored IM credentials if needed. A pull-down refresh raises
 * pageNumber, and reloadMessages then re-queries a larger page on the main thread and swaps the
 * cursor.
 */
package com.belvitro.assistant.chat;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.adapter.ChatSysMessageAdapter;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.melsanor.ex_xx_demo.service.XXService;
import com.melsanor.ex_xx_demo.xlistview.MsgListView;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.ReflectiveWebActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.db.RosterProvider;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

import org.jivesoftware.smack.packet.Message;

/**
 * 系统消息
 */
@SuppressLint("DefaultLocale")
public class ChatSysActivity extends ReflectiveWebActivity implements View.OnClickListener, View.OnTouchListener, NoticeSink, MsgListView.OnListViewListener {
    public static final String USERNAME_EXTRA = ChatSysActivity.class.getName() + ".username";

    /**
     * One column list serves both as the query projection and as the column set handed to
     * ChatSysMessageAdapter, so the two stay in step.
     */
    private final static String[] PROJECTION = new String[]{
            "_id",
            "date",
            "from_me",
            "isshowtime",
            "jid",
            "message",
            "msgjson",
            "read",
            "myid",
            "media",
            "pid"
    };

    private MsgListView msgListView;
    private Button sendButton;
    private TextView titleView;
    private EditText inputEdit;
    private WindowManager.LayoutParams windowParams;
    private InputMethodManager inputMethodManager;
    private String pendingTitle;
    private ChatSysMessageAdapter chatAdapter;
    private RosterEntry2 roster;
    /**
     * Filled from global config in readIntentExtras. It is used as the binding URI, the query
     * filter and the mark-read key.
     */
    private String systemJid = null;
    private ContentObserver rosterObserver = new ChangeObserver();

    /**
     * On connect, this activity registers as status listener, so showNotice is called, and a login
     * starts with no progress dialog if the service is offline.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mXxService = ((XXService.LocalBinder) service).getService();
            mXxService.setStatusListener(ChatSysActivity.this);
            if (!mXxService.isConnected()) {
                String usr = MyUserInfo._currentUser.data.imLoginId;
                String password = MyUserInfo._currentUser.data.imLoginPwd;
                mXxService.loginWithDialog(usr, password,
                        (ProgressDialog) null);
            }

        }

        public void onServiceDisconnected(ComponentName className) {
            mXxService.clearStatusListener();
            mXxService = null;
        }
    };

    /**
     * unbindService throws IllegalArgumentException when nothing is bound. Both focus loss and
     * onDestroy may unbind, so the second call lands here and is ignored.
     */
    private void unbindXxService() {
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {
        }
    }

    private void bindXxService() {
        Intent mServiceIntent = new Intent(this, XXService.class);
        // The system JID travels as the bind intent's data URI.
        Uri chatURI = Uri.parse(systemJid);
        mServiceIntent.setData(chatURI);
        bindService(mServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Called with the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        enableFastClickCheck(false);
        setContentView(R.layout.chatsys);

        ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.top_tab), R.drawable.top);

        // Order matters: readIntentExtras sets systemJid before loadHistory filters on it, and
        // initViews creates msgListView before the query callback attaches the adapter.
        readIntentExtras();
        initViews();
        loadHistory();
        // Watches the roster provider and its descendant URIs; it is unregistered in onDestroy.
        getContentResolver().registerContentObserver(
                RosterProvider.CONTENT_URI, true, rosterObserver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every message for the system JID is marked read when the screen is destroyed.
        ChatRosterDb.markMessagesRead(this, systemJid);
        // Unbinds only if focus is still held. Otherwise onWindowFocusChanged(false) has already
        // unbound.
        if (this.hasWindowFocus()) {
            unbindXxService();
        }
        getContentResolver().unregisterContentObserver(rosterObserver);
        if (chatAdapter != null) {
            chatAdapter.changeCursor(null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Binding follows window focus, so the service is held only while this window is in front,
        // and each regain of focus binds again.
        if (hasFocus) {
            bindXxService();
        } else {
            unbindXxService();
        }
    }

    private void readIntentExtras() {
        roster = (RosterEntry2) this.getIntent().getSerializableExtra("roster");
        // The JID comes from global config, not from the intent.
        systemJid = JSONConfig._instance.imSystem;
    }

    private void loadHistory() {
        DateUtils.setLastTime(0);
        // Keeps rows for the system JID that belong to the logged-in user; both values are placed
        // straight into the SQL text.
        String selection = "jid" + "='" + systemJid + "'" + " AND " +
                "myid" + "='" + MyUserInfo._currentUser.data.imLoginId + "'";
        // The limit rides inside the sort-order argument. With pageSize 20 and pageNumber 1 it
        // reads "date DESC limit 20 offset 0", which gives the newest 20 rows; pageNumber 3 gives
        // limit 60.
        String SORT_ORDER = "date" + " DESC " + "limit " + pageSize * pageNumber + " offset 0";
        // AsyncQueryHandler runs the query off the main thread and calls onQueryComplete on the
        // creating (main) thread, where the adapter is built and attached.
        new AsyncQueryHandler(getContentResolver()) {

            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                chatAdapter = new ChatSysMessageAdapter(ChatSysActivity.this, cursor, PROJECTION, roster, findViewById(R.id.popView), jsInterface) {

                };
                chatAdapter.setSystemMode(true);
                msgListView.setAdapter(chatAdapter);
                // Scrolls to the adapter's last row once the first page is shown.
                msgListView.setSelection(chatAdapter.getCount() - 1);
            }
        }.startQuery(0, null, ChatProvider.CONTENT_URI, PROJECTION, selection, null, SORT_ORDER);
    }


    /**
     * Uses the same selection and limit as loadHistory, but queries on the calling thread and
     * swaps the new cursor into the existing adapter. It therefore needs loadHistory's callback to
     * have created chatAdapter.
     */
    public void reloadMessages() {
        String selection = "jid" + "='" + systemJid + "'" + " AND " +
                "myid" + "='" + MyUserInfo._currentUser.data.imLoginId + "'";
        String SORT_ORDER = "date" + " DESC " + "limit " + pageSize * pageNumber + " offset 0";
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(ChatProvider.CONTENT_URI,
                PROJECTION, selection, null, SORT_ORDER);
        chatAdapter.changeCursor(cursor);
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * A 1-based page count. Each onRefresh adds one, and the query limit is pageSize times
     * pageNumber.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    private void initViews() {
        // Any touch on the popup layer hides the adapter's popup. Returning false lets the touch
        // carry on to the views beneath.
        findViewById(R.id.popView).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                chatAdapter.hidePopup();
                return false;
            }
        });

        ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_back), R.drawable.back);
        ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.ib_addfri), R.drawable.msg_info_btn2);

        ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.inputBar), R.drawable.msg_input_bg);
        ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.send), R.drawable.msg_send_btn2);
        ViewScaleHelper.setViewSizeFromResource(getResources(), findViewById(R.id.input), R.drawable.msg_input);

        findViewById(R.id.ivTitleName).setOnClickListener(this);
        findViewById(R.id.ib_addfri).setOnClickListener(this);

        this.inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.windowParams = this.getWindow().getAttributes();

        msgListView = (MsgListView) findViewById(R.id.msg_listView);
        // An empty footer row is appended below the messages.
        View viewFoot = getLayoutInflater().inflate(R.layout.footnull, null);
        msgListView.addFooterView(viewFoot);

        msgListView.setOnTouchListener(this);
        // Loading on pull-up is off. onLoadMore is empty, and onRefresh is the path that loads
        // older rows.
        msgListView.setPullLoadEnable(false);
        msgListView.setXListViewListener(this);

        sendButton = (Button) this.findViewById(R.id.send);
        inputEdit = (EditText) this.findViewById(R.id.input);
        inputEdit.setOnTouchListener(this);

        titleView = (TextView) this.findViewById(R.id.ivTitleName);
        titleView.setText("系统消息");

        inputEdit.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // BACK is consumed only while softInputMode equals 4; otherwise false lets normal
                // back handling run.
                return (keyCode == KeyEvent.KEYCODE_BACK) && (windowParams.softInputMode == 4);
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // Any edit re-enables send; emptiness is checked later, in onClick.
                sendButton.setEnabled(true);
            }
        });

        sendButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Keeps the reader's place across the reload. Example: with 20 rows and the first visible
        // at 5, visi is 15; after the reload returns 40 rows, the selection becomes 40 - 1 - 15 =
        // 24.
        int visi = chatAdapter.getCount() - msgListView.getFirstVisiblePosition();
        pageNumber++;
        reloadMessages();
        msgListView.stopRefresh();
        msgListView.setSelection(chatAdapter.getCount() - 1 - visi);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // An empty field shows a toast instead of sending.
                if (TextUtils.isEmpty(inputEdit.getText().toString())) {
                    MyToast.createToast(this, "请输入发送内容！", 0).show();
                } else {
                    sendMessage();
                }
                break;
            default:
                break;
        }


    }

    private void sendMessage() {
        // Checks run in order: no bound service, network flag down, then not connected. Each shows
        // a toast and returns, leaving the typed text in place.
        if (inputEdit.getText().length() >= 1) {
            if (mXxService == null) {
                MyToast.createToast(this, "消息发送失败，请检查网络", 0).show();
                return;
            } else if (!mXxService.networkUp) {
                MyToast.createToast(this, "消息发送失败，请检查网络", 0).show();
                return;
            } else {
                if (mXxService != null) {
                    if (!mXxService.isConnected()) {
                        MyToast.createToast(this, "消息发送失败", 0).show();
                        return;
                    } else {
                        // Replies go to the user's imSystemReply address, not to systemJid, as a
                        // text body with type code 99.
                        mXxService.sendEventMessage(MyUserInfo._currentUser.data.imSystemReply, inputEdit.getText().toString(), Message.Body.Type.text, 99);
                    }
                }
                // clear the input field and scroll to the end
                inputEdit.setText(null);
                msgListView.setSelection(chatAdapter.getCount() - 1);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touching the list hides the keyboard and touching the input shows it. Returning false
        // keeps scrolling and cursor placement working.
        switch (v.getId()) {
            case R.id.msg_listView:
                inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                break;
            case R.id.input:
                inputMethodManager.showSoftInput(inputEdit, 0);
            default:
                break;
        }
        return false;
    }

    @Override
    public void showNotice(int notice, String data) {
    }

    /**
     * The observer's Handler binds to the thread that creates it, the main thread here; onChange
     * takes no action.
     */
    private class ChangeObserver extends ContentObserver {
        public ChangeObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
        }
    }

    public void btnback(View v) {
        this.finish();
    }

}
