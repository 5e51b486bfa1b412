/*
 * Game detail by gameId; as an Integer, gameId is null rather than 0 until set.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/** 获取游戏详情 */
public class PostgetGameDetail extends SubmitBase {
    public Integer gameId;

    @Override
    public String DefaultUrl(){
        return JSONConfig._instance.root+JSONConfig._instance.getGameDetail;
    }
}
