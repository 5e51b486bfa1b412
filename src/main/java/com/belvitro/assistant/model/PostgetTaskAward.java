/*
 * Claims a task award by its int id; its URL is the root plus getTaskAward.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

public class PostgetTaskAward extends SubmitBase {
    public int id;
    @Override
    public String DefaultUrl(){
        return JSONConfig._instance.root+JSONConfig._instance.getTaskAward;
    }
}
