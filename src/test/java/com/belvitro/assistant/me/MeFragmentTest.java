/*
 * Opens the me tab and reads its profile and balance labels against account 10001 on the test
 * server. It then changes the server record directly, switches tabs away and back, and waits for
 * the refreshed values. Finally it taps each entry of the tab in turn and checks which activity
 * each one starts, pairing two arrays by index.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.bonus.EverydayBonusActivity;
import com.belvitro.assistant.mall.PayNewActivity;
import com.belvitro.assistant.mall.ShopNewActivity;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Account;
import standin.ApiServer;

/** The me tab: the profile and balances (getUserDetail each time it is shown again) and the screen behind each entry. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    /**
     * Reads a label's text from the tab's view.
     */
    private static String text(View me, int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProfileAndBalancesAndOpensEachEntry() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        MainActivity main = open(MainActivity.class, new Intent(MyApplication.instance, MainActivity.class));
        click(main.findViewById(R.id.btnMy));
        // Searched among the fragments MainActivity holds; if several MeFragments were present,
        // the last one would win.
        View me = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) {
                me = f.getView();
            }
        }
        assertNotNull(me);
        assertEquals("玩家一号", text(me, R.id.txtnick));
        assertEquals("10001", text(me, R.id.txtaccount));
        assertEquals("5000", text(me, R.id.txtgold));
        assertEquals("20", text(me, R.id.txtdiamod));
        // txtdiamod shows the gift vouchers, as the later change of giftVoucher to 25 confirms.
        assertEquals("10", text(me, R.id.txtgift));

        // Shown again, the tab asks getUserDetail for what the server holds now.
        Account a = server.account("10001");
        // Edits the server's record directly, with no request, so only a refetch can show the new
        // values.
        a.gold = 7300;
        a.giftVoucher = 25;
        a.nickname = "玩家壹号";
        // Leaving for the PK tab and coming back is what makes the tab ask again.
        click(main.findViewById(R.id.btnPK));
        click(main.findViewById(R.id.btnMy));
        // An effectively final copy of me for use inside the lambda.
        View shown = me;
        // Waits on the gold alone; the voucher and nickname come in the same answer, so they are
        // read without waiting.
        assertTrue(waitFor(() -> "7300".equals(text(shown, R.id.txtgold))));
        assertEquals("25", text(me, R.id.txtdiamod));
        assertEquals("玩家壹号", text(me, R.id.txtnick));

        // Paired by index with screens below; both arrays hold 14 items, so an added entry needs
        // its screen at the same position.
        int[] entries = {R.id.btnsetting, R.id.btnpay, R.id.btntask, R.id.btnshop, R.id.btnalbum, R.id.btngift,
                R.id.btnmaterial, R.id.btnbindphone, R.id.btnpwd, R.id.imghead, R.id.laynick, R.id.llgoldview,
                R.id.lldiamodview, R.id.llgift};
        Class<?>[] screens = {SettingActivity.class, PayNewActivity.class, ShopNewActivity.class,
                EverydayBonusActivity.class, AlbumActivity.class, GiftbagActivity.class, MyMaterialActivity.class,
                BindCellphoneActivity.class, ChangePwdActivity.class, SelectPicActivityNewChangeHeadIcon.class,
                MyMaterialActivity.class, PayNewActivity.class, PayNewActivity.class, ShopNewActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Every click goes to the same tab view; each screen is only checked as started, never
            // built.
            click(me.findViewById(entries[i]));
            @SuppressWarnings("unchecked")
            Class<? extends Activity> screen = (Class<? extends Activity>) screens[i];
            assertNotNull(screen.getSimpleName(), waitForStarted(screen));
        }
    }
}
