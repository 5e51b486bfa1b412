/*
 * Message subtype that adds score and pid strings to the inherited id, title and content.
 */
package com.belvitro.assistant.model;

import java.io.Serializable;

public class HonoraryCreden extends MessageBase implements Serializable{
	public String score;
	public String pid;
}
