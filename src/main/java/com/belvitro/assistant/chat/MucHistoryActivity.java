/*
 * Joins the multi-user chat room named by the "roomjid" extra and lists every group message it
 * receives, appending each at the bottom. Binding XXService in onResume leads to
 * onServiceConnected, which builds the MultiUserChat, adds MessageListener and joins under the
 * user's nickname. The listener runs on Smack's thread and hands each message to RefreshHandler,
 * which appends it to messages and refreshes MessageAdapter on the main thread, so the list
 * changes only there. onPause and onResume remove and re-add the listener, and onDestroy leaves
 * the room if the connection is still up.
 */
package com.belvitro.assistant.chat;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;
import com.melsanor.ex_xx_demo.imageutil.RichTextHelper;
import com.melsanor.ex_xx_demo.service.NoticeSink;
import com.melsanor.ex_xx_demo.service.XXService;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.model.MyUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.DelayInformation;

/**
 * 显示聊天室消息历史列表
 */
public class MucHistoryActivity extends BaseUtilActivity implements NoticeSink {
    /**
     * The what code of handler messages whose obj is a received Smack Message.
     */
    public static final int MSG_NEW_MESSAGE = 1;
    private String roomJid;
    private MultiUserChat multiUserChat;
    private MessageListener messageListener;
    private MessageAdapter historyAdapter;
    private ListView listView;

