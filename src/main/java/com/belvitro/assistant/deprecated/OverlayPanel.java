/*
 * Shows a small side-point overlay window pinned to the left edge, halfway down the screen. The
 * window manager and the view are created on the first show and reused after that; each call
 * builds fresh layout parameters and adds the view again.
 */
package com.belvitro.assistant.deprecated;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.belvitro.assistant.view.WindowSidePointView;

@Deprecated
public class OverlayPanel {

	private WindowManager windowManager;
	private WindowSidePointView overlay;

	public WindowSidePointView show(Context context) {
		if (windowManager == null) {
			windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
		}
		WindowManager wm = windowManager;
		int screenHeight = wm.getDefaultDisplay().getHeight();
		// 创建悬浮窗口
		if (overlay == null) {
			overlay = new WindowSidePointView(context);
		}
		// 设置悬浮窗口布局参数
		LayoutParams params = new LayoutParams();
		params.type = LayoutParams.TYPE_SYSTEM_ALERT;
		params.format = PixelFormat.RGBA_8888;
		// Not focusable and not touch-modal, so key input and touches outside this small window
		// reach other windows.
		params.flags = LayoutParams.FLAG_NOT_FOCUSABLE
				| LayoutParams.FLAG_NOT_TOUCH_MODAL;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		params.width = WindowSidePointView.sidePointWidth;
		params.height = WindowSidePointView.sidePointHeight;
		params.x = 0;
		// With a 1920-pixel-tall display, the top of the view is placed at y 960.
		params.y = screenHeight / 2;
		overlay.setParams(params);
		wm.addView(overlay, params);
		return overlay;
	}
	
	public WindowManager getWindowManager() {
		return windowManager;
	}

}
