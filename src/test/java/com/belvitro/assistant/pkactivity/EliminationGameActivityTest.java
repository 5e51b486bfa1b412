/*
 * Plays the knockout of activity 2 through the app's screens against a local ApiServer and
 * PkServer. setUp moves the server clock three days on, adds the password room and six more funded
 * users, signs in as 10001 and opens the event page for activity 2. From that page, signUp taps
 * the knockout link, answers the password prompt and builds the EliminationGameActivity that the
 * prompt started. join then seats seven socket-less players, and play drives one round through
 * Cocos2dUtil. Time moves only inside await, which steps the paused main looper along with the
 * wall clock, so every wait on sockets, countdowns or popups goes through it.
 */
package com.belvitro.assistant.pkactivity;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pageLink;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.popup;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.started;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.tapLink;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkservice.util.PkDataUtil;
import com.belvitro.assistant.pkservice.views.EliminationGameAwardPopupWindow;
import com.belvitro.assistant.pkservice.views.EliminationGamePlayAgainPopupWindow;
import com.belvitro.assistant.pkservice.views.EliminationGameQuitPopupWindow;
import com.belvitro.assistant.pkservice.views.EliminationGameResultPopupWindow;
import com.brilatec.platform.R;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Cocos2dUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import standin.ApiServer;
import standin.PkServer;

/**
 * The knockout of activity 2 from its event page: sign-up on the PK socket (with the room's
 * password), the table filling up, rounds with live scores and results, the award, the quit
 * prompt and playing again. The other seven players are the PK stand-in's socket-less players.
 */
@RunWith(RobolectricTestRunner.class)
public class EliminationGameActivityTest {
    /**
     * Both servers are stopped in tearDown.
     */
    private ApiServer server;
    private PkServer pk;

    /**
     * The event page opened in setUp, whose webView receives the knockout link taps.
     */
    private ActiveDetailActivity detail;
    /**
     * The knockout link of the page loaded in setUp, found by its action:knockout: prefix and
     * reused by every passwordPrompt call.
     */
    private String link;

    /**
     * Activity 2's room (password 6666) and seven more players; my open PK of the seeds has
     * expired meanwhile (its stake of 200 comes back); its event page, signed in as 10001.
     */
    @Before
    public void setUp() {
        server = startServerWithConfig();
        pk = PkServer.start(server);
        // The shift is 3 × 86400 seconds, three days, which expires the open PK; its 200 stake is
        // refunded, so the balance goes from 5000 to 5200.
        server.shiftClock(3 * 86400);
        // Waits for the refund before the tests start, so every later gold check starts from 5200.
        assertTrue(await(() -> server.account("10001").gold == 5200));
        // The room for activity 2 with password 6666, the password the prompt checks.
        pk.addRoom(2, 102, 100, 0, "6666", true);
        // Creates users 10003 to 10008, each with 1000 gold; 10002 already exists, so join can
        // seat seven players, 10002 to 10008.
        for (int k = 3; k <= 8; k++) {
            server.addUser("1000" + k, "123456", "玩家" + k).gold = 1000;
        }
        // Signing in comes after the setup above, so the session sees the refunded balance.
        signIn("10001", "123456");
        // The knockout screen runs endless animations: frames only as the clock moves on (await).
        ShadowChoreographer.setPaused(true);
        Intent it = new Intent(MyApplication.instance, ActiveDetailActivity.class);
        // The extras open activity 2's page directly, without going through the activities tab.
        detail = open(ActiveDetailActivity.class, it.putExtra("activeId", "2").putExtra("linkType", 6));
        // Reads the link out of the page the webView last loaded.
        link = pageLink(shadowOf(detail.webView).getLastLoadedUrl(), "action:knockout:");
    }

    @After
    public void tearDown() {
        stopServer(server);
        // pk stays null if startServerWithConfig or PkServer.start failed in setUp, hence the
        // check.
        if (pk != null) {
            pk.stop();
        }
        // Closed, the knockout's band animation posts once more (within 700 ms): here, not into the next test.
        pass(800);
    }

