/*
 * Puts a content view between a header and a footer hint whose heights follow pull: positive grows
 * the header, negative the footer. onInterceptTouchEvent takes a vertical gesture only at the
 * matching end of the content, and onTouchEvent turns moves into pull at half the finger distance.
 * On release the pull springs back, or locks at pullTrigger and calls the listener. Pulls are
 * ignored while refreshing, until onRefreshComplete.
 */
package com.melsanor.ex_xx_demo.view.mypullwebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新/上拉加载的容器：内容视图在顶部时可以下拉，在底部时可以上拉，拉过一定距离松开即通知
 * OnRefreshListener2，直到onRefreshComplete为止
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Finger travel per pixel of pull: a 240 px drag pulls 120 px.
	 */
	private static final float PULL_RATIO = 2f;

	private final T refreshableView;
	private final TextView headerText;
	private final TextView footerText;
	private OnRefreshListener2<T> listener;
	private int pullTrigger;
	private float lastY;
	/** > 0 while pulled down, < 0 while pulled up; the content is shifted by this much. */
	private int pull;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Pull needed to trigger: 60 dp, e.g. 180 px at density 3.
		pullTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerText = createHint(context);
		footerText = createHint(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerText);
		// Height 0 with weight 1 gives the content all space the hints, which start at height 0,
		// do not take.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerText);
	}

	private TextView createHint(Context context) {
		TextView hint = new TextView(context);
		hint.setGravity(Gravity.CENTER);
		hint.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		return hint;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the content is scrolled to its top, so a pull down may start. */
	protected abstract boolean isReadyForPullStart();

	/** True when the content is scrolled to its end, so a pull up may start. */
	protected abstract boolean isReadyForPullEnd();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	/**
	 * Ends the refresh the listener was told of and lets the content spring back.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		setPull(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - lastY;
			// take the gesture only for a clear vertical pull at either end of the content
			if (!refreshing && Math.abs(dy) > 10
					&& (dy > 0 && isReadyForPullStart() || dy < 0 && isReadyForPullEnd())) {
				// Pull is measured from here on, so the 10 px needed to intercept is not added to
				// it.
				lastY = ev.getY();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing) {
				// Pull has no clamp at zero, so moving back can turn a pull down into a pull up in
				// the same gesture.
				setPull((int) (pull + (ev.getY() - lastY) / PULL_RATIO));
			}
			lastY = ev.getY();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// With no listener, even a long pull springs back.
			if (!refreshing && Math.abs(pull) >= pullTrigger && listener != null) {
				refreshing = true;
				boolean down = pull > 0;
				setPull(down ? pullTrigger : -pullTrigger);
				if (down) {
					listener.onPullDownToRefresh(this);
				} else {
					listener.onPullUpToRefresh(this);
				}
			} else if (!refreshing) {
				setPull(0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void setPull(int value) {
		pull = value;
		// Text chosen by priority: refreshing, then past the trigger, then direction. At pull 0 it
		// is the pull-up text, but both hints then have height 0.
		String text = refreshing ? "正在加载..." : Math.abs(pull) >= pullTrigger ? "松开刷新"
				: pull > 0 ? "下拉刷新" : "上拉加载更多";
		headerText.setText(text);
		footerText.setText(text);
		setHeight(headerText, Math.max(pull, 0));
		setHeight(footerText, Math.max(-pull, 0));
	}

	private void setHeight(View view, int height) {
		LayoutParams params = (LayoutParams) view.getLayoutParams();
		params.height = height;
		view.setLayoutParams(params);
	}
}
