package com.belvitro.assistant.pkservice;

import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.match.MatchFragment;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.brilatec.platform.R;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Cocos2dUtil;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * What the PK screens' tests share: the PK tab's game carousel tapped as a finger does, the
 * game runtime (AppActivity) played the way a game script calls back, its result handed to the
 * screen that started it as the host does, and views inside popup windows.
 */
public final class PkTestSupport {
    private PkTestSupport() {
    }

    /**
     * Opens MainActivity on the PK tab, taps the PK game in the middle of the carousel (the first
     * one) and waits, as a person does, until the game screen has signed in on the PK socket and
     * loaded the game (its loading dialog is gone).
     */
    public static PkGameDetailActivity openFirstPkGame() {
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        MatchFragment tab = (MatchFragment) main.getSupportFragmentManager().findFragmentById(R.id.laycontent);
        assertTrue(waitFor(() -> tab.gameView.items.size() > 0));
        View v = tab.gameView;
        ShadowSystemClock.advanceBy(Duration.ofMillis(900)); // past the carousel's fast-click window
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        PkGameDetailActivity detail = follow(PkGameDetailActivity.class);
        assertTrue(waitFor(() -> gameLoaded(detail)));
        return detail;
    }

    /** Whether the screen's zip flow (download, unzip, check) is through: what its play buttons wait for. */
    private static boolean gameLoaded(PkGameDetailActivity a) {
        CountDownLatch loaded = (CountDownLatch) field(field(a, "gameController"), "countDownLatch");
        return loaded != null && loaded.getCount() == 0;
    }

    /**
     * Waits for the game runtime the caller starts, has the game submit score through Cocos2dUtil
     * and, when the runtime finishes, hands its result to the caller as the host would.
     */
    public static AppActivity play(Activity caller, long score) {
        AppActivity game = follow(AppActivity.class);
        Cocos2dUtil.SubmitScore(String.valueOf(score));
        if (game.isFinishing()) {
            returnTo(caller, game);
        }
        return game;
    }

    /** Hands the result of a finished activity to the one that started it for a result, as the host does. */
    public static void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        idle();
    }

    /**
     * Destroys a screen left open at a test's end, as the host does when the app goes, so its PK
     * socket closes (before the PK server stops, which a live PkClient would find silent).
     */
    public static void destroy(Activity a) {
        if (a instanceof PkGameDetailActivity) {
            // a zip flow still running would post to the screen after it is gone
            waitFor(() -> gameLoaded((PkGameDetailActivity) a));
        }
        if (a != null && !a.isDestroyed()) {
            ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(a);
        }
    }

    /** The view with this id in the latest shown window that has one (the activities' and the popups'), or null. */
    public static View inWindows(int id) {
        WindowManagerGlobal g = WindowManagerGlobal.getInstance();
        String[] names = g.getViewRootNames();
        for (int k = names.length - 1; k >= 0; k--) {
            View root = g.getRootView(names[k]);
            View v = root.findViewById(id);
            if (v != null && root.isShown()) {
                return v;
            }
        }
        return null;
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
