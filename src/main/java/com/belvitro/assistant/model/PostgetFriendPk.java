/*
 * Friend battle list with no fields; its URL is the root plus getFriendPk.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetFriendPk extends SubmitBase {

    @Override
    public String DefaultUrl(){
        return JSONConfig._instance.root+JSONConfig._instance.getFriendPk;
    }

}
