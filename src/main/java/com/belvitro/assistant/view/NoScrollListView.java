/*
 * Replaces the height spec so the list measures as tall as all its rows, unless expanded is turned
 * off.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的列表：高度撑开到全部行，自身不滚动。
 */
public class NoScrollListView extends ListView {
	// 为 false 时按普通列表测量
	public boolean expanded = true;

	public NoScrollListView(Context context) {
		super(context);
	}

	public NoScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Changing expanded takes effect at the next measure pass.
		if (!expanded) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// This uses the same bound as NoScrollGridView, so ListView measures every row up to that
		// limit.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
