/*
 * Binds one ImageView at construction; the background step loads the first execute argument into
 * it.
 */
package com.belvitro.assistant.util;

import android.widget.ImageView;

/**
 * 把 execute(url) 下载到的图片显示在构造时给的 ImageView 上（见 ImageDownloadTask）。
 */
public class ImageLoadTask extends ImageDownloadTask {
	private ImageView target;

	public ImageLoadTask(ImageView imageView) {
		super(imageView.getContext());
		this.target = imageView;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Only params[0], the URL, is used; any further arguments are ignored.
		return loadBitmap(params[0], target);
	}
}
