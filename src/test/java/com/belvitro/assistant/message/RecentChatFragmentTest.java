/*
 * Brings a friend's messages, a helper's message and a system message into the chat database, then
 * reads the recent-chats list in the messages tab through `shown`. The test checks that the rows
 * are ordered newest first and that each tap opens the right chat screen. It also checks the
 * unread badge before and after marking messages read, removal by the delete button, and the
 * messages button's dot. XMPP connections opened for sending are kept in `senders` so `tearDown`
 * can close them before the server stops.
 */
package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.ChatTestSupport.befriend;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.jid;
import static com.belvitro.assistant.ChatTestSupport.publish;
import static com.belvitro.assistant.ChatTestSupport.roster;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.chat.ChatActivity;
import com.belvitro.assistant.chat.ChatDdHelpActivity;
import com.belvitro.assistant.chat.ChatSysActivity;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.melsanor.ex_xx_demo.imageutil.ChatRosterDb;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;
import standin.Prosody;

/**
 * The recent chats in the messages tab: one row per conversation (a friend, the helper, the system
 * messages), newest first, each with its name, last message, time and an unread badge; a tap opens
 * that conversation's screen, reading it clears the badge, and the swiped-out delete button removes
 * the conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentChatFragmentTest {
    private ApiServer server;
    private MainActivity main;
    /**
     * Every connection passed to `send` is added here; the same connection may be added more than
     * once, and `disconnect` is called for each entry.
     */
    private final List<XMPPConnection> senders = new ArrayList<XMPPConnection>();

    @After
    public void tearDown() {
        // Connections are closed before the server stops.
        for (XMPPConnection c : senders) {
            c.disconnect();
        }
        stopServer(server);
    }

    private void send(XMPPConnection from, String to, String text) {
        senders.add(from);
        Message m = new Message(to, Message.Type.chat);
        m.setBody(text, Message.Body.Type.text);
        from.sendPacket(m);
    }

    /** name | last message | time | badge, for each row the list shows. */
    private static List<String> shown(ListView list) {
        ListAdapter a = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            // Rows without a name view are not conversations and are skipped.
            if (row.findViewById(R.id.recent_list_item_name) == null) {
                continue;
            }
            rows.add(text(row, R.id.recent_list_item_name) + " | " + text(row, R.id.recent_list_item_msg) + " | "
                    + text(row, R.id.recent_list_item_time) + " | "
                    + (row.findViewById(R.id.imageView2).getVisibility() == View.VISIBLE ? "new" : "read"));
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEachConversationWithItsLastMessageAndBadgeOpensItAndDeletesIt() {
        server = ChatTestSupport.start();
        Account me = user(server, "ra", "聊天戊"), friend = user(server, "rb", "聊天己");
        befriend(server, friend, me);
        String myJid = jid(server, me), friendJid = jid(server, friend);
        main = signInToChat(me);
        // The friend must be in the roster before the friend's messages can show under the
        // friend's nickname.
        assertTrue(waitFor(() -> !roster("jid = ? AND nickname = ?", friendJid, friend.nickname).isEmpty()));

        publish(99, "[{\"id\":3,\"title\":\"版本更新公告\",\"content\":\"新版本上线\",\"type\":1}]");
        assertTrue(waitFor(() -> chats(null).size() == 1));
        send(connect(Prosody.HELPER, Prosody.PASSWORD), myJid, "有问题找小5");
        assertTrue(waitFor(() -> chats(null).size() == 2));
        XMPPConnection friendClient = connect(friend);
        send(friendClient, myJid, "今晚PK吗");
        send(friendClient, myJid, "等你上线");
        // Four chat rows: one system, one helper and two from the friend; the friend's two
        // messages share one conversation, so three rows show below.
        assertTrue(waitFor(() -> chats(null).size() == 4));

        click(main.findViewById(R.id.btnMsgmain));
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.laycontent);
        RecentChatFragment recent = (RecentChatFragment) tab.getChildFragmentManager().findFragmentByTag("RecentChatFragment");
        ListView list = (ListView) recent.getView().findViewById(R.id.recent_listview);
        // The expected time is formatted from the stored date of the friend's last message.
        String time = DateUtils.formatDate(Long.parseLong(chats("message = ?", "等你上线").get(0).get("date")));
        assertTrue(waitFor(() -> shown(list).size() == 3));
        assertEquals(friend.nickname + " | 等你上线 | " + time + " | new", shown(list).get(0));
        // Only the name and message are checked for the helper and system rows; their times are
        // not.
        assertEquals("小5助手 | 有问题找小5 | ", shown(list).get(1).substring(0, "小5助手 | 有问题找小5 | ".length()));
        assertEquals("系统消息 | 版本更新公告 | ", shown(list).get(2).substring(0, "系统消息 | 版本更新公告 | ".length()));

        list.performItemClick(null, 0, 0);
        Intent chat = waitForStarted(ChatActivity.class);
        assertNotNull(chat);
        assertEquals(friendJid, ((RosterEntry2) chat.getSerializableExtra("roster")).getJid());
        assertEquals(String.valueOf(friend.id), ((RosterEntry2) chat.getSerializableExtra("roster")).getUserId());
        list.performItemClick(null, 1, 1);
        assertNotNull(waitForStarted(ChatDdHelpActivity.class));
        list.performItemClick(null, 2, 2);
        assertNotNull(waitForStarted(ChatSysActivity.class));

        // Marks the friend's messages read directly in the database, which the list must pick up
        // and show by clearing the badge.
        ChatRosterDb.markMessagesRead(MyApplication.instance, friendJid);
        assertTrue("badge gone once read", waitFor(() -> shown(list).get(0).endsWith("| read")));

        View helperRow = list.getAdapter().getView(1, null, list);
        // The delete button is the first child of the row's second child, the part that is swiped
        // out.
        View delete = ((ViewGroup) ((ViewGroup) helperRow).getChildAt(1)).getChildAt(0);
        delete.performClick();
        assertTrue("deleted", waitFor(() -> shown(list).size() == 2));
        assertTrue(shown(list).get(1).startsWith("系统消息"));
        // Deleting the row also removes the helper's chat rows from the database.
        assertTrue(chats("jid = 'helper@localhost'").isEmpty());

        // After that visit, a message that arrives while the PK tab shows lights the messages button's dot.
        click(main.findViewById(R.id.btnPK));
        // A message from the friend while the PK tab shows must turn on the messages button's dot.
        send(friendClient, myJid, "在吗");
        assertTrue("dot", waitFor(() -> main.findViewById(R.id.remind_msg).getVisibility() == View.VISIBLE));
    }
}
