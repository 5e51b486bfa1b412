/*
 * Shop goods query; version and android have no defaults, so both are 0 unless the caller sets
 * them.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetShopGoods extends SubmitBase {

    /** 当前版本号 */
    public int version;

    /** 操作系统ios(0)android(1) */
    public int android;

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root + JSONConfig._instance.getShopGoods;
    }
}
