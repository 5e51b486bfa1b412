package com.belvitro.assistant.util;

/**
 * FileMd5Util 的另一个名字（GameDetailActivity 用它取文件 MD5）。
 */
public class Md5Util extends FileMd5Util {
}
