/*
 * Static aliases over BusyDialogs. The create and show(Context...) variants return the dialog from
 * showBusy or showBusyWithText, and the rest forward to setBusyText on a dialog already open.
 */
package com.belvitro.assistant.view;

import android.app.Dialog;
import android.content.Context;

/**
 * BusyDialogs 的等待框，以各界面使用的名字提供。返回的对话框已经显示，由调用方关闭。
 */
public class LoadingDialog extends BusyDialogs {

	public static Dialog create(Context ctx) {
		return showBusy(ctx);
	}

	public static Dialog show(Context ctx) {
		return showBusy(ctx);
	}

	public static Dialog show(Context ctx, String text) {
		return showBusyWithText(ctx, text);
	}

	public static Dialog showWithText(Context ctx, String text) {
		return showBusyWithText(ctx, text);
	}

	// 改变等待框的文字
	public static void setMessage(Dialog dlg, String text) {
		setBusyText(dlg, text);
	}

	public static void showMessage(Dialog dlg, String text) {
		setBusyText(dlg, text);
	}

	/**
	 * Unlike the show(Context, String) overload, this one opens nothing and only changes the text
	 * of dlg.
	 */
	public static void show(Dialog dlg, String text) {
		setBusyText(dlg, text);
	}
}
