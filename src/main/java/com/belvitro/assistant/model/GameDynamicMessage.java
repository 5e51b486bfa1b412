/*
 * A serializable MessageBase with source, image and creation time, whose infoState starts at 0.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class GameDynamicMessage extends MessageBase implements Serializable {
	public GameDynamicMessage() {
		infoState = 0; // 默认为0
	}

	public String getFrom;
	public String showImg;
	public long createTime;
	public int infoState;
}
