/*
 * inflate forwards to UiUtil.inflateView, so the view is never attached to parent.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * UiUtil.inflateView 的另一个名字。
 */
public class ViewInflater extends UiUtil {

	public static View inflate(Context context, int layoutId, ViewGroup parent) {
		return inflateView(context, layoutId, parent);
	}
}
