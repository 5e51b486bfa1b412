/*
 * Registers itself as the ViewPager's single page-change listener, moves the dots, and forwards
 * each event to one outside listener. setViewPager needs the adapter set first, because the dot
 * count comes from getCount.
 */
package com.melsanor.ex_xx_demo.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.belvitro.assistant.view.IndicatorView;

/**
 * 表情面板的页码圆点：一页一个点，跟着ViewPager移动，并把翻页事件转给页面设置的监听器
 */
public class CirclePageIndicator extends IndicatorView implements ViewPager.OnPageChangeListener {

	private ViewPager.OnPageChangeListener listener;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewPager(ViewPager pager) {
		setIndicatorNum(pager.getAdapter().getCount());
		pager.setOnPageChangeListener(this);
		// Calling super directly places the dots on the current page without telling the outside
		// listener.
		super.onPageScrolled(pager.getCurrentItem(), 0, 0);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
