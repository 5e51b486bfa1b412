/*
 * Shows the same side-point layout as a floating window, moved by changing its
 * WindowManager.LayoutParams. setParams must be given the params the view was added with before
 * any click or drag, because both call updateViewLayout with them. Dragging places the window's
 * x/y at the finger's raw position minus where the finger landed inside the button. A touch that
 * moves less than one pixel counts as a click and shows or hides the board. The container's scaled
 * size is published in static fields.
 */
package com.belvitro.assistant.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brilatec.platform.R;
import com.belvitro.assistant.util.LogUtil;
import com.belvitro.assistant.util.ViewScaleHelper;

public class WindowSidePointView extends RelativeLayout {
	public static int sidePointWidth;
	public static int sidePointHeight;
	private ImageButton sideButton;
	private ImageButton exitButton;
	private ImageButton shareButton;
	private View boardView;

	private WindowManager.LayoutParams layoutParams;
	private WindowManager windowManager;

	private float downRawX;
	private float downRawY;
	private float lastRawX;
	private float lastRawY;
	private float touchOffsetX;
	private float touchOffsetY;

	@SuppressLint("ClickableViewAccessibility")
	public WindowSidePointView(Context context) {
		super(context);
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context)
				.inflate(R.layout.layout_sidepointview, this);

		View pointLayout = this.findViewById(R.id.sidepointRl);
		this.sideButton = (ImageButton) pointLayout
				.findViewById(R.id.sidePointBtn);
		this.shareButton = (ImageButton) pointLayout
				.findViewById(R.id.shareBtn);
		this.exitButton = (ImageButton) pointLayout
				.findViewById(R.id.exitBtn);
		this.boardView = pointLayout
				.findViewById(R.id.boardRl);

		Resources resources = getResources();
		ViewScaleHelper.setViewSizeFromResource(resources, this.sideButton,
				R.drawable.btn_sidepoint);
		ViewScaleHelper.setViewSizeFromResource(resources, this.shareButton,
				R.drawable.btn_sidepoint_share_released);
		ViewScaleHelper.setViewSizeFromResource(resources, this.exitButton,
				R.drawable.btn_sidepoint_exit_released);
		ViewScaleHelper.setViewSizeFromResource(resources,
				pointLayout.findViewById(R.id.leftIv),
				R.drawable.bg_sidepoint_left);
		ViewScaleHelper.setViewSizeFromResource(resources,
				pointLayout.findViewById(R.id.rightIv),
				R.drawable.bg_sidepoint_right);
		// Read after the child views have been sized. Because the fields are static, the last
		// instance built sets them for all.
		sidePointWidth = pointLayout.getLayoutParams().width;
		sidePointHeight = pointLayout.getLayoutParams().height;

		this.boardView.setVisibility(GONE);
		this.sideButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (boardView.getVisibility() == View.VISIBLE) {
					boardView.setVisibility(View.GONE);
				} else {
					boardView.setVisibility(View.VISIBLE);
				}
				// Relays out the window so its size matches the board being shown or hidden.
				windowManager.updateViewLayout(WindowSidePointView.this,
						layoutParams);

			}
		});

		this.sideButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				LogUtil.debug("SidePointView", "onTouchEvent");
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					LogUtil.debug("SidePointView", "action down");

					// The offset inside the button keeps the grab point under the finger while
					// dragging.
					touchOffsetX = event.getX();
					touchOffsetY = event.getY();

					downRawX = event.getRawX();
					downRawY = event.getRawY();

					lastRawX = event.getRawX();
					lastRawY = event.getRawY();
					break;
				}

				case MotionEvent.ACTION_MOVE: {
					LogUtil.debug("SidePointView", "action move");
					lastRawX = event.getRawX();
					lastRawY = event.getRawY();
					LogUtil.debug("SidePointView", lastRawX + " , " + lastRawY);
					updatePosition();
					break;
				}

				case MotionEvent.ACTION_UP: {
					LogUtil.debug("SidePointView", "action up");
					// With no ACTION_MOVE, lastRawX still equals the press position, so a plain
					// tap gives zero difference and clicks.
					if (Math.abs(downRawX - lastRawX) < 1
							&& Math.abs(downRawY - lastRawY) < 1) {
						sideButton.performClick();
					}
					break;
				}
				default:
					break;
				}
				return true;
			}
		});
	}

	/**
	 * The container handles no touches itself; touches on the button go to its own listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	private void updatePosition() {
		// For example, a raw x of 300 with a touch offset of 20 puts the window at x 280.
		this.layoutParams.x = (int) (this.lastRawX - this.touchOffsetX);
		this.layoutParams.y = (int) (this.lastRawY - this.touchOffsetY);
		windowManager.updateViewLayout(this, this.layoutParams);
	}

	public void setParams(WindowManager.LayoutParams params) {
		this.layoutParams = params;
	}

	/**
	 * The share and exit buttons get no listeners here; the owner attaches them through these
	 * getters.
	 */
	public ImageButton getShareBtn() {
		return this.shareButton;
	}

	public ImageButton getExitBtn() {
		return this.exitButton;
	}
}
