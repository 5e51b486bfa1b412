package com.belvitro.assistant.pkactivity;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pageLink;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.popup;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.tapLink;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.mall.KCoinExchangeActivity;
import com.belvitro.assistant.message.PostGameActiveCommentsActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.brilatec.platform.R;

import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Cocos2dUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import standin.PkServer;

/** The event detail from the activities tab: its page, pull-to-refresh, the bridge and the page's action links. */
@RunWith(RobolectricTestRunner.class)
public class ActiveDetailActivityTest {
    private ApiServer server;
    private PkServer pk;

    @After
    public void tearDown() {
        if (pk != null) {
            pk.stop();
        }
        stopServer(server);
    }

    /** Opens the activities tab and taps the event titled title. */
    private ActiveDetailActivity fromActivitiesTab(String title) {
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnActmain));
        ListView list = (ListView) main.findViewById(R.id.grdgame);
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (title.equals(((TextView) row.findViewById(R.id.active_title)).getText().toString())) {
                click(row.findViewById(R.id.rl_active_bg));
                return follow(ActiveDetailActivity.class);
            }
        }
        throw new AssertionError(title);
    }

    /** A finger pulls the view down (dy > 0) or up by dy in ten steps and lets go. */
    private static void pull(View v, float dy) {
        long down = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = dy > 0 ? 10 : 400;
        touch(v, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 10; i++) {
            touch(v, down, MotionEvent.ACTION_MOVE, x, y + dy * i / 10);
        }
        touch(v, down, MotionEvent.ACTION_UP, x, y + dy);
        assertEquals("正在加载...", ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static void touch(View v, long downTime, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    @Test
    public void showsTheEventPageAndFollowsItsLinks() {
        server = startServerWithConfig();
        pk = PkServer.start(server);
        server.webApi.comment("activity", 1, "10002", "一起来");
        signIn("10001", "123456");
        ActiveDetailActivity detail = fromActivitiesTab("新手PK周赛");

        // The page of activity 1 (a custom one) with the bridge as "demo"; pulling reloads it.
        String url = shadowOf(detail.webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "pages/activityCustom?id=1&uid=1", url);
        assertTrue(shadowOf(detail.webView).getJavascriptInterface("demo") instanceof WebJavaScriptInterface);
        View pullView = detail.findViewById(R.id.pull_refresh_webview);
        pull(pullView, 300);
        assertEquals(url, shadowOf(detail.webView).getLastLoadedUrl());
        pull(pullView, -300);
        assertEquals("javascript:queryNext()", shadowOf(detail.webView).getLastLoadedUrl());

        // A commenter's name opens his profile, the reply link the comment screen for this activity,
        // the copy link copies.
        assertTrue(tapLink(detail.webView, pageLink(url, "action:user:")));
        assertEquals("2", waitForStarted(UserInfoActivity.class).getStringExtra("rostid"));
        assertTrue(tapLink(detail.webView, pageLink(url, "action:reply")));
        Intent reply = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(PostGameActiveCommentsActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("1", reply.getStringExtra("id"));
        String copy = pageLink(url, "actioncopy:");
        assertTrue(tapLink(detail.webView, copy));
        ClipboardManager clip = (ClipboardManager) MyApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(copy.substring("actioncopy:".length()), clip.getText().toString());
        assertEquals("已复制到剪切板！", toastText());

        // The room link (room 1 here wants a password) with too little gold for the fee leads to
        // the K-coin exchange; with enough, it enters on the PK socket: a wrong password is
        // refused, the right one lets in (the fee is taken) and the game starts; the score the game
        // submits goes to the room.
        pk.addRoom(1, 101, 100, 0, "8888", false);
        String room = pageLink(url, "action:{");
        server.account("10001").gold = 50;
        signIn("10001", "123456");
        assertTrue(tapLink(detail.webView, room));
        assertTrue(waitForStarted(KCoinExchangeActivity.class).getBooleanExtra("fromHasEnoughGold", false));
        server.account("10001").gold = 5000;
        signIn("10001", "123456");
        assertTrue(tapLink(detail.webView, room));
        assertTrue(waitFor(() -> popup() != null));
        // Cancelled, the prompt comes again on the next tap.
        click(popup().getContentView().findViewById(R.id.imageView2));
        assertTrue(tapLink(detail.webView, room));
        assertTrue(waitFor(() -> popup() != null));
        View prompt = popup().getContentView();
        type((EditText) prompt.findViewById(R.id.editText1), "1234");
        click(prompt.findViewById(R.id.imageView3));
        assertTrue(waitFor(() -> "密码错误".equals(toastText())));
        type((EditText) prompt.findViewById(R.id.editText1), "8888");
        click(prompt.findViewById(R.id.imageView3));
        follow(AppActivity.class);
        assertEquals(4900, server.account("10001").gold);
        Cocos2dUtil.SubmitScore("350");
        assertTrue(waitFor(() -> Long.valueOf(350).equals(pk.room(1).scores.get(1))));
        // The room's answer comes after the score is stored; the app shows it a second later.
        assertTrue(waitFor(() -> {
            pass(100);
            return "分数提交成功".equals(toastText());
        }));
    }
}
