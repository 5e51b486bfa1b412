// Stand-in for the image loader itself (obfuscated as com.d.a.b.d_2):
// hands on to Universal Image Loader 1.8.6's ImageLoader singleton.
package com.d.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

public class d_2 {

	private static d_2 instance;

	private final ImageLoader loader;

	private d_2(ImageLoader loader) {
		this.loader = loader;
	}

	public static synchronized d_2 a() {
		if (instance == null) {
			instance = new d_2(ImageLoader.getInstance());
		}
		return instance;
	}

	public void a(e_2 configuration) {
		loader.init(configuration.configuration);
	}

	public void a(String uri, ImageView imageView, c_2 options) {
		loader.displayImage(uri, imageView, options.options);
	}

	public void a(String uri, ImageView imageView, c_2 options, final com.d.a.b.a.d_2 listener) {
		loader.displayImage(uri, imageView, options.options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.a(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				listener.a(imageUri, view, new com.d.a.b.a.b_2(failReason));
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.a(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.b(imageUri, view);
			}
		});
	}

	/** Empties the memory cache. */
	public void d() {
		loader.clearMemoryCache();
	}

	/** Empties the disk cache. */
	public void f() {
		loader.clearDiscCache();
	}
}
