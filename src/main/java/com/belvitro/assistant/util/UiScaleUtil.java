/*
 * scale and setSize forward to ViewScaleHelper; scale leaves font sizes unchanged.
 */
package com.belvitro.assistant.util;

import android.view.View;

/**
 * ViewScaleHelper 的缩放方法，以 GameDetailActivity 使用的名字提供。
 */
public class UiScaleUtil extends ViewScaleHelper {

	public static void scale(View v) {
		scaleViewTreeNoFont(v);
	}

	public static void setSize(int width, int height, View v) {
		setViewSize(width, height, v);
	}
}
