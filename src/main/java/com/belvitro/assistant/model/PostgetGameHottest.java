/*
 * Hottest-games query; android defaults to 1, so a bare instance needs no setup.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetGameHottest extends SubmitBase {

    /** 操作系统ios(0)android(1) */
    public int android = 1;

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root + JSONConfig._instance.gameHottest;
    }
}
