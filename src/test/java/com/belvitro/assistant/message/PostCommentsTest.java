/*
 * Opens an event's page in a web view, follows its reply link to the comment screen and posts
 * comments there. `reply` carries out the whole round trip, and the test checks the refusals for
 * empty and blank text, the toast on success, the stored comment, the page's reload call and the
 * reply in the page's HTML.
 */
package com.belvitro.assistant.message;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pageHtml;
import static com.belvitro.assistant.AppTestSupport.pageLink;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.tapLink;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.pkactivity.ActiveDetailActivity;
import com.brilatec.platform.R;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.ApiServer;

/** Comments on an event, posted from its page's reply link. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentsTest {
    /**
     * Started by the test and stopped in `tearDown`.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Taps the event page's reply link, opens the comment screen it starts, sends text there and,
     * once it is posted, hands the screen's result back to the page; returns the comment screen.
     */
    private static Activity reply(ActiveDetailActivity event, String url, String text) {
        // `url` is the page the reply link is resolved against; the link must exist for the tap to
        // succeed.
        assertTrue(tapLink(event.webView, pageLink(url, "action:reply")));
        // The page starts the comment screen for a result, so the result can be sent back once the
        // comment is posted.
        ShadowActivity.IntentForResult started = shadowOf(event).getNextStartedActivityForResult();
        assertEquals(PostGameActiveCommentsActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity comment = open(PostGameActiveCommentsActivity.class, started.intent);
        type((EditText) comment.findViewById(R.id.editText1), text);
        click(comment.findViewById(R.id.ib_addfri));
        // For blank text the screen is left open and no result is sent, so the caller can keep
        // typing on the same screen.
        if (!text.trim().isEmpty() && waitFor(comment::isFinishing)) {
            shadowOf(event).receiveResult(started.intent, shadowOf(comment).getResultCode(), null);
            // Lets the page process the result before the caller checks it.
            idle();
        }
        return comment;
    }

    @Test
    public void postsACommentAndThePageListsIt() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        Intent it = new Intent(MyApplication.instance, ActiveDetailActivity.class);
        ActiveDetailActivity event = open(ActiveDetailActivity.class, it.putExtra("activeId", "1").putExtra("linkType", 5));
        // Captured before replying, because after a posted comment the last loaded URL becomes the
        // reload script.
        String url = shadowOf(event.webView).getLastLoadedUrl();

        // An empty or a blank comment is turned away on the screen; a comment is posted, and the
        // page, told to reload its replies, lists it.
        Activity comment = reply(event, url, "");
        assertEquals("请输入评论内容", toastText());
        // Reuses the comment screen left open by the empty attempt.
        type((EditText) comment.findViewById(R.id.editText1), "   ");
        click(comment.findViewById(R.id.ib_addfri));
        assertEquals("不能发送空白评论！", toastText());
        assertFalse(comment.isFinishing());
        reply(event, url, "活动很好玩");
        assertEquals("评论成功", toastText());
        assertEquals(Arrays.asList("活动很好玩"), server.webApi.comments("activity", 1));
        // The page is told to reload its replies through a script call, not a full page load.
        assertEquals("javascript:reloadReply()", shadowOf(event.webView).getLastLoadedUrl());
        // The reply shows in the page's HTML fetched again from `url`.
        assertTrue(pageHtml(url).contains("活动很好玩"));
    }
}
