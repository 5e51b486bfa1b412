/*
 * Runs on the UI thread after a crown image download succeeds. It reads the bitmap back from the
 * disk cache by URL and hands it, with the segment and a 50×50 base size, to
 * TextFormatter.setImageSpan, which writes into the owning parser's text.
 */
package com.melsanor.ex_xx_demo.richtext;

import android.content.Context;
import android.graphics.Bitmap;

import com.melsanor.ex_xx_demo.cache.ImageLoader;
import com.melsanor.ex_xx_demo.imageutil.RichTextParser;

class ImageLoadRunnable implements Runnable {

	/**
	 * Used only to reach the parser, whose spannedText field is read when run executes, so the
	 * span goes onto the text built in onParsed.
	 */
	final ImageLoadCallback owner;

	private final com.jakewharton.disklrucache.DiskLruCache diskCache;

	private final String imageUrl;

	private final Context context;
	private final boolean isSmall;
	private final RichTextParser.Segment segment;

	ImageLoadRunnable(ImageLoadCallback owner, com.jakewharton.disklrucache.DiskLruCache diskCache,
			String imageUrl, Context context, boolean isSmall,
			RichTextParser.Segment segment) {
		super();
		this.owner = owner;
		this.diskCache = diskCache;
		this.imageUrl = imageUrl;
		this.context = context;
		this.isSmall = isSmall;
		this.segment = segment;

	}

	@Override
	public void run() {
		// A null bitmap makes setImageSpan add nothing.
		Bitmap bm = ImageLoader.readFromCache(diskCache, imageUrl);
		TextFormatter.setImageSpan(context, isSmall,
				owner.parser.spannedText, bm, segment, 50, 50);

	}

}
