/*
 * Drives MainActivity against a local ApiServer to check the events reported when tabs are tapped.
 * After signing in as 10001, tapping the message tab and then the "my" tab must leave exactly two
 * recorded events on the server, each as "uid,eventId" and in tap order. The server is then
 * stopped, and one more tab tap must still select the tab, keep the activity open and raise no
 * toast. tearDown stops the server after the test.
 */
package com.belvitro.assistant.net;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.brilatec.platform.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/** Event reporting (StatisticsReporter) from the screens: "uid,eventId" with its own sign. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Set by the test and read by tearDown, so the server is stopped whatever the test's outcome.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void tabsReportTheirEventsAndAFailedReportLeavesTheScreenAlone() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnMsgmain));
        click(main.findViewById(R.id.btnMy));
        // The stand-in records an event only once its sign checks out.
        assertTrue(waitFor(() -> server.events().size() == 2));
        // The expected strings carry the account's numeric id, not the login 10001, so the id is
        // read back from the server's account record.
        int uid = server.account("10001").id;
        // List equality also checks order: the enter.msg event must arrive before enter.my,
        // matching the order of the two taps.
        assertEquals(Arrays.asList(uid + ",enter.msg", uid + ",enter.my"), server.events());

        // Server gone: the report fails quietly, the tab still opens.
        server.stop();
        // The toast count is taken before the tap, so the last assertion catches any toast the
        // failed report might raise.
        int shown = toasts().size();
        click(main.findViewById(R.id.btnMsgmain));
        // Real time has to pass so the report's attempt to reach the stopped server can fail
        // before the checks below run.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // Runs what is pending on the main thread, so anything the failed report posted back is
        // handled before the screen is inspected.
        idle();
        assertTrue(main.findViewById(R.id.btnMsgmain).isSelected());
        assertFalse(main.isFinishing());
        // The message argument prints the toast list, so a failure shows which toast appeared.
        assertEquals(toasts().toString(), shown, toasts().size());
    }
}
