/*
 * System message model that adds type, lv, liftTime and icon fields to the title and content it
 * inherits from MessageBase.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class PubSysMessage extends MessageBase implements Serializable {

    public int type=0;
    public int lv=0;
    public int liftTime=0;
    public String icon;


    public PubSysMessage(String title, String content) {
        super(title, content);
        this.title=title;
        this.content=content;

    }
    public PubSysMessage() {

    }
}
