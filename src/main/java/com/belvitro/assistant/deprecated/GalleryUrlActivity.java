/*
 * Shows the current user's photos full screen in a swiping gallery and lets the user save the
 * photo on screen. Each page URL is the configured source prefix plus the photo's img path. The
 * photo array is read from the current user's data each time a page is requested. The start page
 * comes from the "current" intent extra, and the save button passes the visible photo to
 * ImageSaveTask.
 */
package com.belvitro.assistant.deprecated;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.MyUserInfo;
import com.belvitro.assistant.util.ImageLoaderUtils;
import com.belvitro.assistant.util.ImageSaveTask;
import com.belvitro.assistant.util.ViewScaleHelper;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.a.d_2;

@Deprecated
public class GalleryUrlActivity extends BaseUtilActivity {
	int currentIndex;
	private GalleryViewPager viewPager;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery_url);

		getIntent();
		getIntent().getExtras();
		currentIndex = getIntent().getIntExtra("current", 0);

		viewPager = (GalleryViewPager) findViewById(R.id.viewer);
		final PagerAdapter pagerAdapter = new PagerAdapter() {
			@Override
			public int getCount() {
				// A null photo array counts as zero pages, so the pager shows nothing instead of
				// failing.
				return MyUserInfo._currentUser.data.photos == null ? 0
						: MyUserInfo._currentUser.data.photos.length;
			}

			@Override
			public Object instantiateItem(final View view, final int position) {

				final String url = JSONConfig._instance.source
						+ MyUserInfo._currentUser.data.photos[position].img;
				final d_2 img = new d_2(
						GalleryUrlActivity.this);
				// A placeholder drawable shows until the loader replaces it with the downloaded
				// image.
				img.setImageResource(R.drawable.strategy_img);
				ImageLoaderUtils.loadImage(url, img, 2);

				((ViewPager) view).addView(img, 0);

				return img;
			}

			@Override
			public void destroyItem(final View view, final int position,
					final Object object) {
				((ViewPager) view).removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(final View arg0, final Object arg1) {
				// Each page object is the image view itself, because instantiateItem returns that
				// view.
				return arg0 == arg1;
			}

			@Override
			public void setPrimaryItem(final ViewGroup container,
					final int position, final Object object) {
				super.setPrimaryItem(container, position, object);
				viewPager.b = ((d_2) object);
			}
		};
		final Button btnSave = (Button) findViewById(R.id.btnsave);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnSave,
				R.drawable.save1);
		btnSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {

				final int idx = viewPager.getCurrentItem();
				// Guards against a photo array that has become null, or shorter than the current
				// index, since the page was built.
				if (MyUserInfo._currentUser.data.photos == null
						|| idx >= MyUserInfo._currentUser.data.photos.length) {
					return;
				}
				final ImageSaveTask myAsyncTask = new ImageSaveTask(
						GalleryUrlActivity.this,
						MyUserInfo._currentUser.data.photos[idx].img, btnSave);

				myAsyncTask
						.execute(new String[] { JSONConfig._instance.source + MyUserInfo._currentUser.data.photos[idx].img });

			}
		});
		// setAdapter must come before setCurrentItem, because ViewPager ignores the requested
		// index while it has no adapter. Up to three pages on each side of the current one stay
		// loaded.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The paired pause and resume calls let the analytics agent time this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
