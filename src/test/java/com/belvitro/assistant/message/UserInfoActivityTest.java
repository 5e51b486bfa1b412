/*
 * Tests the profile screen for another user against ApiServer and a chat server. Each test calls
 * signInWith, which starts a fresh server, creates two accounts, can make them friends, and signs
 * me in to chat. The test then opens the other user's profile with profile(). Results are checked
 * through the intents the screen starts, the local roster table, and extra XMPP connections signed
 * in as the other user. Those connections are collected in others so tearDown can disconnect them
 * before it stops the server.
 */
package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.ChatTestSupport.befriend;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.jid;
import static com.belvitro.assistant.ChatTestSupport.onTop;
import static com.belvitro.assistant.ChatTestSupport.roster;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.chat.ChatActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.me.AppLargeImgNewActivity;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.bean.RosterEntry2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;

/**
 * Another user's profile, opened with his user id: name, account, balances and album from
 * getUserDetail; his head opens large (his album: AlbumActivityTest); a friend can be chatted with or
 * deleted (both rosters drop the friendship and the screen closes), anyone else can be asked to
 * be a friend.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    private ApiServer server;
    private MainActivity main;
    /**
     * Connections signed in as the other account during a test. Each is disconnected in tearDown
     * before the server stops, so none is left talking to a stopped server.
     */
    private final List<XMPPConnection> others = new ArrayList<XMPPConnection>();
    /**
     * me is the signed-in user, and other is the user whose profile is shown. Both are set by
     * signInWith.
     */
    private Account me, other;
    /**
     * Bare jids from jid(server, account). Roster queries and the sender of presence packets are
     * compared against them.
     */
    private String myJid, otherJid;

    @After
    public void tearDown() {
        // Client connections are closed first, while the server they talk to is still running.
        for (XMPPConnection c : others) {
            c.disconnect();
        }
        stopServer(server);
    }

    /**
     * Builds one album entry the way the server lists photos: an id, plus full, small and falls
     * image paths all made from one path. For example, photo(1, "photo/ub_1") gives img
     * "photo/ub_1.png", smallImg "photo/ub_1_s.png" and fallsImg "photo/ub_1.png".
     */
    private static Map<String, Object> photo(int id, String path) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", id);
        p.put("img", path + ".png");
        p.put("smallImg", path + "_s.png");
        p.put("fallsImg", path + ".png");
        return p;
    }

    private static UserInfoActivity profile(Account a) {
        // The screen takes the account id as a string under the "rostid" extra.
        Intent it = new Intent(MyApplication.instance, UserInfoActivity.class).putExtra("rostid", String.valueOf(a.id));
        UserInfoActivity info = open(UserInfoActivity.class, it);
        // Returns only once the nickname view holds the account's nickname, that is, once the
        // getUserDetail reply has been shown. Later assertions therefore read loaded data, and a
        // profile that never loads fails with "shown".
        assertTrue("shown", waitFor(() -> a.nickname.equals(((TextView) info.findViewById(R.id.txtnick)).getText().toString())));
        return info;
    }

    private static int visible(UserInfoActivity info, int id) {
        return info.findViewById(id).getVisibility();
    }

    /** Me signed in to chat and another user, my friend if friends; tag tells the test's accounts from other tests'. */
    private void signInWith(String tag, boolean friends) {
        // Every test gets its own server, so accounts and rosters never carry over between tests.
        server = ChatTestSupport.start();
        // The tag makes the login ids differ from test to test; for example, tag "uf" gives "ufa"
        // and "ufb".
        me = user(server, tag + "a", "资料甲");
        other = user(server, tag + "b", "资料乙");
        if (friends) {
            befriend(server, other, me);
        }
        main = signInToChat(me);
        myJid = jid(server, me);
        otherJid = jid(server, other);
        // For friends, this waits until the local roster table has a 'both' row for the other jid
        // with his user id, so every friend test starts from a stored friendship. For non-friends,
        // !friends is true and nothing is awaited.
        assertTrue(!friends || waitFor(() -> !roster("jid = ? AND rostertype = 'both' AND user_id = ?", otherJid, String.valueOf(other.id)).isEmpty()));
    }

    @Test
    public void showsAFriendsDataAndPhotosAndHisHeadLarge() {
        signInWith("uf", true);
        // Changed on the server's account after sign-in but before the profile opens, so the
        // getUserDetail reply carries these values.
        other.gold = 12345;
        other.photos.addAll(Arrays.asList(photo(2, "photo/ub_2"), photo(1, "photo/ub_1")));
        UserInfoActivity info = profile(other);
        assertEquals(other.loginId, ((TextView) info.findViewById(R.id.txtaccount)).getText().toString());
        assertEquals(com.belvitro.assistant.model.MyUserInfo.NumToString(12345), ((TextView) info.findViewById(R.id.txtgold)).getText().toString());
        // The photo count out of nine: two photos give "(2/9)".
        assertEquals("(2/9)", ((TextView) info.findViewById(R.id.textView4)).getText().toString());
        // The "no photos" view is hidden because the album has entries.
        assertEquals(View.GONE, visible(info, R.id.rlnodata));
        // A friend gets no add button (imageView1), but does get the chat button (imageView2) and
        // the delete button (imageView3).
        assertEquals(View.GONE, visible(info, R.id.imageView1));
        assertEquals(View.VISIBLE, visible(info, R.id.imageView2));
        assertEquals(View.VISIBLE, visible(info, R.id.imageView3));

        click(info.findViewById(R.id.imghead));
        Intent large = waitForStarted(AppLargeImgNewActivity.class);
        // The head opens the large viewer with a one-element list: the configured image source
        // followed by the account's icon path.
        assertEquals(Arrays.asList(JSONConfig._instance.source + other.icon), large.getSerializableExtra("imgs"));
        AppLargeImgNewActivity big = open(AppLargeImgNewActivity.class, large);
        // The viewer's pager shows exactly that one image.
        assertEquals(1, ((android.support.v4.view.ViewPager) big.findViewById(R.id.vPager)).getAdapter().getCount());
    }

    @Test
    public void aFriendsChatButtonOpensTheChatWithHim() {
        signInWith("ut", true);
        click(profile(other).findViewById(R.id.imageView2));
        Intent chat = waitForStarted(ChatActivity.class);
        // The chat screen receives the friend as a serialized RosterEntry2 under "roster",
        // identified by his jid.
        assertEquals(otherJid, ((RosterEntry2) chat.getSerializableExtra("roster")).getJid());
    }

    @Test
    public void deletingAFriendDropsHimFromBothRostersAndClosesHisProfile() {
        signInWith("ux", true);
        // Signs in as the friend so the test can watch his roster on the server side.
        XMPPConnection friendClient = connect(other);
        others.add(friendClient);
        UserInfoActivity info = profile(other);
        onTop(info);
        click(info.findViewById(R.id.imageView3));
        // The delete button opens a popup window, and the confirm control inside its content view
        // also has the id imageView3.
        View popup = shadowOf((Application) MyApplication.instance).getLatestPopupWindow().getContentView();
        click(popup.findViewById(R.id.imageView3));
        // On the friend's side, my entry is either removed or left with subscription type none;
        // either means the friendship is gone on the server.
        assertTrue("no friends on the server", waitFor(() -> friendClient.getRoster().getEntry(myJid) == null
                || friendClient.getRoster().getEntry(myJid).getType() == RosterPacket.ItemType.none));
        assertTrue("mine drops him", waitFor(() -> roster("jid = ? AND rostertype = 'both'", otherJid).isEmpty()));
        // The profile closes itself once the deletion goes through.
        assertTrue("closed", waitFor(info::isFinishing));
    }

    @Test
    public void anotherUserCanBeAskedToBeAFriend() {
        signInWith("us", false);
        XMPPConnection strangerClient = connect(other);
        // Manual mode leaves subscribe requests unanswered instead of accepted, so the test only
        // records the request.
        strangerClient.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        others.add(strangerClient);
        LinkedBlockingQueue<Presence> asks = new LinkedBlockingQueue<Presence>();
        // The listener runs on the connection's thread; the blocking queue hands subscribe
        // presences safely to the test thread.
        strangerClient.addPacketListener(p -> {
            if (((Presence) p).getType() == Presence.Type.subscribe) {
                asks.add((Presence) p);
            }
        }, new PacketTypeFilter(Presence.class));
        UserInfoActivity info = profile(other);
        // A non-friend with no photos: the empty-album view shows, the count reads "(0/9)" and
        // there is no chat button.
        assertEquals(View.VISIBLE, visible(info, R.id.rlnodata));
        assertEquals("(0/9)", ((TextView) info.findViewById(R.id.textView4)).getText().toString());
        assertEquals(View.GONE, visible(info, R.id.imageView2));
        // imageView1 is the add-friend button; the toast confirms that the request was sent.
        click(info.findViewById(R.id.imageView1));
        assertEquals("好友请求发送成功", toastText());
        assertTrue("asked", waitFor(() -> !asks.isEmpty()));
        // The sender carries a resource after "/", so only the bare jid is compared with mine.
        assertEquals(myJid, asks.peek().getFrom().split("/")[0]);
    }

    @Test
    public void aFriendWhoDeletesMeClosesHisProfile() {
        signInWith("ud", true);
        UserInfoActivity info = profile(other);
        // Confirms the friend state, shown by the delete button, before the friend removes me.
        assertEquals(View.VISIBLE, visible(info, R.id.imageView3));
        XMPPConnection exClient = connect(other);
        others.add(exClient);
        // His roster must have loaded my entry before it can be removed; getEntry returns null
        // until then.
        assertTrue(waitFor(() -> exClient.getRoster().getEntry(myJid) != null));
        try {
            // The removal starts on his side only; nothing is clicked on my screen.
            exClient.getRoster().removeEntry(exClient.getRoster().getEntry(myJid));
        } catch (org.jivesoftware.smack.XMPPException e) {
            // The checked exception is rethrown as an AssertionError, so the test fails with the
            // cause attached.
            throw new AssertionError(e);
        }
        // My local roster drops the 'both' row without any action on my side, and the open profile
        // then closes.
        assertTrue("mine drops him", waitFor(() -> roster("jid = ? AND rostertype = 'both'", otherJid).isEmpty()));
        assertTrue("closed", waitFor(info::isFinishing));
    }
}
