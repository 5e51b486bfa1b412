// Stand-in for the image loader's empty loading listener (obfuscated as com.d.a.b.a.k),
// like Universal Image Loader 1.8.6's SimpleImageLoadingListener: every callback does nothing.
package com.d.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public class k implements d_2 {

	@Override
	public void a(String imageUri, View view) {
	}

	@Override
	public void a(String imageUri, View view, b_2 failReason) {
	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void b(String imageUri, View view) {
	}
}
