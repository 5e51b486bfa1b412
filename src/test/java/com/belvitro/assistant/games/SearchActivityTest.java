/*
 * Drives SearchActivity end to end under Robolectric against a test server. A signed-in
 * MainActivity's games tab opens the search screen, which first lists hot games, then offers
 * suggestions while typing, shows results for a submitted query and shows a no-result panel when
 * nothing matches. Tapping a result row starts GameDetailActivity or PkGameDetailActivity with the
 * game record as the "data" extra. The single test runs in a fixed order, because every step
 * reuses the same input field, lists and server. The server is kept in a field so tearDown can
 * stop it even after a failed assertion.
 */
package com.belvitro.assistant.games;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.drag;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.brilatec.platform.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import standin.ApiServer;

/** Game search as the games tab opens it: hot games, suggestions while typing, results that open the detail. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Taps a list row a moment after the last tap (the rows ignore taps within 1.5 s). */
    private static void tapRow(ListView list, int position) {
        // Advancing the shadowed clock by 1600 ms puts each tap past the 1.5 s window (1600 >
        // 1500), so taps made close together in this test are not ignored.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1600));
        // Passing the row view, with position used for both position and id, reaches the list's
        // OnItemClickListener as a user tap would; idle() then runs the work the tap posts.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    @Test
    public void showsHotGamesSuggestsWhileTypingAndOpensAResult() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnGame));
        click(main.findViewById(R.id.txtfind));
        SearchActivity search = follow(SearchActivity.class);
        // Snapshot of the threads alive before any typing; the final check looks only at threads
        // missing from this set, so executor threads started earlier do not count.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // hot games, most played first
        assertTrue(waitFor(() -> withText(search, "快乐农场") != null));
        assertNotNull(withText(search, "星际射手"));
        View recommend = search.findViewById(R.id.layrecomment);
        assertEquals(View.VISIBLE, recommend.getVisibility());

        // an empty search does nothing
        EditText input = (EditText) search.findViewById(R.id.edsearch);
        // A search action on the empty field must keep the hot list visible and the
        // pull-to-refresh results invisible.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.VISIBLE, recommend.getVisibility());
        assertEquals(View.INVISIBLE, search.findViewById(R.id.pullresult).getVisibility());

        // suggestions as the user types; one picked searches for it
        type(input, "宝");
        ListView words = (ListView) search.findViewById(R.id.lstlenovo);
        assertEquals(View.VISIBLE, words.getVisibility());
        // Suggestions arrive asynchronously, so the count is polled until exactly one word matches
        // the typed character.
        assertTrue(waitFor(() -> words.getAdapter().getCount() == 1));
        assertEquals("宝石迷阵", words.getAdapter().getItem(0));
        // Picking the suggestion runs a search for it, which hides the hot list and shows one
        // result whose description text is on screen.
        tapRow(words, 0);
        ListView results = (ListView) search.findViewById(R.id.lstresult);
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 1));
        assertEquals(View.INVISIBLE, recommend.getVisibility());
        assertNotNull(withText(search, "交换宝石连成一线"));
        tapRow(results, 0);
        // The result row opens the normal detail screen and passes the game record as a
        // Serializable "data" extra whose id is the server's id for that game.
        Intent detail = waitForStarted(GameDetailActivity.class);
        assertEquals(202, ((GetGameDetail.DATA) detail.getSerializableExtra("data")).id);

        // an English title finds the PK game, which opens its PK detail; nothing found shows so
        type(input, "jump");
        // This time the query is submitted with the search action instead of a suggestion tap.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 1));
        // This result is a PK game, so the tap starts PkGameDetailActivity rather than
        // GameDetailActivity.
        tapRow(results, 0);
        assertEquals(101, ((GetGameDetail.DATA) waitForStarted(PkGameDetailActivity.class).getSerializableExtra("data")).id);
        type(input, "象棋");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> search.findViewById(R.id.laynoresult).getVisibility() == View.VISIBLE));
        assertEquals(0, results.getAdapter().getCount());

        // a search the server refuses lets go of the busy dialog, and a refused pull down lets go of the pull
        server.on("getGames", true, c -> c.refuse("搜索失败"));
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(waitFor(() -> "搜索失败".equals(toastText())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Dragging from y=10 to y=1000 pulls the result list down to trigger a refresh; pass(600)
        // lets the gesture's work run before the test waits for the refreshing label to disappear.
        drag(search.findViewById(R.id.pullresult), 100, 10, 100, 1000);
        pass(600);
        assertTrue(waitFor(() -> withText(search, "正在刷新…") == null));

        // clearing the text brings the hot games back; the suggestion timers' threads end
        click(search.findViewById(R.id.btnsearchclose));
        assertEquals(View.VISIBLE, recommend.getVisibility());
        // Threads whose stacks show DelayedWorkQueue are ScheduledThreadPoolExecutor workers; any
        // such thread started after the snapshot must be gone, which means every suggestion timer
        // has been shut down.
        assertTrue(waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t ->
                !before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("DelayedWorkQueue"))));
    }
}
