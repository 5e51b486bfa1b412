package com.belvitro.assistant.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

/**
 * Image loading listener whose callbacks do nothing by default.
 * 
 */
public abstract class SimpleImageLoadingListener implements ImageLoadingListener {

	/**
	 * Default implementation does nothing.
	 * 
	 * @param imageUri
	 *            Loading image URI
	 * @param view
	 *            View for image
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {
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
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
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
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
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
	public void onLoadingCancelled(String imageUri, View view) {
		// Do nothing
	}
}
