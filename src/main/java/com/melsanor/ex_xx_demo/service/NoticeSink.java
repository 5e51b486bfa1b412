/*
 * Callback that displays a notice, given an integer type code and the message text.
 */
package com.melsanor.ex_xx_demo.service;

/**
 * 通知显示接口
 */
public interface NoticeSink {
    public void showNotice(int type, String msg);
}
