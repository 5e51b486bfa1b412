/*
 * Reads screen width, height and density from the context's display metrics and uses the density
 * to convert between dp and px.
 */
package com.belvitro.assistant.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {
	
	/**
	 * 获取当前屏幕的宽度px
	 */
	public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
	
	/**
	 * 获取当前屏幕的高度px
	 */
	public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
	
	/**
	 * 获取当前屏幕的密度
	 */
	public static float getScreenDensity(Context context) {
	    DisplayMetrics dm = context.getResources().getDisplayMetrics();
	    return dm.density;
	}
	
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dpToPx(Context context, float dpValue) {
	   final float scale = getScreenDensity(context);
	   // Adding 0.5 before truncation rounds positive values to the nearest pixel; e.g. 11 dp at
	   // density 1.5 is 16.5 + 0.5 = 17 px.
	   return (int) (dpValue * scale + 0.5);
	}
	 
	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int pxToDp(Context context, float pxValue) {
	    final float scale = getScreenDensity(context);
	    // Uses the same rounding in the other direction; e.g. 25 px at density 2.0 is 12.5 + 0.5 =
	    // 13 dp.
	    return (int) (pxValue / scale + 0.5f);
	}
}
