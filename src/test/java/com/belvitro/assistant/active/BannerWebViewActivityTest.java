package com.belvitro.assistant.active;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pageHtml;
import static com.belvitro.assistant.AppTestSupport.pageLink;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.tapLink;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.message.PostGameDynamicCommentsActivity;
import com.belvitro.assistant.message.PostGameNewsCommentsActivity;
import com.belvitro.assistant.message.UserInfoActivity;
import com.belvitro.assistant.share.SharePopupWindow;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/** The web page screen for a news item, a game dynamic and an ad link, with the page's action links. */
@RunWith(RobolectricTestRunner.class)
public class BannerWebViewActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** The screen as a message (news, dynamic) or the ad banner opens it. */
    private static BannerWebViewActivity page(String from, String key, String value) {
        Intent it = new Intent(MyApplication.instance, BannerWebViewActivity.class);
        return open(BannerWebViewActivity.class, it.putExtra("from", from).putExtra(key, value));
    }

    /** Taps the page's reply link and returns the comment screen it starts for a result. */
    private static Intent replyScreen(BannerWebViewActivity page, String url) {
        assertTrue(tapLink(page.webView, pageLink(url, "action:reply")));
        return shadowOf(page).getNextStartedActivityForResult().intent;
    }

    @Test
    public void opensNewsDynamicsAndAdsAndFollowsTheirLinks() {
        server = startServerWithConfig();
        signIn("10001", "123456");

        // A news item: its page; its reply link opens the news comment screen, a commenter's name
        // opens his profile, the copy link copies, the share button shares the news item.
        BannerWebViewActivity news = page("fromNews", "id", "1");
        String url = shadowOf(news.webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "pages/news?id=1&uid=1", url);
        assertEquals(PostGameNewsCommentsActivity.class.getName(), replyScreen(news, url).getComponent().getClassName());
        assertTrue(tapLink(news.webView, pageLink(url, "action:user:")));
        assertEquals("2", waitForStarted(UserInfoActivity.class).getStringExtra("rostid"));
        assertTrue(tapLink(news.webView, pageLink(url, "actioncopy:")));
        ClipboardManager clip = (ClipboardManager) MyApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("新版本上线", clip.getText().toString());
        assertEquals("已复制到剪切板！", toastText());
        click(news.findViewById(R.id.shareBtn));
        assertTrue(waitFor(() -> {
            PopupWindow w = shadowOf((Application) MyApplication.instance).getLatestPopupWindow();
            return w instanceof SharePopupWindow && w.isShowing();
        }));

        // A game dynamic: its page; its reply link opens the dynamic's comment screen, and once a
        // comment is posted (result 42) the page reloads its replies.
        BannerWebViewActivity dynamic = page("fromDynamic", "id", "1");
        url = shadowOf(dynamic.webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "pages/dynamic?did=1&uid=1", url);
        Intent reply = replyScreen(dynamic, url);
        assertEquals(PostGameDynamicCommentsActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("1", reply.getStringExtra("id"));
        shadowOf(dynamic).receiveResult(reply, 42, null);
        assertEquals("javascript:reloadReply()", shadowOf(dynamic.webView).getLastLoadedUrl());

        // An ad's web page: loaded as linked; its plain links load in place, its copy link copies.
        String ad = server.baseUrl() + "pages/ad?id=3";
        BannerWebViewActivity banner = page("fromBanner", "url", ad);
        assertEquals(ad, shadowOf(banner.webView).getLastLoadedUrl());
        assertFalse(tapLink(banner.webView, pageLink(ad, server.baseUrl() + "pages/news?id=1")));
        assertTrue(tapLink(banner.webView, pageLink(ad, "actioncopy:")));
        assertTrue(clip.getText().toString().startsWith("新手PK周赛 http"));
        // This screen has no JS bridge: its pages make no bridge calls.
        for (String shown : new String[] {url, ad, server.baseUrl() + "pages/news?id=1&uid=1"}) {
            assertFalse(shown, pageHtml(shown).contains("window.demo"));
        }
    }
}
