/*
 * Stand-in for the obfuscated list base class com.b.a.a.a.a_2 that XListView is built on, which no
 * registry serves. It is not an AbsListView (XListView's one setOnScrollListener takes this class's
 * own listener d_2, and the app passes it null, which a second overload would make ambiguous), so it
 * is a frame around a platform ListView that does the work: rows from the adapter, scrolling, and
 * the scroll callbacks, handed on to d_2 with this view as the source.
 */
package com.b.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class a_2 extends FrameLayout {

	/** Scroll listener: a(view, state) when the scroll state changes (0 idle, 1 touch, 2 fling), a(view, first, visible, total) as it scrolls. */
	public interface d_2 {

		void a(a_2 view, int scrollState);

		void a(a_2 view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
	}

	private final ListView list;

	public a_2(Context context) {
		this(context, null);
	}

	public a_2(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new ListView(context);
		addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		list.setAdapter(adapter);
	}

	public void setOnScrollListener(final d_2 listener) {
		if (listener == null) {
			list.setOnScrollListener(null);
			return;
		}
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				listener.a(a_2.this, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				listener.a(a_2.this, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	public int getLastVisiblePosition() {
		return list.getLastVisiblePosition();
	}

	public int getCount() {
		return list.getCount();
	}
}
