package com.belvitro.assistant.activity;

import static com.belvitro.assistant.AppTestSupport.DEVICE_ID;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServer;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.login.LoginActivity;
import com.belvitro.assistant.model.MyUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;

/**
 * The splash screen: config and saved user, then auto-login to MainActivity or LoginActivity
 * (with the login id the server keeps for this device on a first run); with no server, a toast
 * and a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private static InitActivity launch() {
        // Each call builds a new activity, while the shared preferences stay, so a second call
        // acts as a later run of the app.
        return Robolectric.buildActivity(InitActivity.class).setup().get();
    }

    @Test
    public void firstRunAsksTheLoginIdOfThisDeviceThenLaterRunsDoNot() {
        // The server starts without loading the config, so InitActivity has to fetch it; the check
        // on JSONConfig root below confirms that it did.
        server = startServer();
        // Giving the account this device's id is what lets the first run look up and prefill its
        // login id.
        server.addUser("20001", "pw1234", "本机").macAddr = DEVICE_ID;

        launch();
        Intent it = waitForStarted(LoginActivity.class);
        assertEquals("20001", it.getStringExtra("loginId"));
        assertTrue(it.getBooleanExtra("isfromMacAddr", false));
        // The hasLogin flag written on the first run is why the second launch passes no
        // isfromMacAddr extra.
        assertTrue(MyApplication.instance.getSharedPreferences("setting", 0).getBoolean("hasLogin", false));
        assertEquals(server.baseUrl() + "api/", JSONConfig._instance.root);

        launch();
        it = waitForStarted(LoginActivity.class);
        assertFalse(it.hasExtra("isfromMacAddr"));
    }

    @Test
    public void savedUserLogsInAutomaticallyUntilItsTokenIsRefused() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        Account account = server.account("10001");
        // Counting logins before the launch shows that the saved token caused exactly one more
        // login.
        int logins = account.loginCount;
        // Clearing the in-memory user makes the launch rebuild it from what was saved.
        MyUserInfo._currentUser = null;

        launch();
        follow(MainActivity.class);
        assertEquals(logins + 1, account.loginCount);
        assertEquals("10001", MyUserInfo._currentUser.data.loginId);

        // The password changed elsewhere: the saved token no longer signs in.
        account.password = "654321";
        launch();
        assertNotNull(waitForStarted(LoginActivity.class));
        assertTrue(toasts().contains("登录已失效，请重新登录"));
        assertEquals(logins + 1, account.loginCount);
    }

    @Test
    public void withTheServerDownItSaysSoAndTriesAgain() {
        // A server is started and stopped only to get a base URL with nothing listening at it.
        server = ApiServer.start();
        String url = server.baseUrl();
        server.stop();
        server = startServer();
        JSONConfig.URL = url;

        launch();
        assertTrue(waitFor(() -> "连接服务器失败，请检查网络".equals(toastText())));
        // Without an answer from the config request, the root stays null.
        assertNull(JSONConfig._instance.root);

        // Pointing the URL at the live server lets the retry reach LoginActivity with no new
        // launch.
        JSONConfig.URL = server.baseUrl();
        assertNotNull(waitForStarted(LoginActivity.class));
    }
}
