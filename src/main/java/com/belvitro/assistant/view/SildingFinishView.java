/*
 * Detects a rightward horizontal swipe and reports it through OnSildingFinishListener.
 * onInterceptTouchEvent takes the gesture from children once the finger moves right past the touch
 * slop while staying vertically within it. onTouchEvent then calls the listener. computeScroll
 * advances any Scroller animation on the parent and, at its end, may call the listener or scroll
 * back.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SildingFinishView extends RelativeLayout {
	  // 标识事件是否已经被捕获
    private boolean touchMoved;
    private boolean finishPending;
    private int touchStartX;
    private int touchDownX;
    private int touchDownY;
    private int moveStartX;
    private int moveStartY;
    private int pendingX;
    private int pendingY;
    private boolean unusedFlag;
    
    // scroller用来执行非线性滑动
    private Scroller scroller;
    
    // 本控件的可滑动宽度
    private int viewWidth;
    
    // 被识别为滑动的最小距离
    private int touchSlop;
    
    private ViewGroup scrollTarget;
    private OnSildingFinishListener finishListener;

    public SildingFinishView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SildingFinishView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The system touch slop, scaled for this display, is the minimum movement that counts as a
        // drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 从系统类里获得scroller对象
        scroller = new Scroller(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touchDownX = (int) ev.getRawX();
            touchDownY = (int) ev.getRawY();
            touchStartX = touchDownX;
            break;
        case MotionEvent.ACTION_MOVE:
            int moveX = (int) ev.getRawX();
            // 当横向滑动距离大于touchSlop的时候，就认为事件已经被捕获（开始有效滑动）
            if (moveX - touchDownX > 15 && Math.abs(moveX - touchDownX) > touchSlop &&
                    Math.abs((int)ev.getRawY() - touchDownY) < touchSlop) {
                // Interception needs more than 15 px of rightward movement, more than the slop,
                // and vertical drift under the slop; leftward or diagonal drags stay with the
                // children.
                return true;
            }
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // The first move only records a start point; touchMoved is cleared on up or cancel,
            // ready for the next gesture.
            if (!touchMoved) {
                moveStartX = (int) event.getRawX();
                moveStartY = (int) event.getRawY();
                touchMoved = true;
            } else if ((int) event.getRawX() - moveStartX > 10
            		&& Math.abs((int)event.getRawY() - moveStartY) < 10) {
            	// Every later move more than 10 px right of that start, with under 10 px of
            	// vertical drift, calls the listener, so it can be called several times in one
            	// gesture.
            	if (finishListener != null) {
            		finishListener.onSildingFinish();
            	}
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            touchMoved = false;
            break;
        }
        // Always consumes events, so the rest of the gesture stays with this view.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            // The parent is the view the Scroller moves, and this view's width is the distance
            // scrollToFinish covers.
            scrollTarget = (ViewGroup) getParent();
            viewWidth = getWidth();
        }
    }

    public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
        this.finishListener = onSildingFinishListener;
    }

    /**
     * 执行滑动，要关闭自己了
     */
    private void scrollToFinish() {
        // 使用Scroller来实现非线性变化
        final int delta = (viewWidth + scrollTarget.getScrollX());
        // 调用startScroll方法来设置一些滚动的参数，我们在computeScroll()方法中调用scrollTo来滚动item
        scroller.startScroll(scrollTarget.getScrollX(), 0, -delta + 1, 0,
                Math.abs(delta));
        postInvalidate();
    }

    /**
     * 滑动回去，不关闭自己了
     */
    private void scrollBack() {
        // Scrolls the parent from its current offset back to 0, taking one millisecond per pixel.
        final int delta = (scrollTarget.getScrollX());
        scroller.startScroll(scrollTarget.getScrollX(), 0, -delta, 0,
                Math.abs(delta));
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's current position to the parent and requests another
        // frame until the scroll ends.
        if (scroller.computeScrollOffset()) {
            // 调用startScroll的时候scroller.computeScrollOffset()返回true，
            // 我们由此判断是否调用scrollTarget.scrollTo()
            scrollTarget.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            // 滑动结束
            if (scroller.isFinished()) {
                // When a finished scroll is marked as finishing, the listener is called; with no
                // listener, the parent scrolls back and the mark is cleared.
                if (finishPending) {
                	if (finishListener != null) {
                		finishListener.onSildingFinish();
                	} else {
                		scrollBack();
                		finishPending = false;
                	}                   
                }
            }
        }
    }

    /**
     * 滑动到最后就要关闭自己时回调
     */
    public interface OnSildingFinishListener {
        public void onSildingFinish();
    }
}
