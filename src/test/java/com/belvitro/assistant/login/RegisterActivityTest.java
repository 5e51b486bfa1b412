package com.belvitro.assistant.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The nickname rule registration and the profile editor share: 8 Chinese characters or 12 Latin ones. */
public class RegisterActivityTest {

    @Test
    public void nicknameHoldsEightChineseOrTwelveLatinCharacters() {
        assertTrue(RegisterActivity.isNicknameValid("一二三四五六七八"));
        assertFalse(RegisterActivity.isNicknameValid("一二三四五六七八九"));
        assertTrue(RegisterActivity.isNicknameValid("abcdefghijkl"));
        assertFalse(RegisterActivity.isNicknameValid("abcdefghijklm"));
        // Mixed: a Chinese character weighs one and a half Latin ones.
        assertTrue(RegisterActivity.isNicknameValid("一二三四abcdef"));
        assertFalse(RegisterActivity.isNicknameValid("一二三四abcdefg"));
        assertFalse(RegisterActivity.isNicknameValid(""));
        assertFalse(RegisterActivity.isNicknameValid(null));
    }
}
