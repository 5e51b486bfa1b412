/*
 * Stand-in for the PhotoSelector library's PhotoModel (com.photoselector.model), which no registry
 * serves: a photo the picker returns. It is a PhotoItem, so the list the picker returns can be read
 * as either.
 */
package com.photoselector.model;

public class PhotoModel extends PhotoItem {

	private static final long serialVersionUID = 1L;

	public PhotoModel(String path) {
		super(path);
	}
}
