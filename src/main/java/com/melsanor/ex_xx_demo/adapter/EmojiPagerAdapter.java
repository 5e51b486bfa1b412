/*
 * Pages are views built in advance and held in the list. instantiateItem adds the view at a
 * position to the pager and destroyItem removes it again, with the view itself serving as the page
 * key.
 */
package com.melsanor.ex_xx_demo.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情面板的分页：每页是一个已建好的表情网格
 */
public class EmojiPagerAdapter extends PagerAdapter {

	private final List<View> pages;

	public EmojiPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity check works because instantiateItem returns the same view it added.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		// The page must not have a parent at this point, or addView throws; destroyItem removing
		// it keeps that true.
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
