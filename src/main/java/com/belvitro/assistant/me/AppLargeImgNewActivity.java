/*
 * Full-screen swipeable viewer for a list of image URLs that opens at the "current" index. The URL
 * list is read from the "imgs" extra only when the "from" extra equals "userphoto". getService
 * then builds one d_2 page view per URL, each showing a placeholder until the adapter loads the
 * real image as the page is instantiated. Tapping an image closes the viewer, and the save button
 * starts an ImageSaveTask for the page being shown. The adapter also stores the primary page's
 * view in the pager's b field.
 */
package com.belvitro.assistant.me;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.brilatec.platform.R;
import com.umeng.analytics.MobclickAgent;
import com.belvitro.assistant.activity.BaseUtilActivity;
import com.belvitro.assistant.util.ImageSaveTask;
import com.belvitro.assistant.util.ViewScaleHelper;
import com.belvitro.assistant.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.a.d_2;

public class AppLargeImgNewActivity extends BaseUtilActivity {

    GalleryViewPager pager;
    /**
     * One view per URL, in the same order as imageUrls; the adapter adds and removes these same
     * views instead of creating new ones.
     */
    List<d_2> pageViews = new ArrayList<d_2>();
    ArrayList<String> imageUrls;
    int currentIndex;
    boolean pagerReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_large_img_new);

        getIntent();
        getIntent().getExtras();
        currentIndex = getIntent().getIntExtra("current", 0);
        // Callers must pass "from" set to "userphoto" along with "imgs", because imageUrls is only
        // assigned here and getService reads it.
        if (getIntent().getStringExtra("from").equals("userphoto")) {
            imageUrls = (ArrayList) getIntent().getSerializableExtra("imgs");
        }

        pager = (GalleryViewPager) findViewById(R.id.vPager);

        final Button btnSave = (Button)findViewById(R.id.btnsave);
		ViewScaleHelper.setViewSizeFromResource(getResources(), btnSave, R.drawable.save1);
        btnSave.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {

                // Uses the page shown at tap time rather than the starting index, so saving
                // follows swipes.
                int idx = pager.getCurrentItem();

                ImageSaveTask myAsyncTask = new ImageSaveTask(AppLargeImgNewActivity.this, imageUrls.get(idx), btnSave);
                myAsyncTask.execute(imageUrls.get(idx));

            }
        });
        // Must run before setCurrentItem so the adapter is already set when the pager jumps to the
        // starting page.
        getService();


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        pager.setCurrentItem(currentIndex);
    }

    // 为每张图片创建页面并设置适配器
    private void getService() {
        // Each view starts with the strategy_img placeholder and is sized -1 by -1, which is
        // MATCH_PARENT for both dimensions.
        for (int i = 0; i < imageUrls.size(); i++) {

            d_2 img = new d_2(this);
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setImageResource(R.drawable.strategy_img);
            img.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            pageViews.add(img);
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        pager.setAdapter(new PagerAdapter() {

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Each page's key object is its own view, so an identity check is enough.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return pageViews.size();
            }

            // The view is only detached from the pager; it stays in pageViews so it can be added
            // again later.
            @Override
            public void destroyItem(View container, int position, Object object) {
                ((ViewPager) container).removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(View container, int position) {
                // The image is requested each time the page is instantiated, and the view goes in
                // at child index 0.
                ImageLoaderUtils.loadImage(imageUrls.get(position), pageViews.get(position), 8);
                ((ViewPager) container).addView(pageViews.get(position), 0);
                return pageViews.get(position);
            }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                // The pager calls this whenever the visible page changes, so b follows swipes.
                super.setPrimaryItem(container, position, object);
                // 记录当前显示的图片视图
                pager.b = (d_2) object;
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng starts timing this screen here and stops in onPause.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
