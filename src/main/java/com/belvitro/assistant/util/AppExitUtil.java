/*
 * Exits by delegating to ActivityCollector.finishAll; nothing here kills the process.
 */
package com.belvitro.assistant.util;

public class AppExitUtil {

	/**
	 * 关闭所有界面
	 */
	public static void exit() {
		ActivityCollector.finishAll();
	}
}
