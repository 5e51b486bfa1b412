/*
 * Implements Volley's image cache with an LruCache bounded by BitmapLoader.cacheSize and weighted
 * in kilobytes, e.g. a 100x100 ARGB_8888 bitmap is 40000 bytes, counted as 39.
 */
package com.belvitro.assistant.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.belvitro.assistant.util.BitmapLoader;

public class BitmapLruCache implements ImageLoader.ImageCache {

	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			BitmapLoader.cacheSize) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return bitmapKilobytes(key, value);
		}

		protected int bitmapKilobytes(String key, Bitmap value) {
			return value.getByteCount() / 1024;
		}
	};

	@Override
	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

	@Override
	public void putBitmap(String key, Bitmap value) {
		// The first bitmap stored under a key is kept; a later put for a cached key is ignored.
		if (getBitmap(key) == null) {
			cache.put(key, value);
		}
	}
}
