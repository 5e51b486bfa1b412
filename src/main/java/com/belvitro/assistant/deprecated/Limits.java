/*
 * Two compile-time integer caps: slots at three, attempts at ten.
 */
package com.belvitro.assistant.deprecated;

@Deprecated
public class Limits {

	public static final int MAX_SLOTS = 3;

	public static final int MAX_ATTEMPTS = 10;

}
