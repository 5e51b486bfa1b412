package com.belvitro.assistant.active;

import static com.belvitro.assistant.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.getActiveList;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.ApiServer;

/** The activities tab: getActivityList page by page, each activity's state by its times, a tap opens its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ActiveListFragmentTest {
    /**
     * One day in seconds, the unit this test uses with server.now(), addActivity and shiftClock.
     */
    private static final long DAY = 86400;
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Compares icons by the drawable resource id they were created from, so a row's state can be
     * checked against R.drawable values.
     */
    private static int stateOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.active_state)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsActivitiesByPageWithTheirStateAndOpensOne() {
        server = startServerWithConfig();
        for (int k = 1; k <= 4; k++) {
            // For k = 1 the activity runs from 21 days ago to 15 days ago, and for k = 4 from 24
            // days ago; every one of them has ended.
            server.addActivity("往期赛事" + k, server.now() - (20 + k) * DAY, server.now() - 15 * DAY);
        }
        signIn("10001", "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class)).setup();
        MainActivity main = c.get();
        click(main.findViewById(R.id.btnActmain));

        ListView list = (ListView) main.findViewById(R.id.grdgame);
        // The adapter is filled only once getActivityList answers, so the row count is polled;
        // five rows make the first page.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 5));
        assertEquals("周末淘汰赛", ((TextView) list.getChildAt(0).findViewById(R.id.active_title)).getText().toString());
        String days = ((TextView) list.getChildAt(0).findViewById(R.id.active_time)).getText().toString();
        assertTrue(days, days.matches("\\d{4}-\\d\\d-\\d\\d - \\d{4}-\\d\\d-\\d\\d"));
        // Rows 0 to 2 should show the coming, running and ended icons, in the order the server
        // lists them.
        assertEquals(R.drawable.active_coming, stateOf(list.getChildAt(0)));
        assertEquals(R.drawable.active_ing, stateOf(list.getChildAt(1)));
        assertEquals(R.drawable.active_end, stateOf(list.getChildAt(2)));

        // Pulling up past the last row loads the next page.
        View pull = main.findViewById(R.id.pullrefresh);
        pullUp(pull);
        // Lets 600 ms pass after the pull before the new count is polled.
        pass(600);
        // The second page adds two rows, which makes seven.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 7));

        click(list.getChildAt(1).findViewById(R.id.rl_active_bg));
        Intent detail = waitForStarted(ActiveDetailActivity.class);
        assertNotNull(detail);
        assertEquals("1", detail.getStringExtra("activeId"));
        assertEquals("新手PK周赛", ((getActiveList.DATA.ActiviteDATA) detail.getSerializableExtra("active")).title);

        // Leaving before a pull to refresh is answered: the answer, its server time kept, fills no screen.
        long tomorrow = server.now() + DAY;
        synchronized (server) {
            drag(pull, pull.getWidth() / 2f, 10, pull.getWidth() / 2f, pull.getHeight() - 10);
            pass(600);
            // Moving the server clock a day forward means the refresh's answer carries a time at
            // least as late as tomorrow; that answer is all the wait below can see once the
            // activity is destroyed.
            server.shiftClock(DAY);
            c.pause().stop().destroy();
        }
        assertTrue(waitFor(() -> MyUserInfo._currentUser.serverTime >= tomorrow));
    }
}
