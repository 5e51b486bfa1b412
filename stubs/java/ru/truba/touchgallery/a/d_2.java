/*
 * Stand-in for TouchGallery's obfuscated page image view (ru.truba.touchgallery.a.d_2), which no
 * registry serves: one page of a GalleryViewPager, a plain ImageView the app fills and scales.
 */
package ru.truba.touchgallery.a;

import android.content.Context;
import android.widget.ImageView;

public class d_2 extends ImageView {

	public d_2(Context context) {
		super(context);
	}
}
