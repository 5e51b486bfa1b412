/*
 * ListView whose rows slide left to reveal a hidden area of width rightViewWidth on the right,
 * tracking one open row. onInterceptTouchEvent records the down point and the touched row and
 * takes over horizontal moves. onTouchEvent decides the direction, drags the row by its own scroll
 * offset and, on release, opens or closes it. Open and close run as step animations on
 * ScrollHandler, driven by messages.
 */
package com.belvitro.assistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.brilatec.platform.ResourceIds;

import java.lang.ref.WeakReference;

/**
 * 自定义的侧滑删除ListView
 * 
 */
public class SwipeListView extends ListView {
	private final int scrollSpeed = 100;
	private final int animationSteps = 10;

	/**
	 * Down point of the current gesture; each move is measured from it.
	 */
	private float downX;
	private float downY;
	/**
	 * True after animateOpen and false after animateClose; only one open row is tracked.
	 */
	private boolean rightViewOpen;
	private int rightViewWidth;

	private View currentItemView;
	private View previousItemView;

	/**
	 * Null until this gesture's direction is decided, then true for horizontal and false for
	 * vertical.
	 */
	private Boolean swipeDirection;

	private ScrollHandler scrollHandler = new ScrollHandler(this);
	
	public SwipeListView(Context context) {
		this(context, null);
	}
	
