/*
 * Draws A-Z and "#" in equal slices of its height and maps a touch's y to a slice. While a finger
 * is down, each new slice reports its letter to the listener and shows it in the optional hint
 * TextView. Lifting or cancelling hides the hint and clears the highlight.
 */
package com.melsanor.ex_xx_demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 好友列表右侧的字母索引条：按住或滑过一个字母，列表跳到该字母分组，并在中间的提示框显示该字母
 */
public class SideBar extends View {

	public interface OnLetterChangedListener {
		void onLetterChanged(String s);
	}

	/** The group headers the friend lists give: A-Z, then "#" for every other name. */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
			"K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnLetterChangedListener listener;
	private TextView textView;
	/**
	 * Highlighted index, -1 with no finger down. Comparing against it reports a letter once while
	 * the finger stays on its slice.
	 */
	private int choose = -1;

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		float letterHeight = (float) getHeight() / LETTERS.length;
		paint.setTextSize(Math.min(letterHeight * 0.8f, width * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? Color.WHITE : Color.GRAY);
			float x = (width - paint.measureText(LETTERS[i])) / 2;
			// Baseline is the slice bottom raised by half the spare space. Height 540 gives slices
			// of 20; with text size 16, letter 0 gets baseline 18.
			float y = letterHeight * (i + 1) - (letterHeight - paint.getTextSize()) / 2;
			canvas.drawText(LETTERS[i], x, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A y above or below the strip gives an index outside 0 to 26, which the range check
		// ignores. y 530 on height 540 gives 26, "#".
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			choose = -1;
			if (textView != null) {
				textView.setVisibility(View.INVISIBLE);
			}
			break;
		default:
			if (index != choose && index >= 0 && index < LETTERS.length) {
				choose = index;
				if (listener != null) {
					listener.onLetterChanged(LETTERS[index]);
				}
				if (textView != null) {
					textView.setText(LETTERS[index]);
					textView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		invalidate();
		return true;
	}
}
