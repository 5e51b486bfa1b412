package com.belvitro.assistant.util;

import static com.belvitro.assistant.AppTestSupport.gameDetail;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.games.GameDetailActivity;
import com.belvitro.assistant.message.FriendsAddActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PubSysMessage;

import java.time.Duration;
import java.util.Collections;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.H5Activity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import standin.ApiServer;

/** The overlay over every screen: the system-message marquee, and coming back from the background. */
@RunWith(RobolectricTestRunner.class)
public class OverlayControllerTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** What the device's task list says is on top (ChatRosterDb.isActivityTopmost, isOtherAppOnTop read it). */
    private static void onTop(String pkg, String cls) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, cls);
        ActivityManager am = (ActivityManager) MyApplication.instance.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    private static void onTop(Class<? extends Activity> cls) {
        onTop(MyApplication.instance.getPackageName(), cls.getName());
    }

    /** A system message as the chat service hands it to MainActivity, shown for seconds. */
    private static void arrives(MainActivity main, String text, int seconds) {
        PubSysMessage psm = new PubSysMessage("", text);
        psm.liftTime = seconds;
        main.handleMessage(psm);
        idle();
    }

    /** The marquee text on screen, or null when the floating marquee is not shown. */
    private static String marquee() {
        MyApplication app = MyApplication.instance;
        return app.floatAdded && app.marqueeView.isAttachedToWindow() ? app.marqueeView.getText().toString() : null;
    }

    private static void seconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void marqueeRunsTheQueueAcrossScreensAndWaitsOutTheGames() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        onTop(MainActivity.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApplication.instance, MainActivity.class)).setup();
        MainActivity main = c.get();
        idle();
        arrives(main, "欢迎来到PK平台", 4);
        assertEquals("欢迎来到PK平台", marquee());

        // Another screen opens: the marquee stays, and the next message follows the first one there.
        GetGameDetail.DATA farm = gameDetail(201);
        GameDetailActivity detail = open(GameDetailActivity.class,
                new Intent(MyApplication.instance, GameDetailActivity.class).putExtra("data", farm));
        c.pause().stop();
        onTop(GameDetailActivity.class);
        arrives(main, "周末淘汰赛开始报名", 4);
        assertEquals("欢迎来到PK平台", marquee());
        seconds(4);
        assertEquals("周末淘汰赛开始报名", marquee());

        // An H5 game stops the marquee: what arrives waits until the game closes.
        ActivityController<H5Activity> h5 = Robolectric.buildActivity(H5Activity.class,
                new Intent(MyApplication.instance, H5Activity.class).putExtra("data", farm).putExtra("type", 2000)
                        .putExtra("showSidePoint", true)).setup();
        onTop(H5Activity.class);
        idle();
        arrives(main, "新版本上线", 4);
        seconds(4);
        assertEquals(null, marquee());
        h5.pause().stop().destroy();
        onTop(GameDetailActivity.class);
        idle();
        assertEquals("新版本上线", marquee());
        seconds(4);
        assertEquals(null, marquee());

        // A Cocos game stops the marquee as well: the queued message waits out the game and shows when
        // the game returns to its detail screen.
        arrives(main, "春节擂台火热进行中", 4);
        arrives(main, "擂台赛明日开始", 4);
        ActivityController<AppActivity> cocos = Robolectric.buildActivity(AppActivity.class,
                new Intent(MyApplication.instance, AppActivity.class).putExtra("data", farm).putExtra("type", 2000))
                .setup();
        onTop(AppActivity.class);
        idle();
        seconds(4);
        assertEquals(null, marquee());
        cocos.pause().stop().destroy();
        shadowOf(detail).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
        onTop(GameDetailActivity.class);
        idle();
        assertEquals("擂台赛明日开始", marquee());
    }

    @Test
    public void comingBackFromTheBackgroundShowsTheOverlayAgainAndRereadsTheConfig() throws InterruptedException {
        server = startServerWithConfig();
        signIn("10001", "123456");
        MyApplication app = MyApplication.instance;
        onTop(MainActivity.class);
        Intent it = new Intent(app, MainActivity.class);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, it).setup();
        idle();
        arrives(c.get(), "欢迎来到PK平台", 60);

        // Home: another app is on top; the marquee and the music go.
        onTop("com.android.launcher3", "com.android.launcher3.Launcher");
        c.pause().stop();
        assertEquals(null, marquee());
        assertFalse(app.isBgMusicPlaying());

        // Back while the config server is out of reach: the overlay and music return at once, and
        // the config is asked for again (5 s later) until it comes.
        server.setCountDown(45);
        String url = JSONConfig.URL;
        JSONConfig.URL = "http://127.0.0.1:1/";
        onTop(MainActivity.class);
        c.restart().start().resume();
        idle();
        assertEquals("欢迎来到PK平台", marquee());
        assertTrue(app.isBgMusicPlaying());
        Thread.sleep(1500);
        idle();
        assertEquals(60, JSONConfig._instance.countDown);
        JSONConfig.URL = url;
        assertTrue(waitFor(() -> JSONConfig._instance.countDown == 45));

        // The system drops the app while it is away: the screen comes back with the config it saved
        // and the user the app stored.
        Bundle saved = new Bundle();
        c.pause().stop().saveInstanceState(saved);
        JSONConfig._instance = new JSONConfig();
        MyUserInfo._currentUser = null;
        Robolectric.buildActivity(MainActivity.class, it).setup(saved);
        assertEquals(45, JSONConfig._instance.countDown);
        assertEquals("玩家一号", MyUserInfo._currentUser.data.nickname);
    }

    @Test
    public void aScreenClosedUnderAnotherLetsGoOfItsOwnScreenReceiver() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApplication.instance, MainActivity.class)).setup();
        ActivityController<FriendsAddActivity> add = Robolectric.buildActivity(FriendsAddActivity.class,
                new Intent(MyApplication.instance, FriendsAddActivity.class)).setup();
        main.pause().stop().destroy();
        add.pause().stop().destroy();
        for (ShadowApplication.Wrapper w : shadowOf((Application) MyApplication.instance).getRegisteredReceivers()) {
            assertFalse(w.getBroadcastReceiver() instanceof ScreenStateReceiver);
        }
    }

    /** A system message as the chat service parses it from its JSON (ConfigLoader.jsonToObject). */
    private static PubSysMessage message(String content, int lv) {
        PubSysMessage psm = new PubSysMessage();
        ConfigLoader.jsonToObject("{\"title\":\"系统消息\",\"content\":\"" + content + "\",\"lv\":" + lv
                + ",\"liftTime\":3}", psm);
        return psm;
    }

    @Test
    public void systemMessagesFromTheChatServiceRunInTheFloatWindowByLevel() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        assertTrue(waitFor(() -> main.getService() != null && main.getService().notifyCallback != null));
        onTop(MainActivity.class);

        // A message runs without its colour tags, in the float window, for its lifetime (3 s).
        main.getService().notifyCallback.handleMessage(message("<#ff0000>今晚十点</#ff0000>停服维护", 0));
        idle();
        assertEquals("今晚十点停服维护", marquee());
        pass(3200);
        assertEquals(null, marquee());
        Canvas canvas = new Canvas();
        MyApplication.instance.marqueeView.draw(canvas);
        assertEquals("the cleared marquee draws no old text", "", shadowOf(canvas).getDrawnTextEvent(0).text);

        // A game screen stops it (as BaseStatusBarActivity does); messages wait, then run highest
        // level first when it continues.
        MarqueeReceiver.sendMarquee(main, true, false);
        idle();
        main.getService().notifyCallback.handleMessage(message("普通公告", 0));
        main.getService().notifyCallback.handleMessage(message("重要公告", 2));
        idle();
        assertEquals(null, marquee());
        MarqueeReceiver.sendMarquee(main, false, true);
        idle();
        assertEquals("重要公告", marquee());
        pass(3200);
        assertEquals("普通公告", marquee());
    }
}
