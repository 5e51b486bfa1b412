/*
 * Request model without fields; DefaultUrl joins the shared config root and the modifyIcon path.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 修改用户头像
 * <p>
 */
public class PostmodifyIcon extends SubmitBase {
    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root
                + JSONConfig._instance.modifyIcon;
    }
}
