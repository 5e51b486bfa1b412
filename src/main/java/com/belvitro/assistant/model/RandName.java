/*
 * Response whose data field holds a single string from the server.
 */
package com.belvitro.assistant.model;

public class RandName extends ProtocolBase {
	public String data;
}