    String tag = "MucMembersActivity";
    /**
     * Written by RefreshHandler and read by MessageAdapter, both on the main thread.
     */
    List<Message> messages = new ArrayList<Message>();
    /**
     * Created with the activity on the main thread, so its messages are handled there. It reaches
     * the activity only through a WeakReference.
     */
    public RefreshHandler handler = new RefreshHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_muc_members);
        initViews();
    }

    private void initViews() {
        roomJid = getIntent().getStringExtra("roomjid");
        listView = (ListView) findViewById(R.id.listview);
        historyAdapter = new MessageAdapter();
        listView.setAdapter(historyAdapter);
        TextView id = (TextView) findViewById(R.id.textView1);
        id.setText(RichTextHelper.stripDomain(roomJid));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Binds on every resume. The room exists only after onServiceConnected, so on the first
        // resume multiUserChat is null and the listener is added in the connection callback
        // instead.
        bindXxService();
        if (multiUserChat != null) {
            multiUserChat.addMessageListener(messageListener);
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // the chat is only created once the service is connected
        if (multiUserChat != null) {
            // The listener is removed on pause. onResume adds it back to the same chat, since the
            // service stays bound.
            multiUserChat.removeMessageListener(messageListener);
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the room only when a chat exists and the service still reports a live connection.
        if (multiUserChat != null && mXxService != null && mXxService.isConnected()) {
            multiUserChat.leave();
        }
        unbindXxService();
        multiUserChat = null;
        finish();
    }

    private void unbindXxService() {
        try {
            unbindService(serviceConnection);
        } catch (IllegalArgumentException e) {

        }
    }

    private void bindXxService() {
        Intent mServiceIntent = new Intent(this, XXService.class);
        // The room JID travels as the bind intent's data URI.
        Uri chatURI = Uri.parse(roomJid);
        mServiceIntent.setData(chatURI);
        bindService(mServiceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            mXxService = ((XXService.LocalBinder) service).getService();
            mXxService.setStatusListener(MucHistoryActivity.this);
            if (!mXxService.isConnected()) {
                String usr = MyUserInfo._currentUser.data.imLoginId;
                String password = MyUserInfo._currentUser.data.imLoginPwd;
                mXxService.loginWithDialog(usr, password, (ProgressDialog) null);
            }

            // A new room object on the service's XMPP connection. It replaces any earlier one each
            // time the service connects.
            multiUserChat = new MultiUserChat(mXxService.getXmppConnection(), roomJid);
            messageListener = new MessageListener(multiUserChat);

            // The listener is added before joining, so the history the room sends on join is not
            // missed. If join throws, the list stays empty.
            try {
                multiUserChat.addMessageListener(messageListener);
                multiUserChat.join(MyUserInfo._currentUser.data.nickname);
            } catch (XMPPException e) {
                e.printStackTrace();
                Toast.makeText(MucHistoryActivity.this, "加入聊天室失败", Toast.LENGTH_SHORT).show();
            }

            registerForContextMenu(listView);
        }

        public void onServiceDisconnected(ComponentName className) {
            mXxService.clearStatusListener();
            mXxService = null;
        }
    };

    @Override
    public void showNotice(int notice, String data) {

    }

    class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are not looked up through getItem or getItemId; getView reads messages directly
            // by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        private class ViewHolder {
            TextView nameView;
            TextView timeView;
            TextView contentView;
        }

        ;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Message message = messages.get(position);
            ViewHolder holder;
            View view = convertView;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.hismsgitem, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tvname);
                holder.timeView = (TextView) view.findViewById(R.id.tvtime);
                holder.contentView = (TextView) view.findViewById(R.id.tvcontent);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The delay stamp prefers the urn:xmpp:delay extension and falls back to
            // jabber:x:delay. A message with neither shows the current time.
            DelayInformation timestamp = (DelayInformation) message.getExtension(
                    "delay", "urn:xmpp:delay");
            if (timestamp == null) {
                timestamp = (DelayInformation) message.getExtension("x",
                        "jabber:x:delay");
            }
            long dateMilliseconds;
            if (timestamp != null)
                dateMilliseconds = timestamp.getStamp().getTime();
            else
                dateMilliseconds = System.currentTimeMillis();
            String date = DateUtils.formatTime(dateMilliseconds);

            // In a room message the sender's resource part is the occupant nickname, which
            // stripDomain then trims for display.
            holder.nameView.setText(RichTextHelper.stripDomain(RichTextHelper.getResourcePart(message.getFrom())));
            holder.timeView.setText(date);
            RichTextHelper.setRichText(MucHistoryActivity.this, message.getBody(), true, "0",
                    holder.contentView, false, false, null);
            return view;
        }

    }

    ;

    class MessageListener implements PacketListener {

        public MessageListener(MultiUserChat muc) {

        }

        /**
         * Packets arrive on Smack's thread. Each message is posted to the handler, which appends
         * it to the list the adapter reads and refreshes the adapter on the main thread.
         */
        public void processPacket(final Packet packet) {
            Message msg = (Message) packet;
            msg.getBody();

            // One-to-one chat messages and packets without a body are skipped, and only the rest
            // reach the list.
            if (Message.Type.chat.equals(msg.getType())
                    || (msg.getBody() == null)) {
                // 不在这里处理单聊信息
            } else {

                // Only the jabber:x:delay extension is checked here. The result only chooses a log
                // line, and both new and delayed messages are posted.
                DelayInformation inf = (DelayInformation) packet.getExtension(
                        "x", "jabber:x:delay");
                System.out.println("判断消息");
                if (inf == null) {
                    System.out.println("新消息来了");
                } else {
                    System.out.println("这是旧的消息");
                }

                // Hands the packet to the main thread, because Smack calls processPacket on its
                // own thread.
                android.os.Message msgg = new android.os.Message();
                msgg.what = MSG_NEW_MESSAGE;
                msgg.obj = msg;
                handler.sendMessage(msgg);
            }
        }
    }

    ;

    private static class RefreshHandler extends Handler {
        private WeakReference<MucHistoryActivity> activityRef;

        public RefreshHandler(MucHistoryActivity activity) {
            activityRef = new WeakReference<MucHistoryActivity>(activity);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            MucHistoryActivity activity = activityRef.get();
            switch (msg.what) {
                case MSG_NEW_MESSAGE:
                    // Appends, notifies the adapter, then asks the list to select the position
                    // equal to the new size.
                    activity.messages.add((Message) msg.obj);
                    activity.historyAdapter.notifyDataSetChanged();
                    activity.listView.setSelection(activity.messages.size());
                    break;
                default:
                    break;
            }
        }
    }
}
