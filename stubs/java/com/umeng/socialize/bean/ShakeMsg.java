/*
 * Stand-in for the Umeng social SDK's shake-share message (the type bean.m.p() returns): its text
 * a and its media a(). Nothing in the app sets a shake share, so both stay empty.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class ShakeMsg {

	public String a;

	private UMediaObject media;

	public UMediaObject a() {
		return media;
	}
}
