package com.belvitro.assistant.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UiUtil {

	/**
	 * 按 parent 的布局参数生成列表项，不加进 parent
	 */
	public static View inflateView(Context context, int layoutId, ViewGroup parent) {
		// attachToRoot false gives the root the parent's LayoutParams but leaves adding it to the
		// caller, as list adapters require.
		return LayoutInflater.from(context).inflate(layoutId, parent, false);
	}
}
