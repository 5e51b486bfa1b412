package com.belvitro.assistant.util;

/**
 * TimeFormatter 的另一个名字。
 */
public class TimeUtils extends TimeFormatter {
}
