/*
 * Stand-in for the Umeng social SDK's BaseShareContent (com.umeng.socialize.media): what to share
 * to one platform: d(text) the text, a(title) the title, b(url) the page it links to, a(UMImage)
 * the image and a(UMediaObject) further media. k() gives the text back, l() the image.
 */
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {

	private String text;
	private String title;
	private String targetUrl;
	private UMImage image;
	private UMediaObject media;

	public void d(String text) {
		this.text = text;
	}

	public void a(String title) {
		this.title = title;
	}

	public void b(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void a(UMImage image) {
		this.image = image;
	}

	public void a(UMediaObject media) {
		this.media = media;
	}

	public String k() {
		return text;
	}

	public UMImage l() {
		return image;
	}
}
