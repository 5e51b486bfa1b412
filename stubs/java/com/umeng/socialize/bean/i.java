/*
 * Stand-in for the Umeng social SDK's obfuscated share-kind enum (com.umeng.socialize.bean.i):
 * an ordinary share or a shake share.
 */
package com.umeng.socialize.bean;

public enum i {
	NORMAL, SHAKE
}
