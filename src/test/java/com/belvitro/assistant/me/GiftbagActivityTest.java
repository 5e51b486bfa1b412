/*
 * Uses the gift-bag screen from the me tab. An empty code is refused on the device. A code is
 * redeemed once, with the gold checked on both the server record and the signed-in user, and a
 * second use is refused. The own-code section then shows the user's code, copies it to the
 * clipboard and opens the share popup. Each step runs on the same screen in order.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.model.MyUserInfo;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.Account;
import standin.ApiServer;

/** The gift bag from the me tab: a code redeemed once, a second time refused; the user's own code copied and shared. */
@RunWith(RobolectricTestRunner.class)
public class GiftbagActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    @Test
    public void codeRedeemsOnceAndTheOwnCodeIsCopiedAndShared() {
        server = startServerWithConfig();
        MainActivity main = MeTab.open("10001", "123456");
        Account me = server.account("10001");
        GiftbagActivity gift = MeTab.tap(main, R.id.btngift, GiftbagActivity.class);
        EditText code = (EditText) gift.findViewById(R.id.editText);

        // No code typed: refused on the device, so the toast is read at once.
        click(gift.findViewById(R.id.exchangeBtn));
        assertEquals("兑换码不能为空", toastText());
        type(code, "NEWPLAYER");
        click(gift.findViewById(R.id.exchangeBtn));
        assertTrue(waitFor(() -> "礼包已放入您的账户，获得500K币".equals(toastText())));
        // This account starts with 5000 gold. The code adds 500, giving 5500, and both the server
        // and the signed-in user must show it.
        assertEquals(5500, me.gold);
        assertEquals(5500, MyUserInfo._currentUser.gold);
        // The code is still in the field, so the same code is sent again and refused with no
        // change to the gold.
        click(gift.findViewById(R.id.exchangeBtn));
        assertTrue(waitFor(() -> "该礼包码已经使用过了".equals(toastText())));
        assertEquals(5500, me.gold);

        // The own code: made visible once, then copied and shared.
        click(gift.findViewById(R.id.createGiftBagBtn));
        // Copy stays disabled until a code has been made and shown.
        assertFalse(gift.findViewById(R.id.copyBtn).isEnabled());
        click(gift.findViewById(R.id.createBtn));
        TextView own = (TextView) gift.findViewById(R.id.giftbagCodeTv);
        assertEquals(View.VISIBLE, own.getVisibility());
        // The shown code is the account's gift-bag code as the server holds it.
        assertEquals(me.giftBag, own.getText().toString());
        click(gift.findViewById(R.id.copyBtn));
        assertEquals("成功复制到剪切板", toastText());
        ClipboardManager clip = (ClipboardManager) gift.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(me.giftBag, clip.getPrimaryClip().getItemAt(0).getText().toString());
        click(gift.findViewById(R.id.shareBtn));
        // shareWindow is a private field read by reflection; renaming it in the screen breaks this
        // check.
        assertTrue(waitFor(() -> ((PopupWindow) ReflectionHelpers.getField(gift, "shareWindow")).isShowing()));
    }
}
