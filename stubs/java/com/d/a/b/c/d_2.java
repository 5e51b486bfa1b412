// Stand-in for the image loader's rounded-corner displayer (obfuscated as com.d.a.b.c.d_2):
// hands on to Universal Image Loader 1.8.6's RoundedBitmapDisplayer.
package com.d.a.b.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.d.a.b.a.g;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class d_2 implements a_2 {

	private final RoundedBitmapDisplayer displayer;

	public d_2(int roundPixels) {
		displayer = new RoundedBitmapDisplayer(roundPixels);
	}

	@Override
	public Bitmap a(Bitmap bitmap, ImageView imageView, g loadedFrom) {
		return displayer.display(bitmap, imageView, loadedFrom == null ? null : loadedFrom.toLoadedFrom());
	}
}
