// Stand-in for the image loader's configuration (obfuscated as com.d.a.b.e_2 with its builder a_2):
// hands on to Universal Image Loader 1.8.6's ImageLoaderConfiguration and its Builder.
package com.d.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class e_2 {

	final ImageLoaderConfiguration configuration;

	e_2(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	public static class a_2 {

		private final ImageLoaderConfiguration.Builder builder;

		public a_2(Context context) {
			builder = new ImageLoaderConfiguration.Builder(context);
		}

		/** Priority of the loading threads. */
		public a_2 b(int threadPriority) {
			builder.threadPriority(threadPriority);
			return this;
		}

		/** Keep one size per image in the memory cache. */
		public a_2 a() {
			builder.denyCacheImageMultipleSizesInMemory();
			return this;
		}

		/** Names disk-cache files with the given generator. */
		public a_2 a(com.d.a.a.a.b.c_2 fileNameGenerator) {
			builder.discCacheFileNameGenerator(fileNameGenerator);
			return this;
		}

		/** Order in which queued loads run. */
		public a_2 a(com.d.a.b.a.j order) {
			builder.tasksProcessingOrder(order.toQueueProcessingType());
			return this;
		}

		public e_2 c() {
			return new e_2(builder.build());
		}
	}
}
