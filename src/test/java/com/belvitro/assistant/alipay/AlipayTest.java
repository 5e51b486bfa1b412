/*
 * Checks SignUtil.sign by generating a fresh RSA pair, signing an order string with the Base64
 * private key and verifying the decoded result as SHA1withRSA with the public key. A second call
 * with an empty key must throw GeneralSecurityException.
 */
package com.belvitro.assistant.alipay;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;

/** The order signature the pay screens send with an Alipay order. */
public class AlipayTest {

    @Test
    public void orderIsSignedWithTheGivenKeyAndNotWithoutOne() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        // getEncoded gives the private key's PKCS#8 bytes, Base64-encoded as sign takes its key
        // here.
        String key = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        String order = "partner=\"\"&out_trade_no=\"42\"&subject=\"100  K币\"&total_fee=\"1\"";

        // The verifier hashes the same UTF-8 bytes, so the non-ASCII subject must be signed in
        // UTF-8 for the check to pass.
        Signature verify = Signature.getInstance("SHA1WithRSA");
        verify.initVerify(pair.getPublic());
        verify.update(order.getBytes(StandardCharsets.UTF_8));
        assertTrue(verify.verify(Base64.getDecoder().decode(SignUtil.sign(order, key))));

        // The callers pass an empty key: signing fails, so no order goes out unsigned.
        try {
            // If sign returns instead of throwing, the test reaches fail.
            SignUtil.sign(order, "");
            fail("signed without a key");
        } catch (GeneralSecurityException expected) {
        }
    }
}
