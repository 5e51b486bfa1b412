// Stand-in for the image loader's bitmap displayer (obfuscated as com.d.a.b.c.a_2): the shape of
// Universal Image Loader 1.8.6's BitmapDisplayer.display, under the name the app implements.
package com.d.a.b.c;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.d.a.b.a.g;

public interface a_2 {

	/** Shows the bitmap in the view and returns the bitmap shown. */
	Bitmap a(Bitmap bitmap, ImageView imageView, g loadedFrom);
}
