// Stand-in for the image loader's "where the image came from" (obfuscated as com.d.a.b.a.g):
// mirrors Universal Image Loader 1.8.6's LoadedFrom, constant for constant.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public enum g {
	NETWORK, DISC_CACHE, MEMORY_CACHE;

	public static g of(LoadedFrom loadedFrom) {
		return loadedFrom == null ? null : valueOf(loadedFrom.name());
	}

	public LoadedFrom toLoadedFrom() {
		return LoadedFrom.valueOf(name());
	}
}
