/*
 * Stand-in for MenuDrawer (net.simonvt.menudrawer; the library is served only as an AAR, without
 * the obfuscated a()/q()/l()/b(boolean) the app calls): a sliding menu drawer.
 *
 * attach(...) moves the activity's content into the drawer. The menu view lies behind the content
 * at the end (right-hand) edge, setMenuSize wide. Dragging from that edge of the screen towards the
 * middle pulls the content aside and shows the menu; let go past half the menu's width and the
 * drawer opens, else it closes. While it is open, dragging the content back or tapping it closes the
 * drawer. setContentView(layout) puts a layout in the content area in place of what was there.
 * a() tells whether the menu shows, openMenu() opens it, q() closes it, b(true) stops touches from
 * opening it (b(false) allows them again) and l() tells whether they are stopped. The listener
 * hears each change of state (STATE_CLOSED 0, STATE_DRAGGING 2, STATE_OPEN 8) and each move of the
 * content.
 */
package net.simonvt.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MenuDrawer extends FrameLayout {

	public static final int STATE_CLOSED = 0;
	public static final int STATE_DRAGGING = 2;
	public static final int STATE_OPEN = 8;

	/** How the menu shows: BEHIND lays it under the content, which slides aside. */
	public enum Type {
		BEHIND
	}

	public interface OnDrawerStateChangeListener {

		void onDrawerStateChange(int oldState, int newState);

		void onDrawerSlide(float openRatio, int offsetPixels);
	}

	private final FrameLayout menuContainer;
	private final FrameLayout contentContainer;
	private final int touchSlop;
	private final int bezelSize;
	private int menuSize;
	private int offset;
	private int state = STATE_CLOSED;
	private boolean touchDisabled;
	private OnDrawerStateChangeListener listener;

	private boolean tracking;
	private boolean dragging;
	private float downX;
	private int offsetAtDown;

	/**
	 * Puts a drawer round the activity's content. Only Type.BEHIND and Position.END exist; dragMode
	 * makes no difference here, the drawer always moves the activity's content.
	 */
	public static MenuDrawer attach(Activity activity, Type type, Position position, int dragMode) {
		MenuDrawer drawer = new MenuDrawer(activity);
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			drawer.contentContainer.addView(child);
		}
		content.addView(drawer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return drawer;
	}

	MenuDrawer(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		bezelSize = (int) (24 * density);
		menuSize = (int) (240 * density);
		menuContainer = new FrameLayout(context);
		menuContainer.setVisibility(INVISIBLE);
		addView(menuContainer, new LayoutParams(menuSize, LayoutParams.MATCH_PARENT, Gravity.END));
		contentContainer = new FrameLayout(context);
		addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenuSize(int size) {
		menuSize = size;
		menuContainer.getLayoutParams().width = size;
		menuContainer.requestLayout();
		if (state == STATE_OPEN) {
			setOffset(size);
		}
	}

	public void setMenuView(View view) {
		menuContainer.removeAllViews();
		menuContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnDrawerStateChangeListener(OnDrawerStateChangeListener listener) {
		this.listener = listener;
	}

	/** Puts the layout in the content area, in place of what was there. */
	public void setContentView(int layoutResId) {
		contentContainer.removeAllViews();
		LayoutInflater.from(getContext()).inflate(layoutResId, contentContainer, true);
	}

	/** Opens the menu. */
	public void openMenu() {
		setOffset(menuSize);
		setState(STATE_OPEN);
	}

	/** Whether the menu shows, in full or in part. */
	public boolean a() {
		return offset > 0;
	}

	/** Closes the menu. */
	public void q() {
		setOffset(0);
		setState(STATE_CLOSED);
	}

	/** Whether touches are stopped from moving the drawer. */
	public boolean l() {
		return touchDisabled;
	}

	/** true stops touches from moving the drawer, false allows them. */
	public void b(boolean disabled) {
		touchDisabled = disabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (touchDisabled) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			offsetAtDown = offset;
			dragging = false;
			if (offset == 0) {
				// Closed: only a touch at the menu's edge of the screen may pull it out.
				tracking = downX >= getWidth() - bezelSize;
				return false;
			}
			// Open: a touch on the content (not on the menu) drags or taps it shut.
			tracking = downX < getWidth() - offset;
			return tracking;
		case MotionEvent.ACTION_MOVE:
			if (tracking && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				setState(STATE_DRAGGING);
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchDisabled || !tracking) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
				dragging = true;
				setState(STATE_DRAGGING);
			}
			if (dragging) {
				int o = offsetAtDown + (int) (downX - ev.getX());
				setOffset(Math.max(0, Math.min(menuSize, o)));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			if (dragging && offset > menuSize / 2) {
				setOffset(menuSize);
				setState(STATE_OPEN);
			} else {
				q();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private void setOffset(int newOffset) {
		offset = newOffset;
		contentContainer.setTranslationX(-newOffset);
		menuContainer.setVisibility(newOffset > 0 ? VISIBLE : INVISIBLE);
		if (listener != null) {
			listener.onDrawerSlide(menuSize == 0 ? 0 : (float) newOffset / menuSize, newOffset);
		}
	}

	private void setState(int newState) {
		if (newState != state) {
			int oldState = state;
			state = newState;
			if (listener != null) {
				listener.onDrawerStateChange(oldState, newState);
			}
		}
	}
}
