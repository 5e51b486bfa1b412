/*
 * Stand-in for the PhotoSelector library's photo (com.photoselector.model.PhotoItem), which no
 * registry serves: one photo on the device, by the path of its file.
 */
package com.photoselector.model;

import java.io.Serializable;

public class PhotoItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String path;

	public PhotoItem(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
