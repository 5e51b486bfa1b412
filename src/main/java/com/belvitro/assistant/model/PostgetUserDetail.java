/*
 * Request model carrying an id, preset to the string "0", whose URL joins the shared config root
 * with getUserDetail.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 获取用户信息
 * <p>
 */
public class PostgetUserDetail extends SubmitBase {
    public String id = "0";

    @Override
    public String DefaultUrl() {
        // Reads the singleton on each call, so a later change to root or the path shows in the
        // next URL.
        return JSONConfig._instance.root
                + JSONConfig._instance.getUserDetail;
    }

}
