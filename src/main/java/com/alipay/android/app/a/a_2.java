/*
 * Static accessors that each return one compile-time resource id from the app's generated R class.
 * Callers get strings, layouts, a style, drawables and view ids by calling these methods rather
 * than referencing R themselves.
 */
package com.alipay.android.app.a;

import com.brilatec.platform.R;

/**
 * 返回resource资源
 *
 */
public class a_2 {

	/**
	 * Each accessor returns a resource id from com.brilatec.platform.R. They are grouped as strings,
	 * then layouts, a style, drawables and view ids. Renaming or deleting any of these resources
	 * in that package breaks compilation here.
	 */
	public static int a() {
		// The returned ints are fixed only within one build, since R ids can change when resources
		// are regenerated, so callers should not persist them.
		return R.string.confirm_title;
	}

	public static int b() {
		return R.string.ensure;
	}

	public static int c() {
		return R.string.cancel;
	}

	public static int d() {
		return R.string.processing;
	}

	public static int e() {
		return R.string.download;
	}

	public static int f() {
		return R.string.cancel_install_msp;
	}

	public static int g() {
		return R.string.cancel_install_alipay;
	}

	public static int h() {
		return R.string.download_fail;
	}

	public static int i() {
		return R.string.redo;
	}

	public static int j() {
		return R.string.install_msp;
	}

	public static int k() {
		return R.string.install_alipay;
	}

	public static int l() {
		return R.layout.alipay;
	}

	public static int m() {
		return R.layout.dialog_alert;
	}

	/**
	 * Unlike its neighbours, n() returns a style id, which is meant for a dialog theme rather than
	 * for inflating a view.
	 */
	public static int n() {
		return R.style.AlertDialog;
	}

	public static int o() {
		return R.drawable.title;
	}

	public static int p() {
		return R.drawable.title_background;
	}

	public static int q() {
		return R.id.mainView;
	}

	public static int r() {
		return R.id.webView;
	}

	public static int s() {
		return R.id.btn_refresh;
	}

	public static int t() {
		return R.id.left_button;
	}

	public static int u() {
		return R.id.right_button;
	}

	public static int v() {
		return R.id.dialog_split_v;
	}

	public static int w() {
		return R.id.dialog_title;
	}

	public static int x() {
		return R.id.dialog_message;
	}

	public static int y() {
		return R.id.dialog_divider;
	}

	public static int z() {
		return R.id.dialog_content_view;
	}

	/**
	 * A() follows z() because the lowercase letters are used up, so these accessor names are
	 * distinct only when case matters.
	 */
	public static int A() {
		return R.id.dialog_button_group;
	}
}
