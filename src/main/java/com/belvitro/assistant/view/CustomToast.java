package com.belvitro.assistant.view;

/**
 * ToastUtil 的另一个名字。
 */
public class CustomToast extends ToastUtil {
}
