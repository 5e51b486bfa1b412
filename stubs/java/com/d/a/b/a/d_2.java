// Stand-in for the image loader's loading listener (obfuscated as com.d.a.b.a.d_2): the callbacks of
// Universal Image Loader 1.8.6's ImageLoadingListener under the names the app implements.
package com.d.a.b.a;

import android.graphics.Bitmap;
import android.view.View;

public interface d_2 {

	/** Loading started. */
	void a(String imageUri, View view);

	/** Loading failed. */
	void a(String imageUri, View view, b_2 failReason);

	/** Loading finished with the image. */
	void a(String imageUri, View view, Bitmap loadedImage);

	/** Loading was cancelled. */
	void b(String imageUri, View view);
}
