/*
 * A ScrollView that reports scroll position changes from draw to an optional listener and can turn
 * off scrolling to reveal a child.
 */
package com.belvitro.assistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ScrollView;

@SuppressLint("NewApi")
public class MyScrollView extends ScrollView {
	int lastScrollX = 0;
	int lastScrollY = 0;
	public boolean scrollToChildEnabled = true;
	public interface ScrollListener{
		void onScrolled(int oldx, int oldy, int newx, int newy);
	}
	ScrollListener scrollListener = null;
	public void setScrollListener(ScrollListener listener){
		scrollListener = listener;
	}
	public MyScrollView(Context context) {
		super(context);
	}
	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * Each drawn frame compares the position with the last one reported. The stored position
	 * advances only while a listener is set, so a later listener first hears from the last
	 * reported position, initially 0,0.
	 */
	@Override
	public void draw(Canvas canvas){
		super.draw(canvas);
		if(!isInEditMode()){
			if((getScrollX()!=lastScrollX || getScrollY()!=lastScrollY)){
				if(scrollListener!=null){
					scrollListener.onScrolled(lastScrollX, lastScrollY, getScrollX(), getScrollY());
					lastScrollX = getScrollX();
					lastScrollY = getScrollY();
				}
			}			
		}
	}
	/**
	 * When scrollToChildEnabled is false, the delta is 0, so bringing a child rect on screen (for
	 * example on focus) leaves the scroll position unchanged.
	 */
	@Override
	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect){
		if(scrollToChildEnabled)
			return super.computeScrollDeltaToGetChildRectOnScreen(rect);
		else
			return 0;
	}
}
