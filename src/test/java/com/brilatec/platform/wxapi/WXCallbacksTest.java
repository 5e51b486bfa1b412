package com.brilatec.platform.wxapi;

import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.setUpDevice;
import static com.belvitro.assistant.AppTestSupport.toasts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvitro.assistant.application.MyApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screens WeChat opens to hand back a share, sign-in or payment answer. */
@RunWith(RobolectricTestRunner.class)
public class WXCallbacksTest {

    @Test
    public void callbackScreensHandleTheAnswerAndClose() {
        setUpDevice();
        // Share/sign-in answer: nothing to hand on here, the screen closes.
        assertTrue(open(WXEntryActivity.class, new Intent(MyApplication.instance, WXEntryActivity.class)).isFinishing());

        // Payment answer: the stand-in's "not paid" closes without the paid toast; a paid answer
        // (errCode 0, as WeChat would give on a later intent) shows it.
        WXPayEntryActivity pay = open(WXPayEntryActivity.class, new Intent(MyApplication.instance, WXPayEntryActivity.class));
        assertTrue(pay.isFinishing());
        assertFalse(toasts().contains("支付成功，请稍候关注是否到账！"));
        pay.onResp(new BaseResp(0));
        idle();
        assertTrue(toasts().contains("支付成功，请稍候关注是否到账！"));
    }
}
