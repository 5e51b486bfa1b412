/*
 * Robolectric tests that sign a fresh account in through a started test server and feed its chat
 * in one of two ways: from a second XMPP connection (listen) or through publish. Each test waits
 * until the message is in the chats table, then opens ChatDdHelpActivity or ChatSysActivity with
 * the URI the recent-chats list would use. The tests then type and send text and read what the
 * other side's queue received. They check the stored row and end the activity with pause, stop and
 * destroy before asserting that nothing unread remains for that jid. signedIn and listen set the
 * fields server and sender for each test, and tearDown releases them.
 */
package com.belvitro.assistant.chat;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.jid;
import static com.belvitro.assistant.ChatTestSupport.onTop;
import static com.belvitro.assistant.ChatTestSupport.publish;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static com.belvitro.assistant.chat.ChatActivityTest.next;
import static com.belvitro.assistant.chat.ChatActivityTest.rows;
import static com.belvitro.assistant.chat.ChatActivityTest.shown;
import static com.belvitro.assistant.pkservice.PkTestSupport.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.match.TaskActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;

import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Account;
import standin.ApiServer;
import standin.PkServer;
import standin.Prosody;

/**
 * The helper's chat (imHelper) and the system messages (imSystem, published on node sysmsg), as the
 * recent-chats list opens them: what the helper or the system sends is shown, the user's text goes to
 * the helper or to imSystemReply, a link in a system message runs the JS-bridge method it names, and
 * leaving marks the conversation read.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperAndSystemChatTest {
    private ApiServer server;
    private MainActivity main;
    /**
     * Second XMPP connection opened by listen. It stays null in a test that never calls listen.
     */
    private XMPPConnection sender;

    @After
    public void tearDown() {
        // anExerciseFromASystemMessageLinkPostsItsScore never calls listen, so sender can still be
        // null here.
        if (sender != null) {
            sender.disconnect();
        }
        stopServer(server);
    }

    /** Signs in a new account and starts the chat service as MainActivity does. */
    private Account signedIn(String tag) {
        server = ChatTestSupport.start();
        // The nickname is "聊天" plus the tag, so tag "ha" gives "聊天ha".
        Account me = user(server, tag, "聊天" + tag);
        main = signInToChat(me);
        return me;
    }

    /**
     * Logs in as the given account, such as Prosody.HELPER or Prosody.SYSTEM, and queues every
     * message it receives that has a body, so next(got) only returns real text. Call it at most
     * once per test, because tearDown disconnects only the connection last stored in sender.
     */
    private LinkedBlockingQueue<Message> listen(String user) {
        sender = connect(user, Prosody.PASSWORD);
        LinkedBlockingQueue<Message> got = new LinkedBlockingQueue<Message>();
        sender.addPacketListener(p -> {
            // Packets without a body are dropped, so they can never be what next(got) returns.
            if (((Message) p).getBody() != null) {
                got.add((Message) p);
            }
        }, new PacketTypeFilter(Message.class));
        return got;
    }

    /** Lays out and draws a row as the screen does before anyone can tap it. */
    private static void drawn(View row) {
        // The width is forced to exactly 720 px and the height is left unspecified, so the row
        // takes its natural height for that width.
        row.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // Math.max keeps the bitmap at least 1 px high, because Bitmap.createBitmap rejects a zero
        // dimension when a row measures to no height.
        row.draw(new Canvas(Bitmap.createBitmap(row.getMeasuredWidth(), Math.max(1, row.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888)));
    }

    /** Opens the system messages as the recent-chats list does; returns once its one row shows. */
    private static ActivityController<ChatSysActivity> systemChat() {
        // replyTo goes both into the roster extra and into the intent data, matching what the
        // recent-chats list passes for the system conversation.
        String replyTo = MyUserInfo._currentUser.data.imSystemReply;
        Intent it = new Intent(MyApplication.instance, ChatSysActivity.class);
        it.putExtra("roster", new RosterEntry2("", "系统消息", "", replyTo, "系统消息", "系统消息", true));
        it.setData(Uri.parse(replyTo));
        ActivityController<ChatSysActivity> controller = Robolectric.buildActivity(ChatSysActivity.class, it)
                .setup().windowFocusChanged(true);
        onTop(controller.get());
        ListView list = (ListView) controller.get().findViewById(R.id.msg_listView);
        // Waits for exactly one row, so callers must have stored exactly one system message before
        // opening this screen.
        assertTrue(waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 1));
        return controller;
    }

    /**
     * The helper sends first, the user answers through the input box, and leaving the screen
     * clears the helper conversation's unread rows.
     */
    @Test
    public void helperChatShowsTheHelpersMessagesAndSendsTheUsersText() {
        Account me = signedIn("ha");
        String myJid = jid(server, me);
        LinkedBlockingQueue<Message> got = listen(Prosody.HELPER);
        Message hello = new Message(myJid, Message.Type.chat);
        hello.setBody("您好，我是小5助手", Message.Body.Type.text);
        sender.sendPacket(hello);
        // The activity is opened only after the helper's message is in the database, so its first
        // load can show it.
        assertTrue(waitFor(() -> !chats("message = ?", "您好，我是小5助手").isEmpty()));

        Intent it = new Intent(MyApplication.instance, ChatDdHelpActivity.class);
        it.setData(Uri.parse(JSONConfig._instance.imHelper));
        ActivityController<ChatDdHelpActivity> controller = Robolectric.buildActivity(ChatDdHelpActivity.class, it)
                .setup().windowFocusChanged(true);
        ChatDdHelpActivity help = controller.get();
        onTop(help);
        ListView list = (ListView) help.findViewById(R.id.msg_listView);
        assertEquals("小5助手", ((TextView) help.findViewById(R.id.ivTitleName)).getText().toString());
        assertTrue(waitFor(() -> list.getAdapter() != null && shown(list).contains("您好，我是小5助手")));

        type((EditText) help.findViewById(R.id.input), "怎么领金币？");
        click(help.findViewById(R.id.send));
        // next(got) takes the helper connection's next message with a body, or returns null if
        // none came, which the following assertNotNull reports.
        Message question = next(got);
        assertNotNull("the helper got it", question);
        assertEquals("怎么领金币？", question.getBody());
        // chats returns columns as strings, so the stored eventtype is compared as "93" rather
        // than as a number.
        assertEquals("93", chats("message = ?", "怎么领金币？").get(0).get("eventtype"));
        assertTrue("shown once the server has it", waitFor(() -> shown(list).contains("怎么领金币？")));

        click(help.findViewById(R.id.ib_back));
        // Closing the activity through pause, stop and destroy is what must leave the helper jid
        // with no read = 0 rows.
        controller.pause().stop().destroy();
        assertTrue("read on exit", chats("jid = ? AND read = 0", JSONConfig._instance.imHelper).isEmpty());
    }

    @Test
    public void systemMessagesShowRunTheirLinksAndTakeRepliesToImSystemReply() {
        Account me = signedIn("sy");
        LinkedBlockingQueue<Message> got = listen(Prosody.SYSTEM);
        // The content holds a <F>label:method</F> tag. The assertion on the rendered text shows
        // that only the label survives.
        publish(99, "[{\"id\":7,\"title\":\"每日任务\",\"content\":\"完成任务领奖励 <F>去做任务:toMyTask</F>\",\"type\":1}]");
        assertTrue(waitFor(() -> !chats("message = ?", "每日任务").isEmpty()));

        String replyTo = MyUserInfo._currentUser.data.imSystemReply;
        ActivityController<ChatSysActivity> controller = systemChat();
        ChatSysActivity sys = controller.get();
        ListView list = (ListView) sys.findViewById(R.id.msg_listView);
        View row = rows(list).getView(0, null, list);
        assertEquals("每日任务", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        TextView content = (TextView) row.findViewById(R.id.textView2);
        // "完成任务领奖励 <F>去做任务:toMyTask</F>" renders as "完成任务领奖励 去做任务": the tags and the ":toMyTask"
        // part are removed, and the label stays.
        assertEquals("完成任务领奖励 去做任务", content.getText().toString());
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // The row is laid out and drawn before the span is clicked, the way a tap on a real screen
        // would follow drawing.
        drawn(row);
        // Clicking the single span runs the toMyTask bridge method, and waitForStarted confirms
        // that TaskActivity was launched.
        links[0].onClick(content);
        assertNotNull("the link's bridge method opened the tasks", waitForStarted(TaskActivity.class));

        type((EditText) sys.findViewById(R.id.input), "奖励没到账");
        click(sys.findViewById(R.id.send));
        Message reply = next(got);
        assertNotNull("the reply reached imSystemReply", reply);
        assertEquals("奖励没到账", reply.getBody());
        // The reply is stored under imSystemReply, the same jid systemChat put into the intent.
        assertEquals(replyTo, chats("message = ?", "奖励没到账").get(0).get("jid"));
        publish(94, "[{\"reply\":\"已为您补发奖励\"}]");
        // After the answer arrives the list holds three rows: row 0 the system message, row 1 the
        // user's reply, row 2 the answer. The wait therefore checks both the count and row 2's
        // text.
        assertTrue("the answer shown", waitFor(() -> rows(list).getCount() == 3 && "已为您补发奖励".equals(
                ((TextView) rows(list).getView(2, null, list).findViewById(R.id.textView2)).getText().toString())));
        assertEquals("my reply's bubble", "奖励没到账",
                ((TextView) rows(list).getView(1, null, list).findViewById(R.id.textView2)).getText().toString());

        click(sys.findViewById(R.id.ib_back));
        controller.pause().stop().destroy();
        assertTrue("read on exit", chats("jid = ? AND read = 0", replyTo).isEmpty());
    }

    @Test
    public void anExerciseFromASystemMessageLinkPostsItsScore() {
        Account me = signedIn("sx");
        // The game server starts before the link is clicked, so the exercise it opens has
        // something to post its score to.
        PkServer pk = PkServer.start(server);
        // The 101 after "#" in the method part is the same id that bestScore is queried with
        // below.
        publish(99, "[{\"id\":8,\"title\":\"练习\",\"content\":\"<F>去练习:toPkGameexercise#101</F>\",\"type\":1}]");
        assertTrue(waitFor(() -> !chats("message = ?", "练习").isEmpty()));
        ActivityController<ChatSysActivity> controller = systemChat();
        ListView list = (ListView) controller.get().findViewById(R.id.msg_listView);
        View row = rows(list).getView(0, null, list);
        TextView content = (TextView) row.findViewById(R.id.textView2);
        drawn(row);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        // play finishes the exercise with a score of 4321, which must then appear as this
        // account's best score for game 101.
        play(controller.get(), 4321);
        assertTrue(waitFor(() -> server.gameApi.bestScore(101, me.id) == 4321));
        controller.pause().stop().destroy();
        pk.stop();
    }
}
