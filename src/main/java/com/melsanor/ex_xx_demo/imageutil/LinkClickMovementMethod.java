/*
 * Maps each touch to a character offset of the TextView's layout. If a ClickableSpan covers that
 * offset, the touch is handed to LinkMovementMethod. Otherwise it returns false, so the touch goes
 * on to the views holding the text.
 */
package com.melsanor.ex_xx_demo.imageutil;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 消息中链接的点击：只有按在链接上的触摸由链接处理，其余的留给消息所在的行（点击、长按）
 */
public class LinkClickMovementMethod extends LinkMovementMethod {

	private static LinkClickMovementMethod instance;

	public static LinkClickMovementMethod getInstance() {
		if (instance == null) {
			instance = new LinkClickMovementMethod();
		}
		return instance;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// Event coordinates are view-relative, so padding is removed and scroll added to get
		// layout coordinates.
		int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
		int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
		Layout layout = widget.getLayout();
		if (layout != null) {
			int line = layout.getLineForVertical(y);
			int offset = layout.getOffsetForHorizontal(line, x);
			if (buffer.getSpans(offset, offset, ClickableSpan.class).length > 0) {
				return super.onTouchEvent(widget, buffer, event);
			}
		}
		// Clears any selection left on the text before the touch is passed on.
		Selection.removeSelection(buffer);
		return false;
	}
}
