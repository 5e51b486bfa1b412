/*
 * Drives the news screen end to end against a local API server: `openNews` builds a
 * `GameNewsMessage` from JSON and opens the screen, and the helpers read the list's head view and
 * comment rows back as strings. The single test votes on a single-choice and a multiple-choice
 * vote and checks the shown counts and shares against the server's stored counts. It also pages
 * the comments through a failed and a good load, and posts a comment whose result reloads the
 * list. Server state carries across the steps, so their order matters: the later "reset" step
 * reopens vote 1, which this account has already voted on.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GameNewsMessage;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.view.PullToRefreshView;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiServer;

/**
 * News with a vote: the vote's options from getVoteInfo as radio buttons (single choice) or check
 * boxes (multiple choice), each with its count and share; the vote button submits the choice, and
 * the counts after it show with the options locked. Below, the comments ten a page, and the comment
 * button's screen, after which the comments start again with the new one on top.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameNewsMessageActivityTest {
    /**
     * Started inside the test and stopped in `tearDown`, so each test must assign it before
     * anything can fail.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Opens the news screen for news `id`; a `voteId` of 0 makes news without a vote, and any
     * positive `voteId` sets `isVote` to 1 and links that vote.
     */
    private static GameNewsMessageActivity openNews(int id, int voteId) {
        GameNewsMessage m = new GameNewsMessage();
        ConfigLoader.jsonToObject("{\"id\":" + id + ",\"title\":\"新版本上线\",\"content\":\"<p>新增好友PK</p>\",\"geFrom\":\"官方\","
                + "\"createTime\":1700000000,\"infoState\":0,\"isVote\":" + (voteId > 0 ? 1 : 0) + ",\"voteId\":" + voteId + "}", m);
        return open(GameNewsMessageActivity.class,
                new Intent(MyApplication.instance, GameNewsMessageActivity.class).putExtra("gameactivemessage", m));
    }

    /**
     * The list's item 0 is the head view holding the title, source and vote; comment rows follow
     * from index 1.
     */
    private static View head(GameNewsMessageActivity screen) {
        ListView list = (ListView) screen.findViewById(R.id.comments_listview);
        return list.getAdapter().getView(0, null, list);
    }

    /** The option rows (item_radio / item_checkbox views) and the vote button, in the order shown. */
    private static List<View> optionRows(GameNewsMessageActivity screen) {
        // The `rg` container holds the option rows, some of them nested inside a `FlowRadioGroup`,
        // with the vote button among its direct children.
        ViewGroup rg = (ViewGroup) head(screen).findViewById(R.id.rg);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < rg.getChildCount(); i++) {
            View v = rg.getChildAt(i);
            // Rows inside a `FlowRadioGroup` are flattened in place, so the returned order matches
            // the order on screen.
            if (v instanceof FlowRadioGroup) {
                for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                    rows.add(((ViewGroup) v).getChildAt(k));
                }
            } else {
                rows.add(v);
            }
        }
        return rows;
    }

    /** option count share checked enabled, for each option row. */
    private static List<String> options(GameNewsMessageActivity screen) {
        List<String> shown = new ArrayList<String>();
        for (View row : optionRows(screen)) {
            // Rows without a `CompoundButton`, such as the vote button, yield null and are left
            // out, so the list has one entry per option.
            CompoundButton b = button(row);
            if (b != null) {
                shown.add(b.getText() + " " + ((TextView) row.findViewById(R.id.tv_number1)).getText() + " "
                        + ((TextView) row.findViewById(R.id.tv_percentage1)).getText()
                        + (b.isChecked() ? " checked" : "") + (b.isEnabled() ? "" : " locked"));
            }
        }
        return shown;
    }

    /** The option's radio button or check box (the screen numbers their ids 0, 1, …). */
    private static CompoundButton button(View row) {
        // Searches only the row's direct children; a view that is not a `ViewGroup` ends the loop
        // at once and gives null.
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            if (((ViewGroup) row).getChildAt(i) instanceof CompoundButton) {
                return (CompoundButton) ((ViewGroup) row).getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Relies on the vote button being the last row that `optionRows` collects.
     */
    private static View voteButton(GameNewsMessageActivity screen) {
        List<View> rows = optionRows(screen);
        return rows.get(rows.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private long count(long voteId, long optionId) {
        // Reads the server's stored count for one option of a vote; a missing option id gives -1,
        // which can never equal a real count.
        for (Map<String, Object> o : (List<Map<String, Object>>) server.social.vote(voteId).get("options")) {
            if (((Number) o.get("id")).longValue() == optionId) {
                return (Long) o.get("optionVotePeople");
            }
        }
        return -1;
    }

    /** nickname: comment, for each comment row. */
    private static List<String> comments(ListView list) {
        List<String> rows = new ArrayList<String>();
        // Starts at 1 to skip the head view, so index 0 of the result is the first comment.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tv_nickname)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tv_comments)).getText());
        }
        return rows;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheVoteTakesTheChoiceAndShowsTheCommentsByPage() {
        server = startServerWithConfig();
        signIn("10001", "123456");

        GameNewsMessageActivity single = openNews(1, 1);
        assertEquals("新版本上线", ((TextView) head(single).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("官方", ((TextView) head(single).findViewById(R.id.tv_from)).getText().toString());
        // Options come from an asynchronous `getVoteInfo` call, so the test waits for all three
        // rows before reading them.
        assertTrue(waitFor(() -> options(single).size() == 3));
        assertEquals("你最喜欢哪款PK游戏？", ((TextView) single.findViewById(R.id.tv_percentage2)).getText().toString());
        // Before voting the first option starts checked, and shares are counts over the total: 12,
        // 8 and 5 of 25 give 48%, 32% and 20%.
        assertEquals(Arrays.asList("指尖跳跃 12 48% checked", "消除达人 8 32%", "疾速飞车 5 20%"), options(single));
        click(button(optionRows(single).get(1)));
        // Single choice: checking the second option unchecks the first.
        assertEquals(Arrays.asList("指尖跳跃 12 48%", "消除达人 8 32% checked", "疾速飞车 5 20%"), options(single));
        click(voteButton(single));
        // After the vote, shares are whole-percent floors of the new total of 26: 9/26 is 34.6 and
        // shows 34%, 12/26 shows 46% and 5/26 shows 19%.
        assertTrue("voted", waitFor(() -> options(single).get(1).equals("消除达人 9 34% locked")));
        assertEquals(Arrays.asList("指尖跳跃 12 46% locked", "消除达人 9 34% locked", "疾速飞车 5 19% locked"), options(single));
        assertFalse(voteButton(single).isClickable());
        // Confirms the vote reached the server: option 12 of vote 1 rose from 8 to 9.
        assertEquals(9, count(1, 12));

        ListView list = (ListView) single.findViewById(R.id.comments_listview);
        // The first comment page holds ten rows.
        assertTrue(waitFor(() -> comments(list).size() == 10));
        assertTrue(comments(list).get(0).endsWith("终于更新了"));
        View pull = single.findViewById(R.id.rank);
        // Scrolls to the last row so that the pull-up gesture on the `rank` view is taken as a
        // request for the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        pass(100);
        // A page lost on the network lets the pull go; the next pull loads page 2.
        ApiServer.Endpoint reply = server.endpoint("getNewsReply");
        server.on("getNewsReply", true, c -> {
            throw new IllegalStateException("network down");
        });
        pullUp(pull);
        pass(600);
        // A failed page load must still clear the loading text, or the next pull would be blocked.
        assertTrue("lost", waitFor(() -> withText(single, "正在加载…") == null));
        server.on("getNewsReply", true, reply);
        pullUp(pull);
        pass(600);
        // Page 2 adds three comments, giving 13 rows after the 10 of page 1; this shows that the
        // failed pull did not skip a page.
        assertTrue("second page", waitFor(() -> comments(list).size() == 13));
        assertTrue(comments(list).get(12).endsWith("第12条评论：支持这个活动"));
        // Adapter position 13 is the last comment, because the head view takes position 0.
        assertEquals("1", ((TextView) list.getAdapter().getView(13, null, list).findViewById(R.id.tv_f)).getText().toString());

        click(single.findViewById(R.id.imgag));
        Intent it = waitForStarted(PostGameNewsCommentsActivity.class);
        // The comment screen receives the news id as a string extra.
        assertEquals("1", it.getStringExtra("id"));
        PostGameNewsCommentsActivity comment = Robolectric.buildActivity(PostGameNewsCommentsActivity.class, it).setup().get();
        type((EditText) comment.findViewById(R.id.editText1), "投了一票");
        comment.submitComments(comment.findViewById(R.id.ib_addfri));
        assertTrue(waitFor(comment::isFinishing));
        // Hands the comment screen's result code back to the news screen, which makes it reload
        // the comments from page 1.
        shadowOf(single).receiveResult(it, shadowOf(comment).getResultCode(), null);
        // After the reload only the first page of 10 shows, and the new comment is on top under
        // the signed-in user's nickname.
        assertTrue("reloaded", waitFor(() -> comments(list).size() == 10 && comments(list).get(0).equals("玩家一号: 投了一票")));
        assertEquals("投了一票", server.webApi.comments("news", 1).get(0));

        GameNewsMessageActivity multiple = openNews(2, 2);
        assertTrue(waitFor(() -> options(multiple).size() == 4));
        // Multiple choice starts with the first box checked; 20, 14, 9 and 17 of 60 give 33%, 23%,
        // 15% and 28%.
        assertEquals(Arrays.asList("好友对战 20 33% checked", "淘汰赛 14 23%", "组队PK 9 15%", "每日挑战 17 28%"), options(multiple));
        // Checking the fourth box adds to the first, so one vote raises both counts.
        click(button(optionRows(multiple).get(3)));
        click(voteButton(multiple));
        assertTrue("voted", waitFor(() -> options(multiple).get(0).endsWith("locked")));
        // The new total is 62: 21/62 is 33.9 and shows 33%, 14/62 shows 22%, 9/62 shows 14% and
        // 18/62 shows 29%.
        assertEquals(Arrays.asList("好友对战 21 33% locked", "淘汰赛 14 22% locked", "组队PK 9 14% locked", "每日挑战 18 29% locked"),
                options(multiple));
        assertEquals(Arrays.asList(21L, 14L, 9L, 18L), Arrays.asList(count(2, 21), count(2, 22), count(2, 23), count(2, 24)));

        // The single vote I took, its counts since reset to nothing: each share reads 0%.
        for (Object o : (List<?>) server.social.vote(1).get("options")) {
            ((Map<String, Object>) o).put("optionVotePeople", 0L);
        }
        // Vote 1 now has a total of zero; reopening must show 0% for each option instead of
        // failing on the division, and the options stay locked because this account has already
        // voted.
        GameNewsMessageActivity reset = openNews(1, 1);
        assertTrue(waitFor(() -> options(reset).size() == 3));
        assertEquals(Arrays.asList("指尖跳跃 0 0% locked", "消除达人 0 0% locked", "疾速飞车 0 0% locked"), options(reset));

        // News without a vote: a pull down reloads the comments without stalling the screen.
        GameNewsMessageActivity plain = openNews(3, 0);
        // A pull-down refresh on news without a vote must return within one second, which shows
        // the reload does not block the main thread.
        long start = System.nanoTime();
        plain.onHeaderRefresh((PullToRefreshView) plain.findViewById(R.id.rank));
        assertTrue(System.nanoTime() - start < 1000000000L);
    }
}
