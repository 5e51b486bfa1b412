/*
 * Opens the game recommendation screen for a recommendation with two games and checks its head
 * view and the game rows. Tapping each game's start button opens either the PK detail screen or
 * the plain detail screen. A comment posted from the comment screen is then checked in the
 * server's stored comments. The server is started in the test and stopped in `tearDown`.
 */
package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.games.GameDetailActivity;
import com.belvitro.assistant.model.GameRecommendMessage;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.belvitro.assistant.util.ConfigLoader;
import com.brilatec.platform.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/**
 * A game recommendation: the message with its games; a game's start button opens its detail
 * screen (a PK game's or a plain game's, as getGameDetail says); the comment button opens the
 * comment screen for this recommendation, and the comment reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRecommendActivityTest {
    /**
     * Set by the test and stopped after it, so the test must assign it first.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheGamesOpensTheirDetailAndTakesAComment() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        GameRecommendMessage m = new GameRecommendMessage();
        // Two apps that differ in `filter`; the steps below check which detail screen each one
        // opens.
        ConfigLoader.jsonToObject("{\"id\":21,\"title\":\"本周推荐\",\"content\":\"两款好玩的游戏\",\"createTime\":1700000000,"
                + "\"apps\":[{\"id\":101,\"title\":\"指尖跳跃\",\"description\":\"跳得越远分越高\",\"star\":8,\"filter\":1},"
                + "{\"id\":201,\"title\":\"快乐农场\",\"description\":\"经营自己的农场\",\"star\":6,\"filter\":0}]}", m);
        GameRecommendActivity screen = open(GameRecommendActivity.class,
                new Intent(MyApplication.instance, GameRecommendActivity.class).putExtra("gamerecommendmessage", m));

        ListView list = (ListView) screen.findViewById(R.id.comments_listview);
        // Position 0 is the head view with the recommendation's title and content.
        View head = list.getAdapter().getView(0, null, list);
        assertEquals("本周推荐", text(head, R.id.tv_title));
        assertEquals("两款好玩的游戏", text(head, R.id.textView1));
        // Three rows: the head view plus one row per game.
        assertEquals(3, list.getAdapter().getCount());
        View pk = list.getAdapter().getView(1, null, list), plain = list.getAdapter().getView(2, null, list);
        assertEquals(Arrays.asList("指尖跳跃", "跳得越远分越高", "快乐农场", "经营自己的农场"), Arrays.asList(
                text(pk, R.id.textView1), text(pk, R.id.textView2), text(plain, R.id.textView1), text(plain, R.id.textView2)));

        // The `imageView2` in a game row is its start button; for game 101 it opens the PK detail
        // screen.
        click(pk.findViewById(R.id.imageView2));
        Intent detail = waitForStarted(PkGameDetailActivity.class);
        // The detail screen receives a `GetGameDetail.DATA` whose id matches the tapped game.
        assertEquals(101, ((GetGameDetail.DATA) detail.getSerializableExtra("data")).id);
        click(plain.findViewById(R.id.imageView2));
        detail = waitForStarted(GameDetailActivity.class);
        assertEquals("快乐农场", ((GetGameDetail.DATA) detail.getSerializableExtra("data")).title);

        // The comment button is found by its visible text.
        click(withText(screen, "评论"));
        PostGameDynamicCommentsActivity comment = follow(PostGameDynamicCommentsActivity.class);
        type((EditText) comment.findViewById(R.id.editText1), "推荐得不错");
        comment.submitComments(comment.findViewById(R.id.ib_addfri));
        assertTrue(waitFor(comment::isFinishing));
        // Comments on a recommendation are stored under the "dynamic" kind with the
        // recommendation's id, 21.
        assertEquals(Arrays.asList("推荐得不错"), server.webApi.comments("dynamic", 21));
    }
}
