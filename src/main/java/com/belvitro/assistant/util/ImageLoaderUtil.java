package com.belvitro.assistant.util;

/**
 * ImageLoaderUtils 的另一个名字。
 */
public class ImageLoaderUtil extends ImageLoaderUtils {
}
