/*
 * Request model without fields; DefaultUrl joins the shared config root and the uploadPhoto path.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 上传照片
 * <p>
 */
public class PostuploadPhoto extends SubmitBase {
    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root
                + JSONConfig._instance.uploadPhoto;
    }
}
