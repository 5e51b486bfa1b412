/*
 * Checks the game dynamic screen against the configured test API server, using a dynamic that is
 * parsed from JSON and passed as the "gameactivemessage" extra. Position 0 of the list is the
 * header with the title and source, and the comment rows follow it. The test loads the first page,
 * then pulls up three times to reach the second page: first the server throws, then it refuses,
 * then the real endpoint is restored. Finally it posts a comment through the comment screen and
 * feeds that screen's result back, which makes the list reload.
 */
package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.pullUp;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GameDynamicMessage;
import com.belvitro.assistant.util.ConfigLoader;
import com.brilatec.platform.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiServer;

/**
 * A game dynamic: its title, time and source over its comments, newest first, ten a page (pulling
 * up past the last loads the next); the comment button opens the comment screen for the dynamic,
 * and once the comment is posted the list starts again with it on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameDynamicActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** nickname: comment, for each comment row. */
    private static List<String> comments(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Starts at 1 because position 0 is the dynamic's header.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_nickname)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_comments)).getText());
        }
        return rows;
    }

    @Test
    public void showsTheDynamicWithItsCommentsByPageAndTakesAComment() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        GameDynamicMessage m = new GameDynamicMessage();
        // The id 1 set here is the id that the comment screen later receives and that the server
        // files the new comment under.
        ConfigLoader.jsonToObject("{\"id\":1,\"title\":\"指尖跳跃新增关卡\",\"content\":\"<p>十个新关卡</p>\","
                + "\"getFrom\":\"官方\",\"createTime\":1700000000,\"infoState\":0}", m);
        GameDynamicActivity screen = open(GameDynamicActivity.class,
                new Intent(MyApplication.instance, GameDynamicActivity.class).putExtra("gameactivemessage", m));

        ListView list = (ListView) screen.findViewById(R.id.comments_listview);
        View head = list.getAdapter().getView(0, null, list);
        assertEquals("指尖跳跃新增关卡", ((TextView) head.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("官方", ((TextView) head.findViewById(R.id.tv_from)).getText().toString());
        // The first page holds ten comment rows, newest first.
        assertTrue(waitFor(() -> comments(list).size() == 10));
        assertTrue(comments(list).get(0).endsWith("第1条评论：这个玩法不错"));
        // The first row's number field shows 12 and row twelve shows 1, so the numbers count down
        // from the newest comment.
        assertEquals("12", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_f)).getText().toString());

        View pull = screen.findViewById(R.id.rank);
        // Scrolls to the last row so that a pull-up at the bottom asks for the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        pass(100);
        // A page lost on the network, then one the server refuses: each pull lets go, and the next loads page 2.
        ApiServer.Endpoint reply = server.endpoint("reply");
        server.on("reply", true, c -> {
            throw new IllegalStateException("network down");
        });
        pullUp(pull);
        pass(600);
        // The loading label must be gone after a failed load before the next pull is tried.
        assertTrue("lost", waitFor(() -> withText(screen, "正在加载…") == null));
        server.on("reply", true, c -> c.refuse("评论加载失败"));
        pullUp(pull);
        pass(600);
        assertTrue("refused", waitFor(() -> withText(screen, "正在加载…") == null));
        // With the saved handler back, the third pull loads page two, whose two comments bring the
        // list to twelve rows.
        server.on("reply", true, reply);
        pullUp(pull);
        pass(600);
        assertTrue("second page", waitFor(() -> comments(list).size() == 12));
        assertTrue(comments(list).get(11).endsWith("第12条评论：这个玩法不错"));
        assertEquals("1", ((TextView) list.getAdapter().getView(12, null, list).findViewById(R.id.tv_f)).getText().toString());

        click(screen.findViewById(R.id.imgag));
        Intent it = waitForStarted(PostGameDynamicCommentsActivity.class);
        assertEquals("1", it.getStringExtra("id"));
        PostGameDynamicCommentsActivity comment = Robolectric.buildActivity(PostGameDynamicCommentsActivity.class, it).setup().get();
        type((EditText) comment.findViewById(R.id.editText1), "新关卡太难了");
        // Calls the submit handler directly with the send button's view.
        comment.submitComments(comment.findViewById(R.id.ib_addfri));
        assertTrue(waitFor(comment::isFinishing));
        // The comment screen finishes with result code 42, which the test then hands back to the
        // dynamic screen as its activity result.
        assertEquals(42, shadowOf(comment).getResultCode());
        shadowOf(screen).receiveResult(it, 42, null);
        // After the result the list reloads from page one, so it again has ten rows, now headed by
        // the new comment under the signed-in player's nickname.
        assertTrue("reloaded", waitFor(() -> comments(list).size() == 10 && comments(list).get(0).equals("玩家一号: 新关卡太难了")));
        // The server lists the new comment first among the comments of dynamic 1.
        assertEquals("新关卡太难了", server.webApi.comments("dynamic", 1).get(0));
    }
}
