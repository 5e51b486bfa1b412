// Stand-in for the image loader's display options (obfuscated as com.d.a.b.c_2 with its builder a_2):
// hands on to Universal Image Loader 1.8.6's DisplayImageOptions and DisplayImageOptions.Builder.
package com.d.a.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

public class c_2 {

	final DisplayImageOptions options;

	c_2(DisplayImageOptions options) {
		this.options = options;
	}

	public static class a_2 {

		private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

		/** The image shown while loading. */
		public a_2 a(int imageRes) {
			builder.showStubImage(imageRes);
			return this;
		}

		/** The image shown for an empty URI. */
		public a_2 b(int imageRes) {
			builder.showImageForEmptyUri(imageRes);
			return this;
		}

		/** The image shown when loading fails. */
		public a_2 c(int imageRes) {
			builder.showImageOnFail(imageRes);
			return this;
		}

		/** Keep loaded images in the memory cache. */
		public a_2 b(boolean cacheInMemory) {
			builder.cacheInMemory(cacheInMemory);
			return this;
		}

		/** Keep loaded images in the disk cache. */
		public a_2 c(boolean cacheOnDisc) {
			builder.cacheOnDisc(cacheOnDisc);
			return this;
		}

		/** Shows loaded images through the given displayer. */
		public a_2 a(final com.d.a.b.c.a_2 displayer) {
			builder.displayer(new BitmapDisplayer() {
				@Override
				public Bitmap display(Bitmap bitmap, ImageView imageView, LoadedFrom loadedFrom) {
					return displayer.a(bitmap, imageView, com.d.a.b.a.g.of(loadedFrom));
				}
			});
			return this;
		}

		public c_2 d() {
			return new c_2(builder.build());
		}
	}
}
