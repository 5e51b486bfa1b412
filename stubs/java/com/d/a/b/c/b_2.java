// Stand-in for the image loader's fade-in displayer (obfuscated as com.d.a.b.c.b_2):
// hands on to Universal Image Loader 1.8.6's FadeInBitmapDisplayer.animate.
package com.d.a.b.c;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b_2 {

	/** Fades the view in over the given milliseconds. */
	public static void a(ImageView imageView, int durationMillis) {
		FadeInBitmapDisplayer.animate(imageView, durationMillis);
	}
}
