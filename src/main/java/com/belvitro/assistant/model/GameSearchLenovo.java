/*
 * Holds its result as a plain string array in data.
 */
package com.belvitro.assistant.model;

public class GameSearchLenovo extends ProtocolBase {
	public String data[]; 
}
