/*
 * Covers registration under Robolectric with a per-test local API server. The first test goes from
 * LoginActivity's register button through RegisterActivity to MainActivity, then signs in again
 * with the chosen password. Fields are found by their visible text rather than by id. The test
 * then checks the account the server stored: the nickname, the device id as macAddr, the sex, and
 * a login count that registration sets to 1 and the later sign-in raises to 2. The second test
 * checks the static nickname-length rule directly.
 */
package com.belvitro.assistant.login;

import static com.belvitro.assistant.AppTestSupport.DEVICE_ID;
import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

import standin.Account;
import standin.ApiServer;

/**
 * Registering from LoginActivity: the new account is signed in at once and can sign in again
 * later; and the nickname rule registration and the profile editor share.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void newAccountOpensMainAndThenSignsInWithItsPassword() {
        server = startServerWithConfig();
        LoginActivity login = open(LoginActivity.class, new Intent(MyApplication.instance, LoginActivity.class));
        click(login.findViewById(R.id.btnreg));
        RegisterActivity reg = follow(RegisterActivity.class);

        EditText nick = withText(reg, "昵称");
        click(withText(reg, "随机昵称"));
        // The random nickname arrives asynchronously, so the field is read only once it is
        // non-empty.
        assertTrue(waitFor(() -> nick.getText().length() > 0));
        String nickname = nick.getText().toString();
        type(withText(reg, "密码（6-16位）"), "abc12345");
        click(withText(reg, "女"));
        click(withText(reg, "注册"));
        follow(MainActivity.class);

        // The new loginId is known only from the session, so the server account is looked up
        // through _currentUser.
        Account a = server.account(MyUserInfo._currentUser.data.loginId);
        assertEquals(nickname, a.nickname);
        assertEquals(DEVICE_ID, a.macAddr);
        // Choosing 女 is stored as sex 0.
        assertEquals(0, a.sex);
        // Registering already counts as the first login.
        assertEquals(1, a.loginCount);

        login = open(LoginActivity.class, new Intent(MyApplication.instance, LoginActivity.class));
        // The login screen comes back prefilled with the account just registered.
        assertEquals(a.loginId, ((EditText) login.findViewById(R.id.edAccount)).getText().toString());
        type((EditText) login.findViewById(R.id.edPwd), "abc12345");
        click(login.findViewById(R.id.btnLogin));
        assertNotNull(follow(MainActivity.class));
        // a is the same Account object the server updates, so the second sign-in shows in it
        // without a new lookup.
        assertEquals(2, a.loginCount);
    }

    @Test
    public void nicknameHoldsEightChineseOrTwelveLatinCharacters() {
        // With a Chinese character weighing 1.5 and a limit of 12: eight Chinese make 12 and pass,
        // nine make 13.5 and fail, twelve Latin pass and thirteen fail.
        assertTrue(RegisterActivity.isNicknameValid("一二三四五六七八"));
        assertFalse(RegisterActivity.isNicknameValid("一二三四五六七八九"));
        assertTrue(RegisterActivity.isNicknameValid("abcdefghijkl"));
        assertFalse(RegisterActivity.isNicknameValid("abcdefghijklm"));
        // Mixed: a Chinese character weighs one and a half Latin ones.
        assertTrue(RegisterActivity.isNicknameValid("一二三四abcdef"));
        // Four Chinese weigh 6, so six Latin reach 12 and pass, while seven reach 13 and fail.
        assertFalse(RegisterActivity.isNicknameValid("一二三四abcdefg"));
        // Empty and null are both rejected.
        assertFalse(RegisterActivity.isNicknameValid(""));
        assertFalse(RegisterActivity.isNicknameValid(null));
    }
}
