/*
 * Drives MainActivity under Robolectric against an ApiServer that each test starts and tearDown
 * stops, after signIn has put an account in place. shownTab finds the single visible fragment in
 * the content container, and the tab assertions compare it with the selected bottom button. One
 * test closes the channel on the server and reloads the config before it opens a second activity.
 * Another test follows the chat service's references to the activity through pause, stop and
 * destroy.
 */
package com.belvitro.assistant.activity;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.loadConfig;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belvitro.assistant.active.ActiveListFragment;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.db.ChatProvider;
import com.belvitro.assistant.games.GamesFragment;
import com.belvitro.assistant.match.MatchFragment;
import com.belvitro.assistant.me.MeFragment;
import com.belvitro.assistant.message.MessageTabFragment;
import com.belvitro.assistant.message.RecentChatFragment;
import com.belvitro.assistant.model.MyUserInfo;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.service.XXService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.ApiServer;

/**
 * MainActivity as sign-in opens it: the PK tab by default, only the message tab when the channel is
 * closed; the five bottom buttons switch the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by each test so that tearDown can stop whichever server that test started.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        // JUnit runs this after every test, failed ones included, so no server outlives its test.
        stopServer(server);
    }

    /**
     * Returns the one fragment that is added, not hidden and placed in R.id.laycontent, or null
     * when there is none. A second such fragment fails the assertion, so switching tabs must hide
     * the previous tab.
     */
    private static Fragment shownTab(MainActivity main) {
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        Fragment shown = null;
        for (Fragment f : tabs) {
            // Null entries in the manager's list are skipped, and the id test ignores fragments
            // placed in other containers.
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
        // On a normal start the match tab is shown and its button is selected.
        assertTrue(shownTab(main) instanceof MatchFragment);
        assertTrue(main.findViewById(R.id.btnPK).isSelected());
        // The service is bound asynchronously, so waitFor polls until getService returns it
        // instead of checking once.
        assertTrue(waitFor(() -> main.getService() != null));
        assertFalse(main.isFinishing());

        // The closed state reaches the app only through loadConfig, so the activity opened next is
        // the one that sees it.
        server.setChannelState(0);
        loadConfig();
        MainActivity closed = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        assertTrue(shownTab(closed) instanceof MessageTabFragment);
        assertTrue(closed.findViewById(R.id.btnMsgmain).isSelected());
        // With the channel closed, the PK button is GONE and the other three are not shown, which
        // leaves only the message button.
        assertEquals(View.GONE, closed.findViewById(R.id.btnPK).getVisibility());
        for (int other : new int[] {R.id.btnActmain, R.id.btnGame, R.id.btnMy}) {
            assertFalse(closed.findViewById(other).isShown());
        }
    }

    @Test
    public void theChatServiceLetsGoOfAClosedMainActivityButNotOfAPausedOne() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        // As on a device: unbinding calls no onServiceDisconnected.
        shadowOf(MyApplication.instance).setUnbindServiceCallsOnServiceDisconnected(false);
        // setup runs create, start and resume, and that binds the chat service.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                new Intent(MyApplication.instance, MainActivity.class)).setup();
        assertTrue(waitFor(() -> c.get().getService() != null));
        XXService service = c.get().getService();
        // Stopping alone must leave notifyCallback pointing at this activity.
        c.pause().stop();
        assertSame("paused: still called", c.get(), service.notifyCallback);
        // Only destroy lets go: the callback, the status listener and the currentActivity field
        // must all be null afterwards, so the service keeps no reference to the finished screen.
        c.destroy();
        assertNull(service.notifyCallback);
        assertNull(service.statusListener);
        assertNull(ReflectionHelpers.getField(service, "currentActivity"));
    }

    @Test
    public void theFiveButtonsSwitchTabsAndMessagesListsConversations() {
        server = startServerWithConfig();
        MyUserInfo user = signIn("10001", "123456");
        // A system message as the chat service stores it (XXService.saveChatMessage's columns).
        ContentValues v = new ContentValues();
        // from_me 0 marks the row as received and read 0 leaves it unread; myid is the signed-in
        // account's imLoginId.
        v.put("from_me", 0);
        // The jid is the configured system account, so the row belongs to the conversation that
        // the last assertion looks for.
        v.put("jid", JSONConfig._instance.imSystem);
        v.put("message", "系统维护通知");
        v.put("read", 0);
        v.put("reciept", 1);
        v.put("date", System.currentTimeMillis());
        v.put("pid", "p1");
        v.put("myid", user.data.imLoginId);
        v.put("media", "text");
        v.put("subscription", 0);
        v.put("messageremind", 0);
        v.put("eventtype", 99);
        v.put("jsonid", "0");
        v.put("isshowtime", 1);
        // The row is stored before MainActivity opens, so the message tab finds it when it loads.
        MyApplication.instance.getContentResolver().insert(ChatProvider.CONTENT_URI, v);

        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        int[] buttons = {R.id.btnMsgmain, R.id.btnActmain, R.id.btnPK, R.id.btnGame, R.id.btnMy};
        Class<?>[] tabs = {MessageTabFragment.class, ActiveListFragment.class, MatchFragment.class,
                GamesFragment.class, MeFragment.class};
        // Clicks go from last to first (i = 4, btnMy to MeFragment, down to i = 0, btnMsgmain to
        // MessageTabFragment), so the message tab stays shown for the checks that follow.
        for (int i = buttons.length - 1; i >= 0; i--) {
            click(main.findViewById(buttons[i]));
            // The class name is the failure message and names the tab that did not appear.
            assertTrue(tabs[i].getSimpleName(), tabs[i].isInstance(shownTab(main)));
            for (int b : buttons) {
                // Exactly one button is selected: for i = 2 only btnPK gives true, and the other
                // four give false.
                assertEquals(b == buttons[i], main.findViewById(b).isSelected());
            }
        }
        // The message tab holds the recent-chats list as a child fragment tagged
        // "RecentChatFragment".
        Fragment recent = shownTab(main).getChildFragmentManager().findFragmentByTag("RecentChatFragment");
        assertTrue(recent instanceof RecentChatFragment);
        // The conversation appears asynchronously, so the test polls for a view that carries the
        // label text.
        assertTrue(waitFor(() -> withText(main, "系统消息") != null));
    }
}
