/*
 * Robolectric tests of the games tab inside MainActivity, with a fixed screen size set through
 * Config qualifiers. A test signs in against an ApiServer, opens the tab and waits for each list
 * load, then pages with pull-ups, switches categories through the overlay and taps rows. Each row
 * tap is checked by the detail Intent it starts, which depends on the game's kind, and the search
 * entry starts SearchActivity. openRow advances time by 1100 ms before each tap.
 */
package com.belvitro.assistant.games;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.pullUp;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ApiServer;

/** The games tab: getGames by category and page, a tap opens the game's detail by its kind, the search entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GamesFragmentTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private static GetGameDetail.DATA game(ListView list, int position) {
        // The adapter holds GetGameDetail.DATA items, so rows are checked by their data, not by
        // their views.
        return (GetGameDetail.DATA) list.getAdapter().getItem(position);
    }

    /** Taps the row at position (in view) and returns the game detail it opens, of cls. */
    private static long openRow(ListView list, int position, Class<? extends android.app.Activity> cls) {
        pass(1100);
        // performItemClick wants the row's child view, indexed from the first visible position:
        // position 5 with row 2 first visible is child 3.
        int row = position - list.getFirstVisiblePosition();
        list.performItemClick(list.getChildAt(row), position, position);
        Intent it = waitForStarted(cls);
        assertNotNull(it);
        // Returns the id from the data extra of the started detail screen.
        return ((GetGameDetail.DATA) it.getSerializableExtra("data")).id;
    }

    @Test
    public void listsGamesByCategoryAndPageAndOpensThem() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnGame));

        // Hot games first, a page at a time: scrolled to the end, a pull up loads the next page.
        ListView list = (ListView) main.findViewById(R.id.grdgame);
        TextView title = (TextView) main.findViewById(R.id.main_title);
        // The default category is hot games; its first page holds five.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5));
        assertEquals("热门游戏", title.getText().toString());
        assertEquals("快乐农场", game(list, 0).title);
        View pull = main.findViewById(R.id.pullrefresh);
        // Two pull-ups at the list's end load the next page; pass lets the pull animation time go
        // by.
        for (int k = 0; k < 2; k++) {
            pullUp(pull);
        }
        pass(600);
        // The second page adds one game, making six rows.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 6));
        assertEquals("星际射手", game(list, 5).title);
        assertEquals(203, openRow(list, 5, GameDetailActivity.class));

        // The category overlay: Back closes it; a category reloads the list from its first page.
        View overlay = main.findViewById(R.id.laytype);
        click(main.findViewById(R.id.txttype));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Back goes through MainActivity.onKeyDown, which hides the open overlay.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, overlay.getVisibility());
        click(main.findViewById(R.id.txttype));
        // Picking a category hides the overlay, sets the title and reloads from the first page.
        click(main.findViewById(R.id.btntype1));
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals("PK游戏", title.getText().toString());
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        // A PK game opens PkGameDetailActivity instead of GameDetailActivity.
        assertEquals(101, openRow(list, 0, PkGameDetailActivity.class));
        pass(1100);
        // The third PK game is not open yet: its tap only shows a toast.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("即将开放，敬请期待", toastText());

        int[] types = {R.id.btntype0, R.id.btntype2, R.id.btntype4};
        // For each category in types: the expected title, first game and row count.
        String[][] shown = {{"全部", "指尖跳跃", "5"}, {"最新上架", "疾速飞车", "5"}, {"最近玩过", "指尖跳跃", "1"}};
        for (int i = 0; i < types.length; i++) {
            click(main.findViewById(R.id.txttype));
            click(main.findViewById(types[i]));
            assertEquals(shown[i][0], title.getText().toString());
            int rows = Integer.parseInt(shown[i][2]);
            // The category name is the failure message, so a failed wait names the category.
            assertTrue(shown[i][0], waitFor(() -> list.getAdapter().getCount() == rows));
            assertEquals(shown[i][1], game(list, 0).title);
        }

        click(main.findViewById(R.id.txtfind));
        // The search entry in the title bar opens SearchActivity.
        assertNotNull(waitForStarted(SearchActivity.class));
    }
}
