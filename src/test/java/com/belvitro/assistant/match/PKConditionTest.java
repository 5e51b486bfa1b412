/*
 * Checks the PK status screen reached from the PK tab, against the API server and a PK socket
 * server started on top of it, with 10001 as the viewer and 10002 as the rival. The screen and
 * both servers are fields, so tearDown can destroy the screen and then stop the PK server and the
 * API server. The first test reads the prepared data: header counts, my PKs with their
 * challengers, finished PKs and the revenge button. In the second, the rival first sends and
 * scores a new challenge over the socket. The test then refuses the older challenge, accepts the
 * new one and plays it through to the result window.
 */
package com.belvitro.assistant.match;

import static com.belvitro.assistant.AppTestSupport.*;
import static com.belvitro.assistant.pkservice.PkTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.brilatec.platform.R;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;
import standin.Pk;
import standin.PkServer;

/** My PK status from the PK tab: my PKs and their challengers, friend challenges, finished PKs, the win/lose header. */
@RunWith(RobolectricTestRunner.class)
public class PKConditionTest {
    private ApiServer server;
    private PkServer pk;
    private PKCondition status;

    @After
    public void tearDown() {
        destroy(status);
        // pk is null when the test fails before starting the PK server.
        if (pk != null) {
            pk.stop();
        }
        stopServer(server);
    }

