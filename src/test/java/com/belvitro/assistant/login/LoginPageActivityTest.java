/*
 * Drives the older sign-in page under Robolectric against a local API server that each test starts
 * and tearDown stops, walking user 10001 through its paths in order on one page instance. Pressing
 * sign-in with empty or half-filled fields shows nothing. A wrong password gives one refusal toast
 * and no main screen. The forgot link starts FindPwdActivity. The right password starts
 * MainActivity, finishes the page and adds one login on the server.
 */
package com.belvitro.assistant.login;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.started;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.model.MyUserInfo;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/** The older sign-in page: empty fields, a refused password, the forgotten-password link, signing in, back. */
@RunWith(RobolectricTestRunner.class)
public class LoginPageActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        // Runs after the test whether or not it passed, so the server it started is stopped before
        // the next test.
        stopServer(server);
    }

    @Test
    public void signsInWithTheAccountAfterARefusedPassword() {
        server = startServerWithConfig();
        LoginPageActivity page = open(LoginPageActivity.class, new Intent(MyApplication.instance, LoginPageActivity.class));
        EditText account = (EditText) page.findViewById(R.id.edAccount);
        EditText pwd = (EditText) page.findViewById(R.id.edPwd);

        click(page.findViewById(R.id.btnLogin));
        type(account, "10001");
        click(page.findViewById(R.id.btnLogin)); // empty fields: nothing is sent

        type(pwd, "000000");
        click(page.findViewById(R.id.btnLogin));
        assertTrue(waitFor(() -> "密码错误".equals(toastText())));
        // Exactly one toast: the two earlier presses with incomplete fields must have shown none.
        assertEquals(1, toasts().size());
        assertNull(started(MainActivity.class));

        click(page.findViewById(R.id.txtforget));
        assertNotNull(started(FindPwdActivity.class));

        // Read just before the good sign-in, so the check below counts this sign-in alone,
        // whatever came before.
        int logins = server.account("10001").loginCount;
        type(pwd, "123456");
        click(page.findViewById(R.id.btnLogin));
        assertNotNull(waitForStarted(MainActivity.class));
        assertTrue(page.isFinishing());
        assertEquals(logins + 1, server.account("10001").loginCount);
        // The session lives in the static _currentUser, and its loginId must be the account typed.
        assertEquals("10001", MyUserInfo._currentUser.data.loginId);

        // A fresh page is needed because the first one has already finished.
        page = open(LoginPageActivity.class, new Intent(MyApplication.instance, LoginPageActivity.class));
        click(page.findViewById(R.id.btnback));
        assertTrue(page.isFinishing());
    }
}
