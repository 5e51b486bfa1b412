/*
 * Lazily created process-wide singleton; getInstance is synchronized so concurrent first calls
 * share one instance. onGameReturn calls MarqueeReceiver.sendMarquee with the application context
 * and flags false, true.
 */
package com.belvitro.assistant.manager;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.util.MarqueeReceiver;

public class ManagerHolder {
	private static ManagerHolder instance;

	public static synchronized ManagerHolder getInstance() {
		if (instance == null) {
			instance = new ManagerHolder();
		}
		return instance;
	}

	/**
	 * 从游戏回来：继续播放游戏时停下的跑马灯
	 */
	public void onGameReturn() {
		MarqueeReceiver.sendMarquee(MyApplication.instance, false, true);
	}
}
