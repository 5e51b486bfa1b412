/*
 * Shows a user's photo album as a list, fetching the photo array from the server into user.photos
 * and drawing each row through PhotoAdapter with network images. For the signed-in user, the add
 * button opens a picker under request code 1. A normal result is processed and uploaded, then
 * reloaded. Result code 5 enters manage mode instead: rows toggle selection in selectedMap and
 * selectedPhotos, and a bottom popup's delete button posts the selected ids and reloads.
 * user.photos is the adapter's only data source, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.belvitro.assistant.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brilatec.platform.R;
import com.melsanor.ex_xx_demo.imageutil.BitmapUtil;
import com.melsanor.ex_xx_demo.imageutil.ImageFileUtil;
import com.belvitro.assistant.activity.BaseActivity2;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.net.VolleyHelper;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.stats.EventTracker;
import com.belvitro.assistant.model.GetUserPhotos;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostDelPhotos;
import com.belvitro.assistant.model.PostUserPhotos;
import com.belvitro.assistant.model.PostdelPhoto;
import com.belvitro.assistant.model.PostgetUserDetail;
import com.belvitro.assistant.model.PostgoodPhoto;
import com.belvitro.assistant.model.PostuploadPhoto;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewUtil;
import com.belvitro.assistant.view.LoadingDialog;
import com.belvitro.assistant.view.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.maxwin.view.XListView;

/**
 * @ClassName: AlbumActivity
 * @Description: 相册 Activity
 */
public class AlbumActivity extends BaseActivity2 {

	private XListView listView;

	/**
	 * Album owner. It is either the shared current-user data, so changes to its photos show up
	 * there, or a copy read from the "photo" extra.
	 */
	private MyUserInfo.DATA user;

	/**
	 * Opens the picker; hidden while managing and when viewing another user's album.
	 */
	private View addButton;
	/**
	 * When true, getView wires row taps to selection toggling instead of liking and full-screen
	 * viewing.
	 */
	private boolean manageMode = false;
	private PhotoAdapter adapter;

	/**
	 * Created once by showDeletePopup and reused on every later show.
	 */
	private PopupWindow popupWindow;
	/**
	 * cancelButton is looked up only when manage mode starts, so it is null before the first
	 * manage result; deleteButton comes from popupView.
	 */
	private Button cancelButton, deleteButton;
	private View popupView;
	private View noDataView;
	/**
	 * Attached only while in manage mode, and detached again by the cancel handler.
	 */
	private AlbumScrollListener scrollListener;
	/**
	 * Set in onCreate to 162 scaled by Constant.heightScale plus 12dp in pixels; for example, a
	 * scale of 1.0 at density 2 gives 162 + 24 = 186.
	 */
	private int popupHeight;

	/**
	 * Selection flag per photo object. It is rebuilt with every entry false after each successful
	 * load, and getView adds false for any photo it has no entry for.
	 */
	private Map<MyUserInfo.DATA.PHOTOS, Boolean> selectedMap;
	/**
	 * Photos currently marked, in click order with no duplicates; the delete button builds its id
	 * string from this list.
	 */
	private ArrayList<MyUserInfo.DATA.PHOTOS> selectedPhotos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// user must be set before loadPhotos, which posts user.id, and before the adapter reads
		// user.photos.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		enableFastClickCheck(false);
		selectedPhotos = new ArrayList<MyUserInfo.DATA.PHOTOS>();
		addButton = findViewById(R.id.txtadd);
		if (!getIntent().getBooleanExtra("fromOther", false)) {
			user = MyUserInfo._currentUser.data;
		} else {
			user = (MyUserInfo.DATA) getIntent().getSerializableExtra("photo");
			addButton.setVisibility(View.INVISIBLE);
		}
		// Only a fresh start loads. The request is asynchronous, so its callback checks that
		// listView and adapter exist, since they are assigned further down.
		if (savedInstanceState == null)
			loadPhotos();
		Button btnback = (Button) findViewById(R.id.btnback);
		ViewUtil.setBackground(getResources(), btnback, R.drawable.back);
		View laytitle = findViewById(R.id.laytitle);

