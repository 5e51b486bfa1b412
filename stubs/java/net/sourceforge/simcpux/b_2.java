/*
 * Stand-in for the obfuscated MD5 helper of the WeChat pay sample (net.sourceforge.simcpux.b_2),
 * which no registry serves. a(byte[]) gives the MD5 digest as 32 lower-case hex digits; the JDK's
 * MessageDigest does the hashing.
 */
package net.sourceforge.simcpux;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class b_2 {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	public static String a(byte[] data) {
		byte[] digest;
		try {
			digest = MessageDigest.getInstance("MD5").digest(data);
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5.
			throw new IllegalStateException(e);
		}
		char[] out = new char[digest.length * 2];
		for (int i = 0; i < digest.length; i++) {
			out[2 * i] = HEX[(digest[i] >> 4) & 0xf];
			out[2 * i + 1] = HEX[digest[i] & 0xf];
		}
		return new String(out);
	}
}
