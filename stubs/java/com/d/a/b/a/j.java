// Stand-in for the image loader's task queue order (obfuscated as com.d.a.b.a.j):
// hands on to Universal Image Loader 1.8.6's QueueProcessingType of the same name.
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum j {
	LIFO;

	public QueueProcessingType toQueueProcessingType() {
		return QueueProcessingType.valueOf(name());
	}
}
