package com.belvitro.assistant.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.belvitro.assistant.base64.AlipayResult;
import com.belvitro.assistant.base64.AlipaySigner;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;

/**
 * What the pay screens read from the Alipay client's answer (the memo they toast), and the order
 * signature they send with the order.
 */
public class AlipayTest {

    @Test
    public void memoIsReadFromTheResultString() {
        assertEquals("支付已取消",
                new PayResult("resultStatus={6001};memo={支付已取消};result={}").getMessage());
        // Paid: an empty memo, so the screens go on to the 9000 check; braces and semicolons
        // inside the echoed order don't end an item.
        String paid = "resultStatus={9000};memo={};result={partner=\"\";subject=\"{1}\"&sign=\"x\"}";
        assertEquals("", new PayResult(paid).getMessage());
        assertEquals("", new AlipayResult(paid).getMemo());
        assertEquals("a;b}c", new AlipayResult("resultStatus={4000};memo={a;b}c};result={}").getMemo());
        // Nothing to read: an empty memo, never null.
        assertEquals("", new PayResult(null).getMessage());
        assertEquals("", new AlipayResult("garbage").getMemo());
    }

    @Test
    public void orderIsSignedWithTheGivenKeyAndNotWithoutOne() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        String key = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        String order = "partner=\"\"&out_trade_no=\"42\"&subject=\"100  K币\"&total_fee=\"1\"";

        for (String sign : new String[] { SignUtil.sign(order, key), AlipaySigner.sign(order, key) }) {
            Signature verify = Signature.getInstance("SHA1WithRSA");
            verify.initVerify(pair.getPublic());
            verify.update(order.getBytes(StandardCharsets.UTF_8));
            assertTrue(verify.verify(Base64.getDecoder().decode(sign)));
        }

        // The callers pass an empty key: signing fails, so no order goes out unsigned.
        try {
            SignUtil.sign(order, "");
            fail("signed without a key");
        } catch (GeneralSecurityException expected) {
        }
    }
}
