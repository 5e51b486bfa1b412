/*
 * System notice request with no fields; its URL is the root plus sysNotice.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostMucSysMessage extends SubmitBase {

    @Override
    public String DefaultUrl(){
        return JSONConfig._instance.root+ JSONConfig._instance.sysNotice;
    }
}
