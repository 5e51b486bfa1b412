/*
 * Offers four choices: take a photo with the camera, pick from the gallery or an album screen, or
 * return a manage-photos code; the outcome goes back through setResult. The maxSelect and crop
 * intent extras decide the flow. With crop on, a camera shot or gallery pick goes to a crop
 * activity sized to the headmask drawable, and the cropped bitmap is saved and returned under
 * "file". With crop off, paths are returned as an ArrayList under "list". photoPath carries the
 * camera output path across the camera round trip and is kept in the saved instance state.
 */
package com.belvitro.assistant.me;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.album.AlbumSelectActivity;
import com.belvitro.assistant.activity.BaseShareActivity;
import com.belvitro.assistant.activity.MainActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.net.StatisticsReporter;
import com.belvitro.assistant.util.BitmapSaver;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.view.MyToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SelectPicActivityNew extends BaseShareActivity {

	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_ALBUM = 2;
	/**
	 * Overwritten in onCreate from the maxSelect extra, which defaults to 0. At 0, both picture
	 * buttons show a toast and start nothing.
	 */
	public int maxSelect = 1;
	public static final int RESULT_MANAGE_PHOTOS = 5;

	public static final int REQUEST_CROP = 3;

	public static final int REQUEST_ALTERNATE = 4;

	private static final String TEMP_PHOTO_NAME = "temp_photo.jpg";
	private File tempFile;
	private String photoPath;
	private String saveDir;
	private Bitmap cropBitmap;
	/**
	 * Read from the crop extra, default true; chooses between the crop flow and returning paths
	 * directly.
	 */
	public boolean cropImage = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_select_pic_activity_new);
		// Restores the config and the pending camera path if the activity was recreated. This lets
		// the REQUEST_CAMERA branch still find the file the camera was told to write.
		if (savedInstanceState != null) {
			JSONConfig._instance = (JSONConfig) savedInstanceState
					.getSerializable("JSONConfig");
			photoPath = savedInstanceState.getString("theLarge");
		}

		// Loads the user with GetMyUserInfo only when no current user is set.
		if (MyUserInfo._currentUser == null)
			MyUserInfo._currentUser = MyUserInfo
					.GetMyUserInfo(SelectPicActivityNew.this);

		maxSelect = getIntent().getIntExtra("maxSelect", 0);
		cropImage = getIntent().getBooleanExtra("crop", true);

		ViewScaleHelper.setViewSizeFromResource(getResources(), getWindow().getDecorView().findViewById(R.id.bgTopIb),
				R.drawable.bgboard_top);
		ViewScaleHelper.setViewSizeFromResource(getResources(), getWindow().getDecorView().findViewById(R.id.bgBottomIb),
				R.drawable.bgboard_bottom);

		Button cancelBtn = (Button) findViewById(R.id.cancelBtn);
		ViewScaleHelper.setViewSizeFromResource(getResources(), cancelBtn,
				R.drawable.btn_cancel_delete);

		bindClickListeners();

		saveDir = "/sdcard/Note/";
	}

	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Stores the two values that onCreate restores, under the same keys.
		savedInstanceState.putSerializable("JSONConfig", JSONConfig._instance);

		savedInstanceState.putString("theLarge", photoPath);
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 从相册返回的Intent
		if (requestCode == REQUEST_ALBUM) {
			// A null intent does nothing and the screen stays open. With crop on, the picked Uri
			// goes to the crop activity. With crop off, the album screen's result code and intent
			// are passed straight to the caller.
			if (data != null) {
				if(cropImage)
				{
					Uri uri = data.getData();
					startCrop(uri);
					
				}
				else
				{
					ArrayList<String> array = (ArrayList<String>)data.getExtras().getSerializable("list");
					
					setResult(resultCode, data);
					StatisticsReporter.reportEvent("my.photos.upload");
					finish();
				}
			}
		}
		// 从相机返回的Intent
		else if (requestCode == REQUEST_CAMERA) {
			// A cancelled camera closes this screen with no result set. Otherwise the photo at
			// photoPath is used, possibly restored by onCreate.
			if (resultCode == RESULT_CANCELED)
				finish();

			// 判断sd是否可用
			else if (isSdCardMounted()) {
				tempFile = new File(photoPath);
				Uri uri = Uri.fromFile(tempFile);
				// 这里根据cropImage配置项来确定是否需要进行裁剪。
				if(cropImage)
					startCrop(uri);
				else
				{
					// Without cropping, the caller gets RESULT_OK (-1) and a one-element list
					// holding the photo path.
					ArrayList<String> array = new ArrayList<String>();
					array.add(photoPath);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("list", array);
					intent.putExtras(bundle);
					setResult(-1, intent);
					StatisticsReporter.reportEvent("my.photos.upload");
					finish();
				}
			} else {
				MyToast.createToast(SelectPicActivityNew.this, "未找到存储卡，无法存储照片！",
						Toast.LENGTH_SHORT).show();
			}
		}
		// 从裁剪返回的Intent
		else if (requestCode == REQUEST_CROP) {
			try {
				// The crop was started with return-data true, so the bitmap arrives in the data
				// extra. Any failure here, including a null intent, is caught and printed, and the
				// screen stays open.
				cropBitmap = data.getParcelableExtra("data"); // 获取数据
				String saveMyBitmap = BitmapSaver.saveBitmap(cropBitmap, saveDir); // 保存Bitmap

				Log.e("saveMyBitmap", "saveMyBitmap");

				Intent it = new Intent();
				it.putExtra("file", saveMyBitmap);
				// The saved file path is returned with MainActivity.pickFileResultCode rather than
				// RESULT_OK.
				setResult(MainActivity.pickFileResultCode, it);
				StatisticsReporter.reportEvent("my.photos.upload");
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 设置按钮监听器
	 * */
	private void bindClickListeners() {
		View layout1 = findViewById(R.id.centerRl);
		layout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.takePhotoBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (maxSelect == 0) {
							MyToast.createToast(SelectPicActivityNew.this,
									"", Toast.LENGTH_SHORT).show();
							return;
						}
						// savePath stays empty unless external storage is mounted. In that case it
						// is DCIM/Camera under the storage root, created if missing.
						String savePath = "";
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							savePath = Environment.getExternalStorageDirectory()
									.getAbsolutePath() + "/DCIM/Camera/";
							File savedir = new File(savePath);
							if (!savedir.exists()) {
								savedir.mkdirs();
							}

						}

						// 没有挂载SD卡，无法保存文件
						if ("".equals(savePath) || savePath == null) {
							MyToast.createToast(SelectPicActivityNew.this,
									"无法保存照片，请检查SD卡是否挂载",
									Toast.LENGTH_SHORT).show();
							return;
						}

						// The name is the local time as yyyyMMddHHmmss plus .jpg, fourteen digits
						// that change once per second.
						String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
								.format(new Date());
						String fileName = "" + timeStamp + ".jpg";
						File out = new File(savePath, fileName);
						Uri uri = Uri.fromFile(out);

						// Stored before launching because the camera writes to the EXTRA_OUTPUT
						// Uri and the result branch needs the same path to find the file.
						photoPath = savePath + fileName;

						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
						startActivityForResult(intent, REQUEST_CAMERA);
					}
				});
		findViewById(R.id.selectFromAlbumBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (maxSelect == 0) {
							MyToast.createToast(SelectPicActivityNew.this,
									"", Toast.LENGTH_SHORT).show();
							return;
						}

						// Crop mode uses the system ACTION_PICK for a single image. Otherwise
						// AlbumSelectActivity receives maxSelect, and its list is passed back
						// unchanged.
						if(cropImage)
						{
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							
							startActivityForResult(intent, REQUEST_ALBUM);
						}
						else
						{
							Intent intent = new Intent(SelectPicActivityNew.this,
									AlbumSelectActivity.class);

							intent.putExtra("maxSelect", maxSelect);

							startActivityForResult(intent, REQUEST_ALBUM);
						}						
					}
				});
		findViewById(R.id.textView4).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		findViewById(R.id.cancelBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();

					}
				});
		// 点击“管理图片”
		findViewById(R.id.managePhotosBtn).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Returns RESULT_MANAGE_PHOTOS with no data and closes.
						setResult(RESULT_MANAGE_PHOTOS);
						finish();

					}
				});
	}

	// 判断是否挂载了SD卡
	private boolean isSdCardMounted() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}

	// 根据Uri裁剪图片
	private void startCrop(Uri uri) {
		// 启动gallery去剪辑这个照片
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");

		intent.putExtra("crop", "true");

		// The crop box and output take the width and height of the headmask drawable's rect. For
		// example, a 300 by 200 rect asks for a 3:2 crop saved at 300 by 200 pixels.
		Rect rc = ViewScaleHelper.getResourceBitmapRect(SelectPicActivityNew.this,
				getResources(), R.drawable.headmask, true); // headmask

		intent.putExtra("aspectX", rc.width());
		intent.putExtra("aspectY", rc.height());
		intent.putExtra("outputX", rc.width());
		intent.putExtra("outputY", rc.height());

		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, REQUEST_CROP);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
