package com.melsanor.ex_xx_demo.richtext;

import android.content.Context;
import android.graphics.Bitmap;

import com.melsanor.ex_xx_demo.cache.ImageCacheUtil;

class ImageLoadRunnable implements Runnable {

	final ImageLoadCallback owner;

	private final c.a.a_2 diskCache;

	private final String imageUrl;

	private final Context context;
	private final boolean isSmall;
	private final TextParser.TextSegment segment;

	ImageLoadRunnable(ImageLoadCallback owner, c.a.a_2 diskCache,
			String imageUrl, Context context, boolean isSmall,
			TextParser.TextSegment segment) {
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
		Bitmap bm = ImageCacheUtil.getCachedBitmap(diskCache, imageUrl);
		TextFormatter.setImageSpan(context, isSmall,
				owner.parser.spannedText, bm, segment, 50, 50);

	}

}
