/*
 * Wraps the list's adapter so that each row becomes a MenuRow holding the adapter's view, with a
 * menu that the SwipeMenuCreator fills placed just past the row's right edge. dispatchTouchEvent
 * watches every gesture, tells OnSwipeListener when a horizontal swipe starts and ends, then hands
 * the event on to SwipeListView. A menu button click closes its row through closeRightView and
 * reports the row's current adapter position, the menu and the button index. A creator set after
 * rows exist reaches only rows built later, since each row keeps the menu it was made with.
 */
package com.melsanor.ex_xx_demo.view.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.belvitro.assistant.view.SwipeListView;

import java.util.List;

/**
 * 侧滑菜单列表：每行右侧藏着SwipeMenuCreator建的菜单，向左滑出（SwipeListView的侧滑），
 * 点菜单项时收回该行并通知OnMenuItemClickListener
 */
public class SwipeMenuListView extends SwipeListView {

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public interface OnSwipeListener {
		void onSwipeStart(int position);

		void onSwipeEnd(int position);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private OnSwipeListener swipeListener;
	/**
	 * Set once per gesture when a move first passes the horizontal test, and cleared on down, up
	 * and cancel, so onSwipeStart and onSwipeEnd come in pairs.
	 */
	private boolean swiping;
	private float downX;
	private float downY;
	/**
	 * Adapter position under the finger at the down event; pointToPosition gives -1 off any row,
	 * which leaves this negative.
	 */
	private int touchPosition;

	public SwipeMenuListView(Context context) {
		super(context);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	/**
	 * True while a horizontal swipe is under way.
	 */
	public boolean isSwiping() {
		return swiping;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Wrapping gives every row its menu; a null adapter is passed through so the list can
		// still be cleared.
		super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// pointToPosition counts header views, so subtracting them gives the adapter's
			// position; e.g. with one header, list row 3 is adapter position 2.
			touchPosition = pointToPosition((int) downX, (int) downY) - getHeaderViewsCount();
			swiping = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// the same rule SwipeListView uses to take a gesture as horizontal
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			// e.g. dx 40 with dy 15 passes (40 > 30 and 40 > 30), while dx 40 with dy 25 does not,
			// since 40 is not above 50; the !swiping check fires onSwipeStart only once per
			// gesture.
			if (!swiping && Math.abs(dx) > 30 && Math.abs(dx) > Math.abs(dy) * 2) {
				swiping = true;
				if (swipeListener != null) {
					swipeListener.onSwipeStart(touchPosition);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a gesture that became a swipe reports its end; taps and vertical scrolls report
			// nothing.
			if (swiping) {
				swiping = false;
				if (swipeListener != null) {
					swipeListener.onSwipeEnd(touchPosition);
				}
			}
			break;
		}
		// Every event still reaches SwipeListView, which moves the row; this method only observes.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Puts each row of the wrapped adapter into a MenuRow; counts, types and change
	 * notifications are the wrapped adapter's.
	 */
	private class MenuAdapter extends BaseAdapter implements WrapperListAdapter {

		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public int getItemViewType(int position) {
			return adapter.getItemViewType(position);
		}

		@Override
		public int getViewTypeCount() {
			return adapter.getViewTypeCount();
		}

		@Override
		public boolean hasStableIds() {
			return adapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return adapter.areAllItemsEnabled();
		}

		@Override
		public boolean isEnabled(int position) {
			return adapter.isEnabled(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Observers register on the wrapped adapter itself, so its notifyDataSetChanged
			// reaches the list directly without passing through this wrapper.
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
			// A recycled row lends its content view back to the wrapped adapter as the convert
			// view, so the adapter's own recycling keeps working.
			View content = adapter.getView(position, row == null ? null : row.content, parent);
			// A new row is built when nothing was recycled or the adapter returned a different
			// view than the one offered; only then does the creator run, so menus are made per row
			// and not per bind.
			if (row == null || row.content != content) {
				SwipeMenu menu = new SwipeMenu();
				if (menuCreator != null) {
					menuCreator.create(menu);
				}
				row = new MenuRow(getContext(), content, menu);
				setRightViewWidth(row.menuWidth);
			}
			// Reset on every bind because a recycled row may now show another item, and the menu
			// click reads this field.
			row.position = position;
			// A recycled row may have been left scrolled open; scrolling back to 0 shows it
			// closed, with the menu beyond its right edge again.
			row.scrollTo(0, 0);
			return row;
		}
	}

	/**
	 * A row: the adapter's view at the list's width, with the menu laid out just beyond its right
	 * edge, where scrolling the row to the left brings it into view.
	 */
	private class MenuRow extends ViewGroup {

		final View content;
		final LinearLayout menuView;
		/**
		 * Sum of the button widths, computed in the constructor; measuring and layout both size
		 * the menu from it.
		 */
		int menuWidth;
		int position;

		MenuRow(Context context, View content, final SwipeMenu menu) {
			super(context);
			this.content = content;
			ViewGroup.LayoutParams lp = content.getLayoutParams();
			// The content always fills the row's width but keeps the height from its own layout
			// params, or wraps its content when it has none.
			addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
			menuView = new LinearLayout(context);
			List<SwipeMenuItem> items = menu.getMenuItems();
			for (int i = 0; i < items.size(); i++) {
				SwipeMenuItem item = items.get(i);
				View itemView = new View(context);
				// A background of 0 means none was set, so the button stays a bare View.
				if (item.getBackground() != 0) {
					itemView.setBackgroundResource(item.getBackground());
				}
				// Copy of the loop index for the click listener, so each button reports its own
				// place in the menu.
				final int index = i;
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The row is closed before the listener runs, and the position passed is
						// the field as read at click time, which follows rebinding.
						closeRightView(MenuRow.this);
						if (menuItemClickListener != null) {
							menuItemClickListener.onMenuItemClick(position, menu, index);
						}
					}
				});
				menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
						LinearLayout.LayoutParams.MATCH_PARENT));
				// e.g. buttons of 180 and 200 px give a menu 380 px wide.
				menuWidth += item.getWidth();
			}
			addView(menuView);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The menu is then forced to exactly menuWidth by the content's height so its buttons
			// match the row; the row's own width is the content's alone, leaving the menu outside
			// its bounds.
			measureChild(content, widthMeasureSpec, heightMeasureSpec);
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(menuWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(content.getMeasuredWidth(), height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			content.layout(0, 0, width, height);
			// The menu sits right of the visible width; a row 1080 px wide with a 380 px menu puts
			// it at 1080 to 1460, and scrolling the row 380 px left shows all of it.
			menuView.layout(width, 0, width + menuWidth, height);
		}
	}
}
