/*
 * Runs through the profile screen from the me tab. Three saves are refused on the device before
 * one goes through, and then the saved values are checked on the server. The me tab and a reopened
 * profile are then checked to show them. The address sub-screen refuses a short phone, saves a
 * trimmed one, and shows the saved values when opened again. The reopened screen's address entry
 * is reused for both address visits.
 */
package com.belvitro.assistant.me;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.follow;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.toastText;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static com.belvitro.assistant.AppTestSupport.type;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belvitro.assistant.activity.MainActivity;
import com.brilatec.platform.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import standin.Account;
import standin.ApiServer;

/** The profile from the me tab: nickname, sex, mail and QQ saved and shown again; the shipping address read and saved. */
@RunWith(RobolectricTestRunner.class)
public class MyMaterialActivityTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private static EditText field(Activity a, int id) {
        return (EditText) a.findViewById(id);
    }

    @Test
    public void profileAndAddressAreSavedAndShownAgain() {
        server = startServerWithConfig();
        MainActivity main = MeTab.open("10001", "123456");
        MyMaterialActivity material = MeTab.tap(main, R.id.btnmaterial, MyMaterialActivity.class);
        // The screen fills in from the signed-in user: nickname and account id.
        assertEquals("玩家一号", field(material, R.id.edNick).getText().toString());
        assertEquals("10001", field(material, R.id.edAccount).getText().toString());

        // The code's checks: an empty mail, a bad mail and a bad QQ send nothing.
        Account me = server.account("10001");
        // The nickname changes but the mail is still empty, so the save stops here.
        type(field(material, R.id.edNick), "新名字");
        click(material.findViewById(R.id.btnSave));
        assertEquals("邮箱不可为空", toastText());
        // A malformed mail and then a two-digit QQ are each refused, without waiting for a server.
        type(field(material, R.id.edMail), "not-a-mail");
        click(material.findViewById(R.id.btnSave));
        type(field(material, R.id.edMail), "me@example.com");
        type(field(material, R.id.edQQ), "12");
        click(material.findViewById(R.id.btnSave));
        // The toast list still holds one entry and the server nickname is unchanged, so none of
        // the three refused saves sent anything.
        assertEquals(1, toasts().size());
        assertEquals("玩家一号", me.nickname);

        type(field(material, R.id.edQQ), "123456789");
        // Picking male is stored as sex 1.
        click(material.findViewById(R.id.rb_sex_male));
        click(material.findViewById(R.id.btnSave));
        assertTrue(waitFor(() -> "资料已保存".equals(toastText())));
        assertEquals("新名字", me.nickname);
        assertEquals("me@example.com", me.email);
        assertEquals(123456789L, me.qq);
        assertEquals(1, me.sex);
        // Two seconds let the screen's delayed close run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertTrue(waitFor(material::isFinishing));

        // The me tab shows the new nickname; the profile shows what was saved.
        shadowOf(main).receiveResult(material.getIntent(), shadowOf(material).getResultCode(), null);
        assertEquals("新名字", ((TextView) main.findViewById(R.id.txtnick)).getText().toString());
        // A fresh screen reads back the mail, the QQ and the sex that were saved.
        MyMaterialActivity again = MeTab.tap(main, R.id.btnmaterial, MyMaterialActivity.class);
        assertEquals("me@example.com", field(again, R.id.edMail).getText().toString());
        assertEquals("123456789", field(again, R.id.edQQ).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_sex_male)).isChecked());

        // The address: empty at first, a bad phone refused, then saved (a space after the phone
        // dropped) and read back.
        click(again.findViewById(R.id.address));
        ImputAddressActivity address = follow(ImputAddressActivity.class);
        // No address saved yet, so the field opens empty.
        assertEquals("", field(address, R.id.inputaddress).getText().toString());
        type(field(address, R.id.edAccount), "张三");
        // On this screen edNick holds the receiver's phone; 12345 has 5 digits, not 11, and is
        // refused.
        type(field(address, R.id.edNick), "12345");
        type(field(address, R.id.inputaddress), "北京市海淀区1号");
        click(address.findViewById(R.id.btnSave));
        assertEquals("请输入正确11位的手机号码", toastText());
        // 12 characters with the trailing space; it is saved as the 11 digits, as the server's
        // addressPhone shows.
        type(field(address, R.id.edNick), "13900000002 ");
        click(address.findViewById(R.id.btnSave));
        assertTrue(waitFor(address::isFinishing));
        assertEquals("收货地址已保存", toastText());
        // The address screen closes with result code 20.
        assertEquals(20, shadowOf(address).getResultCode());
        assertEquals("北京市海淀区1号", me.address);
        assertEquals("13900000002", me.addressPhone);

        click(again.findViewById(R.id.address));
        ImputAddressActivity reread = follow(ImputAddressActivity.class);
        // The stored name arrives after the screen opens, so it is waited for; the other fields
        // are read once it has come.
        assertTrue(waitFor(() -> "张三".equals(field(reread, R.id.edAccount).getText().toString())));
        assertEquals("13900000002", field(reread, R.id.edNick).getText().toString());
        assertEquals("北京市海淀区1号", field(reread, R.id.inputaddress).getText().toString());
    }
}
