package com.belvitro.assistant.pkservice.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

/** The PK socket body cipher: both ends with the same key get the body back, and no one else does. */
public class PKCryptTest {

    private static final byte[] KEY = "YOUR_KEY".getBytes();

    @Test
    public void roundTripOnlyWithTheSameKey() throws Exception {
        byte[] body = "{\"loginid\":\"张三\",\"password\":\"pw\"}".getBytes("UTF-8");
        byte[] sealed = PKCrypt.encrypt(body, KEY);
        assertFalse(Arrays.equals(body, sealed));
        assertArrayEquals(body, PKCrypt.decrypt(sealed, KEY));

        // The keepalive's empty body stays empty both ways.
        assertEquals(0, PKCrypt.encrypt(new byte[0], KEY).length);
        assertEquals(0, PKCrypt.decrypt(new byte[0], KEY).length);

        assertFalse(Arrays.equals(body, PKCrypt.decrypt(sealed, "OTHERKEY".getBytes())));
        byte[] garbled = sealed.clone();
        garbled[3] ^= 0x5a;
        assertFalse(Arrays.equals(body, PKCrypt.decrypt(garbled, KEY)));
    }
}
