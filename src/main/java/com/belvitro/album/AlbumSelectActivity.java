package com.belvitro.album;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.belvitro.assistant.util.BitmapUtils;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;
import com.brilatec.platform.R;

import java.util.ArrayList;

/**
 * 相册多选：列出手机里的照片（新的在前），最多选 "maxSelect" 张；确定后以 RESULT_OK 返回，
 * 选中照片的路径在 extras 的 "list"（ArrayList&lt;String&gt;）里。返回键不选，RESULT_CANCELED。
 */
public class AlbumSelectActivity extends Activity {

	private static final int COLUMNS = 3;

	private final ArrayList<String> photos = new ArrayList<String>();
	private final ArrayList<String> selected = new ArrayList<String>();
	private int maxSelect;
	private Button okBtn;
	private PhotoAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		maxSelect = getIntent().getIntExtra("maxSelect", 1);
		loadPhotos();

		setContentView(R.layout.activity_image_grid);
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), getWindow().getDecorView());

		GridView grid = (GridView) findViewById(R.id.gridview);
		adapter = new PhotoAdapter();
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = photos.get(position);
				if (selected.contains(path)) {
					selected.remove(path);
				} else if (selected.size() >= maxSelect) {
					MyToast.createToast(AlbumSelectActivity.this, "最多选择" + maxSelect + "张",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					selected.add(path);
				}
				adapter.notifyDataSetChanged();
				updateOkButton();
			}
		});

		okBtn = (Button) findViewById(R.id.btnChoose);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deliver(new ArrayList<String>(selected));
			}
		});
		updateOkButton();
	}

	/** 确定：以 RESULT_OK 返回选中照片的路径（extras 的 "list"）。 */
	protected void deliver(ArrayList<String> paths) {
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", paths);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	private void updateOkButton() {
		okBtn.setText("确定(" + selected.size() + "/" + maxSelect + ")");
		okBtn.setEnabled(!selected.isEmpty());
	}

	private void loadPhotos() {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				photos.add(cursor.getString(0));
			}
		} catch (SecurityException e) {
			// 没有读取照片的权限：列表为空
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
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
			View cell = convertView;
			if (cell == null) {
				cell = getLayoutInflater().inflate(R.layout.item_image_grid, parent, false);
				ViewScaleHelper.scaleViewTreeAndFont(getResources(), cell);
				cell.setLayoutParams(new GridView.LayoutParams(size, size));
			}
			String path = photos.get(position);
			((ImageView) cell.findViewById(R.id.image)).setImageBitmap(BitmapUtils.loadScaledBitmap(path, size, size));
			((CheckBox) cell.findViewById(R.id.isselected)).setChecked(selected.contains(path));
			return cell;
		}
	}
}
