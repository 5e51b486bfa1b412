package com.belvitro.assistant.bonus;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.pass;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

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
 * The daily bonus the main screen opens for a user not yet signed in today: the rewards of the
 * seven days (getSignInfo), signing (sign) once a day, which changes the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class EverydayBonusActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /** Builds the bonus screen from intent and returns the (new) popup it shows once getSignInfo answered. */
    private static View popup(Intent intent) {
        PopupWindow before = shadowOf((Application) MyApplication.instance).getLatestPopupWindow();
        open(EverydayBonusActivity.class, intent);
        assertTrue(waitFor(() -> {
            PopupWindow p = shadowOf((Application) MyApplication.instance).getLatestPopupWindow();
            return p != before && p.isShowing() && p.getContentView().findViewById(R.id.getBonusBtn) != null;
        }));
        return shadowOf((Application) MyApplication.instance).getLatestPopupWindow().getContentView();
    }

    @Test
    public void signsOnceADayForTheDaysReward() {
        server = startServerWithConfig();
        Account a = server.account("10001");
        a.signConti = 3;
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        Intent first = waitForStarted(EverydayBonusActivity.class);
        assertNotNull(first);
        // The same screen opened again from the me tab.
        click(main.findViewById(R.id.btnMy));
        click(main.findViewById(R.id.btnshop));
        Intent second = waitForStarted(EverydayBonusActivity.class);
        assertNotNull(second);

        // Both screens show the rewards of the seven days; the one on top signs for day 4's gold.
        View below = popup(first);
        View bonus = popup(second);
        assertEquals("100", ((TextView) bonus.findViewById(R.id.smallboard1diamondcoinTv1)).getText().toString());
        assertEquals("300", ((TextView) bonus.findViewById(R.id.smallboard4diamondcoinTv1)).getText().toString());
        View sign = bonus.findViewById(R.id.getBonusBtn);
        assertTrue(sign.isEnabled());
        click(sign);
        assertTrue(waitFor(() -> !sign.isEnabled()));
        assertEquals(View.VISIBLE, bonus.findViewById(R.id.smallcompleted4Iv).getVisibility());
        assertEquals(5300, ((MyUserInfo) MyUserInfo._currentUser).gold);
        assertEquals(5300, a.gold);
        assertEquals(4, a.signConti);
        pass(2100);

        // The one below, opened before that sign, signs again the same day: the server refuses
        // and says why; nothing more is paid.
        View again = below.findViewById(R.id.getBonusBtn);
        assertTrue(again.isEnabled());
        click(again);
        assertTrue(waitFor(() -> "今天已经签到过了".equals(toastText())));
        assertEquals(5300, a.gold);
    }
}
