/*
 * Stand-in for the Umeng social SDK's obfuscated share entity (com.umeng.socialize.bean.m), the
 * twin of SocializeEntity: what a share service is about to share. c is the service's descriptor;
 * the media is what the app last gave the service (the app sets it for the platform right before
 * each share, so a(platform) and a() give that media, and d() its text); j()/a(i) the kind of
 * share; p() the shake message.
 */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMediaObject;

public class m extends SocializeEntity {

	public String c;

	private i kind = i.NORMAL;
	private UMediaObject media;
	private final ShakeMsg shake = new ShakeMsg();

	public m(String descriptor) {
		c = descriptor;
	}

	public void setShareMedia(UMediaObject media) {
		this.media = media;
	}

	public UMediaObject a(g platform) {
		return media;
	}

	public Object a() {
		return media;
	}

	public String d() {
		return media instanceof BaseShareContent ? ((BaseShareContent) media).k() : null;
	}

	public i j() {
		return kind;
	}

	public void a(i kind) {
		this.kind = kind;
	}

	public ShakeMsg p() {
		return shake;
	}
}
