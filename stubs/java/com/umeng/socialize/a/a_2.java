/*
 * Stand-in for the Umeng social SDK's obfuscated exception (com.umeng.socialize.a.a_2), which no
 * registry serves: the error a sign-in listener's onError is given.
 */
package com.umeng.socialize.a;

public class a_2 extends Exception {

	private static final long serialVersionUID = 1L;

	public a_2(String message) {
		super(message);
	}
}
