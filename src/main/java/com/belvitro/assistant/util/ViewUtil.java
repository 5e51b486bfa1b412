/*
 * Every method forwards its arguments unchanged to one ViewScaleHelper method. The five tree
 * methods taking Resources all call scaleViewTreeAndFont. The three drawable-sizing names all call
 * setViewSizeFromResource. Within each group the names are interchangeable.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * ViewScaleHelper 的缩放方法，以各界面使用的名字提供。
 */
public class ViewUtil extends ViewScaleHelper {

	// 整棵视图树按屏宽缩放，字号一起缩放
	public static void applyResources(Resources res, View v) {
		scaleViewTreeAndFont(res, v);
	}

	public static void adaptLayout(Resources res, View v) {
		scaleViewTreeAndFont(res, v);
	}

	public static void adjustView(Resources res, View v) {
		scaleViewTreeAndFont(res, v);
	}

	public static void adjustViews(Resources res, View v) {
		scaleViewTreeAndFont(res, v);
	}

	public static void adaptScreen(Resources res, View v) {
		scaleViewTreeAndFont(res, v);
	}

	// 不缩放字号
	public static void adaptLayout(View v) {
		// Unlike adaptLayout(Resources, View), this overload takes the no-font path, so the
		// overload chosen decides whether text sizes scale.
		scaleViewTreeNoFont(v);
	}

	// 视图大小取图片资源大小乘以屏宽比例
	public static void setDrawable(Resources res, View v, int imgRes) {
		setViewSizeFromResource(res, v, imgRes);
	}

	public static void setImage(Resources res, View v, int imgRes) {
		setViewSizeFromResource(res, v, imgRes);
	}

	public static void sizeToDrawable(Resources res, View v, int imgRes) {
		setViewSizeFromResource(res, v, imgRes);
	}

	public static void setScaledBounds(View v, int left, int top, int width, int height) {
		setRelativeLayoutMarginsAndSize(v, left, top, width, height);
	}

	public static void setSize(int width, View v) {
		setViewWidth(width, v);
	}

	/**
	 * Same call as UiScaleUtil.setSize: both pass width, height and view to setViewSize.
	 */
	public static void setLayoutSize(int width, int height, View v) {
		setViewSize(width, height, v);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
