/*
 * Signs in to chat, publishes game-dynamic, news and recommendation messages, and opens each kind
 * from the recent-chats list in the messages tab. `openKind` taps the kind's row, checks the jid
 * it starts with and builds that list screen. `shown` reads titles and times back as strings. Read
 * state is checked in the chat database through `chats` queries, both after the two-second view
 * and after the list is destroyed. The steps share one server and database, so each step depends
 * on the ones before it.
 */
package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.ChatTestSupport.chats;
import static com.belvitro.assistant.ChatTestSupport.onTop;
import static com.belvitro.assistant.ChatTestSupport.publish;
import static com.belvitro.assistant.ChatTestSupport.signInToChat;
import static com.belvitro.assistant.ChatTestSupport.user;
import static com.belvitro.assistant.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.ChatTestSupport;
import com.belvitro.assistant.active.BannerWebViewActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.model.GameRecommendMessage;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.ApiServer;

/**
 * The game-dynamic, news and game-recommendation messages: each kind is one row of the recent
 * chats, and a tap lists its messages newest first, with their titles and times; a message seen
 * for two seconds is marked read, and leaving the list marks the kind read. News changed or
 * withdrawn (infoState 1, 2) change the open list. A dynamic or news message opens its page, a
 * recommendation its games.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageSecondActivityTest {
    /**
     * Base creation time in seconds; later messages add 60, 90 or 120 so their order is known.
     */
    private static final long T = 1700000000L;
    private ApiServer server;
    /**
     * The signed-in main screen, whose messages tab holds the recent-chats list.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** title | time, for each row the list shows. */
    private static List<String> shown(ListView list) {
        List<String> rows = new ArrayList<String>();
        ListAdapter a = list.getAdapter();
        // A list whose adapter is not set yet yields an empty result instead of throwing, so the
        // `waitFor` checks can poll it.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.tv_time)).getText());
        }
        return rows;
    }

    private static String time(long seconds) {
        // `createTime` is in seconds, and the expected text is formatted from milliseconds.
        return DateUtils.formatTime(seconds * 1000L);
    }

    /** Taps the recent-chats row named name and opens the message list it starts. */
    private ActivityController<MessageSecondActivity> openKind(ListView recent, String name, String jid) {
        // Finds the row by its shown name; if no row matches, nothing is clicked and the
        // `assertNotNull` below fails with that name.
        for (int i = 0; i < recent.getAdapter().getCount(); i++) {
            View row = recent.getAdapter().getView(i, null, recent);
            if (name.equals(((TextView) row.findViewById(R.id.recent_list_item_name)).getText().toString())) {
                recent.performItemClick(null, i, i);
                break;
            }
        }
        Intent it = waitForStarted(MessageSecondActivity.class);
        assertNotNull(name, it);
        assertEquals(jid, it.getStringExtra("jid"));
        // The started intent is only recorded, so the screen is built from it here and set on top
        // so it can receive new messages.
        ActivityController<MessageSecondActivity> screen = Robolectric.buildActivity(MessageSecondActivity.class, it).setup();
        onTop(screen.get());
        return screen;
    }

    private static View row(ListView list, int i) {
        // The row's `rlsecond` child is the view that takes the tap.
        return list.getAdapter().getView(i, null, list).findViewById(R.id.rlsecond);
    }

    @Test
    public void listsEachKindNewestFirstMarksItReadFollowsNewsChangesAndOpensAMessage() {
        server = ChatTestSupport.start();
        main = signInToChat(user(server, "ms", "消息甲"));

        // Channel 98 carries game dynamics, 97 news and 96 recommendations, as the `openKind`
        // calls below confirm by name and jid.
        publish(98, "[{\"id\":1641,\"title\":\"版本动态一\",\"content\":\"新关卡\",\"createTime\":" + T + ",\"infoState\":0}]");
        publish(98, "[{\"id\":1642,\"title\":\"版本动态二\",\"content\":\"新皮肤\",\"createTime\":" + (T + 60) + ",\"infoState\":0}]");
        publish(97, "[{\"id\":1631,\"title\":\"新闻一\",\"content\":\"内容\",\"createTime\":" + T + ",\"infoState\":0}]");
        publish(97, "[{\"id\":1632,\"title\":\"新闻二\",\"content\":\"内容\",\"createTime\":" + (T + 60) + ",\"infoState\":0}]");
        publish(96, "[{\"id\":1621,\"title\":\"本周推荐\",\"content\":\"好玩的游戏\",\"createTime\":" + T
                + ",\"apps\":[{\"id\":101,\"title\":\"指尖跳跃\",\"star\":8}]}]");
        // Five chat rows: two dynamics, two news and one recommendation.
        assertTrue(waitFor(() -> chats(null).size() == 5));

        click(main.findViewById(R.id.btnMsgmain));
        Fragment tab = main.getSupportFragmentManager().findFragmentById(R.id.laycontent);
        RecentChatFragment recentTab = (RecentChatFragment) tab.getChildFragmentManager().findFragmentByTag("RecentChatFragment");
        ListView recent = (ListView) recentTab.getView().findViewById(R.id.recent_listview);
        // The recent list groups them into one row per kind, so at least three rows show.
        assertTrue(waitFor(() -> recent.getAdapter().getCount() >= 3));

        ActivityController<MessageSecondActivity> dynamics = openKind(recent, "游戏动态", "jidgamedynamic");
        ListView list = (ListView) dynamics.get().findViewById(R.id.listview);
        assertTrue(waitFor(() -> shown(list).size() == 2));
        // Newest first: the message created at T+60 comes before the one created at T.
        assertEquals("版本动态二 | " + time(T + 60), shown(list).get(0));
        assertEquals("版本动态一 | " + time(T), shown(list).get(1));
        assertEquals(2, chats("jid = 'jidgamedynamic' AND read = 0").size());
        // Waits past the two seconds after which the shown messages are marked read.
        pass(2100);
        assertTrue("seen rows read", waitFor(() -> chats("jid = 'jidgamedynamic' AND read = 0").isEmpty()));
        click(row(list, 0));
        Intent page = waitForStarted(BannerWebViewActivity.class);
        assertEquals("fromDynamic", page.getStringExtra("from"));
        assertEquals("1642", page.getStringExtra("id"));
        // A message published while the list is open is added to the top.
        publish(98, "[{\"id\":1643,\"title\":\"版本动态三\",\"content\":\"新模式\",\"createTime\":" + (T + 90) + ",\"infoState\":0}]");
        assertTrue("new on top", waitFor(() -> shown(list).size() == 3 && shown(list).get(0).startsWith("版本动态三")));
        // The new message stays unread, with `messageremind` 14.
        assertEquals(1, chats("jid = 'jidgamedynamic' AND read = 0 AND messageremind = 14").size());
        dynamics.pause().stop().destroy();
        // Destroying the list screen marks every message of the kind read and sets `messageremind`
        // to 8.
        assertTrue("left: all read", chats("jid = 'jidgamedynamic' AND (read = 0 OR messageremind <> 8)").isEmpty());

        ListView newsList = (ListView) openKind(recent, "新闻", "jidactivemessage").get().findViewById(R.id.listview);
        assertTrue(waitFor(() -> shown(newsList).size() == 2));
        assertEquals("新闻二 | " + time(T + 60), shown(newsList).get(0));
        // Same id 1631 with `infoState` 1: the changed news replaces its old row and moves to the
        // top, so the count stays at 2.
        publish(97, "[{\"id\":1631,\"title\":\"新闻一（更新）\",\"content\":\"新内容\",\"createTime\":" + (T + 120) + ",\"infoState\":1}]");
        assertTrue("changed news on top", waitFor(() -> shown(newsList).get(0).equals("新闻一（更新） | " + time(T + 120))));
        assertEquals(2, shown(newsList).size());
        // `infoState` 2 withdraws news 1632, which leaves one row.
        publish(97, "[{\"id\":1632,\"title\":\"新闻二\",\"content\":\"内容\",\"infoState\":2}]");
        assertTrue("withdrawn news gone", waitFor(() -> shown(newsList).size() == 1));
        click(row(newsList, 0));
        page = waitForStarted(BannerWebViewActivity.class);
        assertEquals("fromNews", page.getStringExtra("from"));
        // The remaining row is the changed news 1631, opened as a news page.
        assertEquals("1631", page.getStringExtra("id"));

        ListView recList = (ListView) openKind(recent, "游戏推荐", "jidgamerecommend").get().findViewById(R.id.listview);
        assertTrue(waitFor(() -> shown(recList).size() == 1));
        click(row(recList, 0));
        Intent games = waitForStarted(GameRecommendActivity.class);
        GameRecommendMessage m = (GameRecommendMessage) games.getSerializableExtra("gamerecommendmessage");
        assertEquals("本周推荐", m.title);
        // The recommendation row opens the games screen with the whole message, including its
        // apps.
        assertEquals(101, m.apps[0].id);
    }
}
