/*
 * RelativeLayout that reports changes made through its own setVisibility to one registered
 * listener; changes reaching it any other way, such as a parent being hidden, are not reported.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VisibleRelativeLayout extends RelativeLayout {

	private VisibilityListener visibilityListener;

	public VisibleRelativeLayout(Context context) {
		super(context);
	}

	public VisibleRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public VisibleRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setVisibility(int visibility) {
		// The listener runs before the change applies, so getVisibility still returns the old
		// value inside it; setting the same value again stays silent.
		if (visibility != this.getVisibility()
				&& visibilityListener != null) {
			visibilityListener.onVisibilityChanged(visibility);
		}
		super.setVisibility(visibility);
	}

	/**
	 * A later call replaces the listener, and null turns reporting off.
	 */
	public void setOnVisibilityChangeListener(
			VisibilityListener onVisibilityChangeListener) {
		this.visibilityListener = onVisibilityChangeListener;
	}

	public interface VisibilityListener {
		/**
		 * @param visibility
		 *            These are VISIBLE, INVISIBLE, and GONE
		 */
		public void onVisibilityChanged(int visibility);
	}
}
