/*
 * Fetches info for several friend ids at once; the id array stays null until assigned.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/** 获取好友信息 */
public class PostgetFriendInfo extends SubmitBase {
    public String[] id;

    @Override
    public String DefaultUrl(){
        return JSONConfig._instance.root+JSONConfig._instance.getFriendInfo;
    }
}
