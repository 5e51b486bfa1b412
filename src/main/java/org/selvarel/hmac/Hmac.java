/*
 * Computes an HMAC over any MessageDigest. The constructor derives the inner and outer padded keys
 * and feeds the inner one into the digest, so update calls hash ipad followed by the message.
 * doFinal then hashes opad with that inner result to give the MAC. After doFinal the digest is
 * left empty, so reset must be called before computing another MAC.
 */
package org.selvarel.hmac;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class Hmac
{
    private static final byte INNER_PAD = (byte) 0x36;
    private static final byte OUTER_PAD = (byte) 0x5c;

    private MessageDigest digest;
    private byte[] ipad;
    private byte[] opad;
    private int blockLength;

    private void setKey(byte[] key) {
	// Keys longer than one block are replaced by their digest. Shorter keys are zero-extended,
	// which the second loop does by writing the bare pad bytes.
	if (key.length > blockLength) {
	    key = digest.digest(key);
	    digest.reset();
	}
	ipad = new byte[blockLength];
	opad = new byte[blockLength];
	int i;
	for (i = 0; i < key.length; i++) {
	    ipad[i] = (byte)(key[i] ^ INNER_PAD);
	    opad[i] = (byte)(key[i] ^ OUTER_PAD);
	}
	for (; i < blockLength; i++) {
	    ipad[i] = INNER_PAD;
	    opad[i] = OUTER_PAD;
	}
	digest.update(ipad);
    }

    /**
     * The passed digest is reset first so leftover input cannot mix into the MAC; the two-argument
     * constructors use a block length of 64.
     */
    public Hmac(MessageDigest digest, int blockLength, byte[] key) {
	digest.reset();
	this.digest = digest;
	this.blockLength = blockLength;
	setKey(key);
    }

    public Hmac(String digestName, int blockLength, byte[] key) {
	try {
	    this.digest = MessageDigest.getInstance(digestName);
	} catch (NoSuchAlgorithmException ex) {
	    throw new IllegalArgumentException("unknown digest algorithm "
					       + digestName);
	}
	this.blockLength = blockLength;
	setKey(key);
    }

    public Hmac(MessageDigest digest, byte[] key) {
	this(digest, 64, key);
    }
    
    public Hmac(String digestName, byte[] key) {
	this(digestName, 64, key);
    }

    public void update(byte[] input, int offset, int length) {
	digest.update(input, offset, length);
    }

    public void update(byte[] input) {
	digest.update(input);
    }

    public byte[] doFinal() {
	byte[] output = digest.digest();
	digest.reset();
	digest.update(opad);
	return digest.digest(output);
    }

    public boolean verify(byte[] signature) {
	return verifyWithTruncation(signature, false);
    }

    public boolean verifyWithTruncation(byte[] signature, boolean truncation_ok) {
	// Verification consumes the pending MAC through doFinal, so it cannot be repeated without
	// reset and new input.
	byte[] expected = doFinal();
	// With truncation allowed, a shorter signature is compared only against the same number of
	// leading bytes of the MAC. An empty signature is refused.
	if (truncation_ok && signature.length < expected.length) {
	    if (signature.length == 0) {
		return false;
	    }
	    byte[] truncated = new byte[signature.length];
	    System.arraycopy(expected, 0, truncated, 0, truncated.length);
	    expected = truncated;
	}
	return MessageDigest.isEqual(signature, expected);
    }

    public void reset() {
	digest.reset();
	digest.update(ipad);
    }

    public int getMacLength() {
	return digest.getDigestLength();
    }
}
