/*
 * Request model with no fields of its own; its URL joins the shared config root with
 * intoPkLogbuch.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 进入PK记录
 * <p>
 */
public class PostintoPKLogBuch extends SubmitBase {

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root
                + JSONConfig._instance.intoPkLogbuch;
    }

}