    /** Lets the clock run along with real time (the sockets, the countdown) until the condition holds, 30 s at most. */
    private static boolean await(BooleanSupplier condition) {
        // Sets a 30 s deadline; last holds the wall-clock time of the previous step.
        long end = System.currentTimeMillis() + 30000, last = System.currentTimeMillis();
        while (!condition.getAsBoolean()) {
            long now = System.currentTimeMillis();
            // Past the deadline the wait gives up and returns false, and the caller's assertTrue
            // fails.
            if (now > end) {
                return false;
            }
            // Advances looper time by the wall time elapsed since the last step, kept between 10
            // and 100 ms. A 250 ms gap advances 100 ms, and a 3 ms gap advances 10 ms, so looper
            // time roughly follows real time while socket replies arrive.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(10, Math.min(100, now - last))));
            last = now;
            try {
                // Yields real time to the socket threads between looper steps.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return true;
    }

    @Test
    public void signingUpWithTheRoomsPasswordSeatsMeAtTheTableWithTheRules() {
        ActivityController<EliminationGameActivity> screen = signUp();
        TextView joined = (TextView) screen.get().findViewById(R.id.joinNumTv);
        assertTrue(await(() -> "1".equals(joined.getText().toString())));
        click(screen.get().findViewById(R.id.rulesBtn));
        assertEquals("报名费", ((TextView) popup().getContentView().findViewById(R.id.rulesTitleTv)).getText().toString());
    }

    @Test
    public void aFullTableTakesTheFeeAndStartsRoundOne() {
        ActivityController<EliminationGameActivity> screen = signUp();
        join();
        TextView joined = (TextView) screen.get().findViewById(R.id.joinNumTv);
        // All eight players are seated: me plus the seven from join.
        assertTrue(await(() -> "8".equals(joined.getText().toString())));
        assertTrue(await(() -> toasts().contains("人已到齐，比赛开始")));
        // The fee comes off once the table is full: 5200 − 100 = 5100, both in the app's user and
        // on the server.
        assertTrue(await(() -> ((MyUserInfo) MyUserInfo._currentUser).gold == 5100));
        assertEquals(5100, server.account("10001").gold);
        // Round one starts by launching the game activity.
        assertTrue(await(() -> started(AppActivity.class) != null));
    }

    @Test
    public void backDuringTheKnockoutOnlyAsksToQuit() {
        ActivityController<EliminationGameActivity> screen = signUp();
        join();
        assertTrue(await(() -> toasts().contains("人已到齐，比赛开始")));
        // During a running knockout, back only shows the quit popup and does not close the screen.
        screen.get().onBackPressed();
        assertTrue(popup() instanceof EliminationGameQuitPopupWindow);
        click(popup().getContentView().findViewById(R.id.cancelBtn));
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void theChampionOfThreeRoundsTakesTheFeesPaidAsTheAward() {
        ActivityController<EliminationGameActivity> screen = signUp();
        Map<String, PkServer.Player> others = join();
        // Three rounds won; the others decide their pairs meanwhile.
        play(screen, others.get("10002"), 300, 200);
        others.get("10003").score(406, 0, 100);
        others.get("10004").score(406, 0, 50);
        others.get("10005").score(406, 0, 100);
        others.get("10006").score(406, 0, 150);
        others.get("10007").score(406, 0, 10);
        others.get("10008").score(406, 0, 20);
        // The round-one result popup is closed by hand, so the next round's game can start over
        // it.
        popup().dismiss();
        play(screen, others.get("10003"), 500, 400);
        // Round two's other pair is decided by 10006 and 10008, leaving 10006 as my final rival.
        others.get("10006").score(406, 0, 100);
        others.get("10008").score(406, 0, 90);
        play(screen, others.get("10006"), 700, 600);

        // The award shows after the result, the balance changes.
        assertTrue(await(() -> ((MyUserInfo) MyUserInfo._currentUser).gold == 5900));
        assertEquals(5900, server.account("10001").gold);
        // The result popup's return button leads on to the award popup.
        click(popup().getContentView().findViewById(R.id.returnBtn));
        assertTrue(popup() instanceof EliminationGameAwardPopupWindow);
        String award = ((TextView) popup().getContentView().findViewById(R.id.infoTv)).getText().toString();
        // The award text is the failure message, so a mismatch shows what was displayed.
        assertTrue(award, award.contains("冠军!") && award.endsWith("奖励800K币"));
        click(popup().getContentView().findViewById(R.id.getAwardBtn));
        // Once the award is taken, back closes the screen, unlike the quit prompt during play.
        screen.get().onBackPressed();
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void knockedOutInRoundOneThePlayAgainPopupClosesTheKnockout() {
        ActivityController<EliminationGameActivity> screen = signUp();
        // A loss in round one, 100 against 200.
        play(screen, join().get("10002"), 100, 200);
        click(popup().getContentView().findViewById(R.id.returnBtn));
        assertTrue(await(() -> popup() instanceof EliminationGamePlayAgainPopupWindow));
        click(popup().getContentView().findViewById(R.id.playAgainBtn));
        assertTrue(screen.get().isFinishing());
        // The fee is not refunded on elimination, so the balance stays at 5100.
        assertEquals(5100, server.account("10001").gold);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneThenSignsUp() {
        View prompt = passwordPrompt(), ok = prompt.findViewById(R.id.imageView3);
        type((EditText) prompt.findViewById(R.id.editText1), "1234");
        click(ok);
        assertTrue(await(() -> toasts().contains("密码错误")));
        // A refused password leaves the OK button usable, so the same prompt can be tried again.
        assertTrue(ok.isEnabled());
        // The right password is typed into the same prompt that refused the wrong one.
        enter(prompt, "6666");
    }

    /** Taps the knockout link; returns the password prompt it shows. */
    private View passwordPrompt() {
        assertTrue(tapLink(detail.webView, link));
        assertTrue(await(() -> popup() != null));
        return popup().getContentView();
    }

    /** Gives the prompt password and opens the knockout screen it starts. */
    private ActivityController<EliminationGameActivity> enter(View prompt, String password) {
        type((EditText) prompt.findViewById(R.id.editText1), password);
        click(prompt.findViewById(R.id.imageView3));
        // A one-element array, because the lambda can only capture effectively final locals but
        // must hand back the intent it found.
        Intent[] knockout = new Intent[1];
        assertTrue(await(() -> (knockout[0] = started(EliminationGameActivity.class)) != null));
        // The started intent is only recorded, so the knockout screen is built and taken to
        // resumed from it here.
        return Robolectric.buildActivity(EliminationGameActivity.class, knockout[0]).setup();
    }

    /** Signs up with the room's password. */
    private ActivityController<EliminationGameActivity> signUp() {
        return enter(passwordPrompt(), "6666");
    }

    /** The seven other players sign up and wait at the table, in this order. */
    private Map<String, PkServer.Player> join() {
        // Keyed by login so tests can pick each round's rival; seating order comes from the loop,
        // not from the map.
        Map<String, PkServer.Player> others = new HashMap<String, PkServer.Player>();
        for (int k = 2; k <= 8; k++) {
            others.put("1000" + k, pk.joinKnockout(2, "1000" + k));
        }
        return others;
    }

    /**
     * One round as the game (AppActivity, over the knockout screen) plays it: live scores both ways,
     * my final score (the rival is still playing), then his; the round's result shows.
     */
    private void play(ActivityController<EliminationGameActivity> screen, PkServer.Player rival, int mine, int his) {
        Intent[] it = new Intent[1];
        // Waits for the game activity that the knockout screen starts for the round.
        assertTrue(await(() -> (it[0] = started(AppActivity.class)) != null));
        // The knockout screen is paused and loses focus, as when the game opens over it.
        screen.pause().windowFocusChanged(false);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, it[0]).setup();
        Cocos2dUtil.gameStart();
        // Half the final score is sent as the live score; for mine = 300 the rival must receive
        // "150".
        Cocos2dUtil.sendCurrentScore("" + mine / 2);
        // Waits until the rival's latest type-405 message carries that live score.
        assertTrue(await(() -> rival.last(405) != null && ((Map<?, ?>) rival.last(405).data()).get("score").toString().equals("" + mine / 2)));
        // The rival's live score goes out with its confusionScore companion, and the game shows
        // his / 2.
        rival.send(405, "score", his / 2, "score2", PkDataUtil.confusionScore(his / 2));
        TextView rivalScore = (TextView) game.get().findViewById(R.id.playerScoreTv);
        assertTrue(await(() -> ("" + his / 2).equals(rivalScore.getText().toString())));
        // Counts the waiting toasts before submitting, so the check after resuming sees exactly
        // one new one.
        long waits = toasts().stream().filter("对手还在战斗，请耐心等候"::equals).count();
        Cocos2dUtil.gameEnd("" + mine);
        Cocos2dUtil.SubmitScore("" + mine);
        // Submitting the score closes the game.
        assertTrue(await(() -> game.get().isFinishing()));
        // The finished game is taken through to destroyed before the knockout screen comes back.
        game.pause().stop().destroy();
        screen.resume().windowFocusChanged(true);
        // The rival has not submitted yet, so one more waiting toast appears.
        assertTrue(await(() -> toasts().stream().filter("对手还在战斗，请耐心等候"::equals).count() == waits + 1));
        // The rival's final score arrives as type 406, and only then does the result popup show.
        rival.score(406, 0, his);
        assertTrue(await(() -> popup() instanceof EliminationGameResultPopupWindow));
        View shown = popup().getContentView();
        assertEquals("" + mine, ((TextView) shown.findViewById(R.id.myScoreNumberTv)).getText().toString());
        assertEquals("" + his, ((TextView) shown.findViewById(R.id.playerScoreNumberTv)).getText().toString());
        // The rival's name on the result is his session's nickname.
        assertEquals(rival.session.user().nickname, ((TextView) shown.findViewById(R.id.playerNameTv)).getText().toString());
    }
}
