/*
 * Third-party login request built entirely in its constructor. The constructor stores the caller's
 * profile and token values, then derives sign, platform, channel and app version. It is
 * Serializable with a fixed serialVersionUID, and DefaultUrl joins the config root and otherLogin.
 */
package com.belvitro.assistant.model;

import android.content.pm.PackageManager;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.util.FileMd5Util;
import com.belvitro.assistant.util.ChannelUtil;

import java.io.Serializable;

/** 第三方登录 */
public class PostThirdPartyLoginInfos extends SubmitBase implements Serializable {

    public PostThirdPartyLoginInfos(int type, String nickname, int sex,
                                    String openid, String macAddr, String accessToken, String icon) {
        this.type = type;
        this.nickname = nickname;
        this.sex = sex;
        this.openid = openid;
        this.macAddr = macAddr;
        this.accessToken = accessToken;
        // sign is the MD5 of accessToken with a fixed salt appended; a null accessToken is
        // concatenated as the text null rather than throwing.
        this.sign = FileMd5Util.md5(accessToken + "SIGN_SALT_PLACEHOLDER");
        this.icon = icon;

        // android is fixed to 1 and the channel code is read once here, so neither follows later
        // changes.
        this.android = 1;
        this.channelCode = ChannelUtil.getChannelCode();

        // 获取当前版本号
        try {
            // Reads this app's own versionCode, so MyApplication.instance must already exist; if
            // the package lookup fails, version stays 0.
            this.version = MyApplication.instance.getPackageManager().getPackageInfo(MyApplication.instance.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root + JSONConfig._instance.otherLogin;
    }

    private static final long serialVersionUID = 1293067694311200325L;

    public int type;// 第三方类型

    public String nickname;// 昵称

    public int sex;// 性别

    public String openid;// openid

    public String icon;// 头像地址

    public String accessToken;// 令牌

    public String macAddr;// 手机设备码(mac地址)

    public String sign;// md5(accessToken + 签名盐)

    public int android;// 操作系统ios(0)android(1)

    public String channelCode;// 渠道号

    public int version;// 当前版本号
}
