/*
 * Signs in through LoginActivity against a test server, and in one test also against a local XMPP
 * server for chat. One test cancels the three third-party sign-ins, then signs in by password and
 * checks the server's login count, the current user, the stored login name and a chat connection
 * that survives the server's first ping. Another opens the screen the way the settings change-user
 * path does, with the stored password, and lets a refused token arrive after the screen is
 * destroyed. The last checks a refused password and that empty fields send nothing.
 */
package com.belvitro.assistant.login;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.started;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.service.XXService;

import java.util.Arrays;

import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;
import standin.Prosody;

/** Signing in on LoginActivity: account and password, a refused password, empty fields, third-party buttons. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** As InitActivity opens it with the login id the server gave this device. */
    private static LoginActivity openLogin(String loginId) {
        Intent it = new Intent(MyApplication.instance, LoginActivity.class);
        it.putExtra("loginId", loginId);
        // loginId prefills the account field, as the first test's opening assertion shows;
        // isfromMacAddr is set the way InitActivity sets it.
        it.putExtra("isfromMacAddr", true);
        return open(LoginActivity.class, it);
    }

    @Test
    public void thirdPartySignInIsCancelledAndTheAccountThenSignsIn() {
        // Chat needs the XMPP server running before MainActivity starts its service.
        Prosody.start();
        server = startServerWithConfig();
        LoginActivity login = openLogin("10001");
        EditText account = (EditText) login.findViewById(R.id.edAccount);
        assertEquals("10001", account.getText().toString());

        click(login.findViewById(R.id.btnsina));
        click(login.findViewById(R.id.btnwx));
        click(login.findViewById(R.id.btnqq));
        // Each third-party button ends in the same cancellation toast, three in all, and none of
        // them opens the main screen.
        assertEquals(Arrays.asList("授权取消", "授权取消", "授权取消"), toasts());
        assertNull(started(MainActivity.class));

        // The count is taken before the password sign-in, so that sign-in must add exactly one
        // server login.
        int logins = server.account("10001").loginCount;
        type((EditText) login.findViewById(R.id.edPwd), "123456");
        click(login.findViewById(R.id.btnLogin));
        MainActivity main = follow(MainActivity.class);
        assertEquals(logins + 1, server.account("10001").loginCount);
        assertEquals("10001", MyUserInfo._currentUser.data.loginId);
        // The login id is also saved under "loginname" in the preferences.
        assertEquals("10001", MyApplication.instance.getSharedPreferences("loginname", 0).getString("loginname", ""));
        // Chat signs in once and stays signed in past the server's first ping.
        assertTrue(waitFor(() -> main.getService() != null && main.getService().isConnected()));
        XXService chat = main.getService();
        XMPPConnection connection = chat.getXmppConnection();
        // Three seconds of clock time lets the server's first ping pass; getting the same
        // connection object afterwards shows that chat did not reconnect.
        pass(3000);
        assertTrue(chat.isConnected());
        assertSame(connection, chat.getXmppConnection());
    }

    @Test
    public void storedPasswordSignsInWhenSettingsChangeUser() {
        server = startServerWithConfig();
        MyUserInfo me = signIn("10001", "123456");
        int logins = server.account("10001").loginCount;
        // As SettingActivity's "change user" opens it.
        Intent it = new Intent(MyApplication.instance, LoginActivity.class);
        it.putExtra("loginId", me.data.loginId);
        it.putExtra("id", me.data.id);
        it.putExtra("loginPwd", me.data.loginPwd);
        LoginActivity login = open(LoginActivity.class, it);
        // The password field shows six zeros instead of the stored password, yet the sign-in below
        // still reaches MainActivity and adds one login.
        assertEquals("000000", ((EditText) login.findViewById(R.id.edPwd)).getText().toString());

        click(login.findViewById(R.id.btnLogin));
        follow(MainActivity.class);
        assertEquals(logins + 1, server.account("10001").loginCount);

        // A refused token whose answer comes after the screen is gone ends in the toast, not a crash.
        it.putExtra("loginPwd", "stale");
        // A second screen with a stale password, built through its controller so the test can
        // destroy it.
        ActivityController<LoginActivity> gone = Robolectric.buildActivity(LoginActivity.class, it).setup();
        // The click and the whole pause-stop-destroy sequence run while the test holds the
        // server's monitor, so the screen is destroyed before the lock is released; the toast that
        // follows shows the refused answer is handled with no activity left.
        synchronized (server) {
            click(gone.get().findViewById(R.id.btnLogin));
            gone.pause().stop().destroy();
        }
        assertTrue(waitFor(() -> "登录已失效，请重新登录".equals(toastText())));
    }

    @Test
    public void wrongPasswordShowsTheServersWordsAndEmptyFieldsSendNothing() {
        server = startServerWithConfig();
        LoginActivity login = openLogin(null);
        EditText account = (EditText) login.findViewById(R.id.edAccount);
        EditText pwd = (EditText) login.findViewById(R.id.edPwd);

        type(account, "10001");
        type(pwd, "000000");
        click(login.findViewById(R.id.btnLogin));
        // The server's own refusal text becomes the toast, and the screen stays open.
        assertTrue(waitFor(() -> "密码错误".equals(toastText())));
        assertNull(started(MainActivity.class));
        assertFalse(login.isFinishing());

        // The code's check: nothing is sent (no busy dialog) and its empty message shows no toast.
        ShadowDialog.reset();
        type(pwd, "");
        click(login.findViewById(R.id.btnLogin));
        type(account, "");
        type(pwd, "123456");
        click(login.findViewById(R.id.btnLogin));
        assertNull(ShadowDialog.getLatestDialog());
        // The single toast is the earlier refusal, so neither empty-field tap added one.
        assertEquals(1, toasts().size());
        assertNull(started(MainActivity.class));
    }
}
