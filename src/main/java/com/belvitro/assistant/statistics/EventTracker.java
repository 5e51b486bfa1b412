/*
 * Forwards event ids unchanged to StatisticsReporter; the stats package subclass inherits this
 * method.
 */
package com.belvitro.assistant.statistics;

import com.belvitro.assistant.net.StatisticsReporter;

/**
 * 上报统计事件，即 StatisticsReporter.reportEvent。
 */
public class EventTracker {

	public static void onEvent(String eventID) {
		StatisticsReporter.reportEvent(eventID);
	}
}
