/*
 * Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media): an image to share, given
 * as a web address (http/https) or as a local file path. b() tells whether it is a web image that
 * must be fetched first, a() gives its address, k() its local path, d(url) sets the page the image
 * links to.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

	private final String url;
	private final String path;
	private String targetUrl;

	public UMImage(Context context, String image) {
		boolean web = image != null && (image.startsWith("http://") || image.startsWith("https://"));
		url = web ? image : null;
		path = web ? null : image;
	}

	public boolean b() {
		return url != null;
	}

	public String a() {
		return url;
	}

	public String k() {
		return path;
	}

	public void d(String targetUrl) {
		this.targetUrl = targetUrl;
	}
}
