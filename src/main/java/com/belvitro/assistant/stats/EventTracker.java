package com.belvitro.assistant.stats;

/**
 * statistics.EventTracker 的另一个名字。
 */
public class EventTracker extends com.belvitro.assistant.statistics.EventTracker {
}
