/*
 * Callback interface delivering a single loaded Bitmap to its implementer.
 */
package com.belvitro.assistant.request;

import android.graphics.Bitmap;

public interface OnBitmapListener {
	public void onBitmapLoaded(Bitmap bitmap);
}
