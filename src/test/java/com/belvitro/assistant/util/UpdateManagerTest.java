/*
 * Signs in against a local ApiServer that advertises a newer version and checks the update popup
 * that the login answer brings up. signInForPrompt opens LoginActivity with a login id, types a
 * password, taps login, and returns the content of the popup once it shows. The single test calls
 * it twice on one server. The first time the version is not forced, and its imageView2 lets
 * MainActivity start. The second time it is forced: imageView3 starts a view intent for the APK,
 * and imageView2 closes the popup and kills the process. tearDown stops the server after the test.
 */
package com.belvitro.assistant.util;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.started;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.login.LoginActivity;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import standin.ApiServer;

/**
 * The update prompt the login answer's versionUpdate and forceUpdate bring up: a newer version may
 * be put off (the main screen follows), a forced one leaves only updating or leaving the app.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * Kept in a field rather than a local so tearDown can stop the server even when an assertion
     * fails partway through the test.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Signs in on the login screen and returns the update prompt shown. */
    private static View signInForPrompt() {
        Intent it = new Intent(MyApplication.instance, LoginActivity.class);
        it.putExtra("loginId", "10001");
        LoginActivity login = open(LoginActivity.class, it);
        type((EditText) login.findViewById(R.id.edPwd), "123456");
        click(login.findViewById(R.id.btnLogin));
        Application app = MyApplication.instance;
        // The login answer arrives asynchronously, so this polls. The null check covers the time
        // before any popup window has been created.
        assertTrue(waitFor(() -> shadowOf(app).getLatestPopupWindow() != null
                && shadowOf(app).getLatestPopupWindow().isShowing()));
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    @Test
    public void aNewerVersionIsOfferedAndAForcedOneLeavesOnlyUpdateOrExit() {
        server = startServerWithConfig();
        server.setLatestVersion(2, "1.1", "修复若干问题", false);
        View prompt = signInForPrompt();
        assertEquals("修复若干问题", ((TextView) prompt.findViewById(R.id.textView2)).getText().toString());
        assertEquals("最新版本号：V 1.1", ((TextView) prompt.findViewById(R.id.textView3)).getText().toString());
        // For a non-forced version textView5 is hidden. In the forced case below it is visible and
        // textView1 is hidden instead.
        assertEquals(View.GONE, prompt.findViewById(R.id.textView5).getVisibility());
        // Nothing may move on to MainActivity while the prompt is still up.
        assertNull(started(MainActivity.class));
        click(prompt.findViewById(R.id.imageView2));
        assertNotNull(started(MainActivity.class));

        // Same server, with the forced flag now true. A fresh LoginActivity and sign-in bring up
        // the forced prompt.
        server.setLatestVersion(3, "2.0", "必须更新后才能继续", true);
        View forced = signInForPrompt();
        assertEquals(View.GONE, forced.findViewById(R.id.textView1).getVisibility());
        assertEquals(View.VISIBLE, forced.findViewById(R.id.textView5).getVisibility());
        click(forced.findViewById(R.id.imageView3));
        // getNextStartedActivity takes the next intent from the queue of started activities. The
        // update button hands the download to an ACTION_VIEW intent whose data is the server's
        // files/update.apk.
        Intent download = shadowOf((Application) MyApplication.instance).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server.baseUrl() + "files/update.apk", download.getDataString());
        PopupWindow window = shadowOf((Application) MyApplication.instance).getLatestPopupWindow();
        // The forced prompt stays showing after the download intent, so the app stays behind it.
        assertTrue(window.isShowing());
        // In the forced prompt, imageView2 dismisses the popup and kills the app's own process,
        // where the non-forced prompt would start MainActivity. The last two assertions check both
        // effects.
        click(forced.findViewById(R.id.imageView2));
        assertFalse(window.isShowing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertNull(started(MainActivity.class));
    }
}
