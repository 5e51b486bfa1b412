package com.belvitro.assistant.util;

import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.PubSysMessage;
import com.belvitro.assistant.view.MarqueTextView;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/**
 * The marquee of system messages: each one the chat service hands to the main screen runs in the
 * float window for its lifetime, higher levels first; it waits while a game screen has stopped it.
 */
@RunWith(RobolectricTestRunner.class)
public class OverlayControllerTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** A system message as the chat service parses it from its JSON (ConfigLoader.jsonToObject). */
    private static PubSysMessage message(String content, int lv) {
        PubSysMessage psm = new PubSysMessage();
        ConfigLoader.jsonToObject("{\"title\":\"系统消息\",\"content\":\"" + content + "\",\"lv\":" + lv
                + ",\"liftTime\":3}", psm);
        return psm;
    }

    private static String running() {
        MarqueTextView marquee = MyApplication.instance.getMarqueeView();
        return marquee == null || marquee.getVisibility() != View.VISIBLE ? "" : marquee.getText().toString();
    }

    @Test
    public void systemMessagesRunInTheFloatWindowByLevel() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        assertTrue(waitFor(() -> main.getService() != null && main.getService().notifyCallback != null));
        // The host's part: the main screen is the top task.
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(main, MainActivity.class);
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(top));

        // A message runs without its colour tags, in the float window, for its lifetime (3 s).
        main.getService().notifyCallback.handleMessage(message("<#ff0000>今晚十点</#ff0000>停服维护", 0));
        idle();
        assertEquals("今晚十点停服维护", running());
        assertTrue(MyApplication.instance.floatAdded);
        pass(3200);
        assertEquals("", running());
        assertFalse(MyApplication.instance.floatAdded);

        // A game screen stops it (as BaseStatusBarActivity does); messages wait, then run highest
        // level first when it continues.
        MarqueeReceiver.sendMarquee(main, true, false);
        idle();
        main.getService().notifyCallback.handleMessage(message("普通公告", 0));
        main.getService().notifyCallback.handleMessage(message("重要公告", 2));
        idle();
        assertEquals("", running());
        MarqueeReceiver.sendMarquee(main, false, true);
        idle();
        assertEquals("重要公告", running());
        pass(3200);
        assertEquals("普通公告", running());
        pass(3200);
        assertEquals("", running());
    }
}
