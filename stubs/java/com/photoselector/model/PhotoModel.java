/*
 * Stand-in for the PhotoSelector library's PhotoModel (com.photoselector.model), which no registry
 * serves: a photo in the picker's grid, with whether the user has ticked it. It is a PhotoItem, so
 * the list the picker returns can be read as either.
 */
package com.photoselector.model;

public class PhotoModel extends PhotoItem {

	private static final long serialVersionUID = 1L;

	private boolean checked;

	public PhotoModel(String path) {
		super(path);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
