/*
 * Sign request with no fields; its URL is the root plus sign.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostSign extends SubmitBase {

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root + JSONConfig._instance.sign;
    }

}
