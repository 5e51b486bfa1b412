package com.belvitro.assistant.activity;

import static com.belvitro.assistant.AppTestSupport.loadConfig;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.match.MatchFragment;
import com.belvitro.assistant.message.MessageTabFragment;
import com.brilatec.platform.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/** MainActivity as sign-in opens it: the PK tab by default, only the message tab when the channel is closed. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private static Fragment shownTab(MainActivity main) {
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        Fragment shown = null;
        for (Fragment f : tabs) {
            if (f != null && f.isAdded() && !f.isHidden() && f.getId() == R.id.laycontent) {
                assertTrue("one tab shown", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void opensOnThePkTabOrOnlyMessagesWhenTheChannelIsClosed() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        assertTrue(shownTab(main) instanceof MatchFragment);
        assertTrue(main.findViewById(R.id.btnPK).isSelected());
        assertTrue(waitFor(() -> main.getService() != null));
        assertFalse(main.isFinishing());

        server.setChannelState(0);
        loadConfig();
        MainActivity closed = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        assertTrue(shownTab(closed) instanceof MessageTabFragment);
        assertTrue(closed.findViewById(R.id.btnMsgmain).isSelected());
        assertEquals(View.GONE, closed.findViewById(R.id.btnPK).getVisibility());
    }
}
