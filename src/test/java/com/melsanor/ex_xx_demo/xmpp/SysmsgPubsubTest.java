package com.melsanor.ex_xx_demo.xmpp;

import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.publish;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.participation.HonoraryCredentialActivity;
import com.brilatec.platform.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;

/**
 * System messages that system@localhost publishes on node sysmsg reach the signed-in app: game
 * recommendations, news (added, changed and withdrawn by infoState), game dynamics and system notices
 * are stored under their pseudo-JIDs, notices of types 87 and 88 run in the marquee, and an honorary
 * certificate (86) opens its popup.
 */
@RunWith(RobolectricTestRunner.class)
public class SysmsgPubsubTest {
    private ApiServer server;
    private MainActivity main;

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void publishedSystemMessagesAreStoredRunInTheMarqueeOrShowTheCertificate() {
        server = ChatTestSupport.start();
        Account me = user(server, "sy", "聊天庚");
        main = signInToChat(me);

        publish(96, "[{\"id\":21,\"title\":\"本周推荐\",\"content\":\"好玩的PK游戏\",\"apps\":[]}]");
        publish(97, "[{\"id\":31,\"title\":\"新闻一\",\"content\":\"内容\",\"infoState\":0}]");
        publish(98, "[{\"id\":41,\"title\":\"版本动态\",\"content\":\"新关卡\",\"infoState\":0}]");
        publish(95, "[{\"id\":51,\"title\":\"维护通知\",\"content\":\"今晚维护\",\"type\":1}]");
        assertTrue(waitFor(() -> chats(null).size() == 4));
        List<Map<String, String>> rows = chats(null);
        assertEquals("jidgamerecommend 96 21 本周推荐", row(rows.get(0)));
        assertEquals("jidactivemessage 97 31 新闻一", row(rows.get(1)));
        assertEquals("jidgamedynamic 98 41 版本动态", row(rows.get(2)));
        assertEquals("system@localhost 99 51 维护通知", row(rows.get(3)));

        publish(97, "[{\"id\":31,\"title\":\"新闻一（更新）\",\"content\":\"内容\",\"infoState\":1}]");
        assertTrue("news changed", waitFor(() -> !chats("jsonid = '31' AND message = ?", "新闻一（更新）").isEmpty()));
        publish(97, "[{\"id\":31,\"title\":\"新闻一（更新）\",\"content\":\"内容\",\"infoState\":2}]");
        assertTrue("news withdrawn", waitFor(() -> chats("jid = 'jidactivemessage'").isEmpty()));

        publish(87, "[{\"id\":61,\"title\":\"跑马灯\",\"content\":\"恭喜玩家夺得冠军\",\"lv\":1,\"liftTime\":10}]");
        assertTrue("marquee", waitFor(() -> MyApplication.instance.marqueeView != null
                && MyApplication.instance.marqueeView.getVisibility() == View.VISIBLE
                && "恭喜玩家夺得冠军".equals(MyApplication.instance.marqueeView.getText().toString())));
        assertTrue("on screen", MyApplication.instance.floatAdded);
        assertEquals("not stored", 3, chats(null).size());

        publish(86, "[{\"id\":71,\"title\":\"PK达人\",\"content\":\"连胜10场\",\"score\":\"100\"}]");
        Intent it = waitForStarted(HonoraryCredentialActivity.class);
        assertNotNull("certificate opened", it);
        HonoraryCredentialActivity popupHost = Robolectric.buildActivity(HonoraryCredentialActivity.class, it)
                .setup().windowFocusChanged(true).get();
        PopupWindow popup = shadowOf((android.app.Application) MyApplication.instance).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View card = popup.getContentView();
        assertEquals(me.nickname, ((TextView) card.findViewById(R.id.nameTv)).getText().toString());
        assertEquals("100", ((TextView) card.findViewById(R.id.scoreTv)).getText().toString());
        assertEquals("连胜10场", ((TextView) card.findViewById(R.id.infoTv)).getText().toString());
        assertEquals("PK达人", ((TextView) card.findViewById(R.id.titleContentTv)).getText().toString());
        card.findViewById(R.id.iseeBtn).performClick();
        assertTrue(popupHost.isFinishing());
        assertTrue("shown once: no longer pending", chats("jid = '86'").isEmpty());
    }

    private static String row(Map<String, String> r) {
        return r.get("jid") + " " + r.get("eventtype") + " " + r.get("jsonid") + " " + r.get("message");
    }
}
