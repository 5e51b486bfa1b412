/*
 * Checks the task hall reached from the PK tab of the main screen. Signed in as 10001, the test
 * waits for the three task rows. It reads a reached award and an unreached one, then claims the
 * reached award. Afterwards the server-side account holds 100 more gold and the row has moved to
 * its next stage, which cannot be claimed yet.
 */
package com.belvitro.assistant.match;

import static com.belvitro.assistant.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;

/** The task hall from the PK tab: tasks listed, a reached award claimed once, the balance raised. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTasksAndClaimsAReachedAwardOnce() {
        server = startServerWithConfig();
        // me is the server's own record, so me.gold shows the balance after a claim without
        // reloading.
        Account me = server.account("10001");
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnMatchList));
        TaskActivity tasks = follow(TaskActivity.class);
        ListView list = (ListView) tasks.findViewById(R.id.lsttask);
        // Rows load asynchronously, so counts and texts are read only once all three are laid out.
        assertTrue(waitFor(() -> list.getChildCount() == 3));
        View played = list.getChildAt(0), rich = list.getChildAt(2);
        assertEquals("游戏达人", text(played, R.id.txttitle));
        assertEquals("玩过1款游戏", text(played, R.id.txtdesc));
        assertEquals(":100", text(played, R.id.txtgold));
        assertTrue(played.findViewById(R.id.btnrecv).isEnabled());
        assertEquals("进度：5000/10000", text(rich, R.id.txtprogress));
        // At 5000 of 10000 the rich task is not reached and its claim button is disabled.
        assertFalse(rich.findViewById(R.id.btnrecv).isEnabled());

        long gold = me.gold;
        click(played.findViewById(R.id.btnrecv));
        // The claim is done once the first row shows the next tier, "played 3 games", with
        // progress 1/3 and its button disabled, so the award cannot be claimed twice.
        assertTrue(waitFor(() -> text(list.getChildAt(0), R.id.txtdesc).equals("玩过3款游戏")));
        // The earlier award of 100 is added to the balance read before the click.
        assertEquals(gold + 100, me.gold);
        assertEquals("进度：1/3", text(list.getChildAt(0), R.id.txtprogress));
        assertFalse(list.getChildAt(0).findViewById(R.id.btnrecv).isEnabled());
    }
}