		ViewUtil.setBackground(getResources(), findViewById(R.id.imgbg),
				R.drawable.setting_bg);
		ViewUtil.setBackground(getResources(), laytitle, R.drawable.settingtop);

		btnback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlbumActivity.this.finish();
			}
		});

		listView = (XListView) findViewById(R.id.list);
		noDataView = findViewById(R.id.nodata);

		ViewUtil.setBackground(getResources(), findViewById(R.id.imageView4),
				R.drawable.nophoto);
		ViewUtil.setBackground(getResources(), addButton,
				R.drawable.btn_manage_released);
		addButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(AlbumActivity.this,
						SelectPicActivityNew.class);
				// Remaining picker slots: for example, photoCount 9 with 4 photos allows 5. A null
				// array counts as zero photos.
				int photoNum = user.photos == null ? 0 : user.photos.length;
				it.putExtra("maxSelect", user.photoCount - photoNum);
				it.putExtra("crop", false);
				startActivityForResult(it, 1);
			}
		});

		// 资源文件
		ViewUtil.setBackground(getResources(), findViewById(R.id.imgbg),
				R.drawable.setting_bg);

		adapter = new PhotoAdapter(this);

		// Creates an empty map only when none exists, so a map already built by the load callback
		// is kept.
		if (selectedMap == null) {
			selectedMap = new HashMap<MyUserInfo.DATA.PHOTOS, Boolean>();
		}

		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);
		scrollListener = new AlbumScrollListener();
		// Measured once here and used as the popup's fixed height.
		popupHeight = (int) (162.0 * Constant.heightScale + ViewUtil.dip2px(
				MyApplication.instance.getApplicationContext(), 12));
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps the popup window from outliving its activity window.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	private void loadPhotos() {
		// Skips the request, and its loading dialog, once the activity is closing.
		if (isFinishing())
			return;
		PostUserPhotos pup = new PostUserPhotos();
		pup.formData = user.id;
		final Dialog busyDlg = LoadingDialog.show(this);
		pup.PostData(new GetUserPhotos(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				if (busyDlg.isShowing())
					busyDlg.dismiss();
				ToastUtil.makeText(AlbumActivity.this, msg, 0).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (busyDlg.isShowing())
					busyDlg.dismiss();
				// Only 0 is treated as failure; any other value is taken as a photo response and
				// cast to GetUserPhotos.
				if (respObj.success == 0)
					ToastUtil.makeText(AlbumActivity.this, respObj.description, 0)
							.show();
				else {
					GetUserPhotos gup = (GetUserPhotos) respObj;
					user.photos = gup.data;
					// Replaces rather than clears the map so entries for photo objects from the
					// previous array are dropped; every new photo starts unselected.
					selectedMap = new HashMap<MyUserInfo.DATA.PHOTOS, Boolean>();
					if (user.photos != null) {
						for (int i = 0; i < user.photos.length; i++) {
							selectedMap.put(user.photos[i], false);
						}
					}
					if (listView != null && adapter != null) {
						adapter.notifyDataSetChanged();
						// A visible popup means manage mode is on, as after a delete; clicking
						// cancel leaves manage mode and resets the selection.
						if (popupWindow != null && popupWindow.isShowing()) {
							cancelButton.performClick();
						}
					}
				}
			}
		});
	}

	@Override
	public void onBackPressed() {
		// While the delete popup shows, back leaves manage mode instead of closing the screen.
		if (popupWindow != null && popupWindow.isShowing()) {
			cancelButton.performClick();
		} else {
			super.onBackPressed();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		setActivityUtilTodoIsWindowView(true);
		// 选择了图片
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				ArrayList<String> list = (ArrayList<String>) data.getExtras()
						.getSerializable("list");
				processSelectedPictures(list);
			}
		}
		// 点击了管理按钮
		else if (requestCode == 1 && resultCode == 5) {

			// With no photos, a toast is shown and manage mode is not entered.
			if (adapter.getCount() == 0) {
				ToastUtil.makeText(AlbumActivity.this, "\u60a8\u8fd8\u6ca1\u6709\u4e0a\u4f20\u7167\u7247", 0).show();
			} else {
				manageMode = true;
				addButton.setVisibility(View.INVISIBLE);
				cancelButton = (Button) findViewById(R.id.cancelBtn);
				ViewUtil.setBackground(getResources(), cancelButton,
						R.drawable.btn_cancel_released);
				cancelButton.setVisibility(View.VISIBLE);

				// The listener is set again on every entry to manage mode, replacing the previous
				// one.
				cancelButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						cancelButton.setVisibility(View.INVISIBLE);
						addButton.setVisibility(View.VISIBLE);
						// popupWindow is non-null here because showDeletePopup runs before the
						// cancel button can be clicked.
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
						manageMode = false;
						selectedPhotos.clear();
						// Flags are reset to false rather than removed, so getView still finds an
						// entry for every photo.
						for (MyUserInfo.DATA.PHOTOS photo : selectedMap
								.keySet()) {
							selectedMap.put(photo, false);
						}
						adapter.notifyDataSetChanged();
						
						// Detaching stops the scroll callbacks from showing the popup again after
						// manage mode ends.
						listView.setOnScrollListener(null);
						LogUtil.error("Album",
								"-----------unregister onscrollListener-----------");
					}
				});
				adapter.notifyDataSetChanged();
				// The popup is shown first because the scroll listener attached next calls
				// popupWindow.isShowing() and expects the popup to exist.
				showDeletePopup();
				LogUtil.error("Album",
						"--------------register onscrollListener-------------------");
				listView.setOnScrollListener(scrollListener);
			}
		}
	}

	private void processSelectedPictures(ArrayList<String> list) {
		// Only the first path is checked for rotation and thumbnailed; uploadPictures still sends
		// every path in list.
		int degree = BitmapUtil.readPictureDegree(list.get(0));
		if (degree != 0) {
			// 处理图片
			BitmapFactory.Options optsx = new BitmapFactory.Options();
			optsx.inJustDecodeBounds = true;
			Bitmap bitmap = BitmapFactory.decodeFile(list.get(0), optsx);
			optsx.inJustDecodeBounds = false;
			int size = 1080;// 宽
			if (optsx.outWidth <= size) {
				optsx.inSampleSize = 1;
			} else {
				// Integer sample size keeps the decoded width near 1080: for example, 3000 wide
				// gives 3000 / 1080 = 2, decoding at 1500; widths up to 1080 decode at full size.
				optsx.inSampleSize = (int) optsx.outWidth / size;
			}
			bitmap = BitmapFactory.decodeFile(list.get(0), optsx);
			// 获取旋转后的图片
			try {
				bitmap = BitmapUtil.rotateBitmap(bitmap, degree);
			} catch (Exception e) {
				// 旋转失败时保存原图
			}
			// Saves a copy in the cache folder and puts it in the picked file's place in list, so
			// the thumbnail and the upload below both read the rotated pixels and the picked file
			// stays as it is. If rotation threw, the copy holds the unrotated decode.
			list.set(0, new File(getCacheDir(), new File(list.get(0)).getName()).getPath());
			ImageFileUtil.saveBitmap(bitmap, list.get(0));// 保存图片
		}

		// Uses the cached copy's path when the picture was rotated, otherwise the picked file.
		File file = new File(list.get(0));
		// 创建 保存缩略图片的文件夹
		File folder = new File(ImageFileUtil.imageDir);
		if (!folder.exists()) {
			folder.mkdirs();
		}

		// 缩略图保存路径
		String saveImgName = ImageFileUtil.imageDir + file.getName();

		try {
			// ---get image orientation---//
			ExifInterface exif = new ExifInterface(list.get(0));
			String orientation = exif
					.getAttribute(ExifInterface.TAG_ORIENTATION);

			// 过程中不用exif，压缩存图片时会丢失旋转信息
			ImageFileUtil.compressAndSave(saveImgName,
					ImageFileUtil.getThumbnail(list.get(0), 200), 80);

			// ---save compressed picture with right orientation...
			ExifInterface exif1 = new ExifInterface(saveImgName);
			// Writes the orientation read from the source onto the freshly saved thumbnail.
			exif1.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
			exif1.saveAttributes();
			// Upload starts only after the thumbnail steps succeed; an IOException from any of
			// them skips the upload and shows a toast instead.
			uploadPictures(list);
		} catch (IOException e) {
			ToastUtil.makeText(this, "\u5185\u5b58\u4e0d\u8db3,\u53d1\u9001\u5931\u8d25\uff01",
					0).show();
		}
	}

	public void deletePhoto(final int position) {

		// 需要向服务端发送删除照片请求

		PostdelPhoto pdp = new PostdelPhoto();
		// Deletes one photo by its index in user.photos; position must be in range for the current
		// array.
		pdp.id = String.valueOf(user.photos[position].id);
		final Dialog busyDlg = LoadingDialog.showWithText(this, "\u8bf7\u7a0d\u5019");
		pdp.PostData(new ProtocolBase(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
				if (busyDlg.isShowing())
					busyDlg.dismiss();
				ToastUtil.makeText(AlbumActivity.this, msg, 0).show();
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if (busyDlg.isShowing())
					busyDlg.dismiss();
				ToastUtil.makeText(AlbumActivity.this, respObj.description, 0)
						.show();

				if (respObj.success == 1) {
					// Builds a copy one shorter that skips position: for example, 5 photos with
					// position 2 copies indices 0 and 1, then 3 and 4 into slots 2 and 3.
					MyUserInfo.DATA.PHOTOS[] ps = new MyUserInfo.DATA.PHOTOS[user.photos.length - 1];
					for (int i = 0; i < position; i++)
						ps[i] = user.photos[i];
					for (int i = position + 1; i < user.photos.length; i++)
						ps[i - 1] = user.photos[i];
					user.photos = ps;
					// Persists the shared current user. When user is that user's data, this stores
					// the shortened array.
					MyUserInfo._currentUser.SaveToPerference();
					adapter.notifyDataSetChanged();
				}
			}
		});

	}

	private void uploadPictures(ArrayList<String> list) {

		// Every path is added under the same "photo" field, so all picked files go in one request.
		PostuploadPhoto pup = new PostuploadPhoto();
		Map<String, List<String>> files = new HashMap<String, List<String>>();
		for (String str : list) {
			SubmitBase.AddUploadFile(files, "photo", str);
		}

		final Dialog dlgbusy = LoadingDialog.showWithText(this, "\u6b63\u5728\u4e0a\u4f20\u7167\u7247\u2026\u2026");
		pup.PostData(null, files, new ProtocolBase(),
				new onUrlPostListener() {

					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						if (dlgbusy.isShowing())
							dlgbusy.dismiss();
						ToastUtil.makeText(AlbumActivity.this, msg, 0).show();
						dlgbusy.dismiss();
					}

					@Override
					public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
						if (dlgbusy.isShowing())
							dlgbusy.dismiss();
						ToastUtil.makeText(AlbumActivity.this, respObj.description,
								0).show();

						// On success the list is fetched again from the server rather than
						// extended locally.
						if (respObj.success == 1)
							loadPhotos();
					}
				});
	}

	protected void loadUserDetail() {
		// Fetches the full profile, replaces the shared current user, persists it, and repoints
		// user at the new data so the adapter reads its photos.
		final PostgetUserDetail pgud = new PostgetUserDetail();
		final Dialog busyDlg = LoadingDialog.show(this);
		pgud.PostData(new MyUserInfo(),
				new onUrlPostListener() {

					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						if (busyDlg.isShowing())
							busyDlg.dismiss();

						ToastUtil.makeText(AlbumActivity.this, msg, 0).show();
					}

					@Override
					public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {

						if (busyDlg.isShowing())
							busyDlg.dismiss();

						if (respObj.success == 0) {
							ToastUtil.makeText(AlbumActivity.this,
									respObj.description, 0).show();
							return;
						}

						MyUserInfo._currentUser = (MyUserInfo) respObj;
						MyUserInfo._currentUser.SaveToPerference();
						user = MyUserInfo._currentUser.data;
						adapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the analytics agent, paired with onResume below.
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	/**
	 * Reads user.photos directly on every call, so any reassignment of the array shows after
	 * notifyDataSetChanged. Images come from an ImageLoader built on VolleyHelper's shared queue
	 * and cache.
	 */
	private class PhotoAdapter extends BaseAdapter {

		private Context context;
		private RequestQueue requestQueue;
		private ImageLoader imageLoader;

		public PhotoAdapter(Context context) {
			super();
			this.context = context;
			requestQueue = VolleyHelper.getRequestQueue();
			imageLoader = new ImageLoader(requestQueue,
					VolleyHelper.getImageCache());
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The photo for this position, captured by the click listeners created below.
			final MyUserInfo.DATA.PHOTOS photo = user.photos[position];
			final ViewHolder holder;
			// Rows are recycled through a ViewHolder stored in the view's tag; only a newly
			// inflated row looks up its children.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.infos_list, null);
				holder = new ViewHolder();
				holder.image = (NetworkImageView) convertView
						.findViewById(R.id.imgphoto);
				holder.zanButton = (Button) convertView
						.findViewById(R.id.btnzan);
				holder.zanText = (TextView) convertView
						.findViewById(R.id.txtzan);
				holder.deleteButton = (Button) convertView
						.findViewById(R.id.btndel);

				holder.barLayout = (RelativeLayout) convertView
						.findViewById(R.id.barRl);
				ViewUtil.setBackground(getResources(), holder.zanButton,
						R.drawable.btn_zan_unselected);
				if (selectedMap.get(photo) == null) {
					selectedMap.put(photo, false);
					holder.deleteButton
							.setBackgroundResource(R.drawable.btn_unselected);
					ViewUtil.setBackground(getResources(), holder.deleteButton,
							R.drawable.btn_unselected);
				} else if ((boolean) selectedMap.get(photo) == false) {
					holder.deleteButton
							.setBackgroundResource(R.drawable.btn_unselected);
					ViewUtil.setBackground(getResources(), holder.deleteButton,
							R.drawable.btn_unselected);
				} else {
					holder.deleteButton
							.setBackgroundResource(R.drawable.btn_selected);
					ViewUtil.setBackground(getResources(), holder.deleteButton,
							R.drawable.btn_selected);
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset on every bind because a recycled row may still show a liked heart from another
			// photo.
			holder.zanButton.setBackgroundResource(R.drawable.btn_zan_unselected);

			// Runs for new and recycled rows alike, since a recycled row still carries the
			// previous photo's selection background; a missing entry is added as false.
			if (selectedMap.get(photo) == null) {
				selectedMap.put(photo, false);
				holder.deleteButton
						.setBackgroundResource(R.drawable.btn_unselected);
			} else if ((boolean) selectedMap.get(photo) == false) {
				holder.deleteButton
						.setBackgroundResource(R.drawable.btn_unselected);
			} else {
				holder.deleteButton
						.setBackgroundResource(R.drawable.btn_selected);
			}

			final int currentPosition = position;
			final ViewHolder finalHolder = holder;
			// Toggles this photo's selection. Selecting adds it to selectedPhotos if absent and
			// shows the selected background; deselecting removes it and restores the unselected
			// background.
			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					if ((boolean) selectedMap.get(photo) == false) {
						if (!selectedPhotos.contains(user.photos[currentPosition])) {
							selectedPhotos.add(user.photos[currentPosition]);
						}
						finalHolder.deleteButton
								.setBackgroundResource(R.drawable.btn_selected);
						selectedMap.put(photo, true);
					} else {
						if (selectedPhotos
								.contains(user.photos[currentPosition])) {
							selectedPhotos.remove(user.photos[currentPosition]);
						}
						finalHolder.deleteButton
								.setBackgroundResource(R.drawable.btn_unselected);
						selectedMap.put(photo, false);
					}
				}
			};
			// In manage mode both the row and its delete button toggle selection, and liking is
			// disabled; otherwise the delete button is hidden.
			if (manageMode) {
				holder.deleteButton.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(listener);
				holder.deleteButton.setOnClickListener(listener);
				holder.zanButton.setOnClickListener(null);
			} else {
				holder.deleteButton.setVisibility(View.INVISIBLE);
				holder.zanButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						final Dialog busyDlg = LoadingDialog.showWithText(
								AlbumActivity.this, "\u8bf7\u7a0d\u5019");
						PostgoodPhoto pg = new PostgoodPhoto();
						pg.id = photo.id;
						pg.PostData(new ProtocolBase(), new onUrlPostListener() {

									@Override
									public void OnUrlPostErr(SubmitBase obj,
											String msg) {
										if (busyDlg.isShowing())
											busyDlg.dismiss();
										ToastUtil.makeText(AlbumActivity.this, msg, 0)
												.show();
									}

									@Override
									public void OnUrlPost(SubmitBase obj,
											ProtocolBase respObj) {
										if (busyDlg.isShowing())
											busyDlg.dismiss();

										ToastUtil.makeText(AlbumActivity.this,
												respObj.description, 0).show();

										// The like count changes only locally and only on success,
										// updating the holder captured when the listener was made.
										if (respObj.success == 1) {
											photo.good++;
											finalHolder.zanText.setText(String
													.valueOf(photo.good));
											finalHolder.zanButton
													.setBackgroundResource(R.drawable.btn_zan_selected);
										}
									}
								});
					};
				});

				convertView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Builds full URLs for every photo with the source prefix and passes the
						// tapped index so the viewer opens on this photo.
						ArrayList<String> imgs = new ArrayList<String>();
						for (int i = 0; i < user.photos.length; i++) {
							imgs.add(JSONConfig._instance.source
									+ user.photos[i].img);
						}
						Intent intent = new Intent(AlbumActivity.this,
								AppLargeImgNewActivity.class);
						intent.putExtra("imgs", imgs);
						intent.putExtra("current", currentPosition);
						intent.putExtra("from", "userphoto");
						startActivity(intent);
					}
				});
			}
			// ---set width and height--//
			int bgW = 500;
			ViewUtil.setSize(bgW, holder.image);
			holder.zanText.setText(String.valueOf(photo.good));

			RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) holder.image
					.getLayoutParams();
			para.width = (int) (477.0 * Constant.widthScale);
			// Keeps the photo's aspect ratio with integer math, multiplying before dividing: at
			// widthScale 1, a 800x600 photo gets width 477 and height 477 * 600 / 800 = 357.
			para.height = para.width * photo.height / photo.width;
			para.topMargin = (int) (20.0 * Constant.widthScale);
			para.bottomMargin = (int) (20.0 * Constant.widthScale);
			holder.image.setLayoutParams(para);

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.barLayout
					.getLayoutParams();
			// Pins the bar's bottom to the image's bottom so it overlays the image's lower edge.
			param.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.imgphoto);
			holder.barLayout.setLayoutParams(param);

			// 相册列表瀑布显示大图

			String imgUrl = user.photos[position].fallsImg;
			// With a null or empty URL the image view is left as it is.
			if (null != imgUrl && !imgUrl.equals("")) {
				holder.image.setDefaultImageResId(R.drawable.empty_photo);
				holder.image.setErrorImageResId(R.drawable.empty_photo);
				holder.image.setImageUrl(JSONConfig._instance.source
						+ imgUrl, imageLoader);
			}

			return convertView;

		}

		@Override
		public int getCount() {
			if (user.photos == null) {
				noDataView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				return 0;
			} else {
				int num = user.photos.length;
				if (num > 0) {
					noDataView.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				} else {
					noDataView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				return user.photos.length;
			}
		}

		@Override
		public Object getItem(int position) {
			return user.photos[position];
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids are not stable across reloads.
			return position;
		}

	}

	/**
	 * Child views of one row, cached in the row's tag so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		NetworkImageView image;
		Button zanButton;
		TextView zanText;
		Button deleteButton;
		RelativeLayout barLayout;
	}

	/**
	 * Builds the popup and its delete handler only on the first call; later calls only show the
	 * existing popup at the bottom of the window.
	 */
	private void showDeletePopup() {
		if (popupWindow == null) {
			if (popupView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(AlbumActivity.this);
				popupView = inflater.inflate(R.layout.popupwindow_delete, null);
			}
			if (deleteButton == null) {
				deleteButton = (Button) popupView.findViewById(R.id.deleteBtn);
			}
			popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
					popupHeight);
			popupWindow.setAnimationStyle(R.style.umeng_socialize_dialog_animations);
			ViewUtil.setBackground(getResources(), deleteButton,
					R.drawable.btn_cancel_delete);

			deleteButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					EventTracker.onEvent("my.photos.del");
					final PostDelPhotos pdd = new PostDelPhotos();
					if (!selectedPhotos.isEmpty()) {
						// Joins the selected ids with commas and then drops the trailing one: ids
						// 3 and 7 give "3,7," and then "3,7".
						pdd.ids = "";
						for (MyUserInfo.DATA.PHOTOS photo : selectedPhotos) {
							pdd.ids += photo.id + ",";
						}
						pdd.ids = pdd.ids
								.substring(0, pdd.ids.length() - 1);
						LogUtil.debug("Album", pdd.ids);
						final Dialog busyDlg = LoadingDialog.showWithText(
								AlbumActivity.this, "\u6b63\u5728\u5220\u9664");
						pdd.PostData(new ProtocolBase(),
								new onUrlPostListener() {

									@Override
									public void OnUrlPostErr(SubmitBase obj,
											String msg) {
										if (busyDlg.isShowing())
											busyDlg.dismiss();
										ToastUtil.makeText(AlbumActivity.this, msg, 0)
												.show();
									}

									@Override
									public void OnUrlPost(SubmitBase obj,
											ProtocolBase respObj) {
										if (busyDlg.isShowing())
											busyDlg.dismiss();

										ToastUtil.makeText(AlbumActivity.this,
												respObj.description, 0).show();

										// The reload runs asynchronously, so the selection is
										// cleared at once; when the reload arrives, its callback
										// leaves manage mode through the cancel button.
										if (respObj.success == 1) {
											loadPhotos();
											selectedPhotos.clear();
										}
									}
								});
					} else {
						ToastUtil.makeText(AlbumActivity.this, "\u8bf7\u9009\u62e9\u8981\u5220\u9664\u7684\u7167\u7247", 0)
								.show();
					}
				}
			});

			// Lets touches outside the popup reach it as well as touches inside.
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
		}
		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,
				0, 0);
		// Asks the decor view for focus again after the popup is shown.
		getWindow().getDecorView().requestFocus();
	}

	/**
	 * Drives the delete popup from scroll callbacks while manage mode is on. Both callbacks
	 * dereference popupWindow, which showDeletePopup creates before this listener is attached.
	 */
	class AlbumScrollListener implements com.b.a.a.a.a_2.d_2 {

		@Override
		public void a(com.b.a.a.a.a_2 view,
				int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// At the top of the list, with item 0 first, the popup is shown again if it was
			// hidden.
			if (firstVisibleItem > 0) {
				Log.e("firstVisibleItem>0", "firstVisibleItem>0");
			} else {
				Log.e("firstVisibleItem>0--else", "firstVisibleItem>0--else");
				if (!popupWindow.isShowing()) {
					showDeletePopup();
				}
			}
		}

		@Override
		public void a(com.b.a.a.a.a_2 view,
				int scrollState) {
			// Only scroll state 0 is handled; other states are ignored.
			switch (scrollState) {
			case 0:
				LogUtil.error("Album",
						"view.getLastVisiblePosition()-2&view.getCount()-3       "
								+ (view.getLastVisiblePosition() - 2)
								+ "-" + (view.getCount() - 3));
				// The test reduces to lastVisible == count - 1, meaning the last item is visible.
				// For example, count 10 with last visible 9 gives 7 == 7, and the popup is
				// dismissed unless lastVisible is 2; any other position shows it again.
				if (view.getLastVisiblePosition() - 2 == view.getCount() - 3) {
					if (view.getLastVisiblePosition() - 2 != 0) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
				}else {
					if (!popupWindow.isShowing()) {
						showDeletePopup();
					}
				}
				break;
			}
		}
	}
}
