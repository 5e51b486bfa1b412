/*
 * Callback that ImageLoader.downloadToCache calls from its download thread.
 */
package com.melsanor.ex_xx_demo.cache;

public interface ImageLoadListener {
	void onFailure();

	void onSuccess();
}
