package com.belvitro.assistant.guide;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.cache.GameViewInfo;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.view.MatchGameView;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import standin.Account;
import standin.ApiServer;

/**
 * The newbie guide the main screen chains for a user whose userState lacks the guide bit: step 1
 * leads into the first PK game, step 7 claims the PK gold, step 8 ends it with finishGuide. A user
 * who has done it does not see it.
 */
@RunWith(RobolectricTestRunner.class)
public class Micro5GuideActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** The next screen main started for a result, which must be of cls (null if none within 10 s). */
    private static IntentForResult nextForResult(MainActivity main, Class<? extends Activity> cls) {
        ShadowActivity sm = shadowOf(main);
        IntentForResult it = null;
        for (int t = 0; t < 10000 && it == null; t += 100) {
            it = sm.getNextStartedActivityForResult();
            if (it == null) {
                pass(100);
            }
        }
        if (it != null) {
            assertEquals(cls.getName(), it.intent.getComponent().getClassName());
        }
        return it;
    }

    /**
     * Runs one guide step as a person does: waits until the overlay takes taps, taps it (a first
     * guide taps once more after its words change), then taps the circle the hand points at while
     * it takes taps, until the step closes; hands the step's result back to main.
     */
    private static void runStep(MainActivity main, int code, int taps) {
        IntentForResult step = nextForResult(main, Micro5GuideActivity.class);
        assertNotNull("guide step " + code, step);
        assertEquals(code, step.intent.getIntExtra("code", 0));
        Micro5GuideActivity guide = open(Micro5GuideActivity.class, step.intent);
        Micro5GuideView overlay = (Micro5GuideView) guide.findViewById(R.id.guide);
        for (int k = 0; k < taps; k++) {
            for (int t = 0; t < 5000 && !(overlay.isClickable() && overlay.hasOnClickListeners()); t += 100) {
                pass(100);
            }
            click(overlay);
            pass(2000);
        }
        for (int t = 0; t < 5000 && !guide.isFinishing(); t += 100) {
            for (int i = 0; i < overlay.getChildCount(); i++) {
                if (overlay.getChildAt(i).hasOnClickListeners() && overlay.getChildAt(i).isClickable()) {
                    click(overlay.getChildAt(i));
                }
            }
            pass(100);
        }
        assertTrue(guide.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(guide).getResultCode());
        Intent result = shadowOf(guide).getResultIntent();
        assertEquals(code, result.getIntExtra("code", 0));
        shadowOf(main).receiveResult(step.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void aNewUserIsGuidedOnceAndTheGuideIsThenDone() {
        server = startServerWithConfig();
        Account newbie = server.addUser("20001", "123456", "新手玩家");
        newbie.gold = 1000;
        newbie.pendingPkGold = 100;
        signIn("20001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));

        // Step 1 points at the first PK game and opens it in guide mode.
        runStep(main, 1, 2);
        IntentForResult game = nextForResult(main, PkGameDetailActivity.class);
        assertNotNull(game);
        assertTrue(game.intent.getBooleanExtra("isGuide", false));

        // Steps 2 to 6 are the PK game's own (its screens record each as seen); back from the game,
        // step 7 points at the PK gold and claims it. The carousel notes where it is when it
        // first draws on its surface, which Robolectric lacks: the test does the host's part.
        SharedPreferences seen = MyApplication.instance.getSharedPreferences("guide", Context.MODE_PRIVATE);
        for (int code = 2; code <= 6; code++) {
            seen.edit().putBoolean("guide" + code, true).commit();
        }
        MatchGameView carousel = (MatchGameView) main.findViewById(R.id.sf_game);
        int[] at = new int[2];
        carousel.getLocationOnScreen(at);
        GameViewInfo.getInstance().setGameViewPosition(at[0], at[1]);
        shadowOf(main).receiveResult(game.intent, Activity.RESULT_CANCELED, null);
        // The first claim is lost on the network: the circle takes the tap again.
        ApiServer.Endpoint claim = server.endpoint("getPkGold");
        server.on("getPkGold", true, c -> {
            server.on("getPkGold", true, claim);
            throw new IllegalStateException("network down");
        });
        runStep(main, 7, 1);
        assertTrue(toasts().contains("网络错误"));
        assertEquals(0, newbie.pendingPkGold);
        assertEquals(1100, newbie.gold);

        // Step 8 ends the guide: finishGuide, and the daily bonus for a user not signed in today.
        runStep(main, 8, 1);
        assertTrue(waitFor(() -> (newbie.userState & Account.GUIDE_DONE) != 0));
        assertTrue(waitFor(() -> MyUserInfo._currentUser.isGuideFinished()));
        assertNotNull(waitForStarted(EverydayBonusActivity.class));

        // Signed in again (the login screen forgets the steps seen), the user who has done it sees
        // no guide.
        Micro5GuideActivity.resetGuides();
        signIn("20001", "123456");
        MainActivity again = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        MatchGameView games = (MatchGameView) again.findViewById(R.id.sf_game);
        assertTrue(waitFor(() -> games.items.size() > 0));
        pass(500);
        for (IntentForResult it; (it = shadowOf(again).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(Micro5GuideActivity.class.getName(), it.intent.getComponent().getClassName());
        }
    }
}
