package com.belvitro.assistant.net;

import com.belvitro.assistant.cache.VolleyManager;

/**
 * VolleyManager 的另一个名字：共用的请求队列与图片缓存。
 */
public class VolleyHelper extends VolleyManager {
}
