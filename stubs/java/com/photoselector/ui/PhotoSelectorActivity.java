/*
 * Stand-in for the PhotoSelector library's picker screen (com.photoselector.ui), which no registry
 * serves. It shows the device's photos (the MediaStore's images, newest first) in a grid; a tap
 * ticks or unticks a photo, and the OK button returns RESULT_OK with the ticked photos as an
 * ArrayList<PhotoModel> in the extra "photos". Back returns RESULT_CANCELED.
 */
package com.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.photoselector.model.PhotoModel;

import java.util.ArrayList;

public class PhotoSelectorActivity extends Activity {

	private static final int COLUMNS = 3;

	private final ArrayList<PhotoModel> photos = new ArrayList<PhotoModel>();

	private GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadPhotos();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);

		grid = new GridView(this);
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(new PhotoAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoModel photo = photos.get(position);
				photo.setChecked(!photo.isChecked());
				((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
			}
		});
		root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1));

		Button ok = new Button(this);
		ok.setText("确定");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<PhotoModel> chosen = new ArrayList<PhotoModel>();
				for (PhotoModel photo : photos) {
					if (photo.isChecked()) {
						chosen.add(photo);
					}
				}
				Intent data = new Intent();
				data.putExtra("photos", chosen);
				setResult(RESULT_OK, data);
				finish();
			}
		});
		root.addView(ok, new LinearLayout.LayoutParams(-1, -2));

		setContentView(root);
	}

	private void loadPhotos() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				photos.add(new PhotoModel(cursor.getString(0)));
			}
		} catch (SecurityException e) {
			// No permission to read the photos: the grid stays empty.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** A scaled-down copy of the photo, about the size of a grid cell. */
	private Bitmap thumbnail(String path, int size) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		while (opts.outWidth / (sample * 2) >= size && opts.outHeight / (sample * 2) >= size) {
			sample *= 2;
		}
		opts = new BitmapFactory.Options();
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return photos.size();
		}

		@Override
		public Object getItem(int position) {
			return photos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
			FrameLayout cell = (FrameLayout) convertView;
			if (cell == null) {
				cell = new FrameLayout(PhotoSelectorActivity.this);
				cell.setLayoutParams(new GridView.LayoutParams(size, size));
				ImageView image = new ImageView(PhotoSelectorActivity.this);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				cell.addView(image, new FrameLayout.LayoutParams(-1, -1));
				CheckBox box = new CheckBox(PhotoSelectorActivity.this);
				box.setClickable(false);
				box.setFocusable(false);
				cell.addView(box, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
			}
			PhotoModel photo = photos.get(position);
			((ImageView) cell.getChildAt(0)).setImageBitmap(thumbnail(photo.getPath(), size));
			((CheckBox) cell.getChildAt(1)).setChecked(photo.isChecked());
			return cell;
		}
	}
}
