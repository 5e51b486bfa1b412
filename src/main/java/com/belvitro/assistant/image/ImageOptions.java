package com.belvitro.assistant.image;

/**
 * DisplayOptions 的另一个名字。
 */
public class ImageOptions extends DisplayOptions {
}
