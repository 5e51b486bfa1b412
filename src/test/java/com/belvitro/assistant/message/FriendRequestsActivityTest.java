/*
 * Exercises the friend-requests screen end to end against a chat-capable test server. Other
 * accounts connect over XMPP with Smack and send subscribe presences to the signed-in user. The
 * test then checks the app's local chat and roster tables, the messages tab's friend page and the
 * requests list. The single test runs in a fixed order: wait until both requests are stored, open
 * the list, swipe rows to see which row's menu opens, refuse one request, accept the other, and
 * finally check that a request of the app's own, once the other user accepts it, is reported to
 * the server. Later steps depend on earlier ones; for example, the screen closes only after both
 * requests are handled.
 */
package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.AppTestSupport.withText;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.jid;
import static com.belvitro.assistant.ChatTestSupport.onTop;
import static com.belvitro.assistant.ChatTestSupport.roster;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.AppTestSupport;
import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.view.SwipeListView;
import com.brilatec.platform.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterPacket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Account;
import standin.ApiServer;

/**
 * Friend requests, opened from the friends page of the messages tab: each other user's request is
 * listed with the name the server gives; a refused one is answered "unsubscribed" and leaves the
 * list; an accepted one makes both friends (both rosters, the app's roster mirror and the friend
 * list), and a request of the app's own that the other accepts is reported with addFriendSuc.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestsActivityTest {
    private ApiServer server;
    private MainActivity main;
    /**
     * Every connection opened for another user, so tearDown can disconnect them all before
     * stopping the server.
     */
    private final List<XMPPConnection> others = new ArrayList<XMPPConnection>();

    @After
    public void tearDown() {
        for (XMPPConnection c : others) {
            c.disconnect();
        }
        stopServer(server);
    }

    /**
     * Manual subscription mode stops the asking client from answering presences by itself, so it
     * only sees what the app sends back; the subscribe presence goes to the JID passed in.
     */
    private XMPPConnection asks(Account from, String to) {
        XMPPConnection c = connect(from);
        c.getRoster().setSubscriptionMode(Roster.SubscriptionMode.manual);
        others.add(c);
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(to);
        c.sendPacket(ask);
        return c;
    }

    /**
     * Builds a fresh row view for each adapter position and reads its name field, so the result
     * follows the adapter's data even for rows not laid out on screen.
     */
    private static List<String> names(ListView list) {
        ListAdapter a = list.getAdapter();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) {
            names.add(((TextView) a.getView(i, null, list).findViewById(R.id.recent_list_item_name)).getText().toString());
        }
        return names;
    }

    /** A finger moved along the list from fromX to toX at height y, and the row animations run. */
    private static void drag(ListView list, int fromX, int toX, int y) {
        AppTestSupport.drag(list, fromX, y, toX, y);
        // Idles the main looper for half a second so the row's scroll animation ends before the
        // test reads scrollX.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /**
     * True only when the roster holds an entry for the JID and its subscription type is both,
     * meaning each side has accepted the other.
     */
    private static boolean both(XMPPConnection c, String jid) {
        RosterEntry e = c.getRoster().getEntry(jid);
        return e != null && e.getType() == RosterPacket.ItemType.both;
    }

    @Test
    public void listsRequestsRefusesOneAcceptsTheOtherAndBothBecomeFriends() {
        server = ChatTestSupport.start();
        Account me = user(server, "qa", "请求甲"), near = user(server, "qb", "请求乙"), far = user(server, "qc", "请求丙");
        String myJid = jid(server, me);
        main = signInToChat(me);
        XMPPConnection nearClient = asks(near, myJid);
        XMPPConnection farClient = asks(far, myJid);
        LinkedBlockingQueue<Presence> farGot = new LinkedBlockingQueue<Presence>();
        farClient.addPacketListener(p -> farGot.add((Presence) p), new PacketTypeFilter(Presence.class));
        // Stored requests are the chat rows with subscription 3; both must also be in the roster
        // with a nickname taken from the server before the list is opened.
        assertTrue("requests stored with the names the server gives", waitFor(() -> chats("subscription = 3").size() == 2
                && roster("nickname IS NOT NULL").size() == 2));

        click(main.findViewById(R.id.btnMsgmain));
        click(withText(main, "好友"));
        // The entry's label carries the pending count, here two, and the mark next to it is
        // visible while requests are pending.
        TextView newFriends = withText(main, "新的朋友（2）");
        assertNotNull(newFriends);
        assertEquals(View.VISIBLE, main.findViewById(R.id.igvrmroster).getVisibility());
        click((View) newFriends.getParent());
        Intent it = waitForStarted(FriendRequestsActivity.class);
        // Built from the intent the click produced, because Robolectric only records the start and
        // does not run the new activity itself.
        ActivityController<FriendRequestsActivity> controller = Robolectric.buildActivity(FriendRequestsActivity.class, it).setup();
        FriendRequestsActivity requests = controller.get();
        onTop(requests);
        ListView list = (ListView) requests.findViewById(R.id.recent_listview);
        assertTrue("listed " + names(list), waitFor(() -> names(list).size() == 2 && names(list).contains(near.nickname)
                && names(list).contains(far.nickname)));

        // A swipe below the rows before any row is touched moves none; a swipe to the left opens a row's
        // menu and marks that row, also one made straight across the accept button; a tap below the rows
        // closes it; a swipe on the other row closes the first and opens that one; a swipe below the rows
        // hits none.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The rows are read only after layout has settled; accept is the first row's accept
        // button.
        View first = list.getChildAt(0), second = list.getChildAt(1), accept = first.findViewById(R.id.ivaccept);
        // menu is how far a row scrolls when its right-hand menu is open; below is a y five pixels
        // above the list's bottom edge, under both rows.
        int menu = ((SwipeListView) list).getRightViewWidth(), below = list.getHeight() - 5;
        drag(list, 200, 150, below);
        assertEquals(0, first.getScrollX() + second.getScrollX());
        // This drag starts 10 px inside the accept button's right edge and moves 50 px left at the
        // button's height, so it must count as a swipe on the row and not as a tap on the button.
        drag(list, accept.getRight() - 10, accept.getRight() - 60, first.getTop() + accept.getTop() + 10);
        assertEquals(menu, first.getScrollX());
        // Opening the menu also changes the row's marker text.
        assertEquals("-----", ((TextView) first.findViewById(R.id.textView1)).getText().toString());
        drag(list, 100, 100, below);
        assertEquals(0, first.getScrollX());
        drag(list, 200, 150, first.getTop() + 5);
        drag(list, 200, 150, second.getTop() + 5);
        assertEquals(0, first.getScrollX());
        assertEquals(menu, second.getScrollX());
        drag(list, 200, 150, below);

        click(requests.findViewById(R.id.ib_addfri));
        assertNotNull(waitForStarted(FriendsAddActivity.class));

        // The row order is not fixed, so the far user's row is found by name.
        int farRow = names(list).indexOf(far.nickname);
        list.performItemClick(null, farRow, farRow);
        assertEquals(String.valueOf(far.id), waitForStarted(UserInfoActivity.class).getStringExtra("rostid"));
        View row = list.getAdapter().getView(farRow, null, list);
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        assertTrue("refused", waitFor(() -> farGot.stream().anyMatch(p -> p.getType() == Presence.Type.unsubscribed)));
        assertTrue(waitFor(() -> names(list).equals(java.util.Collections.singletonList(near.nickname))));
        // A refused request stays in the chat table with subscription 5 instead of being deleted.
        assertEquals("5", chats("jid = ?", jid(server, far)).get(0).get("subscription"));

        // After the refusal only the near user's row remains, at position 0.
        click(list.getAdapter().getView(0, null, list).findViewById(R.id.ivaccept));
        String nearJid = jid(server, near);
        assertTrue("friends on the server", waitFor(() -> both(nearClient, myJid)));
        assertTrue("in the roster mirror", waitFor(() -> !roster("jid = ? AND rostertype = 'both' AND nickname = ?",
                nearJid, near.nickname).isEmpty()));
        assertTrue("request handled", waitFor(() -> chats("subscription = 3").isEmpty()));
        // Each polling round idles the looper so the screen can finish once the last request is
        // handled.
        assertTrue("closes once none is left", waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return requests.isFinishing();
        }));
        // The requests screen is torn down by hand because it was built here rather than started
        // by the app.
        controller.pause().stop().destroy();
        onTop(main);
        click(withText(main, "好友"));
        // With nothing pending, the label loses its count and the mark goes away.
        assertNotNull("none left to count", withText(main, "新的朋友"));
        assertEquals(View.GONE, main.findViewById(R.id.igvrmroster).getVisibility());
        ListView friends = (ListView) main.findViewById(R.id.lstfriends);
        assertTrue("in the friend list", waitFor(() -> names(friends).equals(java.util.Collections.singletonList(near.nickname))));

        // the app's own request, accepted by the other: reported to the server
        Account later = user(server, "qd", "请求丁");
        XMPPConnection laterClient = connect(later);
        others.add(laterClient);
        // accept_all makes this client accept the app's subscription by itself, which is the case
        // the app reports to the server.
        laterClient.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        assertTrue(main.getService().sendFriendRequest(jid(server, later), later.nickname, ""));
        // The server's social record must list the signed-in user's id once the app reports the
        // new friend.
        assertTrue("reported", waitFor(() -> server.social.friendsAdded.contains(me.id)));
        assertTrue(waitFor(() -> !roster("jid = ? AND rostertype = 'both'", jid(server, later)).isEmpty()));
    }
}
