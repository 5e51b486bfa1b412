/*
 * Recommend-friend request with no fields; its URL is the root plus recommendFriend.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostRecommendFriend extends SubmitBase {

    @Override
    public String DefaultUrl(){
        return JSONConfig._instance.root+JSONConfig._instance.recommendFriend;
    }

}
