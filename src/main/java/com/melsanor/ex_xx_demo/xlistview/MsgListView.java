/*
 * Adds a pull-down header to a ListView and turns finger drags into listener calls. onTouchEvent
 * measures each move, grows or shrinks the header while the list is at its top, or totals an
 * upward drag while the last row shows; on lift it compares that distance with a 60 dp threshold
 * and calls the listener. While a load runs, pulls at the top are ignored until stopRefresh clears
 * the flag and collapses the header.
 */
package com.melsanor.ex_xx_demo.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 消息列表：在顶部下拉可加载更早的消息，在底部上拉（启用时）加载更多。列表第一行是下拉提示头，
 * 所以列表的位置比adapter的位置多1。
 */
public class MsgListView extends ListView {

	/**
	 * A pull at the top calls onRefresh and then onLoadMore (the chat screens load their older
	 * messages in one of the two); a pull at the bottom, when enabled, calls onLoadMore.
	 */
	public interface OnListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Finger travel per pixel of header growth: 180 px of drag opens the header 100 px.
	 */
	private static final float PULL_RATIO = 1.8f;

	private OnListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing;
	private TextView headerText;
	private int headerHeight;
	private int pullTrigger;
	private float lastY = -1;
	private float pullUp;

	public MsgListView(Context context) {
		super(context);
		init(context);
	}

	public MsgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// e.g. on a density-3 screen the trigger is 180 px, reached after 324 px of drag.
		pullTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		header.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// The header is unselectable and starts at height 0, so it stays hidden until pulled.
		addHeaderView(header, null, false);
	}

	public void setXListViewListener(OnListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	/**
	 * Ends the loading started by a pull and hides the header again.
	 */
	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			pullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// -1 means no down was seen; the first move then sets the baseline and gives dy 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float dy = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// Once the header is open, upward moves also land here and shrink it; setSelection
			// keeps the list at its top and returning true stops the list scrolling meanwhile.
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (headerHeight > 0 || dy > 0)) {
				setHeaderHeight((int) (headerHeight + dy / PULL_RATIO));
				setSelection(0);
				return true;
			}
			// getCount includes the header, so this is the last adapter row; e.g. a 36 px upward
			// move adds 20 to pullUp.
			if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1 && dy < 0) {
				pullUp -= dy / PULL_RATIO;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (headerHeight > 0 && !refreshing) {
				// With no listener, even a full pull just collapses the header.
				if (headerHeight >= pullTrigger && listener != null) {
					refreshing = true;
					headerText.setText("正在加载...");
					setHeaderHeight(pullTrigger);
					listener.onRefresh();
					listener.onLoadMore();
				} else {
					setHeaderHeight(0);
				}
			} else if (pullUp >= pullTrigger && listener != null) {
				listener.onLoadMore();
			}
			pullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		// Clamping at 0 lets an upward drag close the header without a negative height.
		headerHeight = Math.max(height, 0);
		// While loading, the loading text set on release stays in place.
		if (!refreshing) {
			headerText.setText(headerHeight >= pullTrigger ? "松开加载更多消息" : "下拉加载更多消息");
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		params.height = headerHeight;
		headerText.setLayoutParams(params);
	}
}
