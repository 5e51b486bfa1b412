/*
 * Shows one photo from a user's album with a like button and, for the viewer's own album, a delete
 * button. When the "fromOther" extra is true the album comes from a serialized user record in the
 * intent; otherwise it is the current user's cached data. The "current" extra picks the photo.
 * Likes and deletes are posted to the server. A reply with success 1 either raises the shown like
 * count, or removes the photo from the in-memory array, saves the current user and closes the
 * screen.
 */
package com.belvitro.assistant.me;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.Constant;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.model.PostdelPhoto;
import com.belvitro.assistant.model.PostgoodPhoto;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.view.MyToast;

public class AlbumDetailActivity extends BaseUtilActivity
{
	/**
	 * Either a deserialized copy of another user's record or the same object as the current user's
	 * data, so changing its photos array changes the cached current user.
	 */
	MyUserInfo.DATA userData;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (getIntent().getBooleanExtra("fromOther", false)){
			userData =  (MyUserInfo.DATA)getIntent().getSerializableExtra("photo");
		}
		else {
			userData = MyUserInfo._currentUser.data;
		}

		setContentView(R.layout.activity_album_detail);

		Button btnback = (Button) findViewById(R.id.btnback);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnback, R.drawable.back);
		View laytitle = findViewById(R.id.laytitle);
		ViewScaleHelper.setViewSizeFromResource(getResources(), laytitle, R.drawable.settingtop);

		btnback.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		// Index into userData.photos, defaulting to 0; an index past the array end throws at the
		// photo lookup below.
		final int idx = getIntent().getIntExtra("current", 0);

		LinearLayout layphoto = (LinearLayout) findViewById(R.id.layphoto);
		View v = View.inflate(this, R.layout.infos_list, null);
		layphoto.addView(v);
		ViewScaleHelper.scaleViewTreeAndFont(getResources(), v);

		if (getIntent().getBooleanExtra("fromOther", false)) {
			// Deletion is only offered on the viewer's own album; INVISIBLE keeps the button's
			// space in the row layout.
			v.findViewById(R.id.btndel).setVisibility(View.INVISIBLE);
		}

		final MyUserInfo.DATA.PHOTOS photo = userData.photos[idx];

		ImageView img = (ImageView)v.findViewById(R.id.imgphoto);

		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)img.getLayoutParams();
		// Width is 1080 design pixels times the screen scale, and height keeps the photo's aspect
		// ratio. Multiplying before dividing avoids early truncation: width 720 for a 1000x1500
		// photo gives 720*1500/1000 = 1080. A photo width of 0 throws ArithmeticException.
		para.width = (int)(1080.0 * Constant.widthScale);
		para.height = para.width * photo.height/photo.width;

		img.setLayoutParams(para);

		ImageLoaderUtils.loadImage(JSONConfig._instance.source+photo.img, img, 2);

		final TextView txtzan = (TextView)v.findViewById(R.id.txtzan);
		Button btnzan = (Button) v.findViewById(R.id.btnzan);
		btnzan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				PostgoodPhoto pg = new PostgoodPhoto();
				pg.id = photo.id;
				pg.PostData(new ProtocolBase(), new onUrlPostListener() {

					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg)
					{
						MyToast.createToast(AlbumDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void OnUrlPost(
							SubmitBase obj,
							ProtocolBase respObj)
					{
						MyToast.createToast(AlbumDetailActivity.this, respObj.description, Toast.LENGTH_SHORT).show();

						// The server's description is toasted whatever the outcome, but the count
						// only changes locally on success 1, so the label updates without
						// reloading the album.
						if (respObj.success == 1)
						{
							photo.good++;
							txtzan.setText(""+photo.good);
						}
					}

				});


			}

		});

		Button btndel = (Button)v.findViewById(R.id.btndel);
		btndel.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				PostdelPhoto pdp = new PostdelPhoto();
				pdp.id = String.valueOf(photo.id);
				pdp.PostData(new ProtocolBase(), new onUrlPostListener(){

					@Override
					public void OnUrlPostErr(SubmitBase obj, String msg) {
						MyToast.createToast(AlbumDetailActivity.this, msg, Toast.LENGTH_LONG).show();
					}

					@Override
					public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
						MyToast.createToast(AlbumDetailActivity.this, respObj.description, Toast.LENGTH_LONG).show();


						if (respObj.success == 1) {

							// 从相册中移除已删除的照片
							MyUserInfo.DATA.PHOTOS ps[] = new MyUserInfo.DATA.PHOTOS[userData.photos.length - 1];
							// Copies the photos before idx and after idx into an array one
							// shorter, shifting later ones down by one: removing idx 1 from
							// [a,b,c] gives [a,c].
							int i = 0;
							for (i = 0; i < idx; i++) {
								ps[i] = userData.photos[i];
							}

							for (i = idx+1; i < userData.photos.length; i++) {
								ps[i - 1] = userData.photos[i];
							}

							userData.photos = ps;

							// Persists the current user, whose photos array was just replaced
							// because userData is that same object when deletion is shown.
							MyUserInfo._currentUser.SaveToPerference();

							// The screen closes because the photo it shows no longer exists in the
							// album.
							finish();

						}

					}
					});
			}});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so Umeng records the time spent on this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume( this );
	}
}
