/*
 * Marks the guide finished; it has no fields, and its URL is the root plus finishGuide.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/** 完成引导 */
public class PostfinishGuide extends SubmitBase {

    @Override
    public String DefaultUrl(){
        return JSONConfig._instance.root+JSONConfig._instance.finishGuide;
    }

}
