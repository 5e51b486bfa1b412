/*
 * Profile completion carrying loginId, nickname, sex, email and QQ; sex stays 0 if unset. Its URL
 * is the root plus completeDatum.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/** 完善资料 */
public class PostcompleteDatum extends SubmitBase {

    public String loginId;
    public String nickname;
    public int sex;
    public String email;
    public String QQ;

    @Override
    public String DefaultUrl(){
        return JSONConfig._instance.root+JSONConfig._instance.completeDatum;
    }

}
