package com.belvitro.assistant.pkservice.util;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Body cipher of the PK socket: RC4 keyed with the shared key bytes. A stream cipher keeps the
 * length, so an empty body (the keepalive) stays empty, and decrypting with the same key gives the
 * bytes back; a wrong key gives other bytes.
 */
public class PKCrypt {

	public static byte[] encrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		return rc4(Cipher.ENCRYPT_MODE, data, key);
	}

	public static byte[] decrypt(byte[] data, byte[] key) throws GeneralSecurityException {
		return rc4(Cipher.DECRYPT_MODE, data, key);
	}

	private static byte[] rc4(int mode, byte[] data, byte[] key) throws GeneralSecurityException {
		// Each call starts a fresh key stream, so every packet body is ciphered on its own.
		Cipher cipher = Cipher.getInstance("RC4");
		cipher.init(mode, new SecretKeySpec(key, "RC4"));
		return cipher.doFinal(data);
	}
}
