/*
 * ViewPager that refuses all touch input: it never intercepts or consumes events, so pages change
 * only through code such as setCurrentItem.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScanControllableViewPager extends ViewPager {

    private boolean scrollEnabled = true;
    private Context context;

    public ScanControllableViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public ScanControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Returning false from both methods leaves every touch to the child pages and the ancestors.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    public void setScanScroll(boolean isCanScroll) {
        this.scrollEnabled = isCanScroll;
    }
}
