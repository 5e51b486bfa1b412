/*
 * Carries a single data string on top of the ProtocolBase fields.
 */
package com.belvitro.assistant.model;

public class GetConvertGood extends ProtocolBase {
	public String data;
}
