/*
 * Mirrors Toast.makeText's two overloads but builds the toast through MyToast; callers still call
 * show on the result.
 */
package com.belvitro.assistant.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 居中的自定义 Toast（MyToast）；文字为空时 show() 不显示。
 */
public class ToastUtil {

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return MyToast.createToast(context, text, duration);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return MyToast.createToastFromResource(context, resId, duration);
	}
}
