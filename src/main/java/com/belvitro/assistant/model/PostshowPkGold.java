/*
 * Request model without fields; its URL joins the shared config root with the showPkGold path.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 显示pk中的金币
 * <p>
 */
public class PostshowPkGold extends SubmitBase {

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root
                + JSONConfig._instance.showPkGold;
    }

}
