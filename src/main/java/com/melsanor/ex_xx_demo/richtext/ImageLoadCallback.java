/*
 * Receives the outcome of a disk-cache download that SpannedTextParser starts for a crown image.
 * On success it posts an ImageLoadRunnable to the UI thread, passing along every value it was
 * given, so the cached bitmap becomes an image span on the parser's spannable text. A failed
 * download adds no span.
 */
package com.melsanor.ex_xx_demo.richtext;

import android.app.Activity;
import android.content.Context;

import com.melsanor.ex_xx_demo.cache.ImageLoadListener;
import com.melsanor.ex_xx_demo.imageutil.RichTextParser;

class ImageLoadCallback implements ImageLoadListener {

	final com.melsanor.ex_xx_demo.richtext.SpannedTextParser parser;
	private final Context context;
	private final com.jakewharton.disklrucache.DiskLruCache diskCache;
	private final String imageUrl;
	private final boolean isSmall;
	private final RichTextParser.Segment segment;

	ImageLoadCallback(com.melsanor.ex_xx_demo.richtext.SpannedTextParser parser,
			Context context, com.jakewharton.disklrucache.DiskLruCache diskCache, String imageUrl,
			boolean isSmall, RichTextParser.Segment segment) {
		super();
		this.parser = parser;
		this.context = context;
		this.diskCache = diskCache;
		this.imageUrl = imageUrl;
		this.isSmall = isSmall;
		this.segment = segment;
	}

	@Override
	public void onSuccess() {
		((Activity) context).runOnUiThread(new ImageLoadRunnable(this,
				diskCache, imageUrl, context, isSmall, segment));

	}

	@Override
	public void onFailure() {

	}

}
