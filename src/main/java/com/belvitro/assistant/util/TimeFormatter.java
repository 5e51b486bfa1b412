package com.belvitro.assistant.util;

import com.melsanor.ex_xx_demo.imageutil.DateUtils;

/**
 * DateUtils 的另一个名字：formatTime 把毫秒时间显示为 "yyyy-MM-dd HH:mm"。
 */
public class TimeFormatter extends DateUtils {
}
