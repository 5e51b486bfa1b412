/*
 * Lets the user close an activity by dragging its content right from the left screen edge.
 * attachToActivity must run first: it moves the window's content into this layout, and the touch
 * methods then feed ViewDragHelper. DragCallback captures the content only on a left-edge touch,
 * keeps contentLeft and scrollPercent current and informs the listeners. It finishes the activity
 * once the page is fully out. computeScroll drives the settle animation frame by frame.
 */
package com.melsanor.ex_xx_demo.swipeback;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动关闭：从屏幕左边缘向右拖动页面，拖过一定比例或快速滑动后松手，页面滑出并关闭Activity，
 * 否则滑回原位。attachToActivity把Activity的整个内容放进这个布局。
 */
public class SwipeBackLayout extends FrameLayout {

	/**
	 * Listeners are called in the order added. onScrollOverThreshold fires at most once per edge
	 * touch, because overThreshold is reset only in tryCaptureView.
	 */
	public interface SwipeListener {
		/** state is ViewDragHelper's: 0 idle, 1 dragging, 2 settling. */
		void onScrollStateChange(int state, float scrollPercent);

		void onEdgeTouch(int edgePos);

		void onScrollOverThreshold();
	}

	/** Released past this share of the width, the page slides out and the activity closes. */
	private static final float SCROLL_THRESHOLD = 0.3f;

	private final ViewDragHelper dragHelper;
	private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
	private Activity activity;
	private View contentView;
	private boolean enable = true;
	/**
	 * Content's left offset in pixels, from 0 up to its width. onLayout reapplies it so a relayout
	 * does not snap the page back.
	 */
	private int contentLeft;
	private float scrollPercent;
	private boolean overThreshold;

	public SwipeBackLayout(Context context) {
		this(context, null);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new DragCallback());
		dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
	}

	public void addSwipeListener(SwipeListener listener) {
		listeners.add(listener);
	}

	public void setEnableGesture(boolean enable) {
		this.enable = enable;
	}

	public boolean getEnableGesture() {
		return enable;
	}

	/**
	 * Moves the activity's content from the window's decor view into this layout and puts this
	 * layout in its place.
	 */
	public void attachToActivity(Activity activity) {
		this.activity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View content = decor.getChildAt(0);
		// the window's own background is cleared, so the page carries the theme's
		TypedArray a = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
		content.setBackgroundResource(a.getResourceId(0, 0));
		a.recycle();
		decor.removeView(content);
		addView(content);
		contentView = content;
		decor.addView(this);
	}

	/**
	 * Slides the page out to the right; the activity closes when it is gone.
	 */
	public void scrollToFinishActivity() {
		// Needs attachToActivity and a laid-out content view. When the slide reaches the full
		// width, onViewPositionChanged finishes the activity.
		dragHelper.smoothSlideViewTo(contentView, contentView.getWidth(), 0);
		invalidate();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!enable) {
			return false;
		}
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!enable) {
			return false;
		}
		dragHelper.processTouchEvent(event);
		// Returning true keeps the rest of the gesture here, so the helper sees every move and the
		// release.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// keep a page that is being dragged where it is
		if (contentView != null) {
			contentView.offsetLeftAndRight(contentLeft);
		}
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	private class DragCallback extends ViewDragHelper.Callback {

		@Override
		public boolean tryCaptureView(View child, int pointerId) {
			boolean edgeTouched = dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
			if (edgeTouched) {
				overThreshold = false;
				for (SwipeListener listener : listeners) {
					listener.onEdgeTouch(ViewDragHelper.EDGE_LEFT);
				}
			}
			return child == contentView && edgeTouched;
		}

		@Override
		public int getViewHorizontalDragRange(View child) {
			// Any range above zero lets the helper start a horizontal drag in
			// shouldInterceptTouchEvent even over clickable children.
			return 1;
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Keeps the page between 0 and its width: on width 1080, left -20 gives 0 and left
			// 1200 gives 1080.
			return Math.min(child.getWidth(), Math.max(left, 0));
		}

		@Override
		public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
			contentLeft = left;
			// Fraction of the width moved; left 324 on width 1080 gives 0.3, exactly the
			// threshold.
			scrollPercent = Math.abs((float) left / contentView.getWidth());
			invalidate();
			// Only a user drag counts, not settling, and only once per drag.
			if (!overThreshold && scrollPercent >= SCROLL_THRESHOLD
					&& dragHelper.getViewDragState() == ViewDragHelper.STATE_DRAGGING) {
				overThreshold = true;
				for (SwipeListener listener : listeners) {
					listener.onScrollOverThreshold();
				}
			}
			if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
				activity.finish();
				// A zero animation pair keeps a closing animation from playing after the page has
				// already slid away.
				activity.overridePendingTransition(0, 0);
			}
		}

		@Override
		public void onViewReleased(View releasedChild, float xvel, float yvel) {
			int width = releasedChild.getWidth();
			// Any rightward fling closes and any leftward one returns; with no velocity, the share
			// moved decides. Released at 0.4 with xvel 0 it closes; at 0.4 with xvel -100 it
			// returns.
			boolean close = xvel > 0 || xvel == 0 && scrollPercent > SCROLL_THRESHOLD;
			dragHelper.settleCapturedViewAt(close ? width : 0, 0);
			invalidate();
		}

		@Override
		public void onViewDragStateChanged(int state) {
			for (SwipeListener listener : listeners) {
				listener.onScrollStateChange(state, scrollPercent);
			}
		}
	}
}
