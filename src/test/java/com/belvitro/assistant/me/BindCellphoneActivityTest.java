/*
 * Exercises the bind-phone screen opened from the me tab against the test API server. A code is
 * requested, a wrong one (the server's code plus one) is refused and leaves the account unbound,
 * and the right one binds. The second part signs in as an account that already has a phone, passes
 * the old-phone and password check (a wrong password first), then requests and enters a code for a
 * new number. askCode holds the shared countdown checks. It pauses Robolectric's choreographer and
 * resumes it only at its end, so it must finish before the next field is typed or button clicked.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.brilatec.platform.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSystemClock;

import standin.Account;
import standin.ApiServer;

/** Binding a phone with the SMS code the server sends (a wrong code refused, the countdown), and changing the bound phone after the password check. */
@RunWith(RobolectricTestRunner.class)
public class BindCellphoneActivityTest {
    /**
     * Assigned inside each test; tearDown stops it after every test.
     */
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Casts unchecked, so an id whose view is not an EditText throws ClassCastException here.
     */
    private static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /** Asks for a code for phone; the request button gives way to the countdown until it runs out. */
    private void askCode(Activity a, long phone) {
        // Frames run only as the clock is moved (a frame at a time while waiting for the answer),
        // so the countdown can be watched.
        ShadowChoreographer.setPaused(true);
        type(field(a, R.id.phoneNumEt), String.valueOf(phone));
        click(a.findViewById(R.id.getValidateNumBtn));
        TextView countDown = (TextView) a.findViewById(R.id.countDownTv);
        // Each poll moves the clock by a single 16 ms frame, so the switch to the countdown is
        // seen while almost none of the count has run, which keeps the later 30-second reading
        // exact.
        assertTrue(waitFor(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            return countDown.getVisibility() == View.VISIBLE;
        }));
        // Read without waiting: by the time the countdown is visible, the send has been answered
        // and its toast shown.
        assertEquals("验证码已发送", toastText());
        // The server keeps the code it sent per phone; the tests later type it, or it plus one,
        // from here.
        assertNotNull(server.smsCode(phone));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.getValidateNumBtn).getVisibility());
        // Thirty one-second steps, each followed by idle, so whatever the count posts for that
        // second runs before the clock moves on.
        for (int s = 0; s < 30; s++) {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            idle();
        }
        // After 30 s the label reads 29 to 31. The count is still running, and it has ended 31 s
        // later, so it is about 60 s long. The one-second slack covers the frames spent waiting
        // and whether the starting second is shown.
        int left = Integer.parseInt(countDown.getText().toString());
        assertTrue(String.valueOf(left), left >= 29 && left <= 31);
        // 31 s clears even the upper bound of 31 left, so the request button must be back and the
        // countdown hidden.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(31));
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.getValidateNumBtn).getVisibility());
        assertEquals(View.INVISIBLE, countDown.getVisibility());
        // Unpaused so later screens draw without the test moving the clock.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void bindsWithTheSmsCodeAndChangesTheBoundPhoneAfterThePassword() {
        server = startServerWithConfig();
        // Account 10002 starts with no phone bound, as the check on rival.phone after the refused
        // code shows.
        MainActivity main = MeTab.open("10002", "123456");
        // The server's live record: its fields change as requests arrive, with no refetch.
        Account rival = server.account("10002");
        BindCellphoneActivity bind = MeTab.tap(main, R.id.btnbindphone, BindCellphoneActivity.class);
        askCode(bind, 13900000003L);
        // Plus one guarantees a code that differs from the one sent.
        type(field(bind, R.id.validateNumEt), String.valueOf(server.smsCode(13900000003L) + 1));
        click(bind.findViewById(R.id.bindBtn));
        assertTrue(waitFor(() -> "验证码错误".equals(toastText())));
        assertEquals(0, rival.phone);
        type(field(bind, R.id.validateNumEt), String.valueOf(server.smsCode(13900000003L)));
        click(bind.findViewById(R.id.bindBtn));
        assertTrue(waitFor(() -> "手机绑定成功".equals(toastText())));
        assertEquals(13900000003L, rival.phone);
        // The screen closes after a delay; moving the clock 2 s lets it finish.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(waitFor(bind::isFinishing));

        // The demo account has 13800000001 bound: the old phone and password first.
        main = MeTab.open("10001", "123456");
        Account me = server.account("10001");
        BindCellphoneActivity change = MeTab.tap(main, R.id.btnbindphone, BindCellphoneActivity.class);
        // An account with a phone shows it as text instead of the bind form.
        assertEquals("13800000001", ((TextView) change.findViewById(R.id.phoneNumTv)).getText().toString());
        // Rebinding swaps in the old-phone and password fields; passwordEt is checked present
        // before it is typed into.
        click(change.findViewById(R.id.rebindBtn));
        EditText oldPhone = field(change, R.id.phoneNumEt);
        assertNotNull(change.findViewById(R.id.passwordEt));
        type(oldPhone, "13800000001");
        // 654321 differs from the 123456 used to sign in, so the server refuses it.
        type(field(change, R.id.passwordEt), "654321");
        click(change.findViewById(R.id.nextBtn));
        assertTrue(waitFor(() -> "密码错误".equals(toastText())));
        type(field(change, R.id.passwordEt), "123456");
        click(change.findViewById(R.id.nextBtn));
        assertTrue(waitFor(() -> "验证通过，请输入新手机号".equals(toastText())));

        // The same screen, now on the new-phone form, repeats the request and countdown checks.
        askCode(change, 13900000004L);
        type(field(change, R.id.validateNumEt), String.valueOf(server.smsCode(13900000004L)));
        click(change.findViewById(R.id.bindBtn));
        assertTrue(waitFor(() -> "手机更换成功".equals(toastText())));
        assertEquals(13900000004L, me.phone);
    }
}
