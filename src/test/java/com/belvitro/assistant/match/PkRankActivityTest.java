/*
 * Checks the rank screen of a PK game against the PK socket server. Before signing in as 10001, a
 * scripted rival logs in as 10002, joins PK 1001 and scores 9000 over my 3500. The test then opens
 * the first PK game, taps its rank button and reads the two rows, my best score and my place.
 * tearDown destroys the detail screen, then stops the PK server and the API server.
 */
package com.belvitro.assistant.match;

import static com.belvitro.assistant.AppTestSupport.*;
import static com.belvitro.assistant.pkservice.PkTestSupport.*;
import static org.junit.Assert.*;

import android.widget.ListView;
import android.widget.TextView;

import com.belvitro.assistant.pkactivity.PkGameDetailActivity;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import standin.PkServer;

/** The PK game's rank, opened from its screen, ranks the scores played on the PK socket. */
@RunWith(RobolectricTestRunner.class)
public class PkRankActivityTest {
    private ApiServer server;
    private PkServer pk;
    private PkGameDetailActivity detail;

    @After
    public void tearDown() {
        destroy(detail);
        if (pk != null) {
            pk.stop();
        }
        stopServer(server);
    }

    @Test
    public void ranksTheBestScoresPlayedOnThePkSocket() {
        server = startServerWithConfig();
        pk = PkServer.start(server);
        // the rival takes on my open PK and beats its 3500 with 9000
        pk.login(101, "10002").send(104, "userid", 2, "pkid", 1001, "pkstate", 1).score(105, 1001, 9000);
        signIn("10001", "123456");
        detail = openFirstPkGame();
        click(detail.findViewById(R.id.rankBtn));
        PkRankActivity rank = follow(PkRankActivity.class);
        ListView rows = (ListView) rank.findViewById(R.id.lstrank);
        // Rows arrive asynchronously, so the wait covers both the adapter being set and its
        // holding exactly the two scores.
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
        assertEquals("对手小明", ((TextView) rows.getChildAt(0).findViewById(R.id.txtnick)).getText().toString());
        assertEquals("9000", ((TextView) rows.getChildAt(0).findViewById(R.id.txtscore)).getText().toString());
        assertEquals("3500", ((TextView) rows.getChildAt(1).findViewById(R.id.txtscore)).getText().toString());
        // My best stays 3500, and with the rival's 9000 above it my current rank reads 2.
        assertEquals("3500", ((TextView) rank.findViewById(R.id.txtmaxscore)).getText().toString());
        assertEquals("2", ((TextView) rank.findViewById(R.id.txtcurrank)).getText().toString());
    }
}
