/*
 * Volley image cache built on an LRU map. Each bitmap is weighed by its pixel byte count, so
 * maxSize acts as a byte budget and the least recently used entries are dropped once it is
 * exceeded.
 */
package com.melsanor.ex_xx_demo.imageutil;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return sizeOfBitmap(key, value);
	}

	/**
	 * Row stride times row count; a 100x100 ARGB_8888 bitmap gives 400 * 100 = 40000 bytes.
	 */
	protected int sizeOfBitmap(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight();

	}
	@Override
	public Bitmap getBitmap(String url) {
		return this.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		this.put(url, bitmap);    
	}

}
