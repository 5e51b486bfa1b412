/*
 * Request model with an int id, 0 unless set, whose URL joins the shared config root with
 * goodPhoto.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 指定照片
 * <p>
 */
public class PostgoodPhoto extends SubmitBase {
    public int id;

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root
                + JSONConfig._instance.goodPhoto;
    }
}
