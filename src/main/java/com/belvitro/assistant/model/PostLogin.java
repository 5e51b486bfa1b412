/*
 * Account login request; DefaultUrl reads JSONConfig._instance, so that instance must be non-null
 * when the URL is built.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 登录
 *
 */
public class PostLogin extends SubmitBase {

    /**
     * 登录账号
     */
    public String loginId;

    /**
     * 登录密码
     */
    public String pwd;

    /**
     * 当前版本号
     */
    public int version;

    /**
     * 操作系统ios(0)android(1)
     */
    public int android;

    /**
     * 渠道号
     */
    public String channelCode;

    /**
     * Unlike PostThirdPartyLoginInfos, android and version are not filled in here, so they stay 0
     * unless callers set them.
     */
    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root + JSONConfig._instance.login;
    }

}
