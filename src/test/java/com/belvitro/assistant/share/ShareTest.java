package com.belvitro.assistant.share;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.gameDetail;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.brilatec.platform.R;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.l;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Cocos2dUtil;
import org.cocos2dx.javascript.H5Activity;
import org.cocos2dx.javascript.H5XWalkActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import standin.Account;
import standin.ApiServer;

/** Sharing: the share board of the base activities, and the game share board screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** The board's buttons take a tap only a second after the last one (ClickUtil.isFastClick(1000)). */
    private static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
        click(v);
    }

    private static PopupWindow board() {
        return shadowOf((Application) MyApplication.instance).getLatestPopupWindow();
    }

    /** What the platform would answer had the share been made: tells the share's listeners. */
    private static void platformAnswers(g platform, int code) {
        l.b().a(SnsPostListener.class, platform, code, new m("com.umeng.share"));
        idle();
    }

    @Test
    public void shareBoardSharesTheServersTextAndReportsOnlyACompletedShare() {
        server = startServerWithConfig();
        Account me = server.account("10001");
        signIn("10001", "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApplication.instance, MainActivity.class)).setup();
        MainActivity main = c.get();
        click(main.findViewById(R.id.btnMy));
        click(main.findViewById(R.id.btnshare));
        assertTrue(waitFor(() -> board() != null && board().isShowing()));
        SharePopupWindow share = (SharePopupWindow) board();
        View v = share.getContentView();

        // WeChat: the stand-in answers cancelled; nothing is reported and the board stays.
        tap(v.findViewById(R.id.wechatImageBtn));
        assertEquals("小游戏PK，赢K币", sharedText(share.getUMSocialService()));
        assertTrue(share.isShowing());
        assertFalse(toasts().contains("分享成功"));
        // Had WeChat answered done: the toast, and shareSuc counts the share.
        platformAnswers(g.WEIXIN, 200);
        assertTrue(toasts().contains("分享成功"));
        assertTrue(waitFor(() -> me.shareCount == 1));
        // Back from the platform's app, the board closes.
        c.pause().stop().restart().start().resume();
        idle();
        assertFalse(share.isShowing());

        // SMS: the app's own handler opens the SMS app with title, text and link; SMS is not reported.
        click(main.findViewById(R.id.btnshare));
        assertTrue(waitFor(() -> board() != share && board().isShowing()));
        SharePopupWindow sms = (SharePopupWindow) board();
        shadowOf((Application) MyApplication.instance).clearNextStartedActivities();
        tap(sms.getContentView().findViewById(R.id.smsImageBtn));
        Intent sent = shadowOf((Application) MyApplication.instance).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("一起来PK\n小游戏PK，赢K币\n" + server.baseUrl() + "pages/share", sent.getStringExtra("sms_body"));
        idle();
        assertEquals(1, me.shareCount);
        assertEquals(1, toasts().stream().filter("分享成功"::equals).count());

        // Sina first signs in, which the stand-in cancels: nothing is shared. Cancel closes the board.
        tap(sms.getContentView().findViewById(R.id.sinaImageBtn));
        assertTrue(sms.isShowing());
        tap(sms.getContentView().findViewById(R.id.cancelShareBtn));
        assertFalse(sms.isShowing());

        // The invite variant (JS bridge inviteFriends): its own buttons; the mask closes it.
        new WebJavaScriptInterface(main).inviteFriends();
        assertTrue(waitFor(() -> board() != sms && board().isShowing()));
        SharePopupWindow invite = (SharePopupWindow) board();
        click(invite.getContentView().findViewById(R.id.qqBtn));
        assertEquals("小游戏PK，赢K币", sharedText(invite.getUMSocialService()));
        assertTrue(invite.isConducted());
        click(invite.getContentView().findViewById(R.id.maskTv));
        assertFalse(invite.isShowing());
        assertEquals(1, me.shareCount);
    }

    /** Builds the ShareBoardActivity a game screen started; its board shows once the window has focus. */
    private static ShareBoardActivity shareBoardScreen(String position, int gameId, int score) {
        Intent it = waitForStarted(ShareBoardActivity.class);
        assertNotNull(it);
        assertEquals(position, it.getStringExtra("position"));
        assertEquals(gameId, it.getIntExtra("gameId", 0));
        assertEquals(score, it.getIntExtra("score", 0));
        ActivityController<ShareBoardActivity> c = Robolectric.buildActivity(ShareBoardActivity.class, it).setup();
        // The share text has come once the wait dialog is gone.
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        c.windowFocusChanged(true);
        assertTrue(waitFor(() -> board() instanceof ShareBoardWindow && board().isShowing()));
        return c.get();
    }

    @Test
    public void gameScreensOpenTheGameShareBoardWithTheGameAndScore() {
        server = startServerWithConfig();
        Account me = server.account("10001");
        signIn("10001", "123456");
        GetGameDetail.DATA farm = gameDetail(201);

        // H5 game (as GameDetailActivity starts it): the side point's share opens the board for the game.
        Intent h5 = new Intent(MyApplication.instance, H5Activity.class).putExtra("data", farm)
                .putExtra("type", 2000).putExtra("pkid", 0L).putExtra("showSidePoint", true);
        H5Activity game = open(H5Activity.class, h5);
        click(game.findViewById(R.id.sidePointBtn));
        click(game.findViewById(R.id.shareBtn2));
        ShareBoardActivity a = shareBoardScreen("game.normal", 201, 0);
        PopupWindow w = board();
        assertTrue(w.isShowing());
        // WeChat (cancelled by the stand-in): the board screen closes at once, nothing is reported.
        tap(w.getContentView().findViewById(R.id.wechatImageBtn));
        assertEquals("种菜养殖，经营自己的农场", sharedText(((ShareBoardWindow) w).getUMSocialService()));
        assertTrue(a.isFinishing());
        assertEquals(0, me.shareCount);
        platformAnswers(g.WEIXIN, 200);
        assertTrue(waitFor(() -> me.shareCount == 1));
        assertTrue(toasts().contains("分享成功"));

        // Crosswalk H5 game: the same board.
        H5XWalkActivity xwalk = open(H5XWalkActivity.class, new Intent(h5).setClass(MyApplication.instance, H5XWalkActivity.class));
        click(xwalk.findViewById(R.id.sidePointBtn));
        click(xwalk.findViewById(R.id.shareBtn2));
        assertNotNull(shareBoardScreen("game.normal", 201, 0));

        // Cocos game (exercise, as PkGameController starts it) after it reported 120: the text carries the score.
        Intent cocos = new Intent(MyApplication.instance, AppActivity.class).putExtra("data", farm)
                .putExtra("type", 2000).putExtra("showSidePointView", true).putExtra("bDisableBack", false);
        AppActivity cocosGame = open(AppActivity.class, cocos);
        Cocos2dUtil.SubmitScore("120");
        idle();
        click(cocosGame.findViewById(R.id.sidePointBtn));
        assertEquals(View.VISIBLE, cocosGame.findViewById(R.id.boardRl).getVisibility());
        click(cocosGame.findViewById(R.id.shareBtn));
        ShareBoardActivity scored = shareBoardScreen("game.pk", 201, 120);
        shadowOf((Application) MyApplication.instance).clearNextStartedActivities();
        tap(board().getContentView().findViewById(R.id.smsImageBtn));
        Intent sms = shadowOf((Application) MyApplication.instance).getNextStartedActivity();
        assertTrue(sms.getStringExtra("sms_body").startsWith("我在《快乐农场》得了120分，来挑战我吧\n种菜养殖"));
        assertTrue(scored.isFinishing());
        idle();
        assertEquals(1, me.shareCount);
    }

    @Test
    public void gameShareBoardStillSharesToQZoneWhenTheShareTextFailedToLoad() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        H5Activity game = open(H5Activity.class, new Intent(MyApplication.instance, H5Activity.class)
                .putExtra("data", gameDetail(201)).putExtra("type", 2000).putExtra("pkid", 0L).putExtra("showSidePoint", true));
        click(game.findViewById(R.id.sidePointBtn));
        click(game.findViewById(R.id.shareBtn2));
        Intent it = waitForStarted(ShareBoardActivity.class);
        // The server is gone when the board asks for the share text: the board opens without it.
        server.stop();
        server = null;
        ActivityController<ShareBoardActivity> c = Robolectric.buildActivity(ShareBoardActivity.class, it).setup();
        assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
        c.windowFocusChanged(true);
        assertTrue(board() instanceof ShareBoardWindow && board().isShowing());
        tap(board().getContentView().findViewById(R.id.qzoneImageBtn));
        assertTrue(c.get().isFinishing());
    }

    /** The text the share board last handed to the Umeng stand-in's service. */
    private static String sharedText(Object service) {
        try {
            java.lang.reflect.Field f = service.getClass().getDeclaredField("entity");
            f.setAccessible(true);
            return ((m) f.get(service)).d();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
