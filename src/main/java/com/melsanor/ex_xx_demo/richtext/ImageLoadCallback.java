package com.melsanor.ex_xx_demo.richtext;

import android.app.Activity;
import android.content.Context;

import com.melsanor.ex_xx_demo.cache.LoadCallback;

class ImageLoadCallback implements LoadCallback {

	final com.melsanor.ex_xx_demo.richtext.SpannedTextParser parser;
	private final Context context;
	private final c.a.a_2 diskCache;
	private final String imageUrl;
	private final boolean isSmall;
	private final TextParser.TextSegment segment;

	ImageLoadCallback(com.melsanor.ex_xx_demo.richtext.SpannedTextParser parser,
			Context context, c.a.a_2 diskCache, String imageUrl,
			boolean isSmall, TextParser.TextSegment segment) {
		super();
		this.parser = parser;
		this.context = context;
		this.diskCache = diskCache;
		this.imageUrl = imageUrl;
		this.isSmall = isSmall;
		this.segment = segment;
	}

	@Override
	public void onLoaded() {
		((Activity) context).runOnUiThread(new ImageLoadRunnable(this,
				diskCache, imageUrl, context, isSmall, segment));

	}

	@Override
	public void onLoadFailed() {

	}

}