	public SwipeListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The first attribute of the styleable gives the width, 200 px when unset.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,  ResourceIds.StyleableIds.swipelistviewstyle);
		rightViewWidth = (int) mTypedArray.getDimension(0, 200); 
		mTypedArray.recycle();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float lastX = ev.getX();
		float lastY = ev.getY();
		
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each gesture starts with no direction decided.
				swipeDirection = null;
				this.downX = lastX;
				this.downY = lastY;
	
				// The row under the finger becomes currentItemView, and the one touched before is kept
				// as previousItemView so an open row can be closed. If no row is hit, currentItemView
				// stays, so both name the row touched last.
				int motionPosition = this.pointToPosition((int) downX,
						(int) downY);
				previousItemView = this.currentItemView;
				if (motionPosition >= 0) {
					View currentItemView = getChildAt(motionPosition
							- getFirstVisiblePosition());
					this.currentItemView = currentItemView;
				}
	
				break;
			case MotionEvent.ACTION_MOVE: {
				// Horizontal travel of 5 px or more takes the gesture from the rows, so
				// onTouchEvent gets the rest and decides the direction there.
				float dx = lastX - downX;
				float dy = lastY - downY;
	
				// 判断是否是侧滑
				if (Math.abs(dx) >= 5) {
					return true;
				}
	
				break;
			}
	    	case MotionEvent.ACTION_CANCEL:
	    	case MotionEvent.ACTION_UP:
				// On release an open row closes if the touch was on another row or left of the
				// revealed area; a tap inside the open row's revealed area leaves it open.
				if( rightViewOpen ){
					if( previousItemView != currentItemView || isOutsideRightView(lastX) ) {
						animateClose( previousItemView );
					}
				}
				break;
		}
		
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * 坐标位置是否在打开的侧滑菜单外侧
	 * @param x 
	 * @return
	 */
	private boolean isOutsideRightView(float x) {
		// For example, a 1080 px list with a 200 px area counts any x below 880 as outside.
		return x < getWidth() - rightViewWidth;
	}

	/**
	 * 判断滑动的方向
	 * @param dx
	 * @param dy
	 * @return
	 */
	private boolean judgeSwipeDirection(float dx, float dy) {
		// Needs over 30 px on one axis and more than twice the other axis; dx 40, dy 15 is
		// horizontal, while dx 40, dy 25 stays undecided and returns false, so the next move tries
		// again.
		boolean canJudge = true;
		
		// x轴方向滑动
		if( Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2 ) {
			swipeDirection = true;
		} else if(Math.abs(dy) > 30 && Math.abs(dy) > Math.abs(dx) * 2) {// y轴方向
	        swipeDirection = false;
		}else{
			canJudge = false;
		}

		return canJudge;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean ret = false;
		float lastX = ev.getX();
	    float lastY = ev.getY();

	    switch (ev.getAction()) {
	    	case MotionEvent.ACTION_UP:
	    	case MotionEvent.ACTION_CANCEL: //可能滑出屏幕
				if(currentItemView != null) {
					resetPressedState();
				}
				// Any open row closes first. When it is the current row and the swipe then opens
				// it, the open message replaces the close animation in ScrollHandler.
				if(rightViewOpen){
					animateClose(previousItemView);
				}
				if (swipeDirection != null && swipeDirection) {
					// With a 200 px area, a move of more than 100 px to the left opens the row.
					if (downX - lastX > rightViewWidth / 2) { // 超过宽度的一半就自动打开
						animateOpen(currentItemView);
						return true;
					} else { // 否则自动恢复
						animateClose(currentItemView);
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_MOVE: {
				float dx = lastX - downX;
				float dy = lastY - downY;
	
				// Acts only once a row is touched and a direction is known or can be decided now.
				if( currentItemView != null && (swipeDirection != null || judgeSwipeDirection(dx, dy)) ) {
					if (swipeDirection) {// 水平滑动
						if( rightViewOpen && previousItemView != currentItemView ) { //关闭已经打开的列表项
	    	        		animateClose(previousItemView);
	    	        	}
	    	        	
	    	        	// Dragging an open row starts from its open offset: with a 200 px area, a
	    	        	// move of 50 px right gives dx -150 and a scroll of 150.
	    	        	if( rightViewOpen && previousItemView == currentItemView) {
	    	        		dx = dx - rightViewWidth;
	    	        	}
	    	        	
	    	        	// Offsets at 0 or beyond the full width are not applied, so the row keeps
	    	        	// its last in-range position.
	    	        	if (dx < 0 && dx > -rightViewWidth) { // 限制滑动范围
	    					currentItemView.scrollTo((int) -dx, 0);
	    				}
	    				return true;
	    			}else{
	    				// A vertical gesture closes any open row and lets the list scroll.
	    				if( rightViewOpen ) {
	    					animateClose(previousItemView);
			        	}
	    			}
				}
				break;
			}
	    }
	    
	    // Vertical and still undecided moves, and all moves before any row was touched, fall through
	    // to normal list scrolling.
	    ret = super.onTouchEvent(ev);
	    
	    return ret;
	}
	
	private void resetPressedState() {
		// Clears the pressed highlight on the row and on the list so the swiped row does not stay
		// highlighted.
		currentItemView.setPressed(false);

		setPressed(false);
		refreshDrawableState();
	}

	/**
	 * 打开侧滑菜单
	 * @param view 需要打开的项
	 */
	private void animateOpen(View view) {
	    // arg1 is the start offset and arg2 the target, and the non-null obj marks this as a new
	    // animation for ScrollHandler.
	    Message message = scrollHandler.obtainMessage();
	    message.obj = view;
	    message.arg1 = view.getScrollX();
	    message.arg2 = rightViewWidth;
	    message.sendToTarget();
		rightViewOpen = true;
	}
	
	/**
	 * 关闭侧滑菜单
	 * @param view 需要关闭的项
	 */
	private void animateClose(View view) {
		// Does nothing while no row has ever been touched, even when a view is passed.
		if (currentItemView == null) {
			return;
		}

	    Message message = scrollHandler.obtainMessage();
	    message.obj = view;
	    message.arg1 = view.getScrollX();
	    message.arg2 = 0;
	    message.sendToTarget();
		rightViewOpen = false;
	}
	
	/**
	 * 滑动辅助类
	 */
	@SuppressLint("HandlerLeak")
	static class ScrollHandler extends Handler {
		/**
		 * State of the one running animation; each new start message replaces it.
		 */
		View targetView;
		int currentScroll;
		int targetScroll;
		int scrollStep = 0;
    	private boolean animating = false;
    	
		/**
		 * A weak reference, so a queued step does not keep the list reachable.
		 */
		private WeakReference<SwipeListView> listView;
		
		public ScrollHandler(SwipeListView view) {
			listView = new WeakReference<SwipeListView>(view);
		}
	
		private void resetAnimation() {
			animating = false;
			scrollStep = 0;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	
			boolean isLastStep = false;
			SwipeListView swipeListView = listView.get();

			// A message naming a row starts its animation; the empty ones are the running one's steps.
			if ( scrollStep == 0 || msg.obj != null ) {
				if( animating ) {
					// The running animation ends at its target at once, and its steps go.
					targetView.scrollTo(targetScroll, 0);
					removeMessages(1);
				}
				
				animating = true;

				targetView = (View) msg.obj;
				currentScroll = msg.arg1;
				targetScroll = msg.arg2;
				
				// 每步移动总距离的十分之一
				scrollStep = (int) (((targetScroll - currentScroll) * 10 * 1.0)/100);

		    	if ( scrollStep < 0 && scrollStep > -1 ) {
		    		scrollStep = -1;
		    	} else if ( scrollStep > 0 && scrollStep < 1) {
		    		scrollStep = 1;
		    	}

		    	// Distances under 10 px are applied at once with no steps.
		    	if( Math.abs(targetScroll - currentScroll) < 10 ) {
		    		targetView.scrollTo(targetScroll, 0);
		        	resetAnimation();
					return;
				}
			}
			
			// Opening from 0 to 200 moves 20 px a step and reaches 200 after ten steps; the
			// eleventh goes to 220, is clamped to 200 and ends the animation.
			currentScroll += scrollStep;

	    	isLastStep = (scrollStep > 0 && currentScroll > targetScroll) || (scrollStep < 0 && currentScroll < targetScroll);

			if(isLastStep) {
				currentScroll = targetScroll;
			}

			targetView.scrollTo(currentScroll, 0);
			swipeListView.invalidate();
			 
	        if (! isLastStep) {
	        	// Each later step is an empty message 10 ms apart. Because scrollStep is nonzero and
	        	// it names no row, it skips the setup branch.
	        	this.sendEmptyMessageDelayed(1, 10);
			} else {
				resetAnimation();
			}
		}

	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}
	
	public void setRightViewWidth(int mRightViewWidth) {
		this.rightViewWidth = mRightViewWidth;
	}
	
	/**
	 * Animates the given row closed and sets rightViewOpen false, whichever row was open.
	 */
	public void closeRightView(View v){
		animateClose(v);
	}

}
