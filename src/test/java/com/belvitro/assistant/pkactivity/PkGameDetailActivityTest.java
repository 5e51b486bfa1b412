/*
 * Checks the PK game screen, opened from the PK tab, against a local ApiServer and PkServer. setUp
 * starts both servers and keeps account 10001 as me. Each test first calls openSignedIn, which
 * signs in, opens the first PK game and waits until that account has exactly one PK socket
 * session. The tests cover exercise play, challenges, fast PK, the guide case, red packets and
 * reconnection. The server's account fields (gold, pendingPkGold) are read directly to check the
 * money flow. tearDown destroys the screen and stops both servers.
 */
package com.belvitro.assistant.pkactivity;

import static com.belvitro.assistant.AppTestSupport.*;
import static com.belvitro.assistant.pkservice.PkTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.view.DraggableSidePointView;
import com.brilatec.platform.R;

import java.time.Duration;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import standin.Account;
import standin.ApiServer;
import standin.Pk;
import standin.PkServer;

/** The PK game screen from the PK tab, over the PK socket stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PkGameDetailActivityTest {
    private ApiServer server;
    private PkServer pk;
    private Account me;
    private PkGameDetailActivity detail;

    @Before
    public void setUp() {
        server = startServerWithConfig();
        pk = PkServer.start(server);
        // The account the app signs in as, and whose gold and PK balances the tests check.
        me = server.account("10001");
    }

    @After
    public void tearDown() {
        destroy(detail);
        pk.stop();
        stopServer(server);
    }

    private void openSignedIn() {
        signIn("10001", "123456");
        detail = openFirstPkGame();
        // The socket has to be up and logged in as me before any PK action, or the taps below
        // would have no session to go through.
        assertTrue(waitFor(() -> pk.sessions().size() == 1 && pk.sessions().get(0).user() == me));
    }

    private static int resultTitle() {
        // The resource the result title's background was created from tells the win image from the
        // lose image.
        return shadowOf(inWindows(R.id.titleIv).getBackground()).getCreatedFromResId();
    }

    @Test
    public void showsThePoolPostsExerciseScoresAndLosesAChallengeWithALowerScore() {
        openSignedIn();
        ListView pool = (ListView) detail.findViewById(R.id.lstPK);
        // The pool has two PKs to show.
        assertTrue(waitFor(() -> pool.getAdapter().getCount() == 2));
        assertEquals("5000", ((TextView) detail.findViewById(R.id.kCoinTv)).getText().toString());

        click(detail.findViewById(R.id.btnexercise));
        play(detail, 5000);
        assertTrue(waitFor(() -> toasts().contains("成绩已提交")));
        // The exercise score is stored as my best for game 101.
        assertEquals(5000, server.gameApi.bestScore(101, me.id));

        // the pool's newest PK: the rival's, scored 1000
        View rivals = pool.getChildAt(0);
        assertEquals("对手小明", ((TextView) rivals.findViewById(R.id.txtnick)).getText().toString());
        // The balance is taken before the challenge, so the stake can be checked afterwards.
        long gold = me.gold;
        click(rivals.findViewById(R.id.btnPK));
        play(detail, 800);
        assertEquals(R.drawable.pkreslut_lose, resultTitle());
        click(inWindows(R.id.submitScoreBtn));
        assertTrue(waitFor(() -> toasts().contains("挑战失败，对手得分1000")));
        // A lost challenge costs its 100 stake.
        assertEquals(gold - 100, me.gold);
    }

    @Test
    public void leavingAnExerciseByBackOrTheSidePointStartsNothingAgain() {
        openSignedIn();
        // Pass 0 leaves by back and pass 1 by the side point's exit button; each pass must return
        // to the detail without restarting the game.
        for (int way = 0; way < 2; way++) {
            click(detail.findViewById(R.id.btnexercise));
            AppActivity game = follow(AppActivity.class);
            // The side point is the first child of the content's first child.
            ViewGroup frame = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
            if (way == 0) {
                game.onBackPressed();
            } else {
                click(((DraggableSidePointView) frame.getChildAt(0)).getExitBtn());
            }
            returnTo(detail, game);
            // Half a second passes so that any delayed restart would already have happened.
            pass(500);
            assertNull(started(AppActivity.class));
        }
    }

    @Test
    public void fastPkIsCancelledOrMatchesAWaitingPlayerAndTheHigherScoreWins() {
        for (Pk p : pk.pks()) {
            p.state = Pk.FINISHED; // an empty pool: a fast PK waits for another player
        }
        openSignedIn();
        click(detail.findViewById(R.id.btnfastpk));
        assertTrue(waitFor(() -> inWindows(R.id.btncancel) != null));
        click(inWindows(R.id.btncancel));
        // Cancelling closes the waiting dialog.
        assertNull(inWindows(R.id.btncancel));

        // The rival logs in to game 101 and sends 106 first, so he is the waiting player my fast
        // PK meets.
        PkServer.Player rival = pk.login(101, "10002").send(106);
        click(detail.findViewById(R.id.btnfastpk));
        // The rival's 106 reply means the match was made.
        assertTrue(waitFor(() -> rival.last(106) != null));
        assertTrue(waitFor(() -> ((TextView) inWindows(R.id.txtdesc1)).getText().toString().equals("玩家对手小明说:")));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        // The pending balance is taken before play, so the win can be checked on it.
        long pending = me.pendingPkGold;
        // the rival's best score in this game (4200) is the one to beat
        play(detail, 5000);
        assertEquals(R.drawable.pkresult_win, resultTitle());
        click(inWindows(R.id.submitScoreBtn));
        assertTrue(waitFor(() -> toasts().contains("成绩已提交，等待对手完成")));
        rival.score(105, ((Number) ((Map<?, ?>) rival.last(106).info()).get("pkid")).longValue(), 3000);
        assertTrue(waitFor(() -> toasts().contains("PK胜利！赢得200K币")));
        // The 200 win goes to the pending balance, not to gold.
        assertEquals(pending + 200, me.pendingPkGold);
    }

    @Test
    public void aUserInTheGuideCanPlayWhenThePoolIsEmpty() {
        me.userState = 0; // the guide not done: the loaded game looks for a PK row to point at
        for (Pk p : pk.pks()) {
            p.state = Pk.FINISHED;
        }
        openSignedIn();
        click(detail.findViewById(R.id.btnexercise));
        follow(AppActivity.class);
    }

    @Test
    public void redPacketsOpenAndAConnectionLostWithTheNetworkIsTakenUpAgain() {
        openSignedIn();
        long gold = me.gold;
        // Offers me a red packet; opening it should add 50 gold.
        pk.offerRedPacket(me.id, 1);
        assertTrue(waitFor(() -> inWindows(R.id.imgicon) != null));
        assertEquals("幸运红包", ((TextView) inWindows(R.id.tvredtitlebefore)).getText().toString());
        click(inWindows(R.id.imgicon));
        assertTrue(waitFor(() -> ((TextView) inWindows(R.id.tvcontentaftersmall)).getText().toString()
                .equals("恭喜获得50K币")));
        assertEquals(gold + 50, me.gold);

        // the server drops the connection; the device loses its network and gets it back
        PkServer.Session lost = pk.sessions().get(0);
        pk.disconnect(me.id);
        ConnectivityManager cm = (ConnectivityManager) MyApplication.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is saved so it can be restored after the outage.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MyApplication.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The no-network broadcast is processed before the network comes back.
        idle();
        shadowOf(cm).setActiveNetworkInfo(network);
        MyApplication.instance.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Reconnection means exactly one session, a different one from before, logged in as me.
        assertTrue(waitFor(() -> pk.sessions().size() == 1 && pk.sessions().get(0) != lost
                && pk.sessions().get(0).user() == me));
        assertFalse(detail.isFinishing());
    }
}
