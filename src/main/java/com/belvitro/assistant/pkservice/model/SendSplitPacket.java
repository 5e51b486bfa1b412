/*
 * Request that carries a single oper string and nothing else.
 */
package com.belvitro.assistant.pkservice.model;

public class SendSplitPacket {
	public String oper;
}
