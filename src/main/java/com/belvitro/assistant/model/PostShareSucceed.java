/*
 * Share-success report with no fields; its URL is the root plus shareSuc.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostShareSucceed extends SubmitBase {

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root + JSONConfig._instance.shareSuc;
    }

}
