/*
 * Serializable message with an id, title and content; the two-argument constructor leaves id at 0.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class MessageBase implements Serializable
{
	public int id;
	public String title;
	public String content;
	
	public MessageBase(String _title,String _content) {
		title = _title;
		content = _content;
	}
	public MessageBase() {
	}	
}
