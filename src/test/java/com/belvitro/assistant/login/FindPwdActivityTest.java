/*
 * Walks through FindPwdActivity as LoginActivity starts it for a result: sending the SMS code, the
 * resend countdown, a wrong code and then the right one, and the new password. The login screen
 * then receives the result and signs in with the new password. The server's countdown is set
 * before the config loads, so the app counts down from 2. A second FindPwdActivity, opened from
 * the same intent, checks how an over-long code is handled.
 */
package com.belvitro.assistant.login;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.startServer;
import static com.belvitro.assistant.AppTestSupport.loadConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.ApiServer;

/**
 * Finding a lost password from LoginActivity: the SMS code (with the config's countdown before
 * it may be asked again), its check, the new password, which then signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest {
    /**
     * The phone number typed into both screens; the server issues its SMS code for it, and
     * resetting it changes the password of account 10001.
     */
    private static final long PHONE = 13800000001L;
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void smsCodeResetsThePasswordAndTheNewOneSignsIn() {
        server = startServer();
        // This call must come before loadConfig, because the countdown reaches the app through the
        // loaded config.
        server.setCountDown(2);
        loadConfig();
        LoginActivity login = open(LoginActivity.class, new Intent(MyApplication.instance, LoginActivity.class));
        click(login.findViewById(R.id.txtforget));
        // The intent LoginActivity started for a result; it is used again to hand the result back
        // and to open a second screen.
        Intent it = shadowOf(login).getNextStartedActivityForResult().intent;
        FindPwdActivity find = open(FindPwdActivity.class, it);

        type((EditText) find.findViewById(R.id.edphone), String.valueOf(PHONE));
        Button send = (Button) find.findViewById(R.id.btnsend), again = (Button) find.findViewById(R.id.btnsecond);
        click(send);
        assertTrue(waitFor(() -> "验证码已发送".equals(toastText())));
        assertEquals(View.VISIBLE, again.getVisibility());
        // With a 2 s countdown the resend button first reads "2"; when the countdown runs out, the
        // send button comes back and the resend button is hidden.
        assertTrue(waitFor(() -> "2".equals(again.getText().toString())));
        assertTrue(waitFor(() -> send.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, again.getVisibility());

        int code = server.smsCode(PHONE);
        EditText edcode = (EditText) find.findViewById(R.id.edcode);
        // Sends a six-digit code that cannot match: code + 1, except for 999999, whose +1 would
        // have seven digits, so 100000 is sent instead; for example, 123456 becomes 123457.
        type(edcode, String.valueOf(code == 999999 ? 100000 : code + 1));
        click(find.findViewById(R.id.btnnext));
        assertTrue(waitFor(() -> "验证码错误".equals(toastText())));
        // A wrong code keeps the first step on screen.
        assertEquals(View.VISIBLE, find.findViewById(R.id.laystep1).getVisibility());

        type(edcode, String.valueOf(code));
        click(find.findViewById(R.id.btnnext));
        assertTrue(waitFor(() -> find.findViewById(R.id.laystep2).getVisibility() == View.VISIBLE));

        type((EditText) find.findViewById(R.id.edpwd1), "newpass1");
        type((EditText) find.findViewById(R.id.edpwd2), "newpass1");
        click(find.findViewById(R.id.btnok));
        // Confirming two matching passwords finishes the screen with result code 10, and the
        // server account then holds the new password.
        assertTrue(waitFor(find::isFinishing));
        assertEquals("newpass1", server.account("10001").password);
        assertEquals(10, shadowOf(find).getResultCode());

        // Handing result 10 back to login makes it put the phone number into the account field.
        shadowOf(login).receiveResult(it, 10, null);
        EditText account = (EditText) login.findViewById(R.id.edAccount);
        assertEquals(String.valueOf(PHONE), account.getText().toString());
        type((EditText) login.findViewById(R.id.edPwd), "newpass1");
        click(login.findViewById(R.id.btnLogin));
        follow(MainActivity.class);

        // A code too long for a number is marked wrong at once, with no busy dialog left showing.
        FindPwdActivity other = open(FindPwdActivity.class, it);
        type((EditText) other.findViewById(R.id.edphone), String.valueOf(PHONE));
        type((EditText) other.findViewById(R.id.edcode), "99999999999");
        click(other.findViewById(R.id.btnnext));
        // imgyn is the mark shown for a wrong code.
        assertEquals(View.VISIBLE, other.findViewById(R.id.imgyn).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The corrected code may be sent again.
        type((EditText) other.findViewById(R.id.edcode), "123456");
        // Editing the code enables the next button again.
        assertTrue(other.findViewById(R.id.btnnext).isEnabled());
    }
}
