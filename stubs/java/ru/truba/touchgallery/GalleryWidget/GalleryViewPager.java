/*
 * Stand-in for TouchGallery's GalleryViewPager (ru.truba.touchgallery.GalleryWidget), which no
 * registry serves: a support-library ViewPager of image pages. b is the page shown now; the app's
 * adapter sets it in setPrimaryItem.
 */
package ru.truba.touchgallery.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import ru.truba.touchgallery.a.d_2;

public class GalleryViewPager extends ViewPager {

	public d_2 b;

	public GalleryViewPager(Context context) {
		super(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
