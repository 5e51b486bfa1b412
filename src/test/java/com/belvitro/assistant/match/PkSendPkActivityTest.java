/*
 * Drives the PK send flow from a game's detail screen. The first test gives me 1500 K coins and
 * one mutual friend on the chat server. It walks detail → send menu → send screen and checks the
 * stake buttons against my balance and the refusals with no friend or too low a stake. It picks
 * the friend in the picker and passes each screen's result back by hand. After a played score it
 * checks what the PK server recorded, my balance and the PK status list. The second test checks
 * that a server PK's 100 stake is shown taken off a 5000 balance, even after a user-info refresh.
 */
package com.belvitro.assistant.match;

import static com.belvitro.assistant.AppTestSupport.*;
import static com.belvitro.assistant.ChatTestSupport.befriend;
import static com.belvitro.assistant.ChatTestSupport.roster;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.pkservice.PkTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.util.UserInfoReceiver;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;
import standin.Pk;
import standin.PkServer;

/** Sending a friend PK from the PK game screen: menu, stake, friends from the chat roster, play, my PKs. */
@RunWith(RobolectricTestRunner.class)
public class PkSendPkActivityTest {
    private ApiServer server;
    private PkServer pk;
    private PkGameDetailActivity detail;
    /**
     * status is opened directly by the first test and destroyed in tearDown, like detail.
     */
    private PKCondition status;

    @After
    public void tearDown() {
        destroy(detail);
        destroy(status);
        if (pk != null) {
            pk.stop();
        }
        stopServer(server);
    }

    @Test
    public void aFriendPkWithAStakeWithinTheBalanceIsSentPlayedAndListedInMyPks() {
        server = ChatTestSupport.start();
        pk = PkServer.start(server);
        Account me = user(server, "ka", "发起者"), rival = user(server, "kb", "对手小明");
        // With 1500, btngold3's stake is over the balance while btngold2's 1000 still fits.
        me.gold = 1500;
        // a mutual friend: the chat service fills the roster with him, as for a user
        befriend(server, rival, me);
        signInToChat(me);
        // The picker reads the local roster, so the friend must be there before it opens.
        assertTrue(waitFor(() -> !roster("rostertype = 'both' AND nickname IS NOT NULL").isEmpty()));

        detail = openFirstPkGame();
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.kCoinTv)).getText().toString().equals("1500")));
        click(detail.findViewById(R.id.btnsendpk));
        SendPkMenuActivity menu = follow(SendPkMenuActivity.class);
        click(menu.findViewById(R.id.btnPkFriend));
        PkSendPkActivity send = follow(PkSendPkActivity.class);
        TextView stake = (TextView) send.findViewById(R.id.txtcathectic);
        assertEquals("100", stake.getText().toString());
        click(send.findViewById(R.id.btngold3));
        // The toast says K coins are short, so the refused stake does not take effect.
        assertEquals("K币不足", toastText());
        // After the reset, OK without a friend is refused first. Once a friend is chosen, the
        // reset stake is turned down as under the friend-PK minimum.
        click(send.findViewById(R.id.btnresetgold));
        click(send.findViewById(R.id.btnok));
        assertEquals("还未选择好友", toastText());

        click(send.findViewById(R.id.btnaddfriend));
        PkAddFriendActivity pick = follow(PkAddFriendActivity.class);
        ListView friends = (ListView) pick.findViewById(R.id.lstfriend);
        assertTrue(waitFor(() -> friends.getChildCount() > 1));
        assertNotNull(withText(pick, "对手小明"));
        // findViewById returns the first check box in the picker, that of its first row.
        click(((CheckBox) pick.findViewById(R.id.chksel)));
        click(pick.findViewById(R.id.txtok));
        // returnTo passes the picker's result to the send screen, which then reports one friend
        // chosen.
        returnTo(send, pick);
        assertEquals("已选择1个好友", ((TextView) send.findViewById(R.id.txtsplit2)).getText().toString());
        click(send.findViewById(R.id.btnok));
        assertEquals("您的PK赏金少于最低要求，无法进行开始PK!", toastText());
        click(send.findViewById(R.id.btngold2));
        assertEquals("1000", stake.getText().toString());
        click(send.findViewById(R.id.btnok));
        // OK finishes the send screen and then the menu, so each result is handed back up one
        // level until detail has it.
        returnTo(menu, send);
        returnTo(detail, menu);

        // The PK only goes out with a score. The score is played on detail and submitted from its
        // popup window.
        play(detail, 4321);
        click(inWindows(R.id.submitScoreBtn));
        assertTrue(waitFor(() -> toasts().contains("挑战已发给好友，等待应战")));
        // The newest PK on the server is the one just sent: a friend PK, still open, challenging
        // the rival.
        Pk sent = pk.pks().get(pk.pks().size() - 1);
        assertEquals(Pk.FRIEND, sent.type);
        assertEquals(Pk.OPEN, sent.state);
        assertEquals(rival, sent.challenges.get(0).player);
        // 1500 − 1000 = 500: the stake leaves the balance when the PK is sent.
        assertEquals(500, me.gold);

        status = open(PKCondition.class, new Intent(MyApplication.instance, PKCondition.class));
        assertTrue(waitFor(() -> withText(status, "成绩 4321") != null));
        assertNotNull(withText(status, "我向好友发起的PK"));
    }

    @Test
    public void anOpenPkShowsTheBalanceLessTheStake() {
        server = startServerWithConfig();
        pk = PkServer.start(server);
        signIn("10001", "123456");
        detail = openFirstPkGame();
        // Account 10001 from the config server holds 5000 K coins.
        assertTrue(waitFor(() -> ((TextView) detail.findViewById(R.id.kCoinTv)).getText().toString().equals("5000")));
        click(detail.findViewById(R.id.btnsendpk));
        click(follow(SendPkMenuActivity.class).findViewById(R.id.btnPkServer));
        PkSendPkActivity send = follow(PkSendPkActivity.class);
        TextView balance = (TextView) send.findViewById(R.id.txtgold);
        assertEquals("100", ((TextView) send.findViewById(R.id.txtcathectic)).getText().toString());
        // 5000 − 100 = 4900: the line shows what is left after the default stake, not the raw
        // balance.
        assertEquals("您剩余的K币4900", balance.getText().toString());
        // The refresh broadcast reloads user info, and the line must still subtract the stake
        // afterwards.
        UserInfoReceiver.sendRefresh();
        idle();
        assertEquals("您剩余的K币4900", balance.getText().toString());
    }
}
