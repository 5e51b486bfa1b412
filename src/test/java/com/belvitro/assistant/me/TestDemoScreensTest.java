/*
 * Drives the two JS-bridge demo screens under Robolectric against a test API server that each test
 * starts and signs in to. The first test checks four things on the web demo: it loads the bundled
 * asset page, it registers a bridge named "demo", it copies the payload of an actioncopy: link to
 * the clipboard, and it answers a PK-menu result of 99 with the no-friend popup, whose button
 * leads to adding friends. The other two tests press the reflection demo's buttons by their
 * visible label and check which screen or popup each press brings up.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.started;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.match.SendPkMenuActivity;
import com.belvitro.assistant.message.FriendsAddActivity;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.model.WebJavaScriptInterface;
import com.belvitro.assistant.pkservice.views.PkHasNoFriendPopupWindow;
import com.belvitro.assistant.share.SharePopupWindow;
import com.brilatec.platform.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.ApiServer;
import standin.PkServer;

/** The JS-interface test screens: the local demo page with its "demo" bridge, and calls by name. */
@RunWith(RobolectricTestRunner.class)
public class TestDemoScreensTest {
    /**
     * Set by each test and stopped in tearDown, so a test that fails midway still shuts its server
     * down.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Robolectric records popups shown through the application; this returns the most recent one,
     * so a check made right after a click sees the popup that click opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf((Application) MyApplication.instance).getLatestPopupWindow();
    }

    @Test
    public void jsDemoLoadsTheLocalPageCopiesActionLinksAndOffersFriendsWhenThereAreNone() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        TestJsDemoActivity demo = open(TestJsDemoActivity.class, new Intent(MyApplication.instance, TestJsDemoActivity.class));
        WebView web = (WebView) demo.findViewById(R.id.web);
        assertEquals("file:///android_asset/jsdemo.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shadowOf(web).getJavascriptInterface("demo") instanceof WebJavaScriptInterface);

        // The WebViewClient claims the actioncopy: URL by returning true instead of letting the
        // WebView navigate, and copies the text after the colon, here 123456789, then shows the
        // toast checked below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "actioncopy:123456789"));
        ClipboardManager clip = (ClipboardManager) demo.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clip.getText().toString());
        assertEquals("成功复制到剪切板", toastText());

        // The PK menu (request 1000, as PkContext starts it) answers 99 when the player has no friend to send a PK to.
        shadowOf(demo).callOnActivityResult(1000, 99, new Intent());
        // The popup must be showing with the mask layer visible behind it; tapping its image
        // button closes it and starts the friends-add screen.
        PopupWindow p = latestPopup();
        assertTrue(p instanceof PkHasNoFriendPopupWindow);
        assertTrue(p.isShowing());
        assertEquals(View.VISIBLE, demo.findViewById(R.id.maskFl).getVisibility());
        click(p.getContentView().findViewById(R.id.imageView3));
        assertFalse(p.isShowing());
        assertNotNull(started(FriendsAddActivity.class));
    }

    @Test
    public void reflectDemoCallsTheBridgeByNameForItsButtons() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        TestReflectDemoActivity demo = open(TestReflectDemoActivity.class,
                new Intent(MyApplication.instance, TestReflectDemoActivity.class));
        click(withText(demo, "换头像"));
        // The avatar button starts the picture picker for a result, so the intent is read from the
        // for-result queue rather than from the plain started activities.
        ShadowActivity.IntentForResult it = shadowOf(demo).getNextStartedActivityForResult();
        assertEquals(SelectPicActivityNewChangeHeadIcon.class.getName(), it.intent.getComponent().getClassName());

        click(withText(demo, "分享"));
        PopupWindow p = latestPopup();
        assertTrue(p instanceof SharePopupWindow);
        assertTrue(p.isShowing());
        assertTrue("the mask is on the screen", demo.maskView.isShown());

        // The back text finishes the screen even while the share popup is still open.
        click(demo.findViewById(R.id.txtback));
        assertTrue(demo.isFinishing());
    }

    @Test
    public void reflectDemoButtonsOpenGame13() {
        server = startServerWithConfig();
        // Started on top of the API server because the PK flow needs it, and stopped at the end of
        // the test.
        PkServer pk = PkServer.start(server);
        signIn("10001", "123456");
        TestReflectDemoActivity demo = open(TestReflectDemoActivity.class,
                new Intent(MyApplication.instance, TestReflectDemoActivity.class));
        click(withText(demo, "发起PK"));
        assertNotNull(waitForStarted(SendPkMenuActivity.class));
        click(withText(demo, "练习"));
        // The practice button starts the game activity with the game details serialized under
        // "data"; the check reads its id, which must be 13.
        assertEquals(13, ((GetGameDetail.DATA) waitForStarted(AppActivity.class).getSerializableExtra("data")).id);
        pk.stop();
    }
}
