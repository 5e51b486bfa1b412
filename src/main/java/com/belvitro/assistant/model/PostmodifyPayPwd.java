/*
 * Request model carrying old and new password strings; its URL joins the shared config root with
 * modifyPayPwd.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 修改支付密码
 * <p>
 */
public class PostmodifyPayPwd extends SubmitBase {
    public String oldPwd;
    public String newPwd;

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root
                + JSONConfig._instance.modifyPayPwd;
    }
}
