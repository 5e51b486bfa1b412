/*
 * Exercises the PK friend picker against a chat server seeded with three mutual friends of the
 * signed-in user and a stranger who only sent a subscription request. The test waits until the
 * local roster and chat tables show all of that. It then opens the picker with one friend
 * pre-chosen in the "friends" JSON extra and checks the row order, the tick, the gold line and the
 * side bar's floating letter. It finishes by unticking, ticking and reading the JSON the picker
 * hands back under the same key. tearDown drops the stranger's connection before stopping the
 * server.
 */
package com.belvitro.assistant.match;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.ChatTestSupport.befriend;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.connect;
import static com.belvitro.assistant.ChatTestSupport.roster;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.ConfigLoader;
import com.brilatec.platform.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;

/**
 * The friend picker of a friend PK, as the PK stake screen opens it: the friends of the chat
 * roster (not someone who only asked), sorted by the first letter of their names with "#" last,
 * the side bar naming the letter touched, the friends chosen before ticked, and the ticked ones
 * handed back.
 */
@RunWith(RobolectricTestRunner.class)
public class PkAddFriendActivityTest {
    /**
     * The fields are kept, not locals, so tearDown can release them even when an assertion fails
     * partway through the test.
     */
    private ApiServer server;
    private MainActivity main;
    private XMPPConnection asker;

    @After
    public void tearDown() {
        // asker is only set once the test reaches connect, so an early failure leaves it null.
        if (asker != null) {
            asker.disconnect();
        }
        stopServer(server);
    }

    /**
     * A ListView with header or footer views wraps its adapter, and the wrapper's position 0 would
     * be a header. Unwrapping makes index 0 the first friend row.
     */
    private static ListAdapter rows(ListView list) {
        ListAdapter a = list.getAdapter();
        return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < rows(list).getCount(); i++) {
            // Each row is built fresh with getView(i, null, list) instead of read from laid-out
            // children, so every row is seen whatever the list has laid out.
            names.add(((TextView) rows(list).getView(i, null, list).findViewById(R.id.txtnick)).getText().toString());
        }
        return names;
    }

    private static void touch(View bar, String letter) {
        // The bar is treated as 27 equal slots, A to Z then "#".
        int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter);
        // The touch aims at the middle of the letter's slot. For "C", index 2 on a 540-pixel bar,
        // y = 2.5 * 540 / 27 = 50. For "#", index 26, y = 530.
        float y = (index + 0.5f) * bar.getHeight() / 27;
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at x 5 just inside the bar's left edge. The floating letter is
        // read straight after it.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
    }

    @Test
    public void listsRosterFriendsByLetterTicksTheChosenAndReturnsThePicked() {
        server = ChatTestSupport.start();
        Account me = user(server, "pa", "选友甲"), cao = user(server, "pb", "曹操"), bai = user(server, "pc", "白起"),
                seven = user(server, "pd", "7号"), stranger = user(server, "pe", "路人");
        for (Account f : Arrays.asList(cao, bai, seven)) {
            // Only these three become mutual friends; the stranger stays outside.
            befriend(server, f, me);
        }
        main = signInToChat(me);
        asker = connect(stranger);
        // A bare subscribe presence puts the stranger in my roster as an asker, which the picker
        // must still leave out.
        Presence ask = new Presence(Presence.Type.subscribe);
        ask.setTo(ChatTestSupport.jid(server, me));
        asker.sendPacket(ask);
        // The wait needs three things: the three friends as 'both' rows with nicknames, a chats
        // row with subscription 3 from the request, and exactly one roster row for the stranger.
        assertTrue(waitFor(() -> roster("rostertype = 'both' AND nickname IS NOT NULL").size() == 3
                && !chats("subscription = 3").isEmpty() && roster("jid = ?", ChatTestSupport.jid(server, stranger)).size() == 1));

        PkSendPkActivity.FriendList chosen = new PkSendPkActivity.FriendList();
        chosen.friends = new PkSendPkActivity.Friend[] { new PkSendPkActivity.Friend() };
        // Only userId is filled. It is enough for the picker to tick 7号 on opening.
        chosen.friends[0].userId = seven.id;
        PkAddFriendActivity pick = open(PkAddFriendActivity.class, new Intent(MyApplication.instance, PkAddFriendActivity.class)
                .putExtra("friends", ConfigLoader.objectToJson(chosen)));
        ChatTestSupport.onTop(pick);
        ListView list = (ListView) pick.findViewById(R.id.lstfriend);
        // 白起 (B) comes before 曹操 (C), and 7号, which starts with a digit, falls under "#" at the
        // end.
        assertEquals(Arrays.asList("白起", "曹操", "7号"), names(list));
        assertTrue(((CheckBox) rows(list).getView(2, null, list).findViewById(R.id.chksel)).isChecked());
        // The expected text goes through the same formatNumber call, so it follows that
        // formatter's output for "0".
        assertEquals("K币:" + com.melsanor.ex_xx_demo.util.NumberUtils.formatNumber("0"), ((TextView) rows(list).getView(0, null, list).findViewById(R.id.txtgold)).getText().toString());

        View bar = pick.findViewById(R.id.sidebar);
        TextView letter = (TextView) pick.findViewById(R.id.floating_header);
        touch(bar, "C");
        assertEquals("C", letter.getText().toString());
        touch(bar, "#");
        assertEquals("#", letter.getText().toString());

        // Unticking the pre-chosen 7号 leaves nothing ticked. OK then only toasts "no friend chosen
        // yet" and the picker stays open.
        click(rows(list).getView(2, null, list).findViewById(R.id.chksel));
        click(pick.findViewById(R.id.txtok));
        assertEquals("还未选择好友", toastText());
        click(rows(list).getView(1, null, list).findViewById(R.id.chksel));
        // 曹操 is ticked before 白起, yet the result below lists 白起 first.
        click(rows(list).getView(0, null, list).findViewById(R.id.chksel));
        click(pick.findViewById(R.id.txtok));
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        PkSendPkActivity.FriendList picked = new PkSendPkActivity.FriendList();
        ConfigLoader.jsonToObject(shadowOf(pick).getResultIntent().getStringExtra("friends"), picked);
        assertEquals(2, picked.friends.length);
        assertEquals(bai.id + " " + bai.nickname + " " + bai.icon,
                picked.friends[0].userId + " " + picked.friends[0].nickname + " " + picked.friends[0].avatar);
        assertEquals(cao.id, picked.friends[1].userId);
        assertTrue(pick.isFinishing());
    }
}