    private PKCondition openFromPkTab() {
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnMyPK));
        return follow(PKCondition.class);
    }

    private static String text(PKCondition a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myPksShowTheirChallengersAndFinishedPksReopenTheGame() {
        server = startServerWithConfig();
        pk = PkServer.start(server);
        signIn("10001", "123456");
        status = openFromPkTab();
        // Win rate 3 / (3 + 1) = 75%; the wait covers the header's asynchronous load.
        assertTrue(waitFor(() -> text(status, R.id.txtwinrate).equals("75%")));
        assertEquals("3", text(status, R.id.txtwinnum));
        assertEquals("1", text(status, R.id.txtlosenum));

        // the open PK to all, beaten once by the rival's 2800 against my 3500
        ListView mine = (ListView) status.findViewById(R.id.fragmypk).findViewById(R.id.lstPK);
        // Two of my PKs: the open one to everyone and an older friend PK.
        assertTrue(waitFor(() -> mine.getChildCount() == 2));
        assertNotNull(withText(status, "我向全服发起的PK"));
        assertNotNull(withText(status, "KO:1次"));
        assertNotNull(withText(status, "赢了200K币"));
        // the old friend PK the rival won
        View old = mine.getChildAt(1);
        // Clicking a row loads that PK's challengers into a list inside the row itself.
        mine.performItemClick(old, 1, 1);
        ListView lost = (ListView) old.findViewById(R.id.lstchallenger);
        assertTrue(waitFor(() -> lost.getAdapter().getCount() == 1));
        // Imgfailme marks that this challenger beat me.
        assertEquals(View.VISIBLE, lost.getAdapter().getView(0, null, lost).findViewById(R.id.Imgfailme).getVisibility());
        View open = mine.getChildAt(0);
        mine.performItemClick(open, 0, 0);
        ListView challengers = (ListView) open.findViewById(R.id.lstchallenger);
        assertTrue(waitFor(() -> challengers.getAdapter().getCount() == 1));
        View challenger = challengers.getAdapter().getView(0, null, challengers);
        // The challenger row's txtchallengernick shows 2800, the rival's score.
        assertEquals("2800", ((TextView) challenger.findViewById(R.id.txtchallengernick)).getText().toString());
        // imgfail marks this challenger as beaten by my 3500.
        assertEquals(View.VISIBLE, challenger.findViewById(R.id.imgfail).getVisibility());

        click(status.findViewById(R.id.finish));
        ListView finished = (ListView) status.findViewById(R.id.fragfinish).findViewById(R.id.lstPK);
        // Two finished PKs: one won for 200, one lost for 300.
        assertTrue(waitFor(() -> finished.getChildCount() == 2));
        assertEquals("你向对手小明发起的PK：3500 比 2800",
                ((TextView) finished.getChildAt(0).findViewById(R.id.txtdesc)).getText().toString());
        assertEquals("赢得200K币", ((TextView) finished.getChildAt(0).findViewById(R.id.txtgold)).getText().toString());
        assertEquals("输掉300K币", ((TextView) finished.getChildAt(1).findViewById(R.id.txtgold)).getText().toString());
        // the revenge button (hidden by the list) reopens the PK game against that friend
        finished.getChildAt(0).findViewById(R.id.btnrevenge).performClick();
        Intent game = waitForStarted(PkGameDetailActivity.class);
        assertNotNull(game);
        assertEquals(101, ((GetGameDetail.DATA) game.getSerializableExtra("data")).id);
        // friendid carries the rival's server id, so the game reopens as a challenge to that
        // friend.
        assertEquals(server.account("10002").id, game.getIntExtra("friendid", 0));
    }

    @Test
    public void friendChallengesAreRefusedOrAcceptedAndPlayedOnTheSocket() {
        server = startServerWithConfig();
        pk = PkServer.start(server);
        Account me = server.account("10001"), rival = server.account("10002");
        // a second challenge from the rival, sent and played on the PK socket
        PkServer.Player sender = pk.login(101, "10002").send(103, "userid", rival.id, "pkgold", 150, "playercount", 1,
                "friends", String.valueOf(me.id));
        // The new PK's id comes from the info of the last reply to that message.
        long sent = ((Number) ((Map<?, ?>) sender.last(103).info()).get("pkid")).longValue();
        // The rival's score of 1500 is posted before 10001 signs in.
        sender.score(105, sent, 1500);
        // Rival gold is read after the setup, so the refund below is measured on its own.
        long rivalGold = rival.gold;
        signIn("10001", "123456");
        status = openFromPkTab();
        // noaccept switches to the friend-challenge list.
        click(status.findViewById(R.id.noaccept));
        ListView challenges = (ListView) status.findViewById(R.id.fragfriend).findViewById(R.id.lstPK);
        assertTrue(waitFor(() -> challenges.getChildCount() == 2));
        assertEquals("下注 150", ((TextView) challenges.getChildAt(1).findViewById(R.id.txtgold)).getText().toString());

        // the first row, though the second was drawn last
        click(challenges.getChildAt(0).findViewById(R.id.btnrefuse));
        assertTrue(waitFor(() -> toasts().contains("已拒绝对手小明的挑战")));
        assertTrue(waitFor(() -> challenges.getChildCount() == 1));
        // The refusal touched only the first row's PK; the new challenge stays INVITED.
        assertEquals(Pk.Challenge.INVITED, pk.pk(sent).challenge(me).state);
        // The rival gets back 100, the stake of the refused challenge.
        assertEquals(rivalGold + 100, rival.gold);

        assertEquals("下注 150", ((TextView) challenges.getChildAt(0).findViewById(R.id.txtgold)).getText().toString());
        click(challenges.getChildAt(0).findViewById(R.id.btnaccept));
        // play runs the accepted game to a score of 5000 against the rival's 1500.
        play(status, 5000);
        assertEquals(R.drawable.pkresult_win,
                org.robolectric.Shadows.shadowOf(inWindows(R.id.titleIv).getBackground()).getCreatedFromResId());
        click(inWindows(R.id.submitScoreBtn));
        // The win pays 300, twice the 150 stake.
        assertTrue(waitFor(() -> toasts().contains("挑战成功！赢得300K币")));
        assertTrue(waitFor(() -> challenges.getChildCount() == 0));
        // 10001's wins go from 3 to 4.
        assertEquals(4, me.win);

        click(status.findViewById(R.id.finish));
        ListView finished = (ListView) status.findViewById(R.id.fragfinish).findViewById(R.id.lstPK);
        // Three finished PKs now, with this one first; its line gives my 5000 before the rival's
        // 1500.
        assertTrue(waitFor(() -> finished.getChildCount() == 3));
        assertEquals("对手小明向你发起的PK：5000 比 1500",
                ((TextView) finished.getChildAt(0).findViewById(R.id.txtdesc)).getText().toString());
    }
}
