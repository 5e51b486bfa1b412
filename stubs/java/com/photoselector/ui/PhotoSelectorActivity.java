/*
 * Stand-in for the PhotoSelector library's picker screen (com.photoselector.ui), which no registry
 * serves. It is the app's own photo grid (com.belvitro.album.AlbumSelectActivity: the device's
 * photos, newest first; a tap ticks or unticks one) with at most 9 ticked unless "maxSelect" says
 * otherwise; OK returns RESULT_OK with the ticked photos as an ArrayList<PhotoModel> in the extra
 * "photos". Back returns RESULT_CANCELED.
 */
package com.photoselector.ui;

import android.content.Intent;
import android.os.Bundle;

import com.belvitro.album.AlbumSelectActivity;
import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

public class PhotoSelectorActivity extends AlbumSelectActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (!getIntent().hasExtra("maxSelect")) {
			getIntent().putExtra("maxSelect", 9);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void deliver(ArrayList<String> paths) {
		ArrayList<PhotoModel> chosen = new ArrayList<PhotoModel>();
		for (String path : paths) {
			chosen.add(new PhotoModel(path));
		}
		Intent data = new Intent();
		data.putExtra("photos", chosen);
		setResult(RESULT_OK, data);
		finish();
	}
}
