/*
 * Tests the public chat room screens against a chat server and a second account, the peer. The
 * peer joins the room through its own MultiUserChat, and everything it hears goes into heard.
 * signInWithPeer signs me in and seats the peer, say posts a line as the peer, and shown and shows
 * render each adapter row as "name | text". The run suffix on posted texts ties room lines to this
 * run. roomListeners counts the listener objects of ChatMucActivity's nested classes on the
 * service's connection, to check that they are added once and removed with the screen.
 */
package com.belvitro.assistant.chat;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.jid;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.db.TalkDatabase;
import com.belvitro.assistant.games.GameDetailActivity;
import com.belvitro.assistant.me.BindCellphoneActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.brilatec.platform.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.Account;
import standin.ApiServer;

/**
 * The public chat room: it joins the room with the history since the last stored message (shown
 * also when the senders' names are refused, and two lines said in one second), shows the room
 * notice, and opens as the drawer of a game page; a post with an emoji, a font size and a colour
 * reaches another occupant with the font, colour, name and photo; a join the room refuses is not
 * taken as joined and a later call joins; an error message that reaches the connection while the
 * room is open shows as a line; the room's listeners go with the screen; a muted account's post is
 * only shown on its own screen, an account without a bound phone is sent to bind one; the history
 * screen lists what the room said.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMucActivityTest {
    private ApiServer server;
    private MainActivity main;
    private XMPPConnection peerClient;
    private Account me, peer;
    /**
     * Filled by the peer's room listener and read by stream checks, often inside waitFor polls.
     */
    private final LinkedBlockingQueue<Message> heard = new LinkedBlockingQueue<Message>();
    private MultiUserChat peerRoom;
    /** Tells this test's room lines from those an earlier test or run left in the room. */
    private final String run = Long.toString(System.currentTimeMillis() % 1000000, 36);

    @After
    public void tearDown() {
        // Null if a test failed before occupant ran.
        if (peerClient != null) {
            peerClient.disconnect();
        }
        stopServer(server);
    }

    /** Another occupant of the room: what it hears goes to heard. */
    private MultiUserChat occupant(Account peer, LinkedBlockingQueue<Message> heard) throws XMPPException {
        peerClient = connect(peer);
        // The room jid comes from the current user's data, so this must run after signInToChat.
        MultiUserChat room = new MultiUserChat(peerClient, MyUserInfo._currentUser.data.imPublicRoom);
        room.join(peer.nickname);
        room.addMessageListener(p -> heard.add((Message) p));
        return room;
    }

    private void say(MultiUserChat room, Account peer, String text) throws XMPPException {
        Message m = room.createMessage();
        // The font, colour, photo, user id and jid travel in the message body together with the
        // text.
        m.setBody(text, null, Message.Body.Font.small, Message.Body.Clr.green, peer.icon, String.valueOf(peer.id),
                jid(server, peer));
        room.sendMessage(m);
    }

    /** name | text of each message the room shows. */
    private static List<String> shown(ChatMucActivity room) {
        List<String> rows = new ArrayList<String>();
        // Rows are rendered from the activity's adapter with a null convertView, so no layout pass
        // is needed.
        for (int i = 0; i < room.adapter.getCount(); i++) {
            View row = room.adapter.getView(i, null, room.messageList);
            rows.add(((TextView) row.findViewById(R.id.textView1)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.textView2)).getText());
        }
        return rows;
    }

    private static boolean shows(ChatMucActivity room, String text) {
        // Matches only the text after the separator, whatever name is shown.
        return shown(room).stream().anyMatch(r -> r.endsWith("| " + text));
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of silently cutting the wait short.
            throw new AssertionError(e);
        }
    }

    /** Opens the compose screen from the room's post button, once it has the room to post to. */
    private static PostCommentActivity compose(ChatMucActivity room, Intent[] opened) {
        click(room.findViewById(R.id.ib_addfri));
        opened[0] = waitForStarted(PostCommentActivity.class);
        // The post button must start PostCommentActivity for a result with request code 13.
        assertEquals(13, shadowOf(room).getNextStartedActivityForResult().requestCode);
        PostCommentActivity post = Robolectric.buildActivity(PostCommentActivity.class, opened[0]).setup()
                .windowFocusChanged(true).get();
        assertTrue(waitFor(() -> post.chatRoom != null));
        return post;
    }

    private static View inPopup(int id) {
        // Reads the latest popup the application showed, so it must follow the click that opened
        // that popup.
        return shadowOf((Application) MyApplication.instance).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Me signed in to chat and peer in the public room, hearing it; tag tells the test's accounts from other tests'. */
    private void signInWithPeer(String tag) throws XMPPException {
        server = ChatTestSupport.start();
        me = user(server, tag + "a", "聊天室甲");
        peer = user(server, tag + "b", "聊天室乙");
        main = signInToChat(me);
        // The peer is seated after my sign-in because occupant reads the room jid from the current
        // user.
        peerRoom = occupant(peer, heard);
    }

    private ChatMucAloneActivity openRoom() {
        // Each call builds a new activity and takes it through setup to resumed.
        return Robolectric.buildActivity(ChatMucAloneActivity.class, new Intent(MyApplication.instance, ChatMucAloneActivity.class)).setup().get();
    }

    @Test
    public void joinsWithTheHistorySinceTheLastStoredMessageAndShowsTheNotice() throws Exception {
        signInWithPeer("mj");
        String early = "早先的话" + run, fresh = "新近的话" + run, same = "同一秒的话" + run;
        say(peerRoom, peer, early);
        // More than a second passes, so the stored row's time lies after the early line.
        sleep(1100);
        ContentValues stored = new ContentValues();
        stored.put("fromUserImJId", jid(server, peer));
        stored.put("fromUserId", peer.id);
        stored.put("fromUserName", peer.nickname);
        stored.put("chat", "存下的话");
        stored.put("time", System.currentTimeMillis());
        stored.put("myUserId", MyUserInfo._currentUser.data.imLoginId);
        stored.put("font", "medium");
        stored.put("color", "gray");
        // Version 2 of TalkDatabase is opened directly, and the row inserted into ALLTALKS stands
        // as the last stored message. The join must ask for history after its time, so the early
        // line must not show.
        SQLiteDatabase db = new TalkDatabase(MyApplication.instance, 2).getWritableDatabase();
        db.insert("ALLTALKS", null, stored);
        // The sleep always ends at the .500 mark of a second, 1.5 to 2.5 s later: if ms%1000 is
        // 300, it sleeps 2200 ms. The two lines below then fall in one second.
        sleep(2500 - System.currentTimeMillis() % 1000);
        // two lines in one second: the room's history gives them the same time
        say(peerRoom, peer, fresh);
        say(peerRoom, peer, same);
        // the senders' names and photos are refused: the lines still show, under their room names
        server.on("getFriendInfo", true, c -> c.refuse("稍后再试"));

        // Taken before opening, so a stored time below it shows that the time came from the room's
        // history, not from arrival.
        long joinedAt = System.currentTimeMillis();
        ChatMucAloneActivity room = openRoom();
        assertEquals("全服公聊", ((TextView) room.findViewById(R.id.ivTitleName)).getText().toString());
        assertTrue("history since the stored message", waitFor(() -> shows(room, fresh) && shows(room, same)));
        assertTrue(shows(room, "存下的话"));
        assertFalse(shows(room, early));
        // The peer's room nickname is shown even though getFriendInfo was refused.
        assertTrue(shown(room).contains(peer.nickname + " | " + fresh));
        android.database.Cursor saved = db.rawQuery("SELECT time FROM ALLTALKS WHERE chat = ?", new String[] { fresh });
        assertTrue(saved.moveToFirst());
        // The fresh line is stored with the time the room gave it.
        assertTrue("stored with the time the room said it", saved.getLong(0) < joinedAt);
        saved.close();
        android.webkit.WebView notice = (android.webkit.WebView) room.findViewById(R.id.websys);
        // The notice is loaded into the WebView with loadDataWithBaseURL, and the test polls until
        // the data holds the welcome text.
        assertTrue("notice", waitFor(() -> shadowOf(notice).getLastLoadDataWithBaseURL() != null
                && shadowOf(notice).getLastLoadDataWithBaseURL().data.contains("欢迎来到公共聊天室")));
        assertEquals(View.VISIBLE, room.findViewById(R.id.rlsys).getVisibility());
    }

    @Test
    public void aPostWithAnEmojiAFontAndAColourReachesTheOtherOccupant() throws Exception {
        signInWithPeer("mp");
        ChatMucAloneActivity room = openRoom();
        String hello = "大家好" + run;
        PostCommentActivity post = compose(room, new Intent[1]);
        android.widget.EditText input = (android.widget.EditText) post.findViewById(R.id.ed_comment);
        type(input, hello);
        // The caret goes at the end, so the emoji follows the text with a space, as text below
        // expects.
        input.setSelection(hello.length());
        click(post.findViewById(R.id.btn_face));
        String emoji = new ArrayList<String>(MyApplication.getInstance().getEmojiMap().keySet()).get(0);
        GridView faces = (GridView) ((android.support.v4.view.ViewPager) post.findViewById(R.id.face_pager)).getChildAt(0);
        faces.performItemClick(null, 0, 0);
        click(post.findViewById(R.id.btn_font));
        // Font option 03 and colour option 03 are picked from their popups and must arrive as
        // large and pink.
        click(inPopup(R.id.btn_font_03));
        click(post.findViewById(R.id.btn_color));
        click(inPopup(R.id.btn_color_03));
        click(post.findViewById(R.id.btn_send));
        // Sending finishes the compose screen at once.
        assertTrue(post.isFinishing());
        String text = hello + " " + emoji;
        assertTrue("the other occupant hears it", waitFor(() -> heard.stream().anyMatch(m -> text.equals(m.getBody()))));
        Message got = heard.stream().filter(m -> text.equals(m.getBody())).findFirst().get();
        Message.Body body = got.getMessageBody(null);
        assertEquals(Message.Body.Font.large, body.getFont());
        assertEquals(Message.Body.Clr.pink, body.getClr());
        assertEquals(me.icon, body.getPhoto());
        assertEquals(String.valueOf(me.id), body.getUserId());
        // From is room/nick, so the part after "/" must be my nickname.
        assertEquals(me.nickname, got.getFrom().split("/")[1]);
        assertTrue("shown in the room", waitFor(() -> shows(room, text)));
    }

    @Test
    public void aRefusedJoinIsNotTakenAsJoinedAndAnErrorMessageWhileTheRoomIsOpenShowsAsALine() throws Exception {
        signInWithPeer("me");
        // The peer's account, on a second connection, takes my nickname in the room first, so my
        // join is refused.
        XMPPConnection squatter = connect(peer);
        MultiUserChat held = new MultiUserChat(squatter, MyUserInfo._currentUser.data.imPublicRoom);
        held.join(me.nickname);
        org.robolectric.android.controller.ActivityController<ChatMucAloneActivity> opened = Robolectric.buildActivity(
                ChatMucAloneActivity.class, new Intent(MyApplication.instance, ChatMucAloneActivity.class)).setup();
        ChatMucAloneActivity room = opened.get();
        // muc set and roomJoining false mean the attempt has ended, and mucJoined must still be
        // false.
        assertTrue("the room refused my nickname", waitFor(() -> room.muc != null && !room.roomJoining));
        assertFalse(room.mucJoined);
        squatter.disconnect();
        // Once the squatter has left, calling joinMucRoom again joins.
        room.joinMucRoom();
        assertTrue("a later call joins", waitFor(() -> room.mucJoined));
        // A chat message to a user the server does not have; the error reply comes back on my
        // connection.
        Message lost = new Message("nobody@localhost", Message.Type.chat);
        lost.setBody("寄往不在的人");
        main.getService().getXmppConnection().sendPacket(lost);
        // The error reply shows as a room line that contains its condition name.
        assertTrue(waitFor(() -> shown(room).stream().anyMatch(r -> r.contains("service-unavailable"))));
        // Two join calls still leave two listeners, not four.
        assertEquals("joined twice, the room's two listeners once", 2, roomListeners(main));
        opened.destroy();
        // Destroying the screen removes both listeners.
        assertEquals(0, roomListeners(main));
    }

    /** The listeners the room screens keep on the chat connection. */
    private static long roomListeners(MainActivity main) {
        // Reads the connection's private recvListeners map and counts only keys whose class is
        // nested in ChatMucActivity.
        return ReflectionHelpers.<java.util.Map<?, ?>>getField(main.getService().getXmppConnection(), "recvListeners")
                .keySet().stream().filter(l -> l.getClass().getEnclosingClass() == ChatMucActivity.class).count();
    }

    @Test
    public void aMutedAccountsPostIsShownOnlyOnItsOwnScreen() throws Exception {
        signInWithPeer("mm");
        ChatMucAloneActivity room = openRoom();
        // The MUTED bit is set on the server account, and signing in again makes the app read the
        // new authority.
        me.authority |= Account.MUTED;
        signIn(me.loginId, ChatTestSupport.PASSWORD);
        Intent[] opened = new Intent[1];
        PostCommentActivity post = compose(room, opened);
        type((TextView) post.findViewById(R.id.ed_comment), "禁言中的话");
        click(post.findViewById(R.id.btn_send));
        ShadowActivity result = shadowOf(post);
        // The compose screen ends with result 14, and the test hands that result to the room.
        assertEquals(14, result.getResultCode());
        shadowOf(room).receiveResult(opened[0], 14, result.getResultIntent());
        assertTrue("shown locally", waitFor(() -> shows(room, "禁言中的话")));
        // what the peer says next reaches him after anything I had sent
        say(peerRoom, peer, "后来的话");
        assertTrue(waitFor(() -> heard.stream().anyMatch(m -> "后来的话".equals(m.getBody()))));
        // The peer heard the later line but not the muted one, so the muted post never reached the
        // room.
        assertFalse(heard.stream().anyMatch(m -> "禁言中的话".equals(m.getBody())));
    }

    @Test
    public void anAccountWithoutABoundPhoneIsAskedToBindOne() throws Exception {
        signInWithPeer("mn");
        ChatMucAloneActivity room = openRoom();
        // phone 0 on the server account, and signing in again refreshes what the app knows.
        me.phone = 0;
        signIn(me.loginId, ChatTestSupport.PASSWORD);
        PostCommentActivity post = compose(room, new Intent[1]);
        type((TextView) post.findViewById(R.id.ed_comment), "没绑手机的话");
        click(post.findViewById(R.id.btn_send));
        // The send opens a popup whose imageView3 leads to BindCellphoneActivity, while the
        // compose screen stays open.
        click(inPopup(R.id.imageView3));
        assertNotNull(waitForStarted(BindCellphoneActivity.class));
        assertFalse(post.isFinishing());
    }

    @Test
    public void theHistoryScreenListsWhatTheRoomSaid() throws Exception {
        signInWithPeer("mh");
        String said = "历史里的话" + run;
        say(peerRoom, peer, said);
        // The roomjid extra names the room whose history is listed.
        MucHistoryActivity history = open(MucHistoryActivity.class, new Intent(MyApplication.instance, MucHistoryActivity.class)
                .putExtra("roomjid", MyUserInfo._currentUser.data.imPublicRoom));
        ListView lines = (ListView) history.findViewById(R.id.listview);
        // Polls until a row reads "tvname | tvcontent" for the peer's line.
        assertTrue("history listed", waitFor(() -> historyShows(lines, peer.nickname + " | " + said)));
    }

    @Test
    public void opensAsTheDrawerOfAGamePage() throws Exception {
        signInWithPeer("md");
        click(main.findViewById(R.id.btnGame));
        click(main.findViewById(R.id.btntype2));
        ListView games = (ListView) main.findViewById(R.id.grdgame);
        int[] row = {-1};
        // The game list loads asynchronously, so the test polls and records the row whose title
        // matches.
        assertTrue(waitFor(() -> {
            for (int i = 0; i < games.getAdapter().getCount(); i++) {
                if ("宝石迷阵".equals(((com.belvitro.assistant.model.GetGameDetail.DATA) games.getAdapter().getItem(i)).title)) {
                    row[0] = i;
                }
            }
            return row[0] >= 0;
        }));
        // The item is clicked with the found row as both position and id.
        games.performItemClick(null, row[0], row[0]);
        GameDetailActivity detail = com.belvitro.assistant.AppTestSupport.follow(GameDetailActivity.class);
        assertFalse(detail.menuDrawer.a());
        // Drawer changes that each ask to join before the first join is done: the room is joined once.
        detail.joinMucRoom();
        detail.joinMucRoom();
        // Said after the two join calls, so it must reach the room that was joined once.
        String said = "抽屉里的话" + run;
        say(peerRoom, peer, said);

        click(detail.findViewById(R.id.btnchat));
        assertTrue("drawer open", detail.menuDrawer.a());
        // sysView shows once the room notice has loaded.
        assertTrue("notice shown", waitFor(() -> detail.sysView.getVisibility() == View.VISIBLE));
        assertTrue("the room in the drawer", waitFor(() -> shown(detail).contains(peer.nickname + " | " + said)));
        // Two join calls still leave exactly two room listeners.
        assertEquals("the room's two listeners, once", 2, roomListeners(main));
        click(detail.findViewById(R.id.btnchat));
        assertFalse(detail.menuDrawer.a());
    }

    private static boolean historyShows(ListView lines, String row) {
        // Each row is rendered fresh and compared as "tvname | tvcontent".
        for (int i = 0; i < lines.getAdapter().getCount(); i++) {
            View v = lines.getAdapter().getView(i, null, lines);
            if (row.equals(((TextView) v.findViewById(R.id.tvname)).getText() + " | "
                    + ((TextView) v.findViewById(R.id.tvcontent)).getText())) {
                return true;
            }
        }
        return false;
    }
}
