/*
 * Holds one side-menu button's settings, a width in pixels and a background resource id, which
 * SwipeMenuListView reads when it builds each row's menu views.
 */
package com.melsanor.ex_xx_demo.view.swipemenu;

import android.content.Context;

/**
 * 侧滑菜单中的一个按钮：宽度（像素）和背景图
 */
public class SwipeMenuItem {

	private int width;
	private int background;

	public SwipeMenuItem(Context context) {
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setBackground(int resId) {
		this.background = resId;
	}

	public int getBackground() {
		return background;
	}
}
