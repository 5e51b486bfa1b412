/*
 * Stand-in for the Base64 helper of the WeChat pay sample (net.sourceforge.simcpux), which no
 * registry serves. Standard Base64 with padding; the JDK's encoder does the work.
 */
package net.sourceforge.simcpux;

public class Base64 {

	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
