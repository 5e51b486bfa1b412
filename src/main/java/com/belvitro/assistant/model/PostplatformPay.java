/*
 * Request model with an int id, 0 unless set, whose URL joins the shared config root with
 * platformPay.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 充值查单
 * <p>
 */
public class PostplatformPay extends SubmitBase {
    public int id;

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root
                + JSONConfig._instance.platformPay;
    }
}
