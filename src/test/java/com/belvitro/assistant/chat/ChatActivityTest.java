/*
 * Runs ChatActivity under Robolectric with a chat server from ChatTestSupport and a second account
 * as the friend. The friend's own XMPP client queues every message that has a body in got.
 * signInWithFriend builds this state, and openChat builds the activity from the intent the
 * recent-chats list would send. shown, rows and next read back the list rows and what the friend
 * received. history writes stored messages through ChatProvider, so they exist before the screen
 * loads them. The last test adds a PkServer and checks the card that the friend's PK invitation
 * leaves in the chat.
 */
package com.belvitro.assistant.chat;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.ChatTestSupport.befriend;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.jid;
import static com.belvitro.assistant.ChatTestSupport.onTop;
import static com.belvitro.assistant.ChatTestSupport.roster;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.match.PKCondition;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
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

/**
 * One-to-one chat with a friend, opened as the recent-chats list opens it: the stored history in
 * pages of 20, text with an emoji that the friend's own client receives (shown once the server has
 * it), the friend's reply, a picture uploaded to the chat's file server and sent as its file name
 * (shown as the thumbnail; a photo the camera took turned goes upright, its file untouched), and the
 * conversation marked read on leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private ApiServer server;
    private MainActivity main;
    /**
     * The friend's own connection; tearDown disconnects it before stopping the server.
     */
    private XMPPConnection friendClient;
    private Account me, friend;
    private String myJid, friendJid;
    /**
     * Filled on the friend client's listener thread and drained by next on the test thread, which
     * is why a concurrent queue is used.
     */
    private final LinkedBlockingQueue<Message> got = new LinkedBlockingQueue<Message>();
    /**
     * Kept so that tests can pause, resume or destroy the screen they opened.
     */
    private ActivityController<ChatActivity> controller;
    private ChatActivity chat;
    private ListView list;

    @After
    public void tearDown() {
        // Null in tests that never connect a friend client, such as the PK test.
        if (friendClient != null) {
            friendClient.disconnect();
        }
        stopServer(server);
    }

    /** The texts the list shows, top to bottom ("[图]" for a picture row). */
    static List<String> shown(ListView list) {
        // Reads through rows, so header and footer views never count as messages.
        ListAdapter a = rows(list);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            // Each row is built fresh with a null convertView, so the texts follow the adapter's
            // data even when the list has not been laid out.
            View row = a.getView(i, null, list);
            TextView text = row == null ? null : (TextView) row.findViewById(R.id.textView2);
            // The img check comes first, so a row that has both an image and a text view counts as
            // a picture.
            if (row != null && row.findViewById(R.id.img) != null) {
                texts.add("[图]");
            } else if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The list's own rows, without its header and footer views. */
    static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        // ListView wraps its adapter in a HeaderViewListAdapter once it has headers or footers;
        // unwrapping keeps the indexes aligned with the messages.
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** The next message the friend's client gets (the main looper runs meanwhile), or null. */
    static Message next(LinkedBlockingQueue<Message> got) {
        // waitFor runs the main looper while it polls, and its result is ignored, so after a
        // timeout poll returns null and the callers assert on that.
        waitFor(() -> !got.isEmpty());
        return got.poll();
    }

    /** count text rows, a second apart, from ago ms before now. */
    private static void history(String myJid, String friendJid, int count, long ago) {
        // i starts at 1, so odd rows have from_me 1 and even rows are received. Dates rise one
        // second per row from now minus ago plus 1000.
        for (int i = 1; i <= count; i++) {
            ContentValues v = new ContentValues();
            v.put("from_me", i % 2);
            v.put("jid", friendJid);
            v.put("message", "旧消息" + i);
            v.put("read", 1);
            v.put("date", System.currentTimeMillis() - ago + i * 1000L);
            // The pid includes ago, so two calls in one test with different ago values never
            // repeat an id.
            v.put("pid", "old" + ago + "-" + i);
            v.put("myid", myJid);
            v.put("media", "text");
            v.put("subscription", 0);
            v.put("messageremind", 8);
            v.put("eventtype", 4);
            v.put("jsonid", "0");
            // Only the first row of each call is flagged to show a time.
            v.put("isshowtime", i == 1 ? 1 : 0);
            v.put("reciept", 1);
            MyApplication.instance.getContentResolver().insert(ChatProvider.CONTENT_URI, v);
        }
    }

    /**
     * Me signed in to chat with a friend whose own client takes what I send (into got); tag tells
     * the test's accounts from other tests'.
     */
    private void signInWithFriend(String tag) {
        server = ChatTestSupport.start();
        me = user(server, tag + "a", "聊天丙");
        friend = user(server, tag + "b", "聊天丁");
        // The friendship is made before either side connects, so both rosters load with it.
        befriend(server, friend, me);
        myJid = jid(server, me);
        friendJid = jid(server, friend);
        friendClient = connect(friend);
        // Packets without a body are dropped, so only real text or picture messages reach got.
        friendClient.addPacketListener(p -> {
            if (((Message) p).getBody() != null) {
                got.add((Message) p);
            }
        }, new PacketTypeFilter(Message.class));
        main = signInToChat(me);
        // The test waits until the local roster table holds the friend's jid and user id, so later
        // steps run with the friend already known.
        assertTrue(waitFor(() -> !roster("jid = ? AND user_id = ?", friendJid, String.valueOf(friend.id)).isEmpty()));
    }

    /** Opens the chat with the friend as the recent-chats list does. */
    private void openChat() {
        Intent it = new Intent(MyApplication.instance, ChatActivity.class);
        // The entry carries the friend's icon, nickname, id and jid, and the jid is also set as
        // the intent's data.
        it.putExtra("roster", new RosterEntry2(friend.icon, friend.nickname, String.valueOf(friend.id), friendJid,
                friend.nickname, friend.nickname, true));
        it.setData(Uri.parse(friendJid));
        // windowFocusChanged(true) gives the screen window focus after setup.
        controller = Robolectric.buildActivity(ChatActivity.class, it).setup().windowFocusChanged(true);
        chat = controller.get();
        onTop(chat);
        list = (ListView) chat.findViewById(R.id.msg_listView);
        assertEquals(friend.nickname, ((TextView) chat.findViewById(R.id.ivTitleName)).getText().toString());
    }

    @Test
    public void showsTheStoredHistoryInPagesOf20() {
        signInWithFriend("ch");
        // With 25 rows an hour back, the first page holds the newest 20 (rows 6 to 25), and one
        // onLoadMore adds the 5 older ones, so row 1 comes first.
        history(myJid, friendJid, 25, 3600000L);
        openChat();
        assertTrue("first page", waitFor(() -> list.getAdapter() != null && shown(list).size() == 20));
        assertEquals("旧消息6", shown(list).get(0));
        assertEquals("旧消息25", shown(list).get(19));
        // The assertions after this call are not polled, so the older page must be in the list
        // when onLoadMore returns.
        chat.onLoadMore();
        assertEquals(25, shown(list).size());
        assertEquals("旧消息1", shown(list).get(0));
    }

    @Test
    public void earlierDaysShowOneDateHeaderEachWhenScrollingUp() {
        signInWithFriend("cd");
        // Two rows three days back and two rows two days back: rows 0 and 2 each start a day and
        // need the date header, and rows 1 and 3 must not have it.
        history(myJid, friendJid, 2, 3 * 86400000L);
        history(myJid, friendJid, 2, 2 * 86400000L);
        openChat();
        assertTrue(waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 4));
        // The list opens at the bottom, so the rows above are shown last to first.
        boolean[] header = new boolean[4];
        for (int i = 3; i >= 0; i--) {
            header[i] = rows(list).getView(i, null, list).findViewById(R.id.datetime).getVisibility() == View.VISIBLE;
        }
        // The expected pattern is true, false, true, false; Arrays.toString prints the actual one
        // on failure.
        assertTrue(java.util.Arrays.toString(header), header[0] && !header[1] && header[2] && !header[3]);
    }

    @Test
    public void sendsTextWithAnEmojiShownOnceTheServerHasIt() {
        signInWithFriend("ct");
        openChat();
        // Another chat opened over this one and left again: what is typed here still goes to the friend.
        controller.pause();
        ActivityController<ChatActivity> other = Robolectric.buildActivity(ChatActivity.class, new Intent(MyApplication.instance,
                ChatActivity.class).putExtra("roster", new RosterEntry2("", "别人", "0", "other@localhost", "别人", "别人", true))).setup();
        other.pause();
        controller.resume();
        // The other screen is destroyed only after this one has resumed, and the send below must
        // still reach the friend after that order.
        other.stop().destroy();
        android.widget.EditText input = (android.widget.EditText) chat.findViewById(R.id.input);
        type(input, "你好");
        // The caret goes after the two typed characters, so the emoji is added at the end; the
        // expected text has a space before it.
        input.setSelection(2);
        click(chat.findViewById(R.id.face_switch_btn));
        GridView faces = (GridView) ((android.support.v4.view.ViewPager) chat.findViewById(R.id.face_pager)).getChildAt(0);
        // The first key of the emoji map is expected to match item 0 of the first face page.
        String emoji = new ArrayList<String>(MyApplication.getInstance().getEmojiMap().keySet()).get(0);
        faces.performItemClick(null, 0, 0);
        assertEquals("你好 " + emoji, input.getText().toString());
        click(chat.findViewById(R.id.send));
        Message sent = next(got);
        assertNotNull("the friend got it", sent);
        assertEquals("你好 " + emoji, sent.getBody());
        // A typed message must go out with the text body type, not img.
        assertEquals(Message.Body.Type.text, sent.getMessageBody(null).getType());
        assertTrue("shown once the server has it", waitFor(() -> shown(list).contains("你好 " + emoji)));
        // Sending clears the input.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theFriendsReplyIsShownUnreadUntilTheChatIsLeft() {
        signInWithFriend("cr");
        openChat();
        // Sent from the friend's client to my jid, with a text that mixes digits, a decimal and a
        // domain-like string.
        Message reply = new Message(myJid, Message.Type.chat);
        String text = "收到了,共3.5元,见www.example.com";
        reply.setBody(text, Message.Body.Type.text);
        friendClient.sendPacket(reply);
        assertTrue("reply shown as sent", waitFor(() -> shown(list).contains(text)));
        // The reply is shown while the chat is open but stays stored with read "0".
        assertEquals("0", chats("message = ?", text).get(0).get("read"));

        // The back button finishes the activity, and the lifecycle calls that follow complete the
        // exit, so the rows are marked read by the end.
        click(chat.findViewById(R.id.ib_back));
        assertTrue(chat.isFinishing());
        controller.pause().stop().destroy();
        assertTrue("read on exit", chats("jid = ? AND read = 0", friendJid).isEmpty());
    }

    @Test
    public void aPictureIsUploadedSentAsItsFileNameAndShownAsItsThumbnail() throws Exception {
        signInWithFriend("cp");
        openChat();
        File photo = new File(MyApplication.instance.getCacheDir(), "photo.png");
        // 128x96 is 4:3, so a thumbnail with that ratio cannot be the square placeholder.
        Bitmap bm = Bitmap.createBitmap(128, 96, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(chat.findViewById(R.id.btn_picture));
        Intent pick = waitForStarted(PhotoSelectorActivity.class);
        assertNotNull(pick);
        ArrayList<PhotoModel> picked = new ArrayList<PhotoModel>();
        picked.add(new PhotoModel(photo.getPath()));
        // The picked file comes back as a PhotoModel list under "photos", in the form the picker
        // returns it.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("photos", picked));
        Message image = next(got);
        assertNotNull("the friend got the picture", image);
        assertEquals(Message.Body.Type.img, image.getMessageBody(null).getType());
        // The body is the uploaded file's name, and it ends in _nail.png for the thumbnail.
        assertTrue(image.getBody().endsWith("_nail.png"));
        // server.im.file gives the uploaded bytes for that name, and it is non-null only once the
        // upload has arrived.
        assertNotNull("on the file server", server.im.file(image.getBody()));
        assertTrue(waitFor(() -> !chats("message = ? AND from_me = 1", image.getBody()).isEmpty()));
        View row = rows(list).getView(rows(list).getCount() - 1, null, list);
        ImageView thumbnail = (ImageView) row.findViewById(R.id.img);
        // width*3 == height*4 tests for 4:3: 128*3 = 384 = 96*4.
        assertTrue("thumbnail shown (4:3, not the square placeholder)", waitFor(() -> thumbnail.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() * 3
                        == ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getHeight() * 4));

        // A photo the camera took turned (EXIF 90 degrees) goes upright; the camera's file stays as taken.
        click(chat.findViewById(R.id.btn_photo));
        // The camera intent carries the output Uri, and the test writes the photo there as a
        // camera would.
        Intent capture = shadowOf(chat).getNextStartedActivity();
        String taken = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
        try (FileOutputStream out = new FileOutputStream(taken)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(taken);
        // The 90-degree orientation means the stored 128x96 image has to be turned before it shows
        // upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        byte[] photoBytes = Files.readAllBytes(Paths.get(taken));
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        // Dropping "_nail" names the full-size upload; after the 90-degree turn its width is the
        // original height, 96.
        byte[] sent = server.im.file(next(got).getBody().replace("_nail", ""));
        assertEquals(96, BitmapFactory.decodeByteArray(sent, 0, sent.length).getWidth());
        // The camera's file must keep every byte, EXIF tag included, so the turn is made on a
        // copy.
        assertArrayEquals(photoBytes, Files.readAllBytes(Paths.get(taken)));
    }

    @Test
    public void aFriendsPkInvitationShowsAsACardThatOpensPKCondition() {
        server = ChatTestSupport.start();
        PkServer pk = PkServer.start(server);
        me = user(server, "cp", "聊天戊");
        friend = user(server, "cq", "聊天己");
        friendJid = jid(server, friend);
        befriend(server, friend, me);
        friend.gold = 500;
        main = signInToChat(me);
        // The friend logs in to the PK server and sends 103 with userid, pkgold 100, playercount 1
        // and my id as friends.
        PkServer.Player sender = pk.login(101, friend.loginId)
                .send(103, "userid", friend.id, "pkgold", 100, "playercount", 1, "friends", "" + me.id);
        // The pkid is read from the last 103 answer so that the score below refers to the same PK.
        long sent = ((Number) ((java.util.Map<?, ?>) sender.last(103).info()).get("pkid")).longValue();
        // The card comes once the sender's score opens the PK, not before.
        pass(1000);
        // One second passes with no score, and no game row is stored yet.
        assertTrue(chats("media = 'game'").isEmpty());
        // Once the sender scores 1500 for that pkid, the game row must appear.
        sender.score(105, sent, 1500);
        assertTrue(waitFor(() -> !chats("media = 'game'").isEmpty()));
        openChat();
        // No history was stored, so the card is the chat's only row.
        assertTrue(waitFor(() -> list.getAdapter() != null && rows(list).getCount() == 1));
        View card = rows(list).getView(0, null, list);
        assertEquals("聊天己", ((TextView) card.findViewById(R.id.textView1)).getText().toString());
        click(card.findViewById(R.id.relativeLayout1));
        Intent it = waitForStarted(PKCondition.class);
        // The card opens PKCondition with fromFriends set.
        assertTrue(it.getBooleanExtra("fromFriends", false));
        PKCondition status = Robolectric.buildActivity(PKCondition.class, it).setup().get();
        ListView challenges = (ListView) status.findViewById(R.id.fragfriend).findViewById(R.id.lstPK);
        assertTrue("the PK is there", waitFor(() -> challenges.getChildCount() == 1));
        // The PK server is stopped here; tearDown stops only the API server.
        pk.stop();
    }
}
