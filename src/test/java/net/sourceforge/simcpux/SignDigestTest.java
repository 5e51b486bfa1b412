package net.sourceforge.simcpux;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The pay signs and nonces: MD5 as lower-case hex (RFC 1321 vectors) and Base64 (RFC 4648). */
public class SignDigestTest {

    @Test
    public void md5HexAndBase64() {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", b_2.a(new byte[0]));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", b_2.a("abc".getBytes(StandardCharsets.US_ASCII)));
        assertEquals("Zm9vYmE=", Base64.encode("fooba".getBytes(StandardCharsets.US_ASCII)));
    }
}
