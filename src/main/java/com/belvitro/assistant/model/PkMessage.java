package com.belvitro.assistant.model;

import java.io.Serializable;

/**
 * A PK invite received in a chat, stored as the row's msgjson: who sent it, the text and the
 * game's icon path.
 */
public class PkMessage implements Serializable {

	public String name;
	public String content;
	public String icon;

	public PkMessage(String name, String content, String icon) {
		this.name = name;
		this.content = content;
		this.icon = icon;
	}

	/**
	 * For ConfigLoader.jsonToObject, which fills the public fields.
	 */
	public PkMessage() {
	}
}
