/*
 * Shows a carousel of ad banners that auto-advances through them. loadAds fetches the ad list; on
 * a non-empty reply it sizes the indicator and builds a ViewPager whose adapter creates one
 * AdItemFragment per position. The list of ads is shared by the adapter, the auto-scroll task and
 * the indicator callback. The root view is kept across view re-creation, and the ads are loaded
 * only on the first inflation.
 */
package com.belvitro.assistant.recommend;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilatec.platform.R;
import com.belvitro.assistant.model.GetAdList;
import com.belvitro.assistant.model.GetAdList.DATA;
import com.belvitro.assistant.model.PostgetAdList;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.view.IndicatorView;

import java.util.ArrayList;

public class BannerFragment extends Fragment implements OnPageChangeListener {

	private IndicatorView indicator;
	private ViewPager viewPager;
	/**
	 * Cleared and refilled in place by both loadAds and refreshAds, so the adapter and the scroll
	 * task always read the latest list.
	 */
	private ArrayList<GetAdList.DATA> adList = new ArrayList<GetAdList.DATA>();

	private View rootView;

	private Handler handler = new Handler();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On the first call the views are inflated and the ads requested. On later calls the
		// cached view is detached from its old parent, because a view can have only one parent.
		if(rootView == null){
			initViews(inflater);
			loadAds();
		}else{
			ViewGroup p = (ViewGroup) rootView.getParent();
			if(p != null){
				p.removeView(rootView);
			}
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the pending auto-scroll runnable, which otherwise reposts itself every 6
		// seconds.
		handler.removeCallbacksAndMessages(null);
	}

	private void setupPager() {
		FragmentManager fm = getChildFragmentManager();
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(new BannerPagerAdapter(fm));
		// The pager starts far from position 0 so the user can also swipe backwards. With 3 ads it
		// starts at 30000, and 30000 % 3 = 0 shows the first ad.
		viewPager.setCurrentItem(adList.size() * 10000);
		startAutoScroll();
	}

	public void loadAds(){
		PostgetAdList pgad = new PostgetAdList();
		pgad.PostData(new GetAdList(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if(respObj.success != 0){
					GetAdList ad = (GetAdList) respObj;
					if(ad != null && ad.data != null){
						adList.clear();
						for(DATA data : ad.data){
							adList.add(data);
						}
						if(adList.size() >0){
							indicator.setIndicatorNum(adList.size());
							setupPager();
						}
					}
				}
			}
		});
	}

	/**
	 * Unlike loadAds, this ignores empty replies and only notifies an adapter that already exists;
	 * it never builds the pager.
	 */
	public void refreshAds(){
		PostgetAdList pgad = new PostgetAdList();
		pgad.PostData(new GetAdList(), new onUrlPostListener() {

			@Override
			public void OnUrlPostErr(SubmitBase obj, String msg) {
			}

			@Override
			public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
				if(respObj.success != 0){
					GetAdList ad = (GetAdList) respObj;
					if(ad != null && ad.data != null && ad.data.length > 0){
						adList.clear();
						for(DATA data : ad.data){
							adList.add(data);
						}
						if(adList.size() >0){
							indicator.setIndicatorNum(adList.size());
							if(viewPager != null && viewPager.getAdapter() != null){
								viewPager.getAdapter().notifyDataSetChanged();
							}
						}
					}
				}
			}
		});
	}

	private void initViews(LayoutInflater inflater){
		rootView = inflater.inflate(R.layout.page_banner_recommand, null);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp);
		indicator = (IndicatorView) rootView.findViewById(R.id.indictor);
	}

	class BannerPagerAdapter extends FragmentStatePagerAdapter{

		public BannerPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			AdItemFragment fragment = new AdItemFragment();
			// The position is mapped onto the list with a modulo. With 3 ads, position 30004 shows
			// ad 30004 % 3 = 1.
			fragment.setAdData(adList.get(position % adList.size()));
			return fragment;
		}

		@Override
		public int getCount() {
			// The count is fixed and does not depend on the number of ads, which gives the
			// carousel its near-endless length.
			return 100000;
		}

	}

	private void startAutoScroll(){
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// While the user is dragging, the step is skipped but the runnable is still
				// rescheduled, so auto-scroll resumes on the next tick.
				if(adList.size() > 0 && !scrolling){
					int cIndex = viewPager.getCurrentItem() + 1;
					viewPager.setCurrentItem(cIndex);
				}
				handler.postDelayed(this, 6 * 1000);
			}
		}, 6 * 1000);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		switch(arg0){
		case ViewPager.SCROLL_STATE_IDLE:
			scrolling = false;
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			scrolling = true;
			break;
		// Settling leaves the flag as it is, so a drag counts as scrolling until the pager becomes
		// idle.
		case ViewPager.SCROLL_STATE_SETTLING:
			break;
		}
	}
	private boolean scrolling;
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// The raw pager position is reduced modulo the list size before it reaches the indicator,
		// which only knows adList.size() pages.
		indicator.onPageScrolled(arg0 % adList.size(), arg1, adList.size());
	}
	@Override
	public void onPageSelected(int arg0) {
	}
}
