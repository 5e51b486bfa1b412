package com.belvitro.assistant.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The request signature HttpSubmitter sends and the server recomputes:
 * sign = lower-case hex MD5 of (Base64 of the UTF-8 form data + salt); and the file MD5 the game
 * zip check compares.
 */
public class SignUtilsTest {

    @Test
    public void signIsMd5OfSaltedBase64FormData() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", SignUtils.sign("abc"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", SignUtils.sign("中文"));

        String formData = "{\"loginId\":\"10001\",\"pwd\":\"密码\"}";
        String encoded = Base64Util.encode(formData.getBytes(StandardCharsets.UTF_8));
        assertEquals("eyJsb2dpbklkIjoiMTAwMDEiLCJwd2QiOiLlr4bnoIEifQ==", encoded);
        assertEquals("1b728199c8411842ee27afc279d232be",
                SignUtils.sign(encoded + "_SIGN_SALT_PLACEHOLDER@"));
        // A long body stays on one line, so both sides sign the same text.
        assertFalse(Base64Util.encode(new byte[300]).contains("\n"));
    }

    @Test
    public void fileMd5IsMd5OfContentAndNullWhenFileIsMissing() throws Exception {
        File file = File.createTempFile("game", ".zip");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes(StandardCharsets.US_ASCII));
        out.close();
        assertEquals("900150983cd24fb0d6963f7d28e17f72", FileMd5Util.getFileMd5(file.getPath()));
        file.delete();
        assertNull(FileMd5Util.getFileMd5(file.getPath()));
    }
}
