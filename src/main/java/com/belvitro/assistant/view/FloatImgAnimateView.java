/*
 * An ImageView that runs one shared Runnable, which calls the listener if one is set, after the
 * view is attached and after each animateTo finishes. remove detaches it from either a parent
 * ViewGroup or the window it was added to.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * 浮动图片。加到界面上、以及每次 animateTo 移动结束时，通知监听者它已就绪。
 */
public class FloatImgAnimateView extends ImageView {

	public interface OnAnimateReadyListener {
		void onAnimateReady(FloatImgAnimateView view);
	}

	private OnAnimateReadyListener listener;

	/**
	 * Reads listener only when it runs, so a listener set after posting or after starting an
	 * animation still gets the event.
	 */
	private final Runnable notifyReady = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onAnimateReady(FloatImgAnimateView.this);
			}
		}
	};

	public FloatImgAnimateView(Context context) {
		super(context);
	}

	public FloatImgAnimateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAnimateReadyListener(OnAnimateReadyListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Posted, so the listener runs on a later turn of the main loop instead of inside the
		// attach callback.
		post(notifyReady);
	}

	/**
	 * 移动到 point（父布局中的坐标），结束后通知就绪
	 */
	public void animateTo(Point point) {
		// x and y set the view's top-left corner, not its centre.
		animate().x(point.x).y(point.y).withEndAction(notifyReady).start();
	}

	public void remove() {
		// A view added straight to a window has a parent that is not a ViewGroup, so the else
		// branch removes it through the WindowManager.
		if (getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).removeView(this);
		} else if (getParent() != null) {
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
		}
	}
}
