package com.belvitro.assistant.image;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b_2;
import com.d.a.b.a.d_2;

/**
 * Image loading listener whose callbacks do nothing by default.
 * 
 */
public abstract class SimpleImageLoadingListener implements d_2 {

	/**
	 * Default implementation does nothing.
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param view
	 *            View for image
	 */
	@Override
	public void a(String imageUri, View view) {
		// Do nothing
	}

	/**
	 * Default implementation does nothing. Override this method in order to handle loading failure event.
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param view
	 *            View for image
	 * @param failReason
	 *            Failure reason
	 */
	@Override
	public void a(String imageUri, View view, b_2 failReason) {
		// Do nothing
	}

	/**
	 * Default implementation does nothing. Override this method in order to handle successful loading event.
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param view
	 *            View for image
	 * @param loadedImage
	 *            Loaded image {@linkplain Bitmap bitmap}
	 */
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		// Do nothing
	}

	/**
	 * Default implementation does nothing.
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param view
	 *            View for image
	 */
	@Override
	public void b(String imageUri, View view) {
		// Do nothing
	}
}
