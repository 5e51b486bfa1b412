/*
 * Registration request. sysInfo and phoneInfo start as the string android and keep that value
 * unless overwritten, while sex stays 0 if unset. Its URL is the root plus register.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 注册
 *
 */
public class PostReg extends SubmitBase {

    /**
     * 系统信息
     */
    public String sysInfo = "android";

    /**
     * 手机信息
     */
    public String phoneInfo = "android";

    /**
     * 昵称
     */
    public String nickname;

    /**
     * 密码
     */
    public String loginPwd;

    /**
     * 性别
     */
    public int sex;

    /**
     * mac地址
     */
    public String macAddr;

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root + JSONConfig._instance.register;
    }

}
