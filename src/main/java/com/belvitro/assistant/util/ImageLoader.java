/*
 * Static names over ImageLoaderUtils. display and the three-argument load make the same call. The
 * four-argument load also resizes the image view and its container.
 */
package com.belvitro.assistant.util;

import android.view.View;
import android.widget.ImageView;

/**
 * 按 ImageLoaderUtils 的加载方式 flag 显示网络图片。
 */
public class ImageLoader extends ImageLoaderUtils {

	public static void load(String uri, ImageView imageView, int flag) {
		loadImage(uri, imageView, flag);
	}

	/**
	 * 加载后按图片比例调整 imageView 与容器的大小
	 */
	public static void load(String uri, ImageView imageView, View containerView, int flag) {
		loadImageWithResize(uri, imageView, containerView, flag);
	}

	public static void display(String uri, ImageView imageView, int flag) {
		loadImage(uri, imageView, flag);
	}
}
