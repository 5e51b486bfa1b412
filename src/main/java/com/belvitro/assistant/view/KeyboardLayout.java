/*
 * A RelativeLayout that turns its own height changes into a keyboard-shown or keyboard-hidden
 * callback.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：软键盘弹出时窗口变矮，收起时恢复，据此通知监听者。
 */
public class KeyboardLayout extends RelativeLayout {

	public interface OnSizeChangedListener {
		void onSizeChanged(boolean showKeyboard);
	}

	private OnSizeChangedListener listener;

	public KeyboardLayout(Context context) {
		super(context);
	}

	public KeyboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Only a height change at the same width counts; the first layout has oldh 0.
		if (listener != null && oldh != 0 && w == oldw && h != oldh) {
			// A drop in height reports true and a rise reports false; for example, 1800 to 1100
			// gives true, and 1100 back to 1800 gives false.
			listener.onSizeChanged(h < oldh);
		}
	}
}
