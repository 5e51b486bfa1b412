/*
 * Changes the login password and then the pay password through the me tab's password screen,
 * checking the server's account record after each step. A mismatched repeat is refused before any
 * request; a wrong old password is refused by the server. The test ends by signing in fresh: the
 * old login password is refused and the new one reaches MainActivity. Each step depends on the
 * previous one having changed the server state.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.login.LoginActivity;
import com.brilatec.platform.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import standin.Account;
import standin.ApiServer;

/** Changing the login and the pay password with the old one; the new login password then signs in. */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Fills the three fields and saves. */
    private static void change(Activity a, String old, String pwd, String again) {
        // The three fields are typed before Save, so each save sends or checks all three together.
        type((EditText) a.findViewById(R.id.edOldPwd), old);
        type((EditText) a.findViewById(R.id.edNewPwd), pwd);
        type((EditText) a.findViewById(R.id.edNewPwd2), again);
        click(a.findViewById(R.id.btnSave));
    }

    @Test
    public void passwordsChangeWithTheOldOneAndTheNewOneSignsIn() {
        server = startServerWithConfig();
        MainActivity main = MeTab.open("10001", "123456");
        Account me = server.account("10001");
        ChangePwdActivity pwd = MeTab.tap(main, R.id.btnpwd, ChangePwdActivity.class);
        // The window's background is cleared for the swipe back: the page carries the theme's.
        assertNotNull(((View) pwd.findViewById(android.R.id.content).getParent()).getBackground());
        change(pwd, "123456", "abcdef", "abcdeg");
        // A mismatch is caught on the device, so the toast is read at once with no wait.
        assertEquals("两次输入密码不一致", toastText());
        // 111111 is not the current password; this one goes to the server, hence the wait.
        change(pwd, "111111", "abcdef", "abcdef");
        assertTrue(waitFor(() -> "原密码错误".equals(toastText())));
        assertEquals("123456", me.password);
        change(pwd, "123456", "abcdef", "abcdef");
        assertTrue(waitFor(() -> "登录密码已修改".equals(toastText())));
        assertEquals("abcdef", me.password);
        // Two seconds on the clock let the screen's delayed close run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(waitFor(pwd::isFinishing));

        // The pay password: the signed-in session goes on with the new login password.
        ChangePwdActivity pay = MeTab.tap(main, R.id.btnpwd, ChangePwdActivity.class);
        // Switches the same screen to the pay-password form by its tab label.
        click(withText(pay, "支付密码"));
        // 123456 is now refused as the old value and abcdef is accepted, so the pay change checks
        // against the new login password.
        change(pay, "123456", "888888", "888888");
        assertTrue(waitFor(() -> "原密码错误".equals(toastText())));
        change(pay, "abcdef", "888888", "888888");
        assertTrue(waitFor(() -> "支付密码已修改".equals(toastText())));
        assertEquals("888888", me.payPwd);
        // The pay change leaves the login password as it was.
        assertEquals("abcdef", me.password);

        // Signing in again: the old password is refused, the new one opens the main screen.
        Intent it = new Intent(MyApplication.instance, LoginActivity.class);
        // The account id is passed in, so only the password is typed.
        it.putExtra("loginId", "10001");
        LoginActivity login = open(LoginActivity.class, it);
        type((EditText) login.findViewById(R.id.edPwd), "123456");
        click(login.findViewById(R.id.btnLogin));
        assertTrue(waitFor(() -> "密码错误".equals(toastText())));
        type((EditText) login.findViewById(R.id.edPwd), "abcdef");
        click(login.findViewById(R.id.btnLogin));
        // Reaching MainActivity is the proof that the new password signed in.
        follow(MainActivity.class);
    }
}
