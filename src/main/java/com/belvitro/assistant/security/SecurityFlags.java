/*
 * Holds a compile-time debug switch, set to false, which is inlined into any code that reads it.
 */
package com.belvitro.assistant.security;

public class SecurityFlags {

	// 调试时为true， 线上运行时设置为false;
	public static final boolean DEBUG = false ;
}
