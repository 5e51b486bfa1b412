/*
 * Checks the friend-finding screen against a chat test server on which one other user is online
 * over XMPP, and collects each subscribe presence that user receives. The test walks the screen in
 * order: recommendations filled from the server, a tap on a recommended head, an empty search, a
 * search with no match, searches by id and by part of the name, a tap on the found row, and
 * finally the add button, whose request must reach the other client. Each time a profile opens,
 * the test checks the "rostid" extra that UserInfoActivity is started with.
 */
package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.jid;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.brilatec.platform.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;

/**
 * Finding and adding a friend: the recommended users the server names, a search by user id or by
 * name (an empty one is not sent, one without match says so), and a friend request that reaches
 * the other user as a subscribe presence; a found user's row or a recommended head opens the
 * profile.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendsAddActivityTest {
    private ApiServer server;
    private MainActivity main;
    /**
     * The other user's client; tearDown disconnects it when it was set, before stopping the
     * server.
     */
    private XMPPConnection otherClient;

    @After
    public void tearDown() {
        if (otherClient != null) {
            otherClient.disconnect();
        }
        stopServer(server);
    }

    /**
     * Builds a row view for each adapter position and reads its name text, so rows that are not on
     * screen are counted too.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.recent_list_item_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void recommendsSearchesByIdOrNameAndSendsAFriendRequest() {
        server = ChatTestSupport.start();
        Account me = user(server, "fa", "寻友甲"), other = user(server, "fb", "寻友乙号");
        other.win = 100000;
        otherClient = connect(other);
        LinkedBlockingQueue<Presence> asks = new LinkedBlockingQueue<Presence>();
        // Only subscribe presences are queued, so the later check sees friend requests and not
        // status updates.
        otherClient.addPacketListener(p -> {
            if (((Presence) p).getType() == Presence.Type.subscribe) {
                asks.add((Presence) p);
            }
        }, new PacketTypeFilter(Presence.class));
        main = signInToChat(me);

        FriendsAddActivity add = open(FriendsAddActivity.class, new Intent(MyApplication.instance, FriendsAddActivity.class));
        // The screen shows the signed-in user's login id.
        assertEquals(me.loginId, ((TextView) add.findViewById(R.id.textView2)).getText().toString());
        GridView recommended = (GridView) add.findViewById(R.id.gv_recommend);
        assertTrue("recommended", waitFor(() -> recommended.getAdapter().getCount() > 0));
        // The first recommended item must be the other user, whose id is held as a string.
        assertEquals(String.valueOf(other.id), ((com.belvitro.assistant.model.RecommendFriend.DATA) recommended.getAdapter().getItem(0)).id);
        click(recommended.getAdapter().getView(0, null, recommended).findViewById(R.id.imghead));
        assertEquals(String.valueOf(other.id), waitForStarted(UserInfoActivity.class).getStringExtra("rostid"));

        EditText search = (EditText) add.findViewById(R.id.filter_edit);
        ListView found = (ListView) add.findViewById(R.id.lvdata);
        // A search with the field still empty: the results list stays invisible and no toast
        // appears, so nothing was sent.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets pending main-thread work run before the checks.
        idle();
        assertEquals("empty search not sent", View.INVISIBLE, found.getVisibility());
        assertTrue(toasts().isEmpty());

        type(search, "没有这个人");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A name that no user has brings up the no-match toast and keeps the list hidden.
        assertTrue(waitFor(() -> "没有相关好友".equals(toastText())));
        assertEquals(View.INVISIBLE, found.getVisibility());

        type(search, String.valueOf(other.id));
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("found by id", waitFor(() -> found.getVisibility() == View.VISIBLE));
        assertEquals(other.nickname, names(found).get(0));
        // A search with only the start of the nickname must still find exactly that user.
        type(search, "寻友乙");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue("found by name", waitFor(() -> names(found).size() == 1 && names(found).get(0).equals(other.nickname)));

        found.performItemClick(null, 0, 0);
        assertEquals(String.valueOf(other.id), waitForStarted(UserInfoActivity.class).getStringExtra("rostid"));

        click(found.getAdapter().getView(0, null, found).findViewById(R.id.ivaccept));
        // The success toast appears as soon as the button is clicked, but the presence arrives
        // later, so the other client is polled for it.
        assertEquals("好友请求发送成功", toastText());
        assertTrue("asked", waitFor(() -> !asks.isEmpty()));
        // The sender is compared by the part before the slash, because the presence arrives from a
        // full JID that includes a resource.
        assertEquals(jid(server, me), asks.peek().getFrom().split("/")[0]);
        // The app records the outgoing request in its chat table with subscription 2.
        assertEquals("2", chats("jid = ?", jid(server, other)).get(0).get("subscription"));
    }
}
